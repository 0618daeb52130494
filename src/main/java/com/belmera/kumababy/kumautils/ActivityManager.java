/*
 * Process-wide registry of open activities. Entries are added and removed only by explicit
 * pushActivity and popActivity calls, so an activity that is never popped stays referenced.
 * finishActivity closes every registered instance whose class matches exactly.
 */
package com.belmera.kumababy.kumautils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理打开的 Activity 栈
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getMyActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 关闭指定类的所有 Activity */
    public void finishActivity(Class<?> cls) {
        // Iterates over a snapshot, so the stack may change during the loop. equals on the class
        // means subclasses of cls are not finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
