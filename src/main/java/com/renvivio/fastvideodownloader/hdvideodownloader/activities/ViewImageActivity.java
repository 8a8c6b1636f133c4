/*
 * Shows one image file full screen in a zoomable view, with share, save-or-delete and a native
 * banner ad. onCreate reads the "filepath" extra into filePath and file, which the click handlers
 * then read; when the extra is missing, both stay null. Whether filePath contains Glob.FolderName
 * picks the bottom action: paths inside it open a delete dialog, and other files are copied into
 * Glob.appFolder by CopyFileTask on a background thread. A finished copy shows a toast, sends a
 * message to WhatsAppActivity.statusHandler, reloads through Glob and asks the media scanner to
 * index the new file. Two static helpers map a file path to its MediaStore image row.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.DeleteImageListener;
import app.ads.CancelDeleteListener;
import app.ads.ViewImageNativeAdListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.TouchImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Keeps the shown file in filePath and file, which are set once in onCreate, along with the views
 * and ad objects found there; the anonymous click listeners read these fields directly.
 */
public class ViewImageActivity extends AppCompatActivity {

    /**
     * Set in each onCreate, so it refers to the most recently created screen; onActivityResult
     * uses it as the toast context.
     */
    public static ViewImageActivity instance;
    public File file;
    public String filePath;
    public LinearLayout bottomLayout;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    /**
     * Static so that deleteImage can see a dialog that is still showing and refuse to open a
     * second one; it holds the last dialog created.
     */
    public static AlertDialog deleteDialog;
    public FirebaseAnalytics analytics;
    public RelativeLayout whatsappShareLayout, moreShareLayout, downloadLayout;
    public FrameLayout tempLayout, bottomFrame, adPlaceholder;
    public TouchImageView imageView;
    public ImageView deleteIcon, downloadIcon;
    public TextView pathText, headerText, downloadText;
    public NativeAd adHolder;

    /**
     * Queries the external images table for the row whose _data column equals the file's absolute
     * path and returns that row's _id as a string, for example "42". When the query returns null
     * or has no rows, the absolute path itself is returned instead, so callers get either a
     * numeric id or a path.
     */
    public static String getMediaId(Context context, File file) {
        ContentResolver contentResolver = context.getContentResolver();
        String absolutePath = file.getAbsolutePath();
        Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (query == null || !query.moveToFirst()) {
            return absolutePath;
        }
        int i = query.getInt(query.getColumnIndex("_id"));
        query.close();
        return String.valueOf(i);
    }

