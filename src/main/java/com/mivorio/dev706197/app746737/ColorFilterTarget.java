package com.mivorio.dev706197.app746737;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterTarget
        extends com.bumptech.glide.f.b.c {

    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b drawable;
    /**
     * Never changed after construction, so every drawable receives this same value.
     */
    private int loopCount = -1;
            
    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        this(view, colorMatrix, (byte) 0);
    }

    private ColorFilterTarget(ImageView imageView, ColorMatrix colorMatrix, byte unused) {
        super(imageView);
        this.colorMatrix = colorMatrix;
    }

    private
    void setDrawable(com.bumptech.glide.load.resource.a.b drawable) {
        ((ImageView)h).setImageDrawable(drawable);
    }

    @Override
    public final void a() {
        if (drawable != null) {
            drawable.start();
        }
    }

    public final void
    setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // With no drawable held yet, the new matrix only takes effect on the next resource.
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
            drawable.a(loopCount);
            setDrawable(drawable);
        }
    }

    @Override
    public void
    a(Drawable animation) {
        super.a(animation);
    }

    public void
    a(com.bumptech.glide.load.resource.a.b drawable, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> animation) {
        if (!drawable.a()) {
            // For example, a 100x98 view gives about 1.02, inside the 0.05 band, and 100x90 gives
            // about 1.11, outside it. A zero height gives Infinity or NaN, which fails both
            // checks, so nothing is wrapped.
            final float targetAspectRatio = ((float) ((ImageView)h).getWidth()) / ((ImageView)h).getHeight();
            final float drawableAspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            // near-square drawable in a near-square view gets wrapped to the view's width
            if ((Math.abs(targetAspectRatio - 1f) <= .05f) && (Math.abs(drawableAspectRatio - 1f) <= .05f)) {
                drawable = new com.bumptech.glide.f.b.h(drawable, ((ImageView)h).getWidth());
            }
        }

        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        super.a(drawable, animation);

        // The final, possibly wrapped drawable is kept so a(), b() and setColorMatrix act on the
        // one being shown.
        this.drawable = drawable;
        drawable.a(loopCount);
        drawable.start();
    }

    @Override
    public void a(Exception exception, Drawable drawable) {
        super.a(exception, drawable);
    }

    @Override
    protected final void
    a(Object obj) {
        setDrawable((com.bumptech.glide.load.resource.a.b)obj);
    }

    @Override
    public void
    a(Object obj, com.bumptech.glide.f.a.c c) {
        a((com.bumptech.glide.load.resource.a.b)obj, c);
    }

    @Override
    public final void b() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public final void c(Drawable resource) {
        // Resources passed here get the same filter when a matrix is set. mutate keeps the filter
        // off other drawables sharing this one's constant state.
        if (colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(cf);
        }
        ((ImageView)h).setImageDrawable(resource);
    }
}
