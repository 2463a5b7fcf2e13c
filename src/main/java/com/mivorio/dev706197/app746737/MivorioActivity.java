package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. A subclass names its layout, title, analytics screen name and theme;
 * initActivity() shows the layout and title, and each start and stop is reported to Analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Class names relative to the app package, as in R.array.activity_000_classes.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getScreenTitle();

    protected abstract String getScreenName();

    protected abstract boolean isAdsEnabled();

    protected abstract void setupLayout();

    protected abstract boolean showsHomeButton();

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Shows the subclass's layout, then its title and, where it asks for one, the Up button.
     */
    protected final void initActivity() {
        setupLayout();
        setTitle(getScreenTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showsHomeButton());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackPageView(getScreenName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavigationHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether an ad network is in use. The app's network is "none", which shows no ads.
     */
    static class OptionChecker {
        boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }
}
