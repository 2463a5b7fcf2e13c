/*
 * An abstract base screen that subclasses configure through two hooks: one hides the action bar
 * and the other turns on ads. When the bar stays visible, onCreate finds this screen's position in
 * the list from getActivityClasses and stores it in activityIndex. The options menu adds a share
 * item to the inflated dashboard menu. Selecting share sends a ShareHelper intent; any other item
 * goes first to NavigationHelper, then to the superclass.
 */
package com.mivorio.dev706197.app746737;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity
{
    /**
     * Position of this class in getActivityClasses(); -1 means unresolved. It stays -1 when the
     * action bar is hidden or when no entry matches the class name.
     */
    int activityIndex = -1;
    private ImageView bannerView;

    /**
     * Read once in onCreate. True skips the action bar and the index lookup entirely.
     */
    protected abstract boolean isActionBarHidden();

    /**
     * Read in onCreate to decide whether to attach ads to the contentAdLayout container.
     */
    protected abstract boolean shouldShowAds();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isActionBarHidden())
        {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.hide();
            }
        }
        else
        {
            // Entries are names relative to the package, so each gets the package prefix before
            // the comparison. For example, with package "a.b" the entry "Home" becomes "a.b.Home"
            // and matches only when getClass().getName() returns exactly that string.
            if (activityIndex == -1)
            {
                String[] activities = getActivityClasses();
                final String className = getClass().getName();
                String packagePrefix = getPackageName() + ".";

                int index = -1;
                for (int i = 0, size = activities.length; i < size; i++)
                {
                    String currentClass = packagePrefix + activities[i];
                    if (className.equals(currentClass))
                    {
                        index = i;
                        break;
                    }
                }

                activityIndex = index;
            }
        }

        if (shouldShowAds())
        {
            LinearLayout adLayout = findViewById(R.id.contentAdLayout);
            AdManager.setupAds(this, adLayout);
        }

        // Runs whether or not this screen set up its own ad layout.
        AdManager.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null)
        {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item's id is R.id.share, which onOptionsItemSelected matches to build the
        // share intent.
        MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareMenuItem != null)
        {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        if (shareMenuItem != null)
        {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bannerView != null)
        {
            bannerView.setImageDrawable(null);
            bannerView.setBackgroundDrawable(null);
            bannerView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Becomes false only when neither NavigationHelper nor the superclass handles an item
        // other than share.
        boolean result = true;

        switch (item.getItemId())
        {
            case R.id.share:
            {
                Intent shareIntent = ShareHelper.createShareIntent(this);
                startActivity(shareIntent);
            } break;
            
            default:
            {
                if (!NavigationHelper.handleOptionsItem(this, item))
                {
                    if (!super.onOptionsItemSelected(item))
                    {
                        result = false;
                    }
                }
            } break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
