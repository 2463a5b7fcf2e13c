/*
 * Glide encoder that wraps a Palette in SerializablePalette and writes it with Java object
 * serialization, returning true only if writing and flushing finish without an IOException.
 */
package com.mivorio.dev706197.app746737;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {
    private static boolean writeSerialized(Resource<Palette> source, OutputStream os) {
        SerializablePalette palette = new SerializablePalette(source.get());

        boolean result = false;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(palette);
            // Flushing pushes the object stream's buffered bytes into os; the stream is not
            // closed, so os stays open for the caller.
            oos.flush();
            result = true;
        } catch(IOException ex) {
            result = false;
        }
        return result;
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writeSerialized((Resource) data, os);
    }
}
