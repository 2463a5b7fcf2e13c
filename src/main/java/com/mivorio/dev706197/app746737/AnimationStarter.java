/*
 * A Runnable that starts an animation on a view when it runs later, holding the view weakly so a
 * posted start does not keep the view alive.
 */
package com.mivorio.dev706197.app746737;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

	private final WeakReference<View> viewRef;
	private final Animation animation;

	public
	AnimationStarter(View view, Animation animation) {
		viewRef = new WeakReference<>(view);
		this.animation = animation;
	}

	@Override
	public void
	run() {
		final View view = viewRef.get();
		// Skipped when the view has been collected, no animation was given, or the view is GONE.
		if (view != null && animation != null && view.getVisibility() != View.GONE) {
			view.startAnimation(animation);
		}
	}

}
