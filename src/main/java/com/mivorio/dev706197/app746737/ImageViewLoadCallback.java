/*
 * Delivers a loaded bitmap to an ImageView only if the view still exists and is still tagged for
 * the same request. A soft reference lets the view be collected while loading runs.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewLoadCallback implements BitmapLoader.Callback {
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewLoadCallback(ImageView imageView, String expectedTag) {
        imageViewRef = new SoftReference<ImageView>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        // make sure ImageView is still valid
        ImageView v = imageViewRef.get();
        if (v != null) {
            // make sure ImageView was used for the same image we're loading it for
            Object tag = v.getTag();
            // A missing or non-String tag means the view is not waiting for this image, so the
            // bitmap is dropped.
            if (tag != null && tag instanceof String) {
                String currentTag = (String)tag;

                boolean isStillValidRequest = currentTag == null || currentTag.equalsIgnoreCase(expectedTag);
                if (isStillValidRequest) {
                    v.setImageDrawable(bitmapDrawable);
                    // Clearing the tag makes any later callback for this view do nothing until a
                    // new tag is set.
                    v.setTag(null);
                }
            }
        }
    }
}
