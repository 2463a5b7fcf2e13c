package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts screens: each launch goes through the app's interstitial helper, which runs it when its
 * ad flow allows.
 */
final class ActivityLauncher {
    private static final InterstitialHelperBase interstitialHelper = new NoAdInterstitialHelper();

    static void launch(Activity activity, Intent intent) {
        interstitialHelper.showAdThen(new StartActivityRunnable(activity, intent));
    }

    /**
     * Goes back to the parent screen that the manifest names for this one, closing the screens
     * above it.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        activity.finish();
        return true;
    }

    static boolean showAbout(AppCompatActivity activity) {
        PackageManager packageManager = activity.getPackageManager();
        String version = "";
        try {
            version = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Version stays empty
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(packageManager))
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
        return true;
    }
}
