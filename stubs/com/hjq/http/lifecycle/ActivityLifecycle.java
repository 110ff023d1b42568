// Stand-in for EasyHttp's com.hjq.http.lifecycle.ActivityLifecycle (the library is served by no registry).
package com.hjq.http.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A LifecycleOwner for any Activity: it follows the activity's callbacks, and is destroyed with it.
 */
public final class ActivityLifecycle implements LifecycleOwner, Application.ActivityLifecycleCallbacks {

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private Activity mActivity;

    public ActivityLifecycle(Activity activity) {
        mActivity = activity;
        if (activity.isDestroyed()) {
            mLifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            return;
        }
        mLifecycle.setCurrentState(Lifecycle.State.STARTED);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == mActivity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == mActivity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == mActivity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == mActivity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mActivity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            mActivity = null;
        }
    }
}
