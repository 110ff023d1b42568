// Stand-in for XPopup's com.lxj.xpopup.interfaces.XPopupImageLoader (the library is served by no registry).
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/**
 * Loads the image viewer's images.
 */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
