package com.caldatec.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open screen so that exit() can close the whole app.
 */
public class ExitAppUtils {
    private static final ExitAppUtils instance = new ExitAppUtils();
    /**
     * Holds strong references, so each screen must be removed in its onDestroy.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ExitAppUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void delActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen.
     */
    public void exit() {
        // Iterates over a copy, so a delActivity during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The later onDestroy calls then find nothing to remove, and removing an absent screen
        // does nothing.
        activities.clear();
    }
}
