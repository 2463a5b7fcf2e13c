/*
 * Serves files packed in the app's assets through content URIs. The asset name is the URI path
 * without its leading slash. AssetManager is captured once in onCreate, and both open methods plus
 * query read through it with openFd. Open failures become FileNotFoundException with a localized
 * message. query describes the file in a single cursor row, and every type is reported as JPEG.
 * Insert, update and delete change nothing.
 */
package com.mivorio.dev706197.app746737;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    
    /**
     * Set in onCreate before any other provider call, then reused by every read.
     */
    private AssetManager assets;
    
    /**
     * Formats the shared "unable to open file" string with the requested URI, using the
     * application instance's resources.
     */
    private static String getErrorMessage(Uri uri)
    {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // Reports JPEG for every URI, whatever the asset's real format.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // Get the asset file resource
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        AssetFileDescriptor result = null;

        String path = uri.getPath();
        // Drops the leading "/", so the path "/Gallery/a.jpg" becomes the asset path
        // "Gallery/a.jpg". A missing or empty path stays null and is not found.
        path = (path == null || path.isEmpty()) ? null : path.substring(1);
        if (path != null)
        {
            try
            {
                result = assets.openFd(path);
            }
            catch (IOException e)
            {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        else
        {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        
        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        AssetFileDescriptor result = null;

        String path = uri.getPath();
        path = (path == null || path.isEmpty()) ? null : path.substring(1);
        if (path != null)
        {
            try
            {
                result = assets.openFd(path);
            }
            catch (IOException e)
            {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        else
        {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Get the size of the file we are retrieving from assets
        long fileLength = 0;

        String fileName = uri.getPath();
        fileName = (fileName == null || fileName.isEmpty()) ? null : fileName.substring(1);
        if (fileName != null)
        {
            AssetFileDescriptor descriptor;
            try
            {
                descriptor = assets.openFd(fileName);
                if (descriptor != null)
                {
                    // The descriptor is opened only to read its length and is closed straight
                    // away. An empty asset or any open failure leaves fileLength at 0, which
                    // counts as unknown.
                    fileLength = descriptor.getLength();
                    descriptor.close();
                }
            }
            catch (IOException e)
            {
                // Size stays unknown
            }
        }
        
        // Set these to the default values
        String[] columns = { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.ImageColumns.DATA };
        
        // If the size is unknown, then don't add the size column
        if (fileLength == 0)
        {
            columns = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.ImageColumns.DATA };
        }

        // Build a cursor with the asset file details
        MatrixCursor assetCursor = new MatrixCursor(columns);
        // Row values must follow the column order chosen above: name, optional size, type, then
        // data.
        if (fileLength == 0)
        {
            // Both name and data hold the last path segment. For ".../Gallery/a.jpg" that is
            // "a.jpg", not a filesystem path.
            assetCursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else
        {
            assetCursor.addRow(new Object[] { uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment() });
        }

        return assetCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

}
