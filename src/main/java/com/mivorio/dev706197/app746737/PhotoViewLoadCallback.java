/*
 * Applies a loaded bitmap to a PhotoView only when the view is still reachable and its String tag
 * matches the expected one, ignoring case. The view is held softly, so loading does not keep it
 * alive.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewLoadCallback implements BitmapLoader.Callback {
    private final SoftReference<PhotoView> photoViewRef;
    private final String expectedTag;

    public PhotoViewLoadCallback(PhotoView imageView, String expectedTag) {
        photoViewRef = new SoftReference<PhotoView>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        // make sure ImageView is still valid
        PhotoView v = photoViewRef.get();
        if (v != null) {

            // make sure ImageView was used for the same image we're loading it for
            Object tag = v.getTag();
            // A null or non-String tag means no pending request for this view, so nothing is
            // shown.
            if (tag != null && tag instanceof String) {
                String currentTag = (String)tag;

                boolean isStillValidRequest = currentTag == null || currentTag.equalsIgnoreCase(expectedTag);
                if (isStillValidRequest) {
                    v.setImageDrawable(bitmapDrawable);
                    // With the tag cleared, later callbacks for this view skip it until a new tag
                    // is set.
                    v.setTag(null);
                }
            }
        }
    }
}
