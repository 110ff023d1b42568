/*
 * Stand-in for MobTech's ShareSDK framework (cn.sharesdk.framework). Not the real SDK: knows the
 * two WeChat platforms the app shares to.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    /** Null for a platform name that is not known. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
