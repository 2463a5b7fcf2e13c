/*
 * Exercises browsing: the Gallery128633 grid of thumbnails, the Gallery128633_Content pager,
 * BitmapLoader's cache and callbacks, SampledBitmapDecoder's downsampling and
 * ImageViewLoadCallback's tag check. Native graphics mode gives decoded images real pixels, so
 * their colours and sizes can be checked. Bitmaps arrive from another thread, so most checks wait
 * through Loopers.idleUntil before reading a drawable.
 */
package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {
    /**
     * An asset path; the loader tests expect it to decode 400 pixels wide.
     */
    static final String PHOTO_1 = "Gallery128633/gallery_746737_706197_128633/photo_01.jpg";

    /**
     * Unwraps the reference that the viewer's pager adapter keeps for the page at that index.
     */
    static PhotoViewerFragment fragmentOnPage(Gallery128633_Content viewer, int page) {
        return (PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(page).get();
    }

    /**
     * The photo view inside that page's fragment; usable only once the fragment's view has been
     * created.
     */
    static ImageView photoOnPage(Gallery128633_Content viewer, int page) {
        return (ImageView) fragmentOnPage(viewer, page).getView().findViewById(R.id.photo);
    }

    @Test
    public void tappedThumbnailOpensViewerOnThatPhoto() throws Exception {
        Gallery128633 grid = Robolectric.buildActivity(Gallery128633.class).setup().get();
        assertEquals(grid.getString(R.string.Gallery128633_activity_title), grid.getTitle());
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        // Waiting for the fourth child's thumbnail lets the asynchronous thumbnail loads reach the
        // main thread before the click.
        Loopers.idleUntil(() -> ((ImageView) recycler.getChildAt(3).findViewById(R.id.thumbnail)).getDrawable() != null);

        // Clicking position 2 has to start the content screen with index_position set to 2, which
        // the viewer then opens on.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery128633_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));

        // Building from the captured intent replays that launch, so the pager starts on page 2.
        Gallery128633_Content viewer = Robolectric.buildActivity(Gallery128633_Content.class, started).setup().get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        Loopers.idleUntil(() -> photoOnPage(viewer, 2).getDrawable() != null);
        // The third photo is a blue triangle with its middle on the photo's centre.
        Bitmap photo = ((BitmapDrawable) photoOnPage(viewer, 2).getDrawable()).getBitmap();
        int centre = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // Ranges rather than an exact colour, because the asset is a compressed JPEG.
        assertTrue(Color.blue(centre) > 180 && Color.red(centre) < 60);
        // A long press on the photo opens the viewer's context menu, through its fragment.
        assertSame(fragmentOnPage(viewer, 2), shadowOf(photoOnPage(viewer, 2)).getOnCreateContextMenuListener());

        // Turning to page 3 makes the pager create that page, whose photo then loads in turn.
        viewer.viewPager.setCurrentItem(3);
        Loopers.idleUntil(() -> photoOnPage(viewer, 3).getDrawable() != null);

        // Up has to start the grid screen again and finish the viewer.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertEquals(Gallery128633.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerWithoutIndexPositionOpensFirstPage() throws Exception {
        // Started with no extras, so the missing index_position leaves the pager on page 0.
        Gallery128633_Content viewer = Robolectric.buildActivity(Gallery128633_Content.class).setup().get();
        assertEquals(0, viewer.viewPager.getCurrentItem());
        Loopers.idleUntil(() -> photoOnPage(viewer, 0).getDrawable() != null);
    }

    @Test
    public void recreatedViewerKeepsPageAndCaptionsAndLoadsPhotos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery128633_Content.class).putExtra("index_position", 1);
        ActivityController<Gallery128633_Content> controller = Robolectric.buildActivity(Gallery128633_Content.class, intent).setup();
        View panel = fragmentOnPage(controller.get(), 1).getView().findViewById(R.id.caption_panel);
        // Captions start hidden; the captions menu item then shows them on the current page.
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // recreate() destroys and rebuilds the activity; restored fragments read the captions flag
        // from their arguments and, having no loader handed in, create their own before loading.
        Gallery128633_Content recreated = controller.recreate().get();
        assertEquals(1, recreated.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, fragmentOnPage(recreated, 1).getView().findViewById(R.id.caption_panel).getVisibility());
        Loopers.idleUntil(() -> photoOnPage(recreated, 1).getDrawable() != null);
    }

    @Test
    public void bitmapLoaderCallsBackOnAMissAndAnswersAHitAtOnce() throws Exception {
        // A fresh loader has an empty cache, so the first request returns null and answers later
        // through the callback.
        BitmapLoader loader = BitmapLoader.create(RuntimeEnvironment.getApplication());
        AtomicReference<BitmapDrawable> loaded = new AtomicReference<>();
        assertNull(loader.load(PHOTO_1, loaded::set));
        Loopers.idleUntil(() -> loaded.get() != null);
        assertEquals(400, loaded.get().getBitmap().getWidth());

        // Same file again: a hit returns the cached drawable at once, and the callback would fail
        // the test if it were called.
        BitmapDrawable cached = loader.load(PHOTO_1, drawable -> fail("a hit calls nothing back"));
        assertSame(loaded.get().getBitmap(), cached.getBitmap());
    }

    @Test
    public void bitmapLoaderAnswersEveryRequestQueuedWhileItsThreadDrainsTheQueue() throws Exception {
        AtomicInteger answered = new AtomicInteger();
        int queued = 0;
        // Twenty fresh loaders each take 5000 requests in a burst; only misses, which return null,
        // are counted, since a hit answers without calling back.
        for (int round = 0; round < 20; round++) {
            BitmapLoader loader = BitmapLoader.create(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 5000; i++) {
                if (loader.load(PHOTO_1, drawable -> answered.incrementAndGet()) == null) {
                    queued++;
                }
            }
        }
        // A final copy for the lambda; the wait times out if any queued request is never answered.
        int expected = queued;
        Loopers.idleUntil(() -> answered.get() == expected);
    }

    /**
     * Encodes a blank bitmap of the given size as JPEG and decodes it back through the sampled
     * decoder, so only the dimensions matter.
     */
    private static Bitmap decodeSampled(int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return SampledBitmapDecoder.decodeSampled(new ByteArrayInputStream(jpeg.toByteArray()));
    }

    @Test
    public void sampledBitmapDecoderHalvesALargeImageUntilItFitsAndKeepsASmallOne() {
        // 3000 x 2000 halves twice to 750 x 500; 1500 x 1000 is still too large, while 400 x 300
        // is kept at full size.
        Bitmap large = decodeSampled(3000, 2000);
        assertEquals(750, large.getWidth());
        assertEquals(500, large.getHeight());
        assertEquals(400, decodeSampled(400, 300).getWidth());
    }

    @Test
    public void imageViewLoadCallbackSkipsAViewWhoseTagChanged() {
        // A callback sets its drawable only when the view's tag still names the file it was made
        // for, and then clears the tag.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        view.setTag("other.jpg");
        new ImageViewLoadCallback(view, PHOTO_1).onBitmapLoaded(drawable);
        assertNull(view.getDrawable());

        view.setTag(PHOTO_1);
        new ImageViewLoadCallback(view, PHOTO_1).onBitmapLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }
}
