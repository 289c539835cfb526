// Stand-in for Banner (com.youth.banner, image carousel): click callback with the clicked image's position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
