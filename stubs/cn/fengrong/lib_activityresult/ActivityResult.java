// Stand-in for cn.fengrong.lib_activityresult.ActivityResult (a small library no registry serves).
package cn.fengrong.lib_activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import cn.fengrong.lib_activityresult.listener.ActivityResultListener;

/**
 * Starts an intent for a result from any Activity and hands the result to a listener:
 * ActivityResult.with(activity).setIntent(i).setRequestCode(c).setListener(l).startIntent().
 * A headless fragment added to the activity starts the intent and gets the result.
 */
public final class ActivityResult {

    private final Activity mActivity;
    private Intent mIntent;
    private int mRequestCode;
    private ActivityResultListener mListener;

    private ActivityResult(Activity activity) {
        mActivity = activity;
    }

    public static ActivityResult with(Activity activity) {
        return new ActivityResult(activity);
    }

    public ActivityResult setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    public ActivityResult setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public ActivityResult setListener(ActivityResultListener listener) {
        mListener = listener;
        return this;
    }

    public void startIntent() {
        ResultFragment fragment = new ResultFragment();
        fragment.mListener = mListener;
        mActivity.getFragmentManager().beginTransaction().add(fragment, "ActivityResult" + mRequestCode).commitNow();
        fragment.startActivityForResult(mIntent, mRequestCode);
    }

    /** Holds one started intent's listener until its result comes back, then leaves. */
    public static class ResultFragment extends Fragment {

        ActivityResultListener mListener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mListener != null) {
                mListener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
