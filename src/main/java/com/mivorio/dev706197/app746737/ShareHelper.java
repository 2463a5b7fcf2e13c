package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class ShareHelper {
    /**
     * A chooser that shares the app itself: a link to its store page, made from its package name.
     */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

    /**
     * Amazon's Fire devices refuse a new wallpaper from apps.
     */
    static boolean isRestrictedDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
