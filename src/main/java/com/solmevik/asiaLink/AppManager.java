/*
 * One eagerly made shared instance holds a stack of activities: addActivity pushes,
 * currentActivity reads the newest, and finishActivity removes one and finishes it unless it is
 * already finishing. Entries leave the stack only through finishActivity.
 */
package com.solmevik.asiaLink;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of open activities, so that screens can ask which one is on top.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前Activity（堆栈中最后一个压入的），堆栈为空时为null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 从堆栈移除并结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes only the first occurrence, so an activity added twice stays listed once.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
