package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnails as stored bytes and back.
 */
public class ImageUtil {

    public static byte[] getImageBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The stored image, scaled to the given size; null when the bytes are no image. */
    public static Bitmap getImage(byte[] bytes, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
