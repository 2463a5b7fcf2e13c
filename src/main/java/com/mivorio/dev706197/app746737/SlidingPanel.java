/*
 * Bottom panel that shows and hides itself, optionally sliding vertically over a duration read
 * from its XML attributes. setExpanded is the single entry point: expanding pins the panel to the
 * bottom of a RelativeLayout parent and slides it up, while collapsing slides it down with a fade,
 * using hideListener to hide it at the end.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    /**
     * Milliseconds for the slide; the constructor replaces it with the first styleable attribute
     * and keeps 300 when that is unset.
     */
    private int duration = 300;
    private boolean expanded = false;

    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.Styleables.SlidingPanel, 0, 0);
        duration = a.getInt(0, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /**
     * Expands or collapses the panel.
     *
     * @param newValue    Whether the panel should be expanded.
     * @param doAnimation Whether to do sliding animation.
     */
    public final void setExpanded(boolean newValue, boolean doAnimation) {
        if (newValue != expanded) {
            Rect drawRect = new Rect();
            // True when some part of the panel is visible on screen; a collapse animates only
            // then.
            boolean shown = getLocalVisibleRect(drawRect);

            Animation animation = null;
            AnimationSet animationSet = new AnimationSet(true);
            // The flag changes before any animation starts, so a repeated call with the same value
            // during the animation does nothing.
            expanded = newValue;
            if (expanded) {
                // Layout params are replaced with RelativeLayout ones aligned to the parent
                // bottom, which take effect only when the parent is a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);

                setVisibility(VISIBLE);
                if (doAnimation) {
                    // Starts one panel height below its place and moves up into it.
                    animation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (doAnimation && shown) {
                    animation = new TranslateAnimation(0, 0, 0, getHeight());
                    animation.setAnimationListener(hideListener);
                    animationSet.addAnimation(fadeAnimation);
                } else {
                    // Without animation, or when nothing is visible, the panel is hidden at once.
                    setVisibility(GONE);
                }
            }

            if (doAnimation && animation != null) {
                animationSet.addAnimation(animation);
                // setDuration on the set applies to every child, so the slide and the fade share
                // the configured duration.
                animationSet.setDuration(duration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animationSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        public final void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        public final void onAnimationRepeat(Animation animation) { }
        public final void onAnimationStart(Animation animation) { }
    };

    /**
     * Saved view state holding one int; writeToParcel writes the superclass state first and then
     * the int, and the Parcel constructor reads them back in that order.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
