// Stand-in for cn.fengrong.lib_activityresult.listener.ActivityResultListener (a small library no registry serves).
package cn.fengrong.lib_activityresult.listener;

import android.content.Intent;

/**
 * Gets the result of an intent started through ActivityResult.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
