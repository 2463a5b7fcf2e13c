/*
 * Option handler made of constants: getCount returns zero, and isEnabled, canHandleView and
 * canHandleGroup all return false whatever they are passed.
 */
package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class StubHandler extends AbstractOptionHandler {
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
