/*
 * Downloads one image on a background thread from the address given to execute and decodes it. On
 * the main thread it either shows the bitmap alone in a new dialog or, on any failure, a short
 * toast. Only the first address passed to execute is used.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image of a page and shows it in a dialog: execute(address).
 */
public class RequestShowImageOnline extends AsyncTask<String, Void, Bitmap> {

    public final Context context;
    public Dialog dialog;

    public RequestShowImageOnline(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(params[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Null covers every failure, so the toast is the only feedback and no dialog is made.
        if (bitmap == null) {
            Toast.makeText(context, "Image not loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        // The dialog is kept in the field so the caller can reach it, for example to dismiss it.
        dialog = new Dialog(context);
        dialog.setContentView(image);
        dialog.show();
    }
}
