/*
 * Glide target that hands a loaded Palette to a PaletteCallback instead of displaying anything. It
 * requests the original size, reports that size synchronously when Glide asks, and passes start
 * and failure events to BaseTarget unchanged.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    /**
     * Package-visible and mutable; while it is null, a ready palette is dropped without error.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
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
    public final void getSize(SizeReadyCallback sizeCallback) {
        // Glide's check accepts positive sizes or Target.SIZE_ORIGINAL, which the public
        // constructor uses for both, so through that constructor this never throws.
        if (!Util.isValidDimensions(width, height)) {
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
    public final void onResourceReady(Object resource, GlideAnimation transition) {
        // The cast holds only if the request decodes to a Palette; any other resource type throws
        // ClassCastException here.
        Palette palette = (Palette)resource;

        if (callback != null) {
            callback.onPalette(palette);
        }
    }
}
