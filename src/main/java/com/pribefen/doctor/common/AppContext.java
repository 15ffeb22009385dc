/*
 * Application class that registers itself as the process-wide instance, then sets up leak
 * detection, the feedback account, the push agent and event bus registration in onCreate. Doctor
 * profile fields live in the inherited property store: saveDoctor writes them in batches,
 * readDoctor rebuilds a DoctorInfo from them, and cleanLoginInfo drops the login part. An
 * AuthFailureEvent on the bus clears that data and sends the user to LoginActivity. sampling
 * recomputes the shared buffer sizes in Constant.
 */
package com.pribefen.doctor.common;

import android.content.Intent;
import android.support.annotation.Keep;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.pribefen.doctor.common.base.BaseApplication;
import com.pribefen.doctor.common.bean.DoctorInfo;
import com.pribefen.doctor.common.event.AuthFailureEvent;
import com.pribefen.doctor.common.network.bean.LoginData;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.SubscriptionManage;
import com.pribefen.doctor.home.activity.LoginActivity;
import com.pribefen.doctor.push.CustomNotificationHandler;
import com.pribefen.doctor.push.CustomPushNotification;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.message.PushAgent;

import java.util.Properties;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用程序Application类：用于保存和调用全局应用配置
 */
public class AppContext extends BaseApplication {
    private static final String TAG = AppContext.class.getSimpleName();
    /**
     * Set in onCreate and not cleared anywhere here, so getInstance returns null only before the
     * application has been created.
     */
    private static AppContext instance;
    public SubscriptionManage subscriptionManage;//订阅管理工具
    public final static boolean ENCRYPTED = false;//是否加密
    protected PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that everything started below can already reach the application
        // through getInstance.
        instance = this;
        subscriptionManage = new SubscriptionManage();
        LeakCanary.install(this);
        // getUUID supplies an identifier stored on the device, so the same account id is reused
        // across launches.
        FeedbackAPI.initOpenImAccount(this, Constant.ALBC_KEY, getUUID(), "YOUR_OPENIM_PASSWORD");
        initPushAgent();
        // Registered last, once everything onResponseMessage relies on is ready; onTerminate
        // undoes it.
        BusUtils.reg(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BusUtils.unReg(this);
    }

    /**
     * 获得当前app运行的AppContext
     */
    public static synchronized AppContext getInstance() {
        return instance;
    }

