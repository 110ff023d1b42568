/*
 * Validates the two fields, then calls LoginDao.login while a loading indicator is shown. Both
 * callbacks post their work to the main thread and close the indicator first. On success, a
 * response code of 0 means the user info is stored and the screen closes. Any other code shows the
 * server's msg.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.dao.LoginDao;
import com.example.auction.entity.LoginUserInfo;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 登录：账号密码登录，保存登录信息后关闭
 */
public class LoginActivity extends BaseActivity {
    private EditText edit_username, edit_password;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        setTitle(this, "登录");
        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_password);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The username is trimmed, but the password is sent exactly as typed, so spaces inside it
        // are kept.
        String username = edit_username.getText().toString().trim();
        String password = edit_password.getText().toString();
        // Empty input stops here with a toast and makes no network call.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        showLoading();
        LoginDao.login(username, password, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            // A malformed body or a missing "code" throws here and lands in the
                            // catch block, which shows the generic failure toast.
                            JSONObject json = new JSONObject(rs.getData().toString());
                            if (json.getInt("code") == 0) {
                                // getString also returns an object value as JSON text, which Gson
                                // then maps onto LoginUserInfo.
                                LoginUserInfo info = new Gson().fromJson(json.getString("data"), LoginUserInfo.class);
                                // The user info is written before finish, so it is already saved
                                // when the screen closes.
                                LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), info);
                                finish();
                            } else {
                                showToast(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("登录失败");
                        }
                    }
                });
            }

            @Override
            public void onError(final Result rs) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        showToast("登录失败");
                    }
                });
            }
        });
    }
}
