// Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader (the served 2.x has another API).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner image in the ImageView the banner made for it.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
