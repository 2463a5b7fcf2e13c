package com.mivorio.dev706197.app746737;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the zero marker that PaletteResourceDecoder checks for, then the delegate's encoding.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encode(com.bumptech.glide.load.b.l<android.support.v7.d.b> source, OutputStream os) {
        boolean result = false;

        try {
            // leading zero byte marks the data as a serialized palette
            os.write(0);
            result = paletteEncoder.a(source, os);
        } catch(IOException ex) {
            // A failed marker write returns false. Otherwise the delegate's own result is
            // returned.
            result = false;
        }

        return result;
    }

    @Override
    public final String a() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object source, OutputStream os) {
        return encode((com.bumptech.glide.load.b.l) source, os);
    }
}
