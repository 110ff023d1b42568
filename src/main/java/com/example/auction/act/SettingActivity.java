/*
 * Settings screen that shows the build's version name and offers account cancellation, an update
 * check and logout. The cancel and logout entries are shown only to a logged-in user. The update
 * check compares the server's versionCode with the build's own and offers the download URL in a
 * dialog. Logout tells the server and then clears the local login through clearLogin whether that
 * call succeeds or fails.
 */
package com.example.auction.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.auction.BuildConfig;
import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.app.LoginManager;
import com.example.auction.dao.LoginDao;
import com.example.auction.dao.UpdateDao;
import com.example.auction.utils.IntentUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import org.json.JSONObject;

/**
 * 设置：账号注销、检查更新、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_cancel, tv_update, tv_version, btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        setTitle(this, "设置");
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_update = findViewById(R.id.tv_update);
        tv_version = findViewById(R.id.tv_version);
        btn_logout = findViewById(R.id.btn_logout);
        tv_version.setText("V" + BuildConfig.VERSION_NAME);
        tv_cancel.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        // Login state is read once, in onCreate, so the visibility of these rows does not change
        // while this screen stays open.
        boolean login = LoginManager.getInstance().getUserEntity().isLogin();
        tv_cancel.setVisibility(login ? View.VISIBLE : View.GONE);
        btn_logout.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                startActivity(new Intent(this, CancelActivity.class));
                break;
            // The update check is offered whether or not the user is logged in.
            case R.id.tv_update:
                checkUpdate();
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    private void checkUpdate() {
        UpdateDao.UpdateApp(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                // The reply is handled on the UI thread because it shows toasts and a dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(rs.getData().toString());
                            JSONObject data = json.optJSONObject("data");
                            // A missing "code" makes getInt throw, and the catch below only logs
                            // it. A non-zero code or a missing data object shows the server's msg
                            // instead.
                            if (json.getInt("code") != 0 || data == null) {
                                showToast(json.optString("msg"));
                            } else if (data.optInt("versionCode") > BuildConfig.VERSION_CODE) {
                                final String url = data.optString("downloadUrl");
                                new AlertDialog.Builder(SettingActivity.this)
                                        .setTitle("发现新版本 V" + data.optString("versionName"))
                                        .setMessage(data.optString("updateContent"))
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The download URL is handed to whichever app
                                                // handles ACTION_VIEW for it.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            }
                                        }).show();
                            } else {
                                showToast("已是最新版本");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result rs) {

            }
        });
    }

    //通知服务器结束会话，清除本地登录信息后回到首页
    private void logout() {
        LoginDao.logout(new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Local login is cleared on success as well as on error, so the user ends
                        // up logged out here even when the server call fails.
                        clearLogin(SettingActivity.this);
                    }
                });
            }

            @Override
            public void onError(Result rs) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearLogin(SettingActivity.this);
                    }
                });
            }
        });
    }

    //注销账号成功后CancelActivity也这样清除
    static void clearLogin(Activity act) {
        // User info is cleared through the application context. The user is then sent to the main
        // screen, and this activity finishes so it does not stay on the back stack.
        LocalKeeperNew.clearUserInfo(CustomApplication.getAppContext());
        IntentUtils.tomain(act);
        act.finish();
    }
}
