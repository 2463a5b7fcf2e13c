/*
 * Supplies an array of class names, resolved through the given Android Context.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;

public interface ClassNamesProvider {
    public String[] getClassNamesArray(final Context context);
}