    protected void initPushAgent() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);
        pushAgent.setMessageHandler(new CustomPushNotification());
        pushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    }

    public PushAgent getPushAgent() {
        // Builds the agent here if initPushAgent has not run yet, so callers are not handed the
        // unset field.
        if (pushAgent == null) {
            initPushAgent();
        }
        return pushAgent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(AuthFailureEvent dataEvent) {
        cleanLoginInfo();
        startLoginActivity();
        AppManager.getAppManager().finishAllActivity(LoginActivity.class);
    }

    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The flag is required because the start comes from the application context, which has no
        // task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须加，跳转页面
        startActivity(intent);
    }


    /**
     * 首次生成一个随机的UUID并保存，之后每次启动都沿用
     */
    public String getUUID() {
        String uuid = getProperty(Constant.APP_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            setProperty(Constant.APP_UUID, uuid);
        }
        return uuid;
    }

    public void saveDoctor(final LoginData loginData) {
        // Inside the anonymous Properties subclass, setProperty resolves to Properties.setProperty
        // on the new object, so the values are collected first and handed to setProperties as one
        // batch. Money, totals and title are blanked so that figures from an earlier login do not
        // linger.
        setProperties(new Properties() {
            {
                setProperty(Constant.DID, String.valueOf(loginData.getDid()));
                setProperty(Constant.DNAME, loginData.getDname());
                setProperty(Constant.USERNAME, loginData.getUsername());
                setProperty(Constant.MONEY, "");
                setProperty(Constant.ATTENTION_TOTAL, "");
                setProperty(Constant.ANALYSIS_TOTAL, "");
                setProperty(Constant.PROFESSIONAL_TITLE, "");
            }
        });
    }

    public void saveMoney(float money) {
        // Stored as text, e.g. 12.5f becomes "12.5".
        setProperty(Constant.MONEY, "" + money);
    }

    public void saveDoctor(final DoctorInfo doctorInfo) {
        setProperties(new Properties() {
            {
                setProperty(Constant.USERNAME, doctorInfo.getName());
                // String concatenation turns each value into text, and a null object becomes the
                // text null.
                setProperty(Constant.MONEY, "" + doctorInfo.getMoney());
                setProperty(Constant.HOSPITAL, "" + doctorInfo.getHospital());
                setProperty(Constant.DEPARTMENT, "" + doctorInfo.getDepartment());
                setProperty(Constant.PROFESSIONAL_TITLE, "" + doctorInfo.getProfessionalTitle());
                setProperty(Constant.AGE, "" + doctorInfo.getAge());
                setProperty(Constant.DNAME, "" + doctorInfo.getNick());
                // Sex is stored as "1" for true and "2" for false. readDoctor treats only "1" as
                // true.
                setProperty(Constant.SEX, doctorInfo.isSex() ? "1" : "2");
                setProperty(Constant.ATTENTION_TOTAL, "" + doctorInfo.getAttentionTotal());
                setProperty(Constant.ANALYSIS_TOTAL, "" + doctorInfo.getAnalysisTotal());
            }
        });
    }


    public DoctorInfo readDoctor() {
        DoctorInfo doctorInfo = new DoctorInfo();
        doctorInfo.setDid(getPropertyInt(Constant.DID));
        doctorInfo.setName(getProperty(Constant.USERNAME));
        doctorInfo.setMoney(getPropertyFloat(Constant.MONEY));
        doctorInfo.setHospital(getProperty(Constant.HOSPITAL));
        doctorInfo.setDepartment(getProperty(Constant.DEPARTMENT));
        doctorInfo.setProfessionalTitle(getProperty(Constant.PROFESSIONAL_TITLE));
        doctorInfo.setAge(getPropertyInt(Constant.AGE));
        doctorInfo.setNick(getProperty(Constant.DNAME));
        doctorInfo.setSex(getProperty(Constant.SEX).equals("1"));
        doctorInfo.setAnalysisTotal(getPropertyInt(Constant.ANALYSIS_TOTAL));
        doctorInfo.setAttentionTotal(getPropertyInt(Constant.ATTENTION_TOTAL));
        return doctorInfo;
    }

    /**
     * Removes the id, name, money, title, hospital and both totals, and blanks TOKEN. USERNAME,
     * AGE, SEX and DEPARTMENT are not in the list, so they stay stored.
     */
    public void cleanLoginInfo() {
        //删除部分缓存数据
        removeProperty(Constant.DID, Constant.DNAME, Constant.MONEY, Constant.PROFESSIONAL_TITLE,
                Constant.HOSPITAL, Constant.ANALYSIS_TOTAL, Constant.ATTENTION_TOTAL);
        set(Constant.TOKEN, "");
    }

    public static void sampling(int value) {
        // Recomputes every derived size from the new rate. For example, 250 gives cache 2500,
        // screen 1250, offset 375, load 200 and typical wave 1950.
        Constant.SAMPLING = value;
        Constant.CACHE_SIZE = Constant.SAMPLING * 10;
        Constant.SCREEN_SIZE = Constant.SAMPLING * 5;
        Constant.OFFSET_SIZE = (int) (Constant.SAMPLING + Constant.SAMPLING / 2f);
        Constant.LOAD_SIZE = (int) (Constant.SAMPLING * 0.8);
        Constant.TYPICAL_WAVE_SIZE = (int) (Constant.SAMPLING * 7.8f);
    }
}
