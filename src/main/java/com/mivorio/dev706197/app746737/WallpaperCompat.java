package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class WallpaperCompat {
    /**
     * Whether the system can crop and set a wallpaper from another app's image (API 19 on), so
     * the "set as" chooser is the way to go.
     */
    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Whether an installed app takes ACTION_SET_WALLPAPER, the system's wallpaper picker.
     */
    static boolean canOpenWallpaperPicker() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * Opens the system's wallpaper picker; where several apps take it, the system asks which.
     */
    static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
