/*
 * ImageView that tints its image with a colour state list read from XML and updates the colour as
 * the view's drawable state changes. Attributes are loaded once in each constructor, and the
 * colour is applied as a SRC_IN colour filter, which repaints the image in that colour while
 * keeping the image's alpha.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tint;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tint != null) {
            // Picks the colour for the current state, falling back to 0 (transparent) when the
            // list has no match.
            setColorFilter(tint.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            if (context != null) {
                final TintTypedArray a =
                        TintTypedArray.obtainStyledAttributes(context, attrs, StyleableResources.Styleables.TintableImageView, defStyleAttr, 0);

                final int list = a.getResourceId(0, 0);
                try {
                    // A resource reference is resolved through AppCompatResources, which can read
                    // colour-list resources on older platforms; otherwise the attribute is read
                    // directly as a colour or list.
                    if (list != 0) {
                        tint = AppCompatResources.getColorStateList(context, list);
                    } else {
                        tint = a.getColorStateList(0);
                    }
                } finally {
                    a.recycle();
                }

                applyTint();
            }
        }
        catch (Resources.NotFoundException ex) {
            // missing tint resource: the image stays untinted
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only a stateful list can change colour, so a plain colour skips the refilter.
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }
}
