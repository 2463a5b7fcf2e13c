/*
 * Holds colour helpers. These are a CIEDE2000 difference between two Lab colours, a darkness test
 * on weighted squared RGB channels, and a darkening step in HSV. It also holds shared state-set
 * arrays for matching drawable and colour states.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.Color;

public final class ColorUtils {
    public static double
    ciede2000(double[] lab1, double[] lab2) {
        final double deg360InRad = 2 * Math.PI;
        final double deg180InRad = Math.PI;
        // 25 to the seventh power, used in both chroma ratios below.
        final double pow25To7 = 6103515625L;

        final double lL = lab1[0];
        final double la = lab1[1];
        final double lb = lab1[2];
        final double lL2 = lab2[0];
        final double la2 = lab2[1];
        final double lb2 = lab2[2];

        final double lLAvg = (lL + lL2) / 2;

        final double lc1 = Math.sqrt(la * la + lb * lb);
        final double lc2 = Math.sqrt(la2 * la2 + lb2 * lb2);
        final double lcAvg = (lc1 + lc2) / 2;
        // For an average chroma of 25 the ratio is 0.5, so g is (1 − 0.707) / 2 ≈ 0.146. Two
        // neutral colours, with chroma 0, give g = 0.5.
        final double g = (1 - Math.sqrt(Math.pow(lcAvg, 7) / (Math.pow(lcAvg, 7) + pow25To7))) / 2;

        final double la1p = la * (1 + g);
        final double la2p = la2 * (1 + g);

        final double lc1p = Math.sqrt(la1p * la1p + lb * lb);
        final double lc2p = Math.sqrt(la2p * la2p + lb2 * lb2);

        final double lcpAvg = (lc1p + lc2p) / 2;

        // atan2 gives angles in (−π, π]; adding 2π to negatives moves each hue into [0, 2π).
        final double lh1p = Math.atan2(lb, la1p) + (Math.atan2(lb, la1p) < 0 ? deg360InRad : 0);
        final double lh2p = Math.atan2(lb2, la2p) + (Math.atan2(lb2, la2p) < 0 ? deg360InRad : 0);

        final double lhpAvg;

        // For hues 340° and 10°, the gap of 330° exceeds 180°, so the average is (350 + 360) / 2 =
        // 355°, not 175°.
        if (Math.abs(lh1p - lh2p) > deg180InRad) {
            lhpAvg = (lh1p + lh2p + deg360InRad) / 2;
        }
        else {
            lhpAvg = (lh1p + lh2p) / 2;
        }

        final double t = 1
                - 0.17 * Math.cos(lhpAvg - Math.PI / 6)
                + 0.24 * Math.cos(2 * lhpAvg)
                + 0.32 * Math.cos(3 * lhpAvg + Math.PI / 30)
                - 0.20 * Math.cos(4 * lhpAvg - 63 * Math.PI / 180);

        final double ldhp;

        // Folds the hue difference into [−180°, 180°]; for h1 = 350° and h2 = 10°, h2 ≤ h1 gives
        // 10 − 350 + 360 = 20°.
        if (Math.abs(lh1p - lh2p) <= deg180InRad) {
            ldhp = lh2p - lh1p;
        }
        else {
            ldhp = lh2p <= lh1p ? lh2p - lh1p + deg360InRad : lh2p - lh1p - deg360InRad;
        }

        final double deltaLp = lL2 - lL;
        final double deltaCp = lc2p - lc1p;
        // The hue difference is scaled by the geometric mean of the two chromas, so a grey colour
        // with chroma 0 makes it 0.
        final double deltaHpBig = 2 * Math.sqrt(lc1p * lc2p) * Math.sin(ldhp / 2);

        // An average lightness of 50 gives sl = 1; the weight grows as lightness moves away from
        // 50.
        final double sl = 1 + 0.015 * (lLAvg - 50) * (lLAvg - 50) / Math.sqrt(20 + (lLAvg - 50) * (lLAvg - 50));
        final double sc = 1 + 0.045 * lcpAvg;
        final double sh = 1 + 0.015 * lcpAvg * t;

        final double radToDeg = 180 / Math.PI;

        // The exponential peaks when the average hue is 275°, where the chroma and hue differences
        // interact most.
        final double rt = -2 * Math.sqrt(Math.pow(lcpAvg, 7) / (Math.pow(lcpAvg, 7) + pow25To7))
                * Math.sin(2 * (Math.PI / 6) * Math.exp(-Math.pow((lhpAvg * radToDeg - 275) / 25, 2)));

        return
                Math.sqrt(rt * (deltaCp / (1 * sc)) * (deltaHpBig / (1 * sh)) +
                (deltaLp / (1 * sl) * (deltaLp / (1 * sl)) +
                deltaCp / (1 * sc) * (deltaCp / (1 * sc)) +
                deltaHpBig / (1 * sh) * (deltaHpBig / (1 * sh)))
        );
    }

    /**
     * Squared channels, weighted and summed, are compared with 130² = 16900. Pure red gives 65025
     * × 0.241 ≈ 15671 and counts as dark; pure green gives about 44932 and does not. Alpha is
     * ignored.
     */
    public static boolean
    isDarkColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int brightness =
                (int)(
                    (r * r) * 0.241 +
                    (g * g) * 0.691 +
                    b * b * 0.068
                );

        return brightness < 130 * 130;
    }

    public static int
    darkenColor(int color) {
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);

        // Only the value drops to 80%; hue and saturation stay. The colour returned is always
        // fully opaque.
        hsv[2] *= 0.8f;

        return Color.HSVToColor(hsv);
    }

    /**
     * A negated attribute matches only when that state is absent.
     */
    static final int[] STATE_NOT_ENABLED = { -android.R.attr.state_enabled };
    static final int[] STATE_FOCUSED = { android.R.attr.state_focused };
    static final int[] STATE_ACTIVATED = { android.R.attr.state_activated };
    static final int[] STATE_PRESSED = { android.R.attr.state_pressed };
    static final int[] STATE_CHECKED = { android.R.attr.state_checked };
    static final int[] STATE_SELECTED = { android.R.attr.state_selected };

    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = { -android.R.attr.state_pressed, -android.R.attr.state_focused };

    /**
     * An empty set matches every state, so it serves as the last, fallback entry in a state list.
     */
    static final int[] EMPTY_STATE = { };

    static final int[] STATE_PRESSED_ENABLED = { android.R.attr.state_pressed, android.R.attr.state_enabled };
    static final int[] STATE_FOCUSED_ENABLED = { android.R.attr.state_focused, android.R.attr.state_enabled };
    static final int[] STATE_CHECKED_ENABLED = { android.R.attr.state_checked, android.R.attr.state_enabled };
    static final int[] STATE_SELECTED_ENABLED = { android.R.attr.state_selected, android.R.attr.state_enabled };

}
