/*
 * Shared helpers for activities: mapping menu items to navigation actions, and finding the current
 * activity's position in the configured list of activity classes.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {

    /**
     * Home navigates up and the about item opens the about screen, each returning what
     * ActivityLauncher reports; any other item yields false.
     */
    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                result = ActivityLauncher.navigateUp(activity);
                break;
            case R.id.about:
                result = ActivityLauncher.showAbout(activity);
                break;
        }

        return result;
    }

    static int getActivityIndex(Context context) {
        final String[] activityKeys = context.getResources().getStringArray(R.array.activity_000_classes);
        final String className = context.getClass().getName();
        final String packagePrefix = context.getPackageName() + ".";
		
		// Each entry is relative to the package name, e.g. entry "MainActivity" with package
		// "com.example" matches "com.example.MainActivity"; no match gives -1.
		for (int i = 0, length = activityKeys.length; i < length; ++i) {
            String activityFullName = packagePrefix + activityKeys[i];

            if (className.equals(activityFullName)) {
                return i;
            }
        }

        return -1;
    }
}
