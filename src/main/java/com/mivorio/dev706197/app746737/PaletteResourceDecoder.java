package com.mivorio.dev706197.app746737;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either data stored with a leading zero byte or a raw image from which a palette is
 * generated.
 */
public class PaletteResourceDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decode(InputStream source, int width, int height) throws IOException {
        InputStream is = source;

        // Peeking the first byte needs mark and reset, so a stream without mark support is
        // buffered first.
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        if (!is.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // a leading zero byte marks a serialized palette, anything else is decoded as a bitmap
        boolean gif = true;
        is.mark(1);
        if (is.read() == 0) {
            gif = false;
        }
        // Rewinds so the image decoder still sees the first byte.
        is.reset();

        if (gif) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(is, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.a())
                        .a().a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND).a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH)
                        .b();
                // nothing found: generate again with the builder's list cleared
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a())
                            .a().a(PaletteTargets.FIRST)
                            .a(PaletteTargets.SECOND).a(PaletteTargets.THIRD)
                            .a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH)
                            .a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }
                return new c_2<android.support.v7.d.b>(palette);
            } finally {
                // Releases the bitmap resource on every path, including when generation throws.
                bitmapResource.c();
            }
        } else {
            // Consumes the zero marker so the delegate decoder starts at its own data.
            if (is.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.a(is, width, height);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decode((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
