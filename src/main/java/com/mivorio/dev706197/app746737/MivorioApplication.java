package com.mivorio.dev706197.app746737;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The manifest's Application. It keeps the running instance for code without a Context and starts
 * Flurry with the API key of R.string.flurry_api_key.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new FlurryAgent.Builder()
                .withListener(new AppLaunchListener())
                .build(this, getString(R.string.flurry_api_key));
    }
}
