package com.mivorio.dev706197.app746737;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private static boolean writeSerialized(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> source, OutputStream os) {
        SerializablePalette palette = new SerializablePalette(source.get());

        boolean result = false;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(palette);
            // ObjectOutputStream buffers, so it must be flushed before returning. The stream is
            // left open for the caller.
            oos.flush();
            result = true;
        } catch(IOException ex) {
            // Any write failure is reported as false instead of being thrown.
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
        return writeSerialized((com.bumptech.glide.load.engine.Resource) data, os);
    }
}
