// Replacement of the youth Banner library (listener.OnBannerListener), written from the app's callers.
package com.youth.banner.listener;

/**
 * Told which page of a Banner was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
