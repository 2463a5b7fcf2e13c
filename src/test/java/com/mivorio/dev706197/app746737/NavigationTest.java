/*
 * Tests navigation: when InterstitialHelperBase runs an action in each AdActionMode with and
 * without an ad, a DashboardActivity subclass's action bar, share and about items, and
 * NavigationHelper's activity index. Interstitial fakes the ad with a single flag, and
 * runsAfterEachStep records the run count after showAdThen and after each later ad event, so one
 * string shows both when the action ran and that it ran once.
 */
package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * One flag stands for whether an ad can be shown, is ready and is shown; getAdState returns
     * the mode under test.
     */
    static class Interstitial extends InterstitialHelperBase {
        private final boolean hasAd;
        private final int mode;

        Interstitial(boolean hasAd, int mode) {
            this.hasAd = hasAd;
            this.mode = mode;
        }

        @Override protected boolean canShowAd() { return hasAd; }
        @Override protected void loadAd() { }
        @Override protected int getAdState() { return mode; }
        @Override protected boolean showAd(Activity activity) { return hasAd; }
        @Override protected boolean isAdReady() { return hasAd; }
    }

    /** Runs showAdThen, then the ad's finish, then its close; returns the action's run count after each. */
    private static String runsAfterEachStep(boolean hasAd, int mode) {
        int[] runs = {0};
        Interstitial interstitial = new Interstitial(hasAd, mode);
        // showAdThen reports whether an ad was shown, which here follows the flag.
        assertEquals(hasAd, interstitial.showAdThen(() -> runs[0]++));
        String counts = "" + runs[0];
        // Close comes before finish, so RUN_ON_CLOSE and RUN_ON_FINISH can be told apart.
        interstitial.finishAdFlowOnClosed();
        counts += runs[0];
        interstitial.finishAdFlow();
        counts += runs[0];
        interstitial.finishAdFlowOnClosed();
        return counts + runs[0];
    }

    @Test
    public void withAnAdEachModeRunsTheActionOnceAtItsPoint() {
        // Four counts: after showAdThen, the first close, the finish and the second close; 0011
        // means RUN_ON_FINISH waits for finishAdFlow and later events never run it again.
        assertEquals("1111", runsAfterEachStep(true, AdActionMode.RUN_FIRST));
        assertEquals("1111", runsAfterEachStep(true, AdActionMode.RUN_AFTER_CHECK));
        assertEquals("0011", runsAfterEachStep(true, AdActionMode.RUN_ON_FINISH));
        assertEquals("0111", runsAfterEachStep(true, AdActionMode.RUN_ON_CLOSE));
    }

    @Test
    public void withoutAnAdEveryModeRunsTheActionOnceAtOnce() {
        // Walks the four modes, relying on their values running from RUN_FIRST to RUN_ON_CLOSE
        // without gaps.
        for (int mode = AdActionMode.RUN_FIRST; mode <= AdActionMode.RUN_ON_CLOSE; mode++) {
            assertEquals("1111", runsAfterEachStep(false, mode));
        }
    }

    /**
     * A minimal dashboard: ads off, no layout, and the class list from
     * R.array.activity_000_classes; barHidden is static, so each test sets it before building.
     */
    public static class Dashboard extends DashboardActivity {
        static boolean barHidden;

        @Override protected boolean isActionBarHidden() { return barHidden; }
        @Override protected boolean shouldShowAds() { return false; }
        @Override public String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }
        @Override protected String getScreenTitle() { return "Dashboard"; }
        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected boolean isAdsEnabled() { return false; }
        @Override protected void setupLayout() { }
        @Override protected boolean showsHomeButton() { return false; }
    }

    @Test
    public void dashboardHidesItsBarOnlyWhenItSaysSo() {
        Dashboard.barHidden = true;
        assertFalse(Robolectric.buildActivity(Dashboard.class).setup().get().getSupportActionBar().isShowing());
        Dashboard.barHidden = false;
        Dashboard shown = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(shown.getSupportActionBar().isShowing());
        // -1 because Dashboard is not in the class list.
        assertEquals(-1, shown.activityIndex);
    }

    @Test
    public void dashboardSharesTheAppByItsPackageName() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.share);
        // The started intent is the chooser; the SEND intent is its EXTRA_INTENT, carrying the
        // store link that ends in the package name.
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.mivorio.dev706197.app746737"));
    }

    @Test
    public void aboutShowsTheLabelAndVersionAndOtherItemsAreNotHandled() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.about);
        // Runs pending main-thread work before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Photo Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The message is R.string.about_version filled with the package's versionName.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // An item NavigationHelper does not handle returns false, so MivorioActivity falls back to
        // the default handling.
        assertFalse(NavigationHelper.handleOptionsItem(dashboard, new RoboMenuItem(R.id.captions)));
    }

    @Test
    public void activityIndexIsThePositionInTheClassListOrMinusOne() {
        // Gallery128633_Content sits at index 1 of the class list.
        assertEquals(1, NavigationHelper.getActivityIndex(Robolectric.buildActivity(Gallery128633_Content.class).get()));
        assertEquals(-1, NavigationHelper.getActivityIndex(Robolectric.buildActivity(Dashboard.class).get()));
    }
}
