package com.mivorio.dev706197.app746737;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {
    static int maxWidth;
    static int maxHeight;

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        
        // maxWidth and maxHeight replace the request only when they are between 1 and 1023.
        // Otherwise the 1024 limit stands.
        if (maxWidth > 0 && maxWidth < 1024) {
            reqWidth = maxWidth;
        }
        if (maxHeight > 0 && maxHeight < 1024) {
            reqHeight = maxHeight;
        }
        
        int inSampleSize = 1;

        // Example: 3000x2000 against 1024 tries 1, 2, then 4, giving 750x500. Zero or negative
        // sizes give 1.
        while (height / inSampleSize > reqHeight
                || width / inSampleSize > reqWidth) {
            // Double the power-of-2 sample size until both height and width
            // fit within the requested height and width.
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream is) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        try {
            // The full decode needs the stream back at its start. An IOException here is ignored,
            // and decoding continues from the current position.
            is.reset();
        } catch (IOException ignore) {
        }

        return BitmapFactory.decodeStream(is, null, options);
    }
}
