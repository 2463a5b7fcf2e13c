package com.mivorio.dev706197.app746737;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes the palette as its swatches (colour and population) and its targets by their keys in
 * swatchKeys, in order. Reading rebuilds the palette from those swatches for the same targets, so
 * each target selects the same swatch again. A target that swatchKeys does not hold fails the read.
 */
final class SerializablePalette implements Serializable {
    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Keys are built from each target's fields. Two targets with equal fields share a key, and the
     * later put wins.
     */
    private static final Map<String, Target> swatchKeys
            = new HashMap<String, Target>() {
        {
            put(swatchKey(Target.VIBRANT), Target.VIBRANT);
            put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
            put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
            put(swatchKey(Target.MUTED), Target.MUTED);
            put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
            put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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

    private static String swatchKey(Target swatch) {
        StringBuilder sb = new StringBuilder();

        // The field order here is part of every key, so reordering the appends changes all keys.
        sb.append(swatch.isExclusive());
        sb.append("_").append(swatch.getPopulationWeight());
        sb.append("_").append(swatch.getLightnessWeight());
        sb.append("_").append(swatch.getMinimumLightness());
        sb.append("_").append(swatch.getTargetLightness());
        sb.append("_").append(swatch.getMaximumLightness());
        sb.append("_").append(swatch.getSaturationWeight());
        sb.append("_").append(swatch.getMinimumSaturation());
        sb.append("_").append(swatch.getTargetSaturation());
        sb.append("_").append(swatch.getMaximumSaturation());

        return sb.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            String key = in.readUTF();
            Target target = swatchKeys.get(key);
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }

    transient Palette palette;
}
