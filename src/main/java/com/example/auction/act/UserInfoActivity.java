/*
 * Profile screen. A user who is not logged in is sent to LoginActivity instead. Otherwise the
 * screen loads the user's info through LoginDao.getuserinfo, fills in the fields and keeps
 * examineStatus, which decides whether the real-name row opens ChoiceCardActivity. The static
 * instance points at the live screen from onCreate until onDestroy.
 */
package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.example.auction.dao.LoginDao;
import com.example.auction.entity.UserInfoEntity;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人资料；未登录时转到登录
 */
public class UserInfoActivity extends BaseActivity {
    //实名认证通过后由 ChoiceCardActivity 关闭
    public static UserInfoActivity instance;
    private CircleImageView iv_avatar;
    private TextView tv_nickname, tv_username, tv_signno, tv_examine;
    /**
     * Starts at 0 until the info arrives, so a tap before the reply already counts as 未认证 and
     * opens verification.
     */
    private int examineStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so for a logged-out user no views exist and instance is
        // not set.
        if (!LoginManager.getInstance().getUserEntity().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.user_info_layout);
        setTitle(this, "个人资料");
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_username = findViewById(R.id.tv_username);
        tv_signno = findViewById(R.id.tv_signno);
        tv_examine = findViewById(R.id.tv_examine);
        //未认证或认证失败时去实名认证
        findViewById(R.id.ll_realname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 (审核中) and status 2 (已认证) block the tap. 3 and any other value open
                // verification.
                if (examineStatus != 1 && examineStatus != 2) {
                    startActivity(new Intent(UserInfoActivity.this, ChoiceCardActivity.class));
                }
            }
        });
        getUserInfo();
    }

    private void getUserInfo() {
        LoginDao.getuserinfo(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parse or view errors are caught below and only logged.
                            UserInfoEntity entity = new Gson().fromJson(rs.getData().toString(), UserInfoEntity.class);
                            if (entity.getCode() != 0 || entity.getData() == null) {
                                showToast(entity.getMsg());
                                return;
                            }
                            UserInfoEntity.DataBean data = entity.getData();
                            examineStatus = data.getExamineStatus();
                            tv_nickname.setText(data.getNickname());
                            tv_username.setText(data.getUsername());
                            // An empty or null signNo shows 暂无.
                            tv_signno.setText(TextUtils.isEmpty(data.getSignNo()) ? "暂无" : data.getSignNo());
                            tv_examine.setText(data.getExamineStatus() == 1 ? "审核中" : data.getExamineStatus() == 2 ? "已认证"
                                    : data.getExamineStatus() == 3 ? "认证失败" : "未认证");
                            // Without an avatar URL the image view keeps whatever the layout gives
                            // it.
                            if (!TextUtils.isEmpty(data.getAvatar())) {
                                ImageLoader.getInstance().displayImage(data.getAvatar(), iv_avatar);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this screen, so a newer instance is not
        // wiped out when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
