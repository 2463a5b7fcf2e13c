/*
 * Glide encoder that writes a zero byte and then the delegate's encoding of a Palette, giving the
 * marker PaletteResourceDecoder checks to tell a stored palette from image data.
 */
package com.mivorio.dev706197.app746737;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encode(Resource<Palette> source, OutputStream os) {
        // Stays false unless the delegate reports success; an IOException from the marker write or
        // from the delegate is swallowed and gives false.
        boolean result = false;

        try {
            // leading zero byte marks the data as a serialized palette
            os.write(0);
            result = paletteEncoder.encode(source, os);
        } catch(IOException ex) {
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
        return encode((Resource) source, os);
    }
}
