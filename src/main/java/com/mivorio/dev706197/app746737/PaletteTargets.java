package com.mivorio.dev706197.app746737;

import android.support.v7.graphics.Target;

/**
 * The eight targets that PaletteResourceDecoder picks swatches for: light, mid and dark bands of
 * vibrant and of muted colours, then near-white and near-black. Each has its own fields, so each
 * has its own key in SerializablePalette. The weights are exact binary fractions summing to 1, so
 * the palette's normalization leaves them, and the keys, unchanged.
 */
final class PaletteTargets {
    static final Target FIRST = target(0.55f, 0.74f, 1f, 0.35f, 1f);
    static final Target SECOND = target(0.3f, 0.5f, 0.7f, 0.35f, 1f);
    static final Target THIRD = target(0f, 0.26f, 0.45f, 0.35f, 1f);
    static final Target FOURTH = target(0.55f, 0.74f, 1f, 0f, 0.3f);
    static final Target FIFTH = target(0.3f, 0.5f, 0.7f, 0f, 0.3f);
    static final Target SIXTH = target(0f, 0.26f, 0.45f, 0f, 0.3f);
    static final Target SEVENTH = target(0.8f, 0.95f, 1f, 0f, 0f);
    static final Target EIGHTH = target(0f, 0.05f, 0.2f, 0f, 0f);

    private static Target target(float minLightness, float targetLightness, float maxLightness,
            float minSaturation, float targetSaturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(targetSaturation)
                .setMaximumSaturation(minSaturation > 0f ? 1f : 0.4f)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
