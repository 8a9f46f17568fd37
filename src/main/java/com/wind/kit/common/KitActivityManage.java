/*
 * Tracks open activities in one shared instance: once init registers it, each activity is added
 * when created and removed when destroyed. The finish methods match activities by simple class
 * name, so same-named classes in different packages are treated alike. They walk a copy of the
 * list so callbacks that change the list can't disturb the loop.
 */
package com.wind.kit.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so a flow can close the screens behind it.
 */
public class KitActivityManage implements Application.ActivityLifecycleCallbacks {
    private static final KitActivityManage INSTANCE = new KitActivityManage();
    private final List<Activity> activities = new ArrayList<>();

    public static KitActivityManage getInstance() {
        return INSTANCE;
    }

    /**
     * Activities created before this call are never tracked, so call it before the first one
     * starts; it also empties the list.
     */
    public void init(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every open activity but those of the given class name.
     */
    public void finishAnotherAllActivity(String activitySimpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getSimpleName().equals(activitySimpleName)) {
                // finish only asks the activity to close; it leaves the list when its destroyed
                // callback runs.
                activity.finish();
            }
        }
    }

    /**
     * Finishes the open activities of the given class name.
     */
    public void finishActivity(String activitySimpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(activitySimpleName)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
