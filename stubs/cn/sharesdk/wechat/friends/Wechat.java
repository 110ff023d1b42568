/*
 * Stand-in for MobTech's ShareSDK WeChat platform (cn.sharesdk.wechat.friends): sharing to a chat.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
