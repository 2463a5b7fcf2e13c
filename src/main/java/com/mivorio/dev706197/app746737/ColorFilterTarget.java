/*
 * A Glide image target that shows drawables through an optional ColorMatrix filter. When a
 * resource is ready, a still image that is near-square in a near-square view is wrapped in a
 * SquaringDrawable, filtered, shown, then kept and started. onStart and onStop start and stop the
 * kept drawable with the lifecycle, and setColorMatrix filters it again in place. The public
 * setDrawable filters any drawable passed through it the same way.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterTarget
        extends ImageViewTarget {

    /**
     * Null means images are shown without a filter.
     */
    private ColorMatrix colorMatrix;
    private GlideDrawable drawable;
    /**
     * Loop forever, so animated drawables keep playing until onStop stops them.
     */
    private int loopCount = GlideDrawable.LOOP_FOREVER;
            
    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        this(view, colorMatrix, (byte) 0);
    }

    private ColorFilterTarget(ImageView imageView, ColorMatrix colorMatrix, byte unused) {
        super(imageView);
        this.colorMatrix = colorMatrix;
    }

    /**
     * Chosen over the public Drawable overload whenever the argument's static type is
     * GlideDrawable, so it shows the drawable without adding a filter; callers set the filter
     * first.
     */
    private
    void setDrawable(GlideDrawable drawable) {
        ((ImageView)view).setImageDrawable(drawable);
    }

    @Override
    public final void onStart() {
        if (drawable != null) {
            drawable.start();
        }
    }

    /**
     * The matrix is stored for later loads. A null matrix is stored but leaves the current filter
     * on screen.
     */
    public final void
    setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            // mutate keeps the filter from reaching other drawables that share this one's constant
            // state.
            drawable.mutate();
            drawable.setColorFilter(cf);
            drawable.setLoopCount(loopCount);
            setDrawable(drawable);
        }
    }

    @Override
    public void
    onLoadStarted(Drawable animation) {
        super.onLoadStarted(animation);
    }

    public void
    onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
        if (!drawable.isAnimated()) {
            final float targetAspectRatio = ((float) ((ImageView)view).getWidth()) / ((ImageView)view).getHeight();
            // For example, a 100x103 drawable gives 0.971, which is within 0.05 of 1. A view with
            // zero height gives Infinity or NaN, which fails the test, so nothing is wrapped.
            final float drawableAspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            // near-square drawable in a near-square view gets wrapped to the view's width
            if ((Math.abs(targetAspectRatio - 1f) <= .05f) && (Math.abs(drawableAspectRatio - 1f) <= .05f)) {
                drawable = new SquaringDrawable(drawable, ((ImageView)view).getWidth());
            }
        }

        // The filter goes on before super runs, so the drawable passed to setResource is already
        // filtered.
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        super.onResourceReady(drawable, animation);

        // The final, possibly wrapped drawable is kept so onStart(), onStop() and setColorMatrix act
        // on the one being shown.
        this.drawable = drawable;
        // Restarts the kept drawable with the endless loop count, whether or not it is animated.
        drawable.setLoopCount(loopCount);
        drawable.start();
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        super.onLoadFailed(exception, drawable);
    }

    @Override
    protected final void
    setResource(Object obj) {
        // Resolves to the private GlideDrawable overload, which adds no filter of its own.
        setDrawable((GlideDrawable)obj);
    }

    @Override
    public void
    onResourceReady(Object obj, GlideAnimation c) {
        // The raw-typed entry point forwards to the typed overload above.
        onResourceReady((GlideDrawable)obj, c);
    }

    @Override
    public final void onStop() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void setDrawable(Drawable resource) {
        if (colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(cf);
        }
        ((ImageView)view).setImageDrawable(resource);
    }
}
