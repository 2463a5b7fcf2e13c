/*
 * Covers "set as wallpaper" from the viewer's menu and from the grid's context menu. With write
 * permission, the photo is copied into a folder under public Pictures as wallpaper.jpg, then
 * offered through a chooser that wraps an ACTION_ATTACH_DATA for a content URI with read and write
 * grants. Without the permission, a request with code 2 comes first, sometimes after a rationale
 * dialog, and a grant resumes the pending photo. If nothing can take the chooser, the wallpaper is
 * set directly or a picker for ACTION_SET_WALLPAPER is opened instead. One manufacturer value
 * removes the menu entry.
 */
package com.mivorio.dev706197.app746737;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHOTOS = "Gallery128633/gallery_746737_706197_128633/";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The page is a zero-based index: 2 gives photo_03.
     */
    private Gallery128633_Content viewerAt(int page) {
        Intent intent = new Intent(app, Gallery128633_Content.class).putExtra("index_position", page);
        return Robolectric.buildActivity(Gallery128633_Content.class, intent).setup().get();
    }

    /** The files copied so far into the app's folder under Pictures, by name. */
    private static File[] copies() {
        // listFiles returns null before the Pictures directory exists. The app's folder is
        // expected to be its only entry, hence folders[0].
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (folders == null || folders.length == 0) {
            return new File[0];
        }
        File[] files = folders[0].listFiles();
        // Sorting by path puts wallpaper.jpg before wallpaper1.jpg, because '.' (0x2E) sorts
        // before '1' (0x31).
        Arrays.sort(files);
        return files;
    }

    private void assertCopyOf(String photo, File copy) throws Exception {
        assertArrayEquals(ShareTest.read(app.getAssets().open(PHOTOS + photo)), ShareTest.read(new FileInputStream(copy)));
    }

    /**
     * The item id carries the photo position: 3 leads to photo_04 and 0 to photo_01.
     */
    private static RoboMenuItem contextItem(int group, int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void viewerCopiesThePhotoAndOffersItToSetAs() throws Exception {
        // The permission is granted before the activity is built, so the click goes straight to
        // copying.
        shadowOf(app).grantPermissions(WRITE);
        Gallery128633_Content viewer = viewerAt(2);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        File[] copies = copies();
        assertEquals("wallpaper.jpg", copies[0].getName());
        assertCopyOf("photo_03.jpg", copies[0]);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(viewer.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("content", attach.getData().getScheme());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking with both grant flags checks that both are set, whatever other flags are
        // present.
        assertEquals(grants, attach.getFlags() & grants);
    }

    @Test
    public void withoutThePermissionItIsRequestedFirst() {
        shadowOf(app).denyPermissions(WRITE);
        Gallery128633_Content viewer = viewerAt(0);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // No copy may be written until the permission is granted.
        assertEquals(0, copies().length);
    }

    @Test
    public void rationaleDialogRequestsOnOkOnly() {
        shadowOf(app).denyPermissions(WRITE);
        // Making the rationale show forces the dialog path before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery128633_Content viewer = viewerAt(0);

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling must not request the permission. Idling runs the dialog callbacks that were
        // posted before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantResumesTheGridsLongPressedPhotoAndADenialDoesNothing() throws Exception {
        shadowOf(app).denyPermissions(WRITE);
        Gallery128633 grid = Robolectric.buildActivity(Gallery128633.class).setup().get();
        // A long-press selection from the grid without the permission triggers the same request
        // code 2.
        grid.onContextItemSelected(contextItem(1, 3));
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

        grid.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        // Neither a denial nor an empty result, as from a cancelled request, may copy anything.
        grid.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(0, copies().length);

        shadowOf(app).grantPermissions(WRITE);
        // After a real grant, the result resumes the photo that was pending from the long press:
        // position 3 gives photo_04.
        grid.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertCopyOf("photo_04.jpg", copies()[0]);
    }

    @Test
    public void aSecondCopyIsNumbered() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery128633 grid = Robolectric.buildActivity(Gallery128633.class).setup().get();
        grid.onContextItemSelected(contextItem(1, 0));
        // Copying the same photo twice must not overwrite. The second copy gets the next free
        // name, wallpaper1.jpg.
        grid.onContextItemSelected(contextItem(1, 0));
        File[] copies = copies();
        assertEquals("wallpaper.jpg", copies[0].getName());
        assertEquals("wallpaper1.jpg", copies[1].getName());
        assertCopyOf("photo_01.jpg", copies[1]);
    }

    @Test
    public void withNoAppForTheChooserThePhotoIsSetDirectlyAndToastedOnce() {
        shadowOf(app).grantPermissions(WRITE);
        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // device with no app for the chooser.
        shadowOf(app).checkActivities(true);
        Gallery128633_Content viewer = viewerAt(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The bitmap held by the shadow WallpaperManager shows the wallpaper was set directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts must still show only one toast.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAppForTheChooserThePickerOpensWhereOneTakesIt() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        // Registers one resolvable activity for ACTION_SET_WALLPAPER, so the code sends the user
        // to that picker rather than setting the wallpaper itself.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.example.wallpapers";
        picker.activityInfo.name = "com.example.wallpapers.Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery128633_Content viewer = viewerAt(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void devicesThatRefuseWallpapersGetNoWallpaperEntry() {
        // With this manufacturer value the viewer leaves out the wallpaper entry but keeps share.
        ShadowBuild.setManufacturer("Amazon");
        Menu menu = shadowOf(viewerAt(0)).getOptionsMenu();
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
    }
}
