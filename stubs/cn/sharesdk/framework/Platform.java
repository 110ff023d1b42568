/*
 * Stand-in for MobTech's ShareSDK framework (cn.sharesdk.framework). Not the real SDK: no share
 * client is reached (a service that is not rebuilt). share() keeps what was shared and to which
 * platform in lastShared/lastPlatform (tests read them) and answers the listener on the main thread
 * with onComplete(platform, ACTION_SHARE, {}).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    public static ShareParams lastShared;
    public static String lastPlatform;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams sp) {
        lastShared = sp;
        lastPlatform = name;
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    public static class ShareParams {
        public int shareType;
        public String title;
        public String text;
        public String imageUrl;
        public String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }
}
