package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a screenshot of the page as a JPEG file in the given folder.
 */
public class ImageCaptureManager {

    public final File file;

    public ImageCaptureManager(Context context, String name, String folder, Bitmap bitmap) {
        File dir = new File(folder);
        dir.mkdirs();
        file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(context, "Screenshot saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "Screenshot not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
