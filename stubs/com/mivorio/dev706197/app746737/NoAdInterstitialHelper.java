package com.mivorio.dev706197.app746737;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial. The app's ad network is "none": it never has an ad to
 * show, so InterstitialHelperBase.showAdThen runs each action at once.
 */
final class NoAdInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean canShowAd() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected int getAdState() {
        return AdActionMode.RUN_AFTER_CHECK;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }
}
