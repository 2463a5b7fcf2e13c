/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with menus to share the current photo, set it as wallpaper or toggle captions. The photo list
 * comes from a string array resource, and getPhotoPath and the adapter both prefix each entry with
 * the same asset folder. A wallpaper request goes through ensureWritePermission and then
 * setAsWallpaper. setAsWallpaper either streams the asset straight to WallpaperManager or copies
 * it to the public Pictures folder and offers a MediaStore URI to a "set as" chooser. The
 * captionsShown flag is shared by the menu handler, the page-change callbacks, saved state and
 * each newly built fragment.
 */
package com.mivorio.dev706197.app746737;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery128633_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so one checker serves every instance of this screen; isAdsEnabled asks it about the
	 * option key it passes.
	 */
	private static final MivorioActivity.OptionChecker adNetworkChecker = new MivorioActivity.OptionChecker();

	int selectedIndex = -1;
	/**
	 * When true, onCreate opens the pager at the page given by the launching intent's
	 * "index_position" extra.
	 */
	private boolean useIntentIndex = true;

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;

	/**
	 * Fixed when the instance is constructed; wallpaper menu items and setAsWallpaper act only
	 * when ShareHelper.isRestrictedDevice() returned false.
	 */
	private boolean wallpaperEnabled = !ShareHelper.isRestrictedDevice();
	private boolean shareEnabled = true;
	/**
	 * Caption state for a fresh launch; it also decides whether the captions item stays in the
	 * options menu, since onCreateOptionsMenu removes that item when this is false.
	 */
	private boolean captionsDefault = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager.setStream call, and cleared on failure or by
	 * WallpaperSetReceiver, so the success toast appears only for wallpapers set from here.
	 */
	private boolean wallpaperPending = false;
	private boolean captionsShown = captionsDefault;

	private BitmapLoader bitmapLoader = null;
	/**
	 * Stored by ensureWritePermission so the rationale dialog's click handler can reuse it;
	 * onRequestPermissionsResult matches the same value, 2.
	 */
	private int permissionRequestCode;

	@Override
	protected final String getScreenTitle() {
		return this.getString(R.string.Gallery128633_activity_title);
	}

	@Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Dispatches on the group ids that onCreateContextMenu assigns: 1 starts the wallpaper flow
	 * and 3 shares, while group 2 is consumed without any action. Any other group falls through to
	 * the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		int position = this.viewPager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (this.wallpaperEnabled) {
                    this.ensureWritePermission();
                }
				handled = true;
				break;
			case 2:
				handled = true;
				break;
			case 3:
				if (this.shareEnabled) {
					Intent intent = this.createShareIntent(position);
					// createShareIntent gives null when sharing is off or the position has no
					// file, so the start is guarded.
					if (intent != null) this.startActivity(intent);
				}
				handled = true;
				break;
			default:
				break;
			}
		}
		if (!handled) handled = super.onContextItemSelected(item);
		return handled;
	}

	/**
	 * The adapter is attached before setCurrentItem so that the page requested by the intent
	 * exists when it is applied.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.initActivity();

		if (savedInstanceState != null) {
			// After recreation the saved caption state replaces captionsDefault; a bundle without
			// the key yields true.
			this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			this.captionsShown = this.captionsDefault;
		}

		this.bitmapLoader = BitmapLoader.create(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver turns the system's
		// wallpaper-changed broadcast into a success toast.
		this.registerReceiver(this.wallpaperReceiver, filter);

		this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
		this.viewPager = this.findViewById(R.id.pager);
		// Converts a 16 dp gap between pages to pixels for the current density, for example 32 px
		// at density 2.0.
		this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);

		if (this.useIntentIndex) {
			int intentIndex = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				intentIndex = extras.getInt("index_position", -1);
			}
			// -1 means there was no extra or no key, which leaves the pager on page 0; false jumps
			// to the page without the scroll animation.
			if (intentIndex != -1) {
				this.viewPager.setCurrentItem(intentIndex, false);
			}
		}

		AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.BannerPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The group ids given here are the keys that onContextItemSelected switches on.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (this.shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// The captions and wallpaper items in the XML menu are removed when their features are
			// off, while share is added in code and always shown as an action with its icon.
			if (!this.captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!this.wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (this.shareEnabled) {
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.share: {
				int position = this.viewPager.getCurrentItem();
				Intent intent = this.createShareIntent(position);
				this.startActivity(intent);
				handled = true;
				break;
			}
			case R.id.set_as_wallpaper: {
				this.ensureWritePermission();
				handled = true;
				break;
			}
			// Toggling animates only the visible page. The loop then updates the other live
			// fragments without animation, reaching them through the adapter's weak references.
			case R.id.captions: {
				this.captionsShown = !this.captionsShown;
				int position = this.viewPager.getCurrentItem();
				this.refreshFragment(position, this.captionsShown, true);
				for (int index = 0; index < this.pagerAdapter.getCount(); index++) {
					WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(index);
					// A cleared or absent reference gives null and that page is skipped; such a
					// page picks up captionsShown when getItem builds it again.
					PhotoViewerFragment fragment = (PhotoViewerFragment)(fragmentRef != null ? fragmentRef.get() : null);
					if ((index != position) && (fragment != null)) {
						fragment.setCaptionsShown(this.captionsShown, false);
					}
				}
				handled = true;
				break;
			}
		}
		return handled ? true : super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.setAsWallpaper(this.viewPager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Repeats the restore done in onCreate, so fragments built after this see the restored
			// flag.
			this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}


		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Key read back by onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", this.captionsShown);
		}
	}

	@Override
	protected final boolean showsHomeButton() {
		return true;
	}

	@Override
	protected final int getThemeStyle() {
		int themeStyle = super.getThemeStyle();
		if (themeStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			themeStyle = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeStyle == R.style.DetailOverrides_UnpinnedNoImage) {
			themeStyle = R.style.DetailOverrides_PinnedNoImage;
		}
		return themeStyle;
	}

	@Override
	protected final boolean isAdsEnabled() {
		return adNetworkChecker.isEnabled(this, "none");
	}

	@Override
	protected final void setupLayout() {
		this.setContentView(R.layout.photo_main);
	}

	@Override
	public final void onPageScrollStateChanged(int state) { }

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.refreshFragment(position, this.captionsShown, false);
		this.refreshFragment(position + 1, this.captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		this.viewPager.pageState = null;
		this.refreshFragment(position, this.captionsShown, false);
	}

	/**
	 * For a live page instantiateItem returns the existing fragment, and the bounds check keeps
	 * the position + 1 from onPageScrolled from going past the last page.
	 */
	private void refreshFragment(int index, boolean captionsShown, boolean animateCaption) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, index);
			if (fragment != null) {
				fragment.setCaptionsShown(captionsShown, animateCaption);
			}
		}
	}

	private Uri saveImageToPictures(int position, boolean isWallpaper) {
		File imageFile = null;
		String fullFileName = this.getPhotoPath(position);
		if (fullFileName != "") {
			Uri uri = Uri.parse(fullFileName);
			if (uri == null) {
				return null;
			}
			String fileName = uri.getLastPathSegment();
			// For photo1.jpg this gives .jpg; with isWallpaper set, the saved name then becomes
			// wallpaper.jpg.
			String extension = fileName.substring(fileName.lastIndexOf("."));
			if (isWallpaper) {
				if (fileName == null || "".equals(fileName)) {
					fileName = "wallpaper";
					extension = ".jpg";
				} else {
					extension = fileName.substring(fileName.lastIndexOf("."));
					fileName = "wallpaper";
				}
			} else {
				if (fileName == null || "".equals(fileName)) {
					fileName = "image";
					extension = ".jpg";
				}
			}
			File path;
			// Both branches build the same Pictures subfolder; the first uses the public-directory
			// call that exists from API 8.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Ladybug Wallpapers N");
			}
			else {
				path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Ladybug Wallpapers N");
			}
			if (!path.exists()) {
				path.mkdirs();
			}
			String savedFileFullPath = path.getAbsolutePath();
			if (savedFileFullPath != null) {
				savedFileFullPath = uniqueFileUrl(savedFileFullPath, fileName, extension);
			}
			Uri savedFileUri = null;
			if (savedFileFullPath != null) {
				savedFileUri = Uri.parse(savedFileFullPath);
				if (savedFileUri != null) {
					imageFile = new File(savedFileUri.getPath());
				}
			}
			if (imageFile != null) {
				try {
					// openFd fails with an IOException for assets stored compressed in the APK;
					// here that is logged and any partial copy removed, so no file is offered.
					AssetFileDescriptor afd = this.getResources().getAssets().openFd(fullFileName);
					Gallery128633_Content.copyAssetToFile(afd, imageFile);
					// Asks the media scanner to index the copy so that MediaStore and gallery apps
					// can list it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedFileUri));
				} catch (IOException e) {
					e.printStackTrace();
					imageFile.delete();
				}
			}
			return savedFileUri;
		}
		return null;
	}

	/**
	 * Streams the asset in 8 KB chunks through buffered streams and closes the input before the
	 * output. An error from reading, writing or closing is printed and rethrown, so the caller can
	 * delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File dstFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			int len;
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	// Returns a file:// URL in the given directory whose name is not taken yet
	private static String uniqueFileUrl(String path, String fileName, String extension) {
		String fullName = fileName + extension;
		File file = new File(path, fullName);
		// The counter starts at 0 and the first clash tries suffix 1: with wallpaper.jpg and
		// wallpaper1.jpg present, the result ends in wallpaper2.jpg.
		int index = 0;
		while (file.exists()) {
			index++;
			fullName = fileName + index + extension;
			file = new File(path, fullName);
		}
		return "file://" + path + File.separator + fullName;
	}

	/**
	 * Builds an ACTION_SEND intent for the page's asset and wraps it in a chooser. The asset is
	 * addressed by a content URI made from a fixed provider authority with the asset path
	 * appended. Returns null when sharing is off or the position has no file.
	 */
	private Intent createShareIntent(int position) {
		Intent shareIntent = null;
		if (this.shareEnabled) {
			if (this.shareEnabled) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				String fullFileName = this.getPhotoPath(position);
				if (fullFileName != "") {
					Uri uri = Uri.parse("content://com.mivorio.dev706197.app746737.provider.FileAssetProvider/" + fullFileName);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent = intent;
				}

			}
			if (shareIntent != null) {
				shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
			}
		}
		return shareIntent;
	}

	/**
	 * Maps a pager position to an asset path by putting the gallery asset folder in front of the
	 * array entry. A position out of range leaves the initial value, which callers test for before
	 * they use the path.
	 */
	private String getPhotoPath(int position) {
		Resources resources = this.getResources();
		String fileName = "";
		String[] photoFiles = resources.getStringArray(R.array.Gallery128633_photo_files);
		if ((position >= 0) && (position < photoFiles.length)) {
			String file = photoFiles[position];
			if (file != "") {
				fileName = "Gallery128633/gallery_746737_706197_128633/" + file;
			}
		}
		return fileName;
	}

	/**
	 * Takes one of two routes. Below API 9, when WallpaperCompat reports no support, the asset
	 * stream goes straight to WallpaperManager.setStream. Otherwise the asset is copied to
	 * Pictures, looked up or inserted in MediaStore, and offered to an ACTION_ATTACH_DATA chooser.
	 * If no activity can take the chooser, the wallpaper picker is tried, and failing that the
	 * direct stream.
	 */
	private void setAsWallpaper(int position) {
		if (this.wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperCompat.isSupported()) {
				String fileName = this.getPhotoPath(position);
				if (fileName != "") {
					try {
						// Set before setStream so that the wallpaper-changed broadcast which
						// follows shows the success toast; it is reset on failure so that a later
						// change made elsewhere shows no toast.
						this.wallpaperPending = true;
						InputStream is = this.getResources().getAssets().open(fileName);
						try {
							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(is);
						} finally {
							is.close();
						}
						this.getString(R.string.Gallery128633_activity_title);
					} catch (IOException e) {
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (this.wallpaperEnabled) {
				String intentFileName = this.getPhotoPath(position);
				if (intentFileName != "") {
					// wallpaperEnabled is true on this path, so the copy is named "wallpaper" plus
					// the asset's extension.
					Uri savedFileUri = this.saveImageToPictures(position, this.wallpaperEnabled);
					Cursor c = null;
					Uri imageUri = null;
					File imageFile = new File(savedFileUri.getPath());
					String path = imageFile.getAbsolutePath();
					ContentResolver contentResolver = this.getContentResolver();
					// Looks up the copy by its file path in the DATA column. If no row matches and
					// the file exists, a new row holding that path is inserted.
					c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
					if (c != null && c.moveToFirst()) {
						int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
						imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (imageFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.MediaColumns.DATA, path);
						imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (c != null) c.close();
					if (imageUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						String mimeType = "image/*";
						intent.setDataAndType(imageUri, mimeType);
						intent.putExtra("mimeType", mimeType);
						// The read and write grants let the receiving app open the MediaStore URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.getString(R.string.Gallery128633_activity_title);
						try {
							this.startActivity(chooserIntent);
						} catch (ActivityNotFoundException noChooser) {
							if (WallpaperCompat.canOpenWallpaperPicker()) {
								WallpaperCompat.openWallpaperPicker(this);
							} else {
								try {
									if (intentFileName != "") {
										try {
											this.wallpaperPending = true;
											InputStream is = this.getResources().getAssets().open(intentFileName);
											try {
												WallpaperManager manager = WallpaperManager.getInstance(this);
												manager.setStream(is);
											} finally {
												is.close();
											}
											this.getString(R.string.Gallery128633_activity_title);
										} catch (IOException e) {
											this.wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException ignored) {
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Gate for both wallpaper menu paths. If the storage permission is already granted it proceeds
	 * at once. Otherwise it requests the permission, first showing a rationale dialog when the
	 * system says one is due. The result arrives in onRequestPermissionsResult under code 2, which
	 * resumes the flow.
	 */
	private void ensureWritePermission() {
		int permissionCode = 2;
		this.permissionRequestCode = permissionCode;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String permissionRequestMessage = this.getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener permissionDialogHandler = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Gallery128633_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery128633_Content.this.permissionRequestCode);
							break;
						default:
							break;
						}
					}
				};
				// Both buttons share the handler, which acts only on the positive button, so
				// Cancel just closes the dialog.
				new AlertDialog.Builder(this).setMessage(permissionRequestMessage).setPositiveButton(android.R.string.ok, permissionDialogHandler).setNegativeButton(android.R.string.cancel, permissionDialogHandler).create().show();
			}
			else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
			}
		}
		else {
			this.setAsWallpaper(this.viewPager.getCurrentItem());
		}
	}

	/**
	 * Handles the wallpaper-changed broadcast registered in onCreate. A change is announced only
	 * when wallpaperPending marks it as started here, and the flag is then cleared so each request
	 * shows one toast.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Gallery128633_Content.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery128633_Content.this.wallpaperPending = false;
			}
		}
	}

	/**
	 * Builds one PhotoViewerFragment per entry of the photo files array and keeps weak references
	 * to the fragments by position, so the activity can reach live pages. getItem indexes the
	 * title and caption arrays by the same position, so both must be at least as long as the files
	 * array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by page position; destroyItem clears a reference but leaves its entry in the map.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> weakFragment = this.fragmentRefs.get(position);
			if (weakFragment != null) weakFragment.clear();
		}

		@Override
		public final int getCount() {
			// Rereads the files array on each call.
			return getResources().getStringArray(R.array.Gallery128633_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			PhotoViewerFragment fragment = null;
			Resources resources = Gallery128633_Content.this.getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Gallery128633_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery128633_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery128633_photo_captions);
				if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
					String file = "Gallery128633/gallery_746737_706197_128633/" + photoFiles[position];
					String title = photoTitles[position];
					String caption = photoCaptions[position];
					// The fragment gets the activity's current caption state and the shared bitmap
					// loader when it is created.
					fragment = PhotoViewerFragment.newInstance(file, title, caption, Gallery128633_Content.this.captionsShown, Gallery128633_Content.this.bitmapLoader);
				}
			}
			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass can return an existing or restored fragment as well as a new one, so
			// the reference is replaced each time to point at the instance in use.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)item;
				WeakReference<Fragment> weakFragment = this.fragmentRefs.get(position);
				if (weakFragment != null) weakFragment.clear();
				this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}
	}
}
