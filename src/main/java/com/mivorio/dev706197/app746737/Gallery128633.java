/*
 * Shows the bundled gallery photos as a grid of thumbnails. Tapping one opens the content screen
 * with its position, and long-pressing offers "set as wallpaper" and "share". Share sends a
 * FileAssetProvider content URI for the full photo. Wallpaper first needs storage-write
 * permission. selectedPosition and permissionRequestCode carry the choice across the permission
 * request to onRequestPermissionsResult, which then calls setPhotoAs. setPhotoAs either writes the
 * asset to WallpaperManager directly or copies it to the Pictures folder, registers it with
 * MediaStore and offers an ACTION_ATTACH_DATA chooser. wallpaperPending links a direct write to
 * WallpaperReceiver, which shows the success toast.
 */
package com.mivorio.dev706197.app746737;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery128633 extends MivorioActivity
{
    /**
     * Static, so every instance of this screen shares one checker. isAdsEnabled passes its
     * question to it.
     */
    private static MivorioActivity.OptionChecker adNetworkChecker = new MivorioActivity.OptionChecker();

    /**
     * This screen's place in activity_000_classes. -1 means not yet resolved. onCreate fills it
     * from NavigationHelper.
     */
    int activityIndex = -1;
    private int savedIndex = -1;
    /**
     * False on restricted devices. That hides the wallpaper menu entry and makes setPhotoAs do
     * nothing.
     */
    private boolean canSetWallpaper = !ShareHelper.isRestrictedDevice();
    private boolean canShare = true;
    /**
     * Set just before each direct WallpaperManager write. It is cleared on IOException or by
     * WallpaperReceiver after the success toast, so wallpaper changes made elsewhere show no
     * toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both are computed in onCreate before the adapter exists, because ThumbnailHolder sizes its
     * image from thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * 1 picks a grid with padding decoration. 0 or any other value picks a vertical list.
     */
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;


    private Uri copyPhotoToPictures(int index, boolean isWallpaper)
    {
        Uri result = null;
        String photoFile = getPhotoAssetPath(index);
        if (photoFile != "")
        {
            Uri fileUri = Uri.parse(photoFile);
            if (fileUri != null)
            {
                String fileName = fileUri.getLastPathSegment();
                // Extension taken from the last dot, so "beach.photo.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                if (isWallpaper)
                {
                    if (fileName != null && !"".equals(fileName))
                    {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else
                    {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File destStorageDir = null;
                // Builds at FROYO and above use the platform's public Pictures directory. Older
                // builds build the same folder path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    destStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Ladybug Wallpapers N");
                }
                else
                {
                    destStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Ladybug Wallpapers N");
                }
                
                if (!destStorageDir.exists())
                {
                    // mkdirs creates any missing parents. Its result is not checked, so a failure
                    // shows up later when the copy cannot open the file.
                    destStorageDir.mkdirs();
                }

                String destFilePath = destStorageDir.getAbsolutePath();
                if (destFilePath != null)
                {
                    destFilePath = buildUniqueFileUri(destFilePath, fileName, extension);
                }
                
                Uri destFileUri = null;
                File destFile = null;
                if (destFilePath != null)
                {
                    destFileUri = Uri.parse(destFilePath);
                    if (destFileUri != null)
                    {
                        destFile = new File(destFileUri.getPath());
                    }
                }
                
                if (destFile != null)
                {
                    AssetManager assets = getResources().getAssets();
                    try
                    {
                        AssetFileDescriptor photoAsset = assets.openFd(photoFile);
                        
                        copyAssetToFile(photoAsset, destFile);
                        // Asks the media scanner to index the new file so that setPhotoAs can find
                        // it in MediaStore by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destFileUri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // A partial copy is removed, so the caller finds no file and offers none.
                        destFile.delete();
                    }
                }

                result = destFileUri;
            }
        }
        
        return result;
    }

    /**
     * Maps a position to its full-size asset path using the photo_files array. index must be
     * within that array. An empty entry gives "", which callers treat as no photo.
     */
    private String getPhotoAssetPath(int index)
    {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery128633_photo_files);

        return (photoFiles[index] != "") ? "Gallery128633/gallery_746737_706197_128633/" + photoFiles[index] : "";
    }
    
    private static String buildUniqueFileUri(String folderPath, String fileName, String extension)
    {
        // Get the full file name
        String fullFileName = fileName + extension;
        
        File newFile = new File(folderPath, fullFileName);
        
        int counter = 0;
        while (newFile.exists())
        {
            ++counter;
            
            // Get a unique file name
            fullFileName = fileName + counter + extension;
            newFile = new File(folderPath, fullFileName);
        }
        
        return "file://" + folderPath + File.separator + fullFileName;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks and rethrows any IOException. The input
     * stream is closed before the output stream.
     */
    private static void copyAssetToFile(AssetFileDescriptor photoAsset, File destFile) throws IOException
    {
        InputStream inStream = null;
        OutputStream outStream = null;

        try 
        {
          byte[] buffer = new byte[8192];

          inStream = new BufferedInputStream(photoAsset.createInputStream());
          outStream = new BufferedOutputStream(new FileOutputStream(destFile));
   
          int bytesRead;
          while((bytesRead = inStream.read(buffer)) != -1)
          {
              outStream.write(buffer, 0, bytesRead);
          }
      }
      catch(IOException e) 
      {
           e.printStackTrace();
           throw e;
      }
      finally 
      {
           try 
           {
              if (inStream != null)
              {
                  inStream.close();
              }
              
              if (outStream != null)
              {
                  outStream.close();
              }
           }
           catch(IOException e) 
           {
                e.printStackTrace();
                throw e;
           }
      }
    }
    
    /**
     * Works only when canSetWallpaper is true. Before GINGERBREAD, and when WallpaperCompat
     * reports no support, the asset stream goes straight to WallpaperManager. Otherwise the photo
     * is copied out, given a MediaStore content URI, and handed to an ACTION_ATTACH_DATA chooser.
     */
    private void setPhotoAs(int index)
    {
        Uri destFileUri = null;
        if (canSetWallpaper)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                    !WallpaperCompat.isSupported())
            {
                String photoFile = getPhotoAssetPath(index);
                if (photoFile != "")
                {
                    try
                    {
                        // Raised before setStream so that the WALLPAPER_CHANGED broadcast this
                        // write triggers finds it set and shows the toast.
                        wallpaperPending = true;
                        InputStream imageStream = getResources().getAssets().open(photoFile);
                        try
                        {
                            WallpaperManager wpm = WallpaperManager.getInstance(Gallery128633.this);
                            wpm.setStream(imageStream);
                        }
                        finally
                        {
                            imageStream.close();
                        }

                        getString(R.string.Gallery128633_activity_title);
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(Gallery128633.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                if (canSetWallpaper)
                {
                    String photoFile = getPhotoAssetPath(index);
                    if (photoFile != "")
                    {
                        // canSetWallpaper is true on this path, so the copy is saved under the
                        // "wallpaper" name.
                        Uri fileUri = copyPhotoToPictures(index, canSetWallpaper);
                        File destFile = new File(fileUri.getPath());
                        
                        String filePath = destFile.getAbsolutePath();
                        
                        // Get the image's id
                        String[] imagesProjection = { MediaStore.Images.ImageColumns._ID };
                        // Looks up the copied file in MediaStore by its absolute path to reuse an
                        // existing row's _ID.
                        Cursor imagesCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imagesProjection, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { filePath }, null);
    
                        if (imagesCursor != null && imagesCursor.moveToFirst())
                        {
                            int id = imagesCursor.getInt(imagesCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            destFileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else
                        {
                            // If the file exists but has no row yet, a row holding only its path
                            // is inserted. If the file is missing, destFileUri stays null and no
                            // chooser is shown.
                            if (destFile.exists())
                            {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                
                                destFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                            else
                            {
                                destFileUri = null;
                            }
                        }
                        if (imagesCursor != null)
                        {
                            imagesCursor.close();
                        }
                        
                        if (destFileUri != null)
                        {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(destFileUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the app picked in the chooser read the MediaStore URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    
                            getString(R.string.Gallery128633_activity_title);
    
                            try
                            {
                                startActivity(chooser);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // If this hits, then device failed to handle
                                // wallpaper.
                                if (WallpaperCompat.canOpenWallpaperPicker())
                                {
                                    WallpaperCompat.openWallpaperPicker(this);
                                }
                                else
                                {
                                    // Manually set as wallpaper
                                    try
                                    {
                                        // Last fallback, with no handler and no wallpaper picker:
                                        // the asset is written directly to WallpaperManager as in
                                        // the older-build branch above.
                                        if (photoFile != "")
                                        {
                                            try
                                            {
                                                wallpaperPending = true;
                                                InputStream imageStream = getResources().getAssets().open(photoFile);
                                                try
                                                {
                                                    WallpaperManager wpm = WallpaperManager.getInstance(Gallery128633.this);
                                                    wpm.setStream(imageStream);
                                                }
                                                finally
                                                {
                                                    imageStream.close();
                                                }

                                                getString(R.string.Gallery128633_activity_title);
                                            }
                                            catch (IOException e2)
                                            {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery128633.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException e2)
                                    {
                                        // Ignored
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    @Override
    protected final boolean showsHomeButton()
    {
        return false;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName()
    {
        return "Photo Index";
    }

    @Override
    protected final String getScreenTitle()
    {
        return getString(R.string.Gallery128633_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled()
    {
        // Whether ads show is decided entirely by the shared checker.
        return adNetworkChecker.isEnabled(this, "none");
    }

    @Override
    protected final void setupLayout()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds the long-pressed position across a permission request. onRequestPermissionsResult
     * passes it to setPhotoAs.
     */
    private int selectedPosition;
    /**
     * Set to 2 for wallpaper requests. onRequestPermissionsResult matches on the same value.
     */
    int permissionRequestCode;

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        boolean result = true;

        // The item id carries the adapter position of the long-pressed thumbnail (see
        // onCreateContextMenu), and the group id picks the action. NO_POSITION is for a holder
        // that is no longer bound.
        final int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION)
        {
            // Group ids must match those used in onCreateContextMenu, which adds only groups 1 and
            // 3. Group 2 has no item and does nothing.
            final int MENU_GROUP_WALLPAPER = 1;
            final int MENU_GROUP_CONTACT = 2;
            final int MENU_GROUP_SHARE = 3;
            switch (item.getGroupId())
            {
                case MENU_GROUP_WALLPAPER:
                {
                    if (canSetWallpaper)
                    {
                        permissionRequestCode = 2;
                        selectedPosition = position;
                        // If the permission is already granted, the wallpaper is set at once.
                        // Otherwise the outcome arrives later in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            // When the platform asks for a rationale, an explanation dialog
                            // appears first. OK requests the permission, and Cancel ends the flow
                            // with nothing set.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                String explanation = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery128633.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
    
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // No button clicked
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(explanation)
                                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                        .create().show();
                            }
                            else
                            {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        }
                        else
                        {
                            setPhotoAs(selectedPosition);
                        }
                    }
                } break;

                case MENU_GROUP_CONTACT:
                {
                } break;
                
                case MENU_GROUP_SHARE:
                {
                    if (canShare)
                    {
                        Intent intent = null;
                        if (canShare)
                        {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String photoFile = getPhotoAssetPath(position);
                            if (photoFile != "")
                            {
                                // FileAssetProvider drops the path's leading slash, so
                                // ".../Gallery128633/.../x.jpg" resolves to the asset
                                // "Gallery128633/.../x.jpg". The chooser wraps the send intent
                                // only after the stream is attached.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706197.app746737.provider.FileAssetProvider/" + photoFile));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                            else
                            {
                                // An empty photo entry cancels the share.
                                intent = null;
                            }
                        }

                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                } break;
                
                default:
                {
                    result = super.onContextItemSelected(item);
                } break;
            }
        }
        else
        {
            result = super.onContextItemSelected(item);
        }
        
        return result;
    }

    /**
     * Binds one thumbnail per entry of photo_index_files. Full-size actions use the same position
     * in photo_files, so the two arrays must stay the same length and in the same order.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter
    {
        private Context context;
        private final LayoutInflater inflater;

        private BitmapLoader bitmapLoader = null;

        int indexArrayId = R.array.Gallery128633_photo_index_files;
        Resources resources = Gallery128633.this.getResources();
        /**
         * Read once when the adapter is built, so getItemCount and onBindViewHolder see a fixed
         * list.
         */
        String[] photoFiles = resources.getStringArray(indexArrayId);

        public ThumbnailAdapter(Context context)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
            bitmapLoader = BitmapLoader.create(context);
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            if (thumbnailHolder != null)
            {
                if (thumbnailHolder.thumbnail != null)
                {
                    // The view is tagged with the path before loading. If bitmapLoader returns a
                    // drawable right away, it is shown and the tag cleared. A null result leaves
                    // the image to the callback, which was given the view and the path.
                    String assetPath = "Gallery128633/gallery_746737_706197_128633/" + photoFiles[position];
                    ImageViewLoadCallback callback = new ImageViewLoadCallback(thumbnailHolder.thumbnail, assetPath);
                    thumbnailHolder.thumbnail.setTag(assetPath);

                    BitmapDrawable drawable = bitmapLoader.load(assetPath, callback);
                    if (drawable != null)
                    {
                        thumbnailHolder.thumbnail.setImageDrawable(drawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated with attachToRoot false, as RecyclerView attaches the view itself.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(layoutView);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            public ThumbnailHolder(View v)
            {
                super(v);

                v.setOnClickListener(this);
                // Registers the context menu only when at least one of its actions is allowed.
                if (canSetWallpaper || canShare)
                {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                {
                    // Square images sized from thumbnailSize, so the columns computed in onCreate
                    // fill the screen width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                // The adapter position is sent as "index_position". The content screen is loaded
                // by class name, and if that class is absent a tap does nothing.
                final int position = getAdapterPosition();
                try
                {
                    Class<?> item = Class.forName("com.mivorio.dev706197.app746737.Gallery128633_Content");
                    Intent intent = new Intent(Gallery128633.this, item);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery128633.this, intent);
                }
                catch (ClassNotFoundException e)
                {
                    // Content screen not available
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // Each item's id carries the adapter position and its group id carries the action.
                // onContextItemSelected decodes both.
                final int menuIndex = getAdapterPosition();

                final int MENU_GROUP_WALLPAPER = 1;
                final int MENU_GROUP_SHARE = 3;

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                {
                    menu.add(MENU_GROUP_WALLPAPER, menuIndex, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare)
                {
                    menu.add(MENU_GROUP_SHARE, menuIndex, 0, R.string.photo_context_menu_share);
                }
            }
        } // ThumbnailHolder
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED while registered between onCreate and onDestroy. It shows
     * a toast only for a change this screen started through WallpaperManager.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver registered here is unregistered in onDestroy, and the two must stay paired.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (activityIndex == -1)
        {
            activityIndex = NavigationHelper.getActivityIndex(this);
        }

        // Runs after activityIndex is known and before views are looked up, so the layout from
        // setupLayout is presumably in place by then.
        initActivity();

        // Setup components
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null)
        {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Get the column width
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double)display.getWidth() / thumbnailSize)
            {
                ++columnCount;
            }

            // Re-adjust the thumbnail size to achieve the specified number of columns
            thumbnailSize = display.getWidth() / columnCount;

            // Item changes do not alter the RecyclerView's own size, which lets it skip full
            // relayouts.
            recyclerView.setHasFixedSize(true);

            switch (layoutType)
            {
                case 0:
                {
                    layoutManager = new LinearLayoutManager(this);
                    
                } break;

                case 1:
                {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    
                } break;

                default:
                {
                    layoutManager = new LinearLayoutManager(this);
                } break;
            }
            
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ThumbnailAdapter(this);

            // Padding decoration applies only to the grid layout.
            if (layoutType == 1)
            {
                recyclerView.addItemDecoration(new PaddingItemDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdManager.setupAds(this, adLayout);
    }

    ThumbnailAdapter adapter;

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Matches permissionRequestCode 2 from the wallpaper menu action. A grant continues
            // with the stored selectedPosition, and a denial or an empty result does nothing.
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setPhotoAs(selectedPosition);
                }
                break;

            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } break;
        }
    }
}
