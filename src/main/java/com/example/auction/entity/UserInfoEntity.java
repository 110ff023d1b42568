/*
 * Holds the user profile reply: a code, a message and a data block with names, avatar, bidder
 * number, role code, a tag number and the real-name review status.
 */
package com.example.auction.entity;

public class UserInfoEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String nickname;
        private String avatar;
        private String signNo;
        private String roleCode;
        private int tagInfo;
        private int examineStatus;//实名认证 1审核中 2已认证 3失败

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignNo() {
            return signNo;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public int getTagInfo() {
            return tagInfo;
        }

        /**
         * The codes differ from LoginUserInfo.userState, where 1 means refused and 3 means not
         * verified. A value copied across must therefore be mapped, not passed as is. The default
         * 0 is not named in this field's note.
         */
        public int getExamineStatus() {
            return examineStatus;
        }
    }
}
