/*
 * Logs Flurry events for page views and banner ads and ends the Flurry session. Each call first
 * checks that a Flurry session is active and does nothing otherwise. Every event carries the
 * package name.
 */
package com.mivorio.dev706197.app746737;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

	public
	static void
	trackPageView(String activityType) {

		if (isAnalyticsEnabled()) {
			Map<String,String> parameters = new HashMap<>();
			parameters.put("package_name", "com.mivorio.dev706197.app746737");
			// A null or empty activity type just leaves the key out, so the page view is still
			// logged with the package name.
			if (activityType != null && !activityType.equals("")) {
				parameters.put("activity_type", activityType);
			}
			
			FlurryAgent.logEvent("page_view", parameters);
		}
	}
	
	public static boolean
	isAnalyticsEnabled() {
		return FlurryAgent.isSessionActive();
	}

	public
	static void
	endSession() {
		if (isAnalyticsEnabled()) {
			FlurryAgent.onEndSession(MivorioApplication.getInstance());
		}
	}

	public static void trackBannerAd() {
		if (isAnalyticsEnabled()) {
			Map<String,String> parameters = new HashMap<>();
			parameters.put("package_name", "com.mivorio.dev706197.app746737");
			FlurryAgent.logEvent("banner_ad", parameters);
		}
	}

}
