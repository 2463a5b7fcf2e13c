package com.mivorio.dev706197.app746737;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {
    private static boolean writeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> source, OutputStream os) {
        SerializablePalette palette = new SerializablePalette(source.a());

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
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return writeSerialized((com.bumptech.glide.load.b.l) data, os);
    }
}
