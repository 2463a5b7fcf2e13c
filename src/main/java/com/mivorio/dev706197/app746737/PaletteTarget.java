package com.mivorio.dev706197.app746737;

import android.graphics.drawable.Drawable;

/**
 * Glide target that passes the loaded result to a PaletteCallback and requests a size fixed at
 * construction.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeCallback) {
        // Throws when the size check fails. The public constructor always passes the original-size
        // marker.
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        sizeCallback.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        // The resource is cast without a check, and a null callback drops the result.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette)resource;

        if (callback != null) {
            callback.onPalette(palette);
        }
    }
}
