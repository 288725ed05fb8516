// Stands in for OnBannerListener of the youth Banner 1.x (not served here): a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
