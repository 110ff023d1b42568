// Stand-in for Banner 1.4's com.youth.banner.listener.OnBannerListener (the served 2.x has another API).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
