/*
 * On its first draw, copies the canvas's maximum bitmap width and height into
 * SampledBitmapDecoder's static limits if the canvas is hardware accelerated on API 14 or later.
 * It then stops drawing itself, so the limits are read at most once per view.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    // Layouts skip onDraw by default; clearing the flag lets the one measuring draw happen.
	    setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    if (canvas.isHardwareAccelerated()) {
				SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
				SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
			}
	    }
	    this.setWillNotDraw(true);
	}
}
