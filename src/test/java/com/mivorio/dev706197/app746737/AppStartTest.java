package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.FlurryEvents.class, instrumentedPackages = "com.flurry.android")
public class AppStartTest {
    @Implements(FlurryAgent.class)
    public static class FlurryEvents {
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters) {
            events.add(name + parameters);
            return Shadow.directlyOn(FlurryAgent.class, "logEvent",
                    ClassParameter.from(String.class, name), ClassParameter.from(Map.class, parameters));
        }
    }

    @Test
    public void start() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        Robolectric.buildActivity(Gallery128633.class).setup();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("ACTIVE " + FlurryAgent.isSessionActive() + " " + FlurryEvents.events);
    }
}
