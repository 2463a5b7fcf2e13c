package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner and interstitial manager. The app's ad network is "none":
 * nothing is loaded and the ad layouts stay empty.
 */
final class AdManager {
    static void setupAds(Activity activity, LinearLayout adLayout) {
    }

    static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.BannerPlacement placement) {
    }

    static void refresh() {
    }

    static void preload() {
    }
}
