package com.example.auction.entity;

import android.text.TextUtils;

/**
 * The stored login record (see LocalKeeperNew): the token, the user and the app's flags for them.
 */
public class LoginUserInfo {
    private String access_token;
    /** Never null: a logged-out record has an empty user (id 0), which the DAOs put in their headers. */
    private UserInfoBean user_info = new UserInfoBean();
    /** Real-name state: 0/3 not verified, 1 refused, 2 verified. */
    private int userState;
    private boolean homeShow;

    /** Logged in while a token is held. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(access_token);
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public boolean isHomeShow() {
        return homeShow;
    }

    public void setHomeShow(boolean homeShow) {
        this.homeShow = homeShow;
    }

    public static class UserInfoBean {
        private int id;
        private String username;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
