/*
 * Lazily creates one shared registry that records each created activity through a weak reference,
 * so the list does not hold finished activities in memory.
 */
package com.example.auction.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps weak references to the created activities.
 */
public class ActivityManager {
    private static ActivityManager mInstance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Synchronized, so two threads cannot both create an instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public void onActivityCreate(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
