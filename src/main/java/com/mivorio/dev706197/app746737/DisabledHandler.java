/*
 * Option handler that does nothing: it reports a count of zero, says it is disabled, and returns
 * false for every view and every group it is asked about.
 */
package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledHandler extends AbstractOptionHandler {
    @Override
    protected final int getCount() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean canHandleView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean canHandleGroup(Activity activity, ViewGroup group, int type) {
        return false;
    }
}
