/*
 * Tests the app's custom views and colour helpers, using a grid activity that has been set up as
 * the context. TintableImageView must tint from a colour state list that follows the pressed
 * state, or from a plain colour. SlidingPanel must animate for its duration attribute, ignore a
 * request for the state it is already in, and end GONE after a collapse. ColorUtils must match
 * reference CIEDE2000 values and tell light colours from dark ones.
 */
package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity to inflate
     * into and to hold views.
     */
    private final Activity activity = Robolectric.buildActivity(Gallery128633.class).setup().get();

    /**
     * Builds a one-attribute set whose value is either a resource reference or a literal, so the
     * views read it the way they would during XML inflation.
     */
    private static AttributeSet attributes(int attribute, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attribute, value).build();
    }

    /**
     * Assumes the view's filter is a PorterDuffColorFilter; any other filter throws
     * ClassCastException, and no filter throws NullPointerException.
     */
    private static int tintOf(TintableImageView view) {
        return ((PorterDuffColorFilter) view.getColorFilter()).getColor();
    }

    @Test
    public void tintableImageViewTintsForTheCurrentState() {
        TintableImageView listTinted = new TintableImageView(activity, attributes(R.attr.tint, "@color/abc_search_url_text"));
        assertEquals(ContextCompat.getColor(activity, R.color.abc_search_url_text_normal), tintOf(listTinted));
        // Setting the pressed state must re-resolve the state list, or the tint would stay at the
        // normal colour.
        listTinted.setPressed(true);
        assertEquals(ContextCompat.getColor(activity, R.color.abc_search_url_text_pressed), tintOf(listTinted));

        assertEquals(0xFF00FF00, tintOf(new TintableImageView(activity, attributes(R.attr.tint, "#FF00FF00"))));
    }

    /**
     * Wraps the panel in a parent and makes that the content view, so it is attached to the
     * window. Each call replaces the previous content.
     */
    private SlidingPanel attachedPanel(AttributeSet attributes) {
        RelativeLayout parent = new RelativeLayout(activity);
        SlidingPanel panel = new SlidingPanel(activity, attributes);
        TextView text = new TextView(activity);
        text.setText("caption");
        panel.addView(text);
        parent.addView(panel);
        activity.setContentView(parent);
        return panel;
    }

    @Test
    public void slidingPanelSlidesForItsDurationAttribute() {
        // A duration attribute of 500 gives a 500 ms animation. Without the attribute the test
        // expects 300 ms.
        SlidingPanel panel = attachedPanel(attributes(R.attr.duration, "500"));
        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());

        SlidingPanel plain = attachedPanel(Robolectric.buildAttributeSet().build());
        plain.setExpanded(true, true);
        assertEquals(300, plain.getAnimation().getDuration());
    }

    @Test
    public void slidingPanelCollapseEndsGoneAndTheSameStateIsIgnored() {
        SlidingPanel panel = attachedPanel(Robolectric.buildAttributeSet().build());
        // The second argument chooses whether to animate. The first call expands without
        // animating, and idling the main looper runs any work it posted.
        panel.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        panel.setExpanded(true, true);
        // Asking for the state the panel is already in starts no animation.
        assertNull(panel.getAnimation());

        panel.setExpanded(false, true);
        // While it slides out, the panel stays VISIBLE.
        assertEquals(View.VISIBLE, panel.getVisibility());
        Animation slide = panel.getAnimation();
        // Drives the animation by hand. The first call at the start time starts it, and the call
        // 1000 ms later is past the 300 ms default, so it ends and the panel becomes GONE.
        long start = AnimationUtils.currentAnimationTimeMillis();
        slide.getTransformation(start, new Transformation());
        slide.getTransformation(start + 1000, new Transformation());
        assertEquals(View.GONE, panel.getVisibility());

        panel.setExpanded(true, false);
        // A collapse without animation goes straight to GONE.
        panel.setExpanded(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void ciede2000MatchesThePublishedTestData() {
        // Pairs 1 and 17 of Sharma, Wu and Dalal's CIEDE2000 test data.
        assertEquals(2.0425, ColorUtils.ciede2000(new double[] {50, 2.6772, -79.7751}, new double[] {50, 0, -82.7485}), 1e-4);
        assertEquals(27.1492, ColorUtils.ciede2000(new double[] {50, 2.5, 0}, new double[] {73, 25, -18}), 1e-4);
        // Identical colours must give exactly 0, so the tolerance is zero.
        assertEquals(0, ColorUtils.ciede2000(new double[] {40, 10, -20}, new double[] {40, 10, -20}), 0);
    }

    @Test
    public void whiteIsLightAndBlueIsDark() {
        assertFalse(ColorUtils.isDarkColor(Color.WHITE));
        assertTrue(ColorUtils.isDarkColor(Color.BLUE));
    }
}
