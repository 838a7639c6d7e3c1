/*
 * Receives the index of the banner page that was clicked.
 */
package com.nd.hy.android.elearning.eleassist.component.view.banner;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
