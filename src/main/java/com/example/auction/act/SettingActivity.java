package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.auction.BuildConfig;
import com.example.auction.R;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.dao.LoginDao;
import com.example.auction.dao.UpdateDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import org.json.JSONObject;

/**
 * 设置：账号注销、检查更新、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        setTitle(this, "设置");
        tv_version = findViewById(R.id.tv_version);
        tv_version.setText("V" + BuildConfig.VERSION_NAME);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                startActivity(new Intent(this, CancelActivity.class));
                break;
            case R.id.tv_update:
                checkUpdate();
                break;
            case R.id.btn_logout:
                LoginDao.logout(new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        logout();
                    }

                    @Override
                    public void onError(Result<String> result) {
                        logout();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void logout() {
        LocalKeeperNew.clearUserInfo(this);
        showToast("已退出登录");
        finish();
    }

    private void checkUpdate() {
        UpdateDao.UpdateApp(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject json = new JSONObject(result.getData());
                JSONObject data = json.optJSONObject("data");
                if (json.getInt("code") == 0 && data != null && data.getInt("versionCode") > BuildConfig.VERSION_CODE) {
                    tv_version.setText("发现新版本 V" + data.getString("versionName"));
                    showToast(data.optString("updateContent"));
                } else {
                    showToast("已是最新版本");
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast("检查更新失败");
            }
        });
    }
}
