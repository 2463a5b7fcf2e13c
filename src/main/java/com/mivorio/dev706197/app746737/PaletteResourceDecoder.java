/*
 * Glide decoder that turns a stream into a Palette, accepting either image data or a palette
 * stored by PaletteResourceEncoder. It peeks at the first byte: zero sends the rest to the palette
 * decoder, while anything else sends the whole stream to the bitmap decoder and builds a palette
 * from the bitmap using the eight PaletteTargets.
 */
package com.mivorio.dev706197.app746737;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        InputStream is = source;

        // Peeking needs mark and reset, so a stream without them is wrapped in a buffer.
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        if (!is.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // a leading zero byte marks a serialized palette, anything else is decoded as a bitmap
        boolean isImage = true;
        // mark(1) and reset() put the stream back at its first byte, so the image decoder sees the
        // full data; an empty stream reads -1 and is treated as an image.
        is.mark(1);
        if (is.read() == 0) {
            isImage = false;
        }
        is.reset();

        if (isImage) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(is, width, height);
            try {
                Palette palette = new Palette.Builder(bitmapResource.get())
                        .clearTargets().addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH)
                        .generate();
                // nothing found: generate again with the builder's filters cleared
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bitmapResource.get())
                            .clearTargets().addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new SimpleResource<Palette>(palette);
            } finally {
                // The bitmap resource is released in finally, whether palette generation succeeds
                // or throws.
                bitmapResource.recycle();
            }
        } else {
            // This read consumes the zero marker that the peek left in place, so paletteDecoder
            // starts at the serialized object.
            if (is.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.decode(is, width, height);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return decode((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
