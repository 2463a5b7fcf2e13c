package com.mivorio.dev706197.app746737;

/**
 * When InterstitialHelperBase runs the action handed to showAdThen.
 */
final class AdActionMode {
    /** Before the ad check. */
    static final int RUN_FIRST = 0;
    /** Right after the ad check. */
    static final int RUN_AFTER_CHECK = 1;
    /** When the ad flow finishes. */
    static final int RUN_ON_FINISH = 2;
    /** When the ad flow finishes or the ad is closed. */
    static final int RUN_ON_CLOSE = 3;
}
