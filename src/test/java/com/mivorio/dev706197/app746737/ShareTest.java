/*
 * Checks the share path of the photo viewer under Robolectric. The viewer's share item must start
 * a chooser that wraps an ACTION_SEND for a content URI, and that URI must give back the same
 * bytes as the bundled asset. The tests also check what the provider returns from query and
 * getType for that URI, and the error it raises for an asset that is not there.
 */
package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The path is relative to the assets root and is also the URI's path after the authority, so
     * the tests expect the provider to map one straight onto the other.
     */
    static final String PHOTO_2 = "Gallery128633/gallery_746737_706197_128633/photo_02.jpg";
    static final Uri PHOTO_2_URI = Uri.parse("content://com.mivorio.dev706197.app746737.provider.FileAssetProvider/" + PHOTO_2);

    /**
     * Closes the stream it is given, so callers pass a freshly opened stream and never close it
     * themselves. WallpaperTest reuses it.
     */
    static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void viewerSharesItsPhotoThroughTheProvider() throws Exception {
        // The index is zero-based: position 1 selects photo_02.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery128633_Content.class).putExtra("index_position", 1);
        Gallery128633_Content viewer = Robolectric.buildActivity(Gallery128633_Content.class, intent).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.share);

        // The chooser is the started activity; the real send intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(viewer.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PHOTO_2_URI, stream);

        // Comparing bytes from the asset manager with bytes read through the resolver proves the
        // provider streams the asset unchanged.
        byte[] asset = read(viewer.getAssets().open(PHOTO_2));
        assertArrayEquals(asset, read(resolver.openInputStream(stream)));
    }

    @Test
    public void queryDescribesTheAssetWithItsSize() throws Exception {
        // The expected SIZE is the asset's full byte count, found by reading it whole.
        long size = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO_2)).length;
        try (Cursor cursor = resolver.query(PHOTO_2_URI, null, null, null, null)) {
            // The order of the columns matters, because the values below are read by index 0 to 3.
            assertEquals(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"),
                    Arrays.asList(cursor.getColumnNames()));
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("photo_02.jpg", cursor.getString(0));
            assertEquals(size, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
            // The _data column is expected to hold only the file name, not a path.
            assertEquals("photo_02.jpg", cursor.getString(3));
        }
        assertEquals("image/jpeg", resolver.getType(PHOTO_2_URI));
    }

    @Test
    public void missingAssetIsNamedInTheError() {
        // Gives the same folder with none.jpg, an asset that does not exist.
        Uri missing = Uri.parse(PHOTO_2_URI.toString().replace("photo_02", "none"));
        FileNotFoundException error = assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(missing));
        // The message must exactly equal the formatted string resource, with the URI as its
        // argument.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), error.getMessage());
    }
}
