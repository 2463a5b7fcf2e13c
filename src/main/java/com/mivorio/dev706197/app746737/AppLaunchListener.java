/*
 * A Flurry listener that, each time a session starts, tags the session with the package name and
 * logs an app_launch event carrying the same name.
 */
package com.mivorio.dev706197.app746737;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {

	@Override
	public void
	onSessionStarted() {
		FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev706197.app746737");
		Map<String,String> parameters = new HashMap<>();
		parameters.put("package_name", "com.mivorio.dev706197.app746737");
		FlurryAgent.logEvent("app_launch", parameters);
	}

}
