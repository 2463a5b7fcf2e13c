/*
 * Tests the Glide pieces: the manifest's first module, palettes that survive a round trip through
 * PaletteResourceEncoder and back, corrupt serialized data, an all-white image, PaletteTarget's
 * size and delivery, and ColorFilterTarget's filtering. The decode helper builds one
 * PaletteResourceDecoder for both images and serialized palettes, so the same call reads a photo
 * and reads back its encoded palette.
 */
package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.ImageView;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideComponentsTest {
    /**
     * All eight targets, so the round trip is compared for every target the decoded palette can
     * answer.
     */
    private static final Target[] TARGETS = {PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
            PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH};
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Palette decode(InputStream stream) throws IOException {
        // A requested size of 400 x 300; the same decoder is fed image bytes and encoded palette
        // bytes.
        PaletteResourceDecoder decoder = new PaletteResourceDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(app));
        return ((Resource<Palette>) decoder.decode(stream, 400, 300)).get();
    }

    private static InputStream png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void photoPaletteRoundTripsThroughTheEncoder() throws Exception {
        List<GlideModule> modules = new ManifestParser(app).parse();
        // ManifestParser reads the GlideModule entries declared in the manifest; the first has to
        // be GlideConfiguration.
        assertTrue(modules.get(0) instanceof GlideConfiguration);

        Palette palette = decode(app.getAssets().open("Gallery128633/gallery_746737_706197_128633/photo_01.jpg"));
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        // Encoded output starts with a 0 byte; the corrupt-data test feeds bytes that also start
        // with 0 and expects an IOException.
        assertEquals(0, out.toByteArray()[0]);
        Palette decoded = decode(new ByteArrayInputStream(out.toByteArray()));

        // Equal swatch lists and equal choices per target show that the serialized form keeps what
        // the targets need.
        assertEquals(palette.getSwatches(), decoded.getSwatches());
        List<Palette.Swatch> chosen = new ArrayList<>();
        for (Target target : TARGETS) {
            chosen.add(palette.getSwatchForTarget(target));
            assertEquals(palette.getSwatchForTarget(target), decoded.getSwatchForTarget(target));
        }
        // At least one target has to find a swatch, or the per-target checks above would only
        // compare nulls.
        assertTrue(chosen.stream().anyMatch(swatch -> swatch != null));
    }

    @Test(expected = IOException.class)
    public void corruptSerializedPaletteIsAnIOException() throws Exception {
        decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}));
    }

    @Test
    public void colourTheDefaultFilterDropsStillGivesASwatch() throws Exception {
        Bitmap white = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        List<Palette.Swatch> swatches = decode(png(white)).getSwatches();
        // Exactly one swatch, since the image holds a single colour.
        assertEquals(1, swatches.size());
        // Near-white, which the default filter drops: this swatch came from the retry without it.
        assertTrue(swatches.get(0).getHsl()[2] > 0.95f);
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsThePaletteOn() {
        int[] size = new int[2];
        // A null listener is allowed here; both sides come back as SIZE_ORIGINAL, so Glide decodes
        // at full size.
        new PaletteTarget(null).getSize((width, height) -> { size[0] = width; size[1] = height; });
        assertArrayEquals(new int[] {com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL}, size);

        Palette palette = Palette.from(java.util.Collections.singletonList(new Palette.Swatch(Color.RED, 1)));
        Palette[] received = new Palette[1];
        new PaletteTarget(p -> received[0] = p).onResourceReady(palette, null);
        assertSame(palette, received[0]);
        // With no listener, onResourceReady just returns without throwing.
        new PaletteTarget(null).onResourceReady(palette, null);
    }

    /**
     * Draws into a 10 x 10 bitmap and reads the centre pixel, giving the colour after any colour
     * filter.
     */
    private static int drawnPixel(Drawable drawable) {
        Bitmap canvas = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(canvas));
        return canvas.getPixel(5, 5);
    }

    @Test
    public void colorFilterTargetFiltersTheDrawableItWasHanded() {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ImageView view = new ImageView(app);
        ColorMatrix greyscale = new ColorMatrix();
        greyscale.setSaturation(0);
        ColorFilterTarget target = new ColorFilterTarget(view, greyscale);
        // The target puts the drawable on the view with the greyscale matrix as its filter.
        target.onResourceReady(new GlideBitmapDrawable(app.getResources(), red), null);

        int grey = drawnPixel(view.getDrawable());
        // Saturation 0 turns pure red into a grey whose three channels are equal.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));

        // An identity matrix set later re-filters the drawable already on the view, giving pure
        // red again.
        target.setColorMatrix(new ColorMatrix());
        assertEquals(Color.RED, drawnPixel(view.getDrawable()));
    }
}
