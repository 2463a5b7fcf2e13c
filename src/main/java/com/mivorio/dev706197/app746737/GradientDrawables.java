/*
 * Builds and caches a vertical gradient drawable that runs from fully transparent at the top to
 * the base colour at the bottom. The first call creates a PaintDrawable whose shader factory makes
 * a fresh LinearGradient whenever the bounds change. Later calls return that same instance from
 * the cache, so every caller shares one drawable.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables{
    /**
     * Only one key is ever stored here, so the limit of 10 is never reached.
     */
    private static final LruCache<Integer, Drawable> drawableCache;

    static {
        drawableCache = new LruCache<Integer, Drawable>(10);
    }

    public static Drawable getGradientDrawable() {
        // cache key of this gradient
        final int cacheKey = -1526726204;
        // 0xE5000000: black at about 90% opacity
        final int baseColor = -452984832;

        Drawable drawable = drawableCache.get(cacheKey);
        if (drawable == null) {
            // make sure we have enough stop points to get the gradient look right
            int stops = Math.max(12, 2);

            PaintDrawable pd = new PaintDrawable();
            drawable = pd;
            pd.setShape(new RectShape());

            final int colors[] = new int[stops];
            final int a = Color.alpha(baseColor),
                    r = Color.red(baseColor),
                    g = Color.green(baseColor),
                    b = Color.blue(baseColor);
            for (int i = 0; i < stops; i++) {
                // Alpha follows the cube of the stop's position: for stop 6 of 12, 6/11 ≈ 0.545,
                // cubed ≈ 0.162, giving alpha (int)(229 × 0.162) = 37, while stop 0 gets 0 and
                // stop 11 gets the full 229.
                float fraction = (float) i / (stops - 1);
                final float exponentialFraction = (float)Math.pow(fraction, 3);
                final float alphaFraction = Math.max(0, Math.min(1.0f, exponentialFraction));
                colors[i] = Color.argb((int)(a * alphaFraction), r, g, b);
            }
            final float startX = 0f;
            final float startY = 0f;
            final float endX = 0f;
            final float endY = 1f;
            pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // The coordinates are scaled to the current size, so the gradient spans top
                    // edge to bottom edge at any height; CLAMP repeats the end colours outside
                    // that range.
                    return new LinearGradient(
                            width * startX, height * startY, width * endX, height * endY,
                            colors, null, Shader.TileMode.CLAMP);
                }
            });

            drawableCache.put(cacheKey, drawable);
        }

        return drawable;
    }
}
