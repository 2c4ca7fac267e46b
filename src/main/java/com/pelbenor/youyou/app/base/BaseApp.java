/*
 * Registers the application as its own activity lifecycle listener. It keeps a static list of
 * activities between create and destroy, and a count of started activities. The count drives
 * inBackground: it turns true once every started activity has stopped, and false again when one
 * starts.
 */
package com.pelbenor.youyou.app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks{

    public static List<Activity> activities = Collections.synchronizedList(new LinkedList<Activity>()); //存活的Activity集合

    /**
     * Number of activities between onStart and onStop. For example, A starts (1), B starts (2), A
     * stops (1), B stops (0), and only that last step sets inBackground.
     */
    public int startedCount = 0;

    public  boolean inBackground = false;//手机界面从前景到后台，或从后台切换到前景

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        // finish only requests closing; each activity leaves the list later, in
        // onActivityDestroyed.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount == 0) {
            inBackground = false;
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        startedCount--;
        if (startedCount == 0) {
            inBackground = true;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }
}
