/*
 * Abstract base with four hooks: a count, an enabled flag, and boolean answers for an activity's
 * view and for a typed view group.
 */
package com.mivorio.dev706197.app746737;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractOptionHandler {
    protected abstract int getCount();

    protected abstract boolean isEnabled();

    protected abstract boolean canHandleView(Activity activity, View view);

    public abstract boolean canHandleGroup(Activity activity, ViewGroup group, int type);
}
