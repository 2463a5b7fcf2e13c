/*
 * Base for interstitial ad helpers. showAdThen stores an action, and the mode returned by
 * getAdState decides when it runs: at once, after the availability check, or when the ad flow
 * finishes or closes. runPendingAction runs the stored action and then clears it, so later steps
 * find nothing left to run. Static fields also hold a receiver that records the audio item carried
 * by a paused-state broadcast.
 */
package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean adsEnabled = true;
    private Runnable pendingAction;

    protected void onAdDismissed() { }
    protected abstract boolean canShowAd();
    protected abstract void loadAd();
    protected abstract int getAdState();
    protected abstract boolean showAd(Activity activity);
    protected abstract boolean isAdReady();

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    /**
     * Returns whether an ad can be shown. If none can, the action runs at once whatever the mode,
     * and each immediate run is followed by AdManager.preload. Example: in RUN_FIRST mode with no
     * ad available, the first branch runs the action, the second finds it already cleared, and
     * preload is called twice.
     */
    public final boolean showAdThen(Runnable action) {
        this.pendingAction = action;
        if (this.getAdState() == AdActionMode.RUN_FIRST) {
            this.runPendingAction();
            AdManager.preload();
        }
        boolean canShow = this.canShowAd();
        if (!canShow || this.getAdState() == AdActionMode.RUN_AFTER_CHECK) {
            this.runPendingAction();
            AdManager.preload();
        }
        return canShow;
    }

    /**
     * Runs a still-pending action in RUN_ON_FINISH and RUN_ON_CLOSE modes, and preloads the next
     * ad in every mode.
     */
    protected final void finishAdFlow() {
        if (this.getAdState() == AdActionMode.RUN_ON_FINISH || this.getAdState() == AdActionMode.RUN_ON_CLOSE) {
            this.runPendingAction();
        }
        AdManager.preload();
    }

    protected final void finishAdFlowOnClosed() {
        // Only RUN_ON_CLOSE runs the action here; RUN_ON_FINISH runs it only in finishAdFlow.
        if (this.getAdState() == AdActionMode.RUN_ON_CLOSE) {
            this.runPendingAction();
        }
        AdManager.preload();
    }

    static Context appContext;
    /**
     * While set, the next paused-state broadcast stores its item in lastAudioItem and clears this
     * flag, so one item is captured per request.
     */
    static boolean awaitingAudioItem;
    static AudioItem lastAudioItem;

    static InterstitialHelperBase.AudioServiceReceiver audioReceiver;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String stateString = intent.getStringExtra("");
                    // The state extra must exactly name a State constant, otherwise valueOf
                    // throws; only Paused is handled.
                    PlaybackStates.State state = PlaybackStates.State.valueOf(stateString);
                    switch (state) {
                        case Paused:
                            if (awaitingAudioItem) {
                                lastAudioItem = intent.getParcelableExtra("");
                                awaitingAudioItem = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}
