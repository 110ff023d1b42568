/*
 * Stand-in for MobTech's ShareSDK OneKeyShare module (cn.sharesdk.onekeyshare). Not the real
 * module: no platform chooser is shown (a share service that is not rebuilt). show() keeps the
 * share in lastShown (tests read it).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    public static OnekeyShare lastShown;

    public String title;
    public String titleUrl;
    public String text;
    public String imageUrl;
    public String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        lastShown = this;
    }
}
