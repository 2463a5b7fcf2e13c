/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view only
 * weakly, so it does not keep a discarded view alive, and it skips the change once the view has
 * been collected.
 */
package com.mivorio.dev706197.app746737;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int visibility;

    public HideOnAnimationEnd(View view) {
        viewRef = new WeakReference<View>(view);
        visibility = View.GONE;
    }

    public final void onAnimationEnd(Animation animation) {
        View v = viewRef.get();
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public final void onAnimationRepeat(Animation animation) { }

    public final void onAnimationStart(Animation animation) { }
}
