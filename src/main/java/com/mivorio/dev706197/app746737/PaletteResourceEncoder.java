package com.mivorio.dev706197.app746737;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the zero marker that PaletteResourceDecoder checks for, then the delegate's encoding.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> source, OutputStream os) {
        boolean result = false;

        try {
            // leading zero byte marks the data as a serialized palette
            os.write(0);
            result = paletteEncoder.encode(source, os);
        } catch(IOException ex) {
            // A failed marker write returns false. Otherwise the delegate's own result is
            // returned.
            result = false;
        }

        return result;
    }

    @Override
    public final String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object source, OutputStream os) {
        return encode((com.bumptech.glide.load.engine.Resource) source, os);
    }
}
