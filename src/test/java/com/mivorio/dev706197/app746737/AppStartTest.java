/*
 * Checks app start-up under Robolectric: the manifest's Application and launcher activity come up,
 * and Flurry receives its launch and page-view events. FlurryEvents shadows FlurryAgent.logEvent,
 * recording each event as its name followed by the parameter map's text, then running the real
 * method. The test polls the main looper until Flurry's session is active and the launch event is
 * recorded, then checks that opening the content screen adds a page view.
 */
package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * instrumentedPackages has Robolectric instrument Flurry's classes so the shadow below can replace
 * logEvent on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.FlurryEvents.class, instrumentedPackages = "com.flurry.android")
public class AppStartTest {
    /** Records the events that reach Flurry, then hands them on to it. */
    @Implements(FlurryAgent.class)
    public static class FlurryEvents {
        /**
         * Static and never cleared, so events from earlier tests stay; a null parameter map is
         * recorded as the name followed by null.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters) {
            events.add(name + parameters);
            // directlyOn runs FlurryAgent's own logEvent, so the shadow only observes and Flurry
            // still receives every event.
            return Shadow.directlyOn(FlurryAgent.class, "logEvent",
                    ClassParameter.from(String.class, name), ClassParameter.from(Map.class, parameters));
        }
    }

    @Test
    public void launcherStartsUnderTheAppWithFlurryAndItsListener() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(Gallery128633.class, launch).setup().get();
        assertEquals(Gallery128633.class.getName(), launch.getComponent().getClassName());
        assertTrue(launcher.findViewById(R.id.recycler).isShown());

        // Same form as the recording: the event name, then the map's toString.
        String launched = "app_launch{package_name=com.mivorio.dev706197.app746737}";
        // Flurry works off the main thread, so the test waits for both the session and the event
        // instead of asserting at once.
        Loopers.idleUntil(() -> FlurryAgent.isSessionActive() && FlurryEvents.events.contains(launched));
        Robolectric.buildActivity(Gallery128633_Content.class).setup();
        // Asserted straight after setup with no wait, so the page view has to be logged while the
        // content screen is being set up.
        assertTrue(FlurryEvents.events.contains("page_view{activity_type=Photo, package_name=com.mivorio.dev706197.app746737}"));
    }
}