    /**
     * Resolves the file to a content Uri in one of three ways. An existing row with _id 42 gives
     * the images Uri with "/42" appended. No row and no file on disk gives null. No row but an
     * existing file inserts a new row holding only _data and returns whatever insert yields.
     */
    public static Uri getMediaUri(Context context, File file) {
        ContentResolver contentResolver = context.getContentResolver();
        String absolutePath = file.getAbsolutePath();
        Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (query != null && query.moveToFirst()) {
            int i = query.getInt(query.getColumnIndex("_id"));
            query.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + i);
        } else if (!file.exists()) {
            return null;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1001 with RESULT_OK is handled: it reports the deletion, sends the
        // local broadcast "TAG_hhhhh" to receivers in this process, and closes the screen. Any
        // other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Toast.makeText(instance, "Delete successfully", Toast.LENGTH_SHORT).show();
            LocalBroadcastManager.getInstance(ViewImageActivity.this).sendBroadcast(new Intent("TAG_hhhhh"));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        // Status bar styling is wrapped in a try so that a missing drawable resource is only
        // logged and the screen still opens.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_view_image);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp1);
        bottomFrame = (FrameLayout) findViewById(R.id.linear_bottom);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // The banner ad is requested only when Glob reports a connection;
        // ViewImageNativeAdListener receives the load callbacks along with this activity.
        if (Glob.isInternetConnection(this)) {
            nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(new ViewImageNativeAdListener(this))
                            .build());
        }
        pathText = (TextView) findViewById(R.id.txt_path);
        headerText = (TextView) findViewById(R.id.txt_hdr);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Bundle extras = getIntent().getExtras();
        // Without extras, filePath and file remain null, so no image is loaded and the bottom
        // action shows Download.
        if (!(extras == null)) {
            extras.getString("filepath");
            extras.getInt("pos");
            // Passing the path through File.getAbsolutePath means the later substring test and the
            // Glide load both see the absolute form.
            filePath = new File(extras.getString("filepath")).getAbsolutePath();
            file = new File(filePath);
            try {
                headerText.setText(new File(filePath).getName());
                pathText.setText(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imageView = findViewById(R.id.mImageView);
        // Glide decodes the file at filePath as a bitmap into the zoomable view, after the maximum
        // zoom is set to 4; nothing is loaded when the path is null.
        if (filePath != null) {
            imageView.setMaxZoom(4f);
            Glide.with(this).asBitmap().load(filePath).into(imageView);
        }
        whatsappShareLayout = (RelativeLayout) findViewById(R.id.rl_share_whatsapp);
        moreShareLayout = (RelativeLayout) findViewById(R.id.rl_share_more);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_down_icon_lay);
        deleteIcon = (ImageView) findViewById(R.id.image_view_delete);
        downloadIcon = (ImageView) findViewById(R.id.image_view_download);
        downloadText = (TextView) findViewById(R.id.txt_down);
        // The choice is a plain substring test. If Glob.FolderName were "Saved", then
        // "/storage/x/Saved/a.jpg" would show Delete, while any path without it, or a null path,
        // shows Download. The downloadLayout handler repeats the same test, so the label and the
        // action agree as long as filePath is unchanged.
        if (filePath == null || !filePath.contains(Glob.FolderName)) {
            deleteIcon.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downloadText.setText("Download");
        } else {
            downloadIcon.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.VISIBLE);
            downloadText.setText("Delete");
        }
        whatsappShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Below API 24 a plain file Uri is shared. From API 24 on, file Uris passed to
                    // other apps raise FileUriExposedException, so the FileProvider branch below
                    // is used instead. The intent is pinned to a single package; if that app is
                    // absent, startActivity throws ActivityNotFoundException, which is caught to
                    // show a toast.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent whatsappIntent = new Intent("android.intent.action.SEND");
                        whatsappIntent.setType("image/*");
                        whatsappIntent.setPackage("com.whatsapp");
                        String string = ViewImageActivity.this.getString(R.string.app_name);
                        whatsappIntent.putExtra("android.intent.extra.TEXT", "\n" + string + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        ViewImageActivity.this.startActivity(whatsappIntent);
                        return;
                    }
                    // The authority must match the FileProvider declared for this app, and
                    // getUriForFile also requires the file to lie under a path that provider
                    // exposes.
                    Uri imageUri = FileProvider.getUriForFile(ViewImageActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", file);
                    Intent whatsappIntent = new Intent("android.intent.action.SEND");
                    whatsappIntent.setType("image/*");
                    whatsappIntent.setPackage("com.whatsapp");
                    String appName = ViewImageActivity.this.getString(R.string.app_name);
                    whatsappIntent.putExtra("android.intent.extra.TEXT", "\n" + appName + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ViewImageActivity.this.startActivity(whatsappIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ViewImageActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same folder test as the label. Files already in the folder go to the
                // confirmation dialog; any other file is copied.
                if (filePath != null && filePath.contains(Glob.FolderName)) {
                    deleteImage(ViewImageActivity.this, String.valueOf(file));
                    return;
                }
                // The target directory is created on demand, and the copy keeps the source file's
                // name. Saving "/a/b/c.jpg" therefore writes c.jpg inside Glob.appFolder, and
                // FileOutputStream replaces any earlier file with that name.
                File dir = new File(Glob.appFolder);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                CopyFileTask copyFileTask = new CopyFileTask(ViewImageActivity.this, filePath, file.getName(), new File(dir, file.getName()).getAbsolutePath());
                // execute runs doInBackground on a worker thread and then onPostExecute on the
                // main thread; the empty array is passed but never read.
                copyFileTask.execute(new String[0]);
            }
        });

        moreShareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri incomingImageUri;
                // Uses the same version split as the other share: a FileProvider Uri from API 24
                // on and a file Uri before it. Both go through a chooser so the user picks the
                // target app. ActivityNotFoundException is only logged here, with no toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        incomingImageUri = FileProvider.getUriForFile(ViewImageActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", file);
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, incomingImageUri);
                        String appName = "\n" + ViewImageActivity.this.getString(R.string.app_name) + ",\n" + "Present your creativity" + "\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, appName + "Download Now :  https://play.google.com/store/apps/details?id="
                                + getPackageName() + "\n\n");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share Video" + " using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                try {
                    incomingImageUri = Uri.fromFile(file);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", incomingImageUri);
                    String shareText = "\n" + ViewImageActivity.this.getString(R.string.app_name) + ",\n" + "Present your creativity" + "\n\n";
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText + "Download Now :  https://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n\n");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share Video" + " using"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // A single analytics event with an empty parameter bundle is logged each time the screen
        // is created.
        analytics = FirebaseAnalytics.getInstance(ViewImageActivity.this);
        Bundle eventParams = new Bundle();
        analytics.logEvent("VD_ViewImageActivity", eventParams);
    }

    /**
     * Opens a confirmation dialog only when no earlier one is still showing, so repeated taps do
     * not stack dialogs. DeleteImageListener receives the activity and the path string of file for
     * the Delete button, and CancelDeleteListener receives the activity for Cancel.
     */
    private void deleteImage(final ViewImageActivity activity, final String item) {


        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Delete");
        alert.setMessage("Picture will also be deleted from Gallery.");
        alert.setPositiveButton("Delete", new DeleteImageListener(activity, item));
        alert.setNegativeButton("Cancel", new CancelDeleteListener(activity));
        deleteDialog = alert.create();
        deleteDialog.show();
    }

    /**
     * Deletes depth first: each child of a directory is removed before the directory itself,
     * because File.delete does not remove a non-empty directory.
     */
    public void deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (File c : files)
                deleteRecursively(c);
        }
        f.delete();
    }

    /**
     * Copies one file from sourcePath to destPath off the main thread, then reports the outcome on
     * the main thread. context is used for the toasts and the scanner broadcast, so it keeps a
     * reference to the activity passed in until the task finishes.
     */
    public class CopyFileTask extends AsyncTask{


        public String destPath;
        public String sourcePath;
        public Context context;

        public CopyFileTask(Context context, String sourcePath, String name, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The execute arguments are not used; the paths come from the constructor. The file is
         * read and written in 1 KB chunks. The result is null after a copy; after an exception it
         * names the failure, and the partial copy is removed.
         */
        public Object doInBackground(Object[] params) {
            try {
                File file = new File(this.destPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                InputStream inputStream = new FileInputStream(this.sourcePath);
                OutputStream outputStream = new FileOutputStream(this.destPath);
                byte[] buffer = new byte[1024];
                // Each read returns up to 1024 bytes and exactly that count is written. A
                // 2500-byte file takes reads of 1024, 1024 and 452 bytes before read returns -1
                // and the streams are closed.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                        return null;
                    }
                }
            } catch (Exception e) {
                new File(this.destPath).delete();
                return e.toString();
            }
        }

        /**
         * result is null after a copy and names the failure otherwise.
         */
        public void onPostExecute(Object result) {
            // The cast holds because doInBackground returns only null or a String.
            String error = (String) result;
            super.onPostExecute(error);
            // A failed copy leaves no file and is told as not saved.
            if (error != null) {
                Toast.makeText(this.context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            // A message with what set to 1 goes to the static handler on WhatsAppActivity. The
            // Glob reload that follows is wrapped in a try so that its failure does not stop the
            // scanner broadcast.
            Message message = new Message();
            message.what = 1;
            WhatsAppActivity.statusHandler.sendMessage(message);
            try {
                Glob.mLoadSavedStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Broadcasting MEDIA_SCANNER_SCAN_FILE with the file Uri of destPath asks the
                // media scanner to index the new copy so gallery apps can list it; a failure here
                // is only logged.
                this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.destPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
