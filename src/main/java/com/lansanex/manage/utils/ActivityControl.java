/*
 * A lazily created, process-wide list of screens: each screen adds itself, and closeAll finishes
 * them in the order they were added.
 */
package com.lansanex.manage.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that registered themselves, so that closeAll() can finish them together.
 */
public class ActivityControl {

    private static ActivityControl instance;

    private List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityControl getInstance() {
        if (instance == null) {
            instance = new ActivityControl();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void closeAll() {
        for (Activity activity : activities) {
            // A screen that is already finishing is left alone; afterwards the list is emptied, so
            // the same screens are not finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
