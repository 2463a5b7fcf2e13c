/*
 * Receives a Palette once a palette load has finished.
 */
package com.mivorio.dev706197.app746737;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPalette(Palette palette);
}
