/*
 * Holds the running Application in a static field, so static helpers can reach resources and a
 * private SharedPreferences file. It also keeps a Properties store in a private config file,
 * loaded once on first use and rewritten in full after each change. The token lives in the
 * preferences and the DID in the properties, and setTokenAndUid writes both.
 */
package com.pribefen.doctor.common.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.utils.LogUtil;
import com.pribefen.doctor.common.widget.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Application基类：全局上下文、资源，键值存储（SharedPreferences）和属性存储（config文件）
 */
public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";
    /**
     * This is set in onCreate. The static helpers fail with a null pointer if called before it
     * runs.
     */
    private static BaseApplication _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = this;
    }

    public static Context context() {
        return _context;
    }

    public static Resources resources() {
        return _context.getResources();
    }

    public static String string(@StringRes int id) {
        return _context.getString(id);
    }

    /*-----------------------键值存储 start--------------------------*/
    private static SharedPreferences getPreferences() {
        return _context.getSharedPreferences(Constant.SP_INFO_FILE, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so get() sees the
        // value immediately.
        getPreferences().edit().putString(key, value).apply();
    }

    public static String get(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
    /*-----------------------键值存储 end--------------------------*/

    /*-----------------------属性存储 start--------------------------*/
    private File getConfigFile() {
        // The config name is used for both the private directory and the file inside it.
        return new File(getDir(Constant.CONFIG_INFO_FILE, Context.MODE_PRIVATE), Constant.CONFIG_INFO_FILE);
    }

    /**
     * Read from the file once; every change is written back.
     */
    private Properties propertyStore;

    /**
     * The file is read only on the first call. If reading fails the error is logged, and whatever
     * was loaded, possibly nothing, stays as the store.
     */
    private synchronized Properties getProperties() {
        if (propertyStore == null) {
            propertyStore = new Properties();
            File file = getConfigFile();
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    propertyStore.load(in);
                } catch (IOException e) {
                    LogUtil.e(TAG, "read config: " + e);
                }
            }
        }
        return propertyStore;
    }

    private synchronized void saveProperties() {
        // Each save rewrites the whole file from memory. A write failure is only logged, and the
        // in-memory change stays.
        try (FileOutputStream out = new FileOutputStream(getConfigFile())) {
            propertyStore.store(out, null);
        } catch (IOException e) {
            LogUtil.e(TAG, "write config: " + e);
        }
    }

    /**
     * 不存在的键返回 ""
     */
    public String getProperty(String key) {
        return getProperties().getProperty(key, "");
    }

    /**
     * 不存在、为空或不是数字时返回 0
     */
    public int getPropertyInt(String key) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. A missing key gives "", which
            // fails to parse and returns 0.
            return Integer.parseInt(getProperty(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getPropertyFloat(String key) {
        try {
            // This follows the same rules as getPropertyInt: "1.5" gives 1.5, while a missing key
            // or "abc" gives 0.
            return Float.parseFloat(getProperty(key).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public synchronized void setProperty(String key, String value) {
        // A null value is stored as "", because Properties, a Hashtable, rejects null values.
        getProperties().setProperty(key, value == null ? "" : value);
        saveProperties();
    }

    public synchronized void setProperties(Properties properties) {
        // All entries are merged over the current ones and saved in one write.
        getProperties().putAll(properties);
        saveProperties();
    }

    public synchronized void removeProperty(String... keys) {
        for (String key : keys) {
            getProperties().remove(key);
        }
        // One save covers all the keys. Keys that are absent are skipped without error.
        saveProperties();
    }
    /*-----------------------属性存储 end--------------------------*/

    public String getToken() {
        return get(Constant.TOKEN, "");
    }

    public void setToken(String token) {
        set(Constant.TOKEN, TextUtils.isEmpty(token) ? "" : token);
    }

    public int getDid() {
        // The DID comes from the config file, not the preferences, and is 0 when missing or not a
        // number.
        return getPropertyInt(Constant.DID);
    }

    public void setTokenAndUid(String token, int did) {
        setToken(token);
        // The token is stored in the preferences and the DID in the config file, in two separate
        // writes.
        setProperty(Constant.DID, String.valueOf(did));
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showToast(this, resId);
    }
}
