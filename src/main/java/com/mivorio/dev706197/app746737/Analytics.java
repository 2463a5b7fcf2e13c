package com.mivorio.dev706197.app746737;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

	public
	static void
	trackPageView(String activityType) {

		// Nothing is built or sent unless isAnalyticsEnabled returns true.
		if (isAnalyticsEnabled()) {
			Map<String,String> parameters = new HashMap<>();
			parameters.put("package_name", "com.mivorio.dev706197.app746737");
			// A null or empty activity type leaves the activity_type key out instead of sending it
			// blank.
			if (activityType != null && !activityType.equals("")) {
				parameters.put("activity_type", activityType);
			}
			
			com.flurry.android.FlurryAgent.logEvent("page_view", parameters);
		}
	}
	
	public static boolean
	isAnalyticsEnabled() {
		return com.flurry.android.FlurryAgent.isSessionActive();
	}

	public
	static void
	endSession() {
		if (isAnalyticsEnabled()) {
			com.flurry.android.FlurryAgent.onEndSession(MivorioApplication.getInstance());
		}
	}

	public static void trackBannerAd() {
		if (isAnalyticsEnabled()) {
			Map<String,String> parameters = new HashMap<>();
			parameters.put("package_name", "com.mivorio.dev706197.app746737");
			com.flurry.android.FlurryAgent.logEvent("banner_ad", parameters);
		}
	}

}
