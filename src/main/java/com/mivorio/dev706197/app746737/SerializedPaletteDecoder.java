/*
 * Glide decoder that reads a SerializablePalette with Java object serialization and returns its
 * rebuilt Palette; the requested width and height are ignored.
 */
package com.mivorio.dev706197.app746737;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {
    private static Resource<Palette> readPalette(InputStream is) throws IOException {
        // Any failure, including a wrong class, an unknown target key or a bad stream, is rethrown
        // as an IOException with the original as its cause.
        try {
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializablePalette palette = (SerializablePalette)ois.readObject();
            return new SimpleResource<Palette>(palette.palette);
        } catch(Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
    }


    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

}
