/*
 * Tints a menu item's icon in place; a null item or a missing icon is left alone.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                // mutate() gives this icon its own state, so the tint does not spread to other
                // users of the same drawable.
                DrawableCompat.setTint(drawable.mutate(), color);

                item.setIcon(drawable);
            }
        }
    }
}
