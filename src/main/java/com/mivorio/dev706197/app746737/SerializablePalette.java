/*
 * Makes a Palette serializable by writing its swatches and target keys by hand and rebuilding the
 * palette on read. The Palette field itself is transient; targetsByKey links each written key back
 * to a Target instance, and both the written keys and the map's keys come from targetKey.
 */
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
 * targetsByKey, in order. Reading rebuilds the palette from those swatches for the same targets, so
 * each target selects the same swatch again. A target that targetsByKey does not hold fails the
 * read.
 */
final class SerializablePalette implements Serializable {
    /**
     * Wraps a palette for writing; readObject replaces the field when reading.
     */
    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Holds the six stock targets and the eight PaletteTargets; two targets with identical
     * parameters would share a key, and the later put wins.
     */
    private static final Map<String, Target> targetsByKey
            = new HashMap<String, Target>() {
        {
            put(targetKey(Target.VIBRANT), Target.VIBRANT);
            put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
            put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
            put(targetKey(Target.MUTED), Target.MUTED);
            put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
            put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
            put(targetKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
            put(targetKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
            put(targetKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
            put(targetKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
            put(targetKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
            put(targetKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
            put(targetKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
            put(targetKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
        }
    };

    /**
     * The key is the exclusive flag followed by nine weights and lightness or saturation bounds,
     * joined by underscores in a fixed order; floats use Java's default text form, so keys match
     * only when every value is exactly equal.
     */
    private static String targetKey(Target target) {
        StringBuilder sb = new StringBuilder();

        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());

        return sb.toString();
    }

    /**
     * Writes an int swatch count, then each swatch's RGB and population ints, then an int target
     * count and one modified-UTF key per target; readObject reads back in this exact order.
     */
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
            out.writeUTF(targetKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
        // A zero or negative count skips the loop, giving an empty list.
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets removes the builder's default targets, so only the serialized ones take
        // part.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            String key = in.readUTF();
            Target target = targetsByKey.get(key);
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        // Generating from the stored swatches repeats the selection for each target without
        // needing a bitmap.
        palette = builder.generate();
    }

    /**
     * Skipped by default serialization; set by the constructor or rebuilt in readObject.
     */
    transient Palette palette;
}
