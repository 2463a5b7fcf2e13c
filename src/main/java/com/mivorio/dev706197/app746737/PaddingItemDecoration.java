/*
 * Gives every RecyclerView item a 2 dp offset on each side and pads the list by the same amount,
 * so items sit 4 dp apart and 4 dp from the list edges.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public PaddingItemDecoration(Context context) {
        spacing = DimensionUtils.dpToPx(context, 2.0F);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Padding is set only when the left padding differs, so later calls skip it; clipToPadding
        // false lets items scroll through the padded area.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
