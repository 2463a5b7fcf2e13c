package com.mivorio.dev706197.app746737;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializing writes the palette field, so its runtime object must be Serializable or writeObject
 * throws NotSerializableException.
 */
final class SerializablePalette implements Serializable {
    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Keys are built from each target's fields. Two targets with equal fields share a key, and the
     * later put wins.
     */
    private static final Map<String, android.support.v7.d.c> swatchKeys
            = new HashMap<String, android.support.v7.d.c>() {
        {
            put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
            put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
            put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
            put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
            put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
            put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
            put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
            put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
            put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
            put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
            put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
            put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
            put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
            put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
        }
    };

    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder sb = new StringBuilder();

        // The field order here is part of every key, so reordering the appends changes all keys.
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);

        return sb.toString();
    }

    android.support.v7.d.b palette;
}
