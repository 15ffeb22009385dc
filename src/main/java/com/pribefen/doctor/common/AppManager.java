/*
 * Keeps one process-wide stack of activities that callers push and remove. It can finish every
 * activity except those of one class, or all of them, to exit the app. The stack is static, so it
 * is shared however the instance is reached.
 */
package com.pribefen.doctor.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * This is static and used without synchronization. Only getAppManager is synchronized.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除Activity
     */
    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束除 cls 以外的所有Activity
     */
    public void finishAllActivity(Class<?> cls) {
        // The loop runs over a copy, so removing from the stack inside the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // The check is exact class equality, so subclasses of cls are still finished. With a
            // null cls nothing matches, so every activity is finished.
            if (!activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序：结束所有Activity
     */
    public void AppExit() {
        finishAllActivity(null);
    }
}
