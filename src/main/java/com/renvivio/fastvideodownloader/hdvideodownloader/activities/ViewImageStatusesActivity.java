/*
 * Shows a swipeable full-screen viewer over the shared list of image statuses. It starts at the
 * index passed as the "position" extra and lets the user share the current image to one fixed app
 * package, share it through a chooser, or copy it into the app's save folder. The fields position,
 * filePath and file describe the page on screen: onCreate sets them and onPageSelected rewrites
 * them, and the button listeners read them at click time. Whether an item counts as saved is
 * decided by containsFileName against the shared saved list. A save runs SaveStatusTask off the
 * main thread; its onPostExecute switches the buttons, posts message 1 to
 * WhatsAppActivity.statusHandler and reloads the saved list.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.ViewImageStatusesNativeAdListener;
import app.adapter.ImageStatusPagerAdapter;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import com.google.android.gms.ads.nativead.NativeAd;

public class ViewImageStatusesActivity extends AppCompatActivity {

    public static final int NO_POSITION = 0;
    public ViewPager mStatusesViewPager;
    /**
     * Index into Glob.mAllImageStatusesList of the page on screen; it stays 0 when the intent
     * carries no extras.
     */
    public int position;
    /**
     * Path of the current page; file is rebuilt from it whenever the page changes, and both share
     * buttons and the save task use that File.
     */
    public String filePath;
    public TextView headerText;
    public TextView pathText;
    public RelativeLayout setAsRl;
    public RelativeLayout shareToRl;
    public RelativeLayout downloadNowLayout;
    public ImageView mSetAsImage;
    public ImageView mDownloadNowImage;
    public TextView downloadText;
    public File file;

    public FrameLayout bottomFrame;
    public FrameLayout tempFrame;
    public FrameLayout adPlaceholder;
    public NativeAd adView;
    public FirebaseAnalytics analytics;
    public NativeAdLayout nativeAdLayout;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // A missing drawable resource is only logged, and the activity goes on with the
            // default window background.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        // The screen stays on for as long as the viewer is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_view_image_statuses);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        tempFrame = findViewById(R.id.lytTemp1);
        bottomFrame = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // An ad is requested only when Glob reports a connection; the listener gets this activity
        // so it can place the result in its views.
        if(Glob.isInternetConnection(this)) {
            nativeBannerAd = new NativeBannerAd(this,Glob.fb_native_banner);
            ViewImageStatusesNativeAdListener nativeAdListener = new ViewImageStatusesNativeAdListener(this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }

        mStatusesViewPager = (ViewPager) findViewById(R.id.image_view_pager);
        // The adapter and the index share one list, so pager page i shows list item i.
        ImageStatusPagerAdapter mImageStatusPagerAdapter = new ImageStatusPagerAdapter(this, Glob.mAllImageStatusesList);
        mStatusesViewPager.setAdapter(mImageStatusPagerAdapter);

        pathText = findViewById(R.id.txt_path);
        headerText = findViewById(R.id.txt_hdr);

        ImageView backHeaderIv = findViewById(R.id.iv_back);
        backHeaderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareToRl = findViewById(R.id.rl_share_whatsapp);
        setAsRl = findViewById(R.id.rl_share_more);
        downloadNowLayout = findViewById(R.id.rl_down_icon_lay);
        mSetAsImage = findViewById(R.id.image_view_set_as);
        mDownloadNowImage = findViewById(R.id.image_view_download);
        downloadText = findViewById(R.id.txt_down);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The index arrives as a string extra; a missing or non-numeric value makes parseInt
            // throw NumberFormatException.
            position = Integer.parseInt(bundle.getString("position"));
        }

        // The index must be inside the list; for example, position 5 with three statuses throws
        // IndexOutOfBoundsException here.
        filePath = Glob.mAllImageStatusesList.get(position).getFilePath();
        file = new File(filePath);

        // The header, path and save button are filled in below rather than by the page listener,
        // which is attached only afterwards and so does not run for this jump.
        mStatusesViewPager.setCurrentItem(position);

        // Saved is judged by file name alone, so any saved entry with the same name marks this
        // item as saved. Saved shows the set-as icon, and otherwise the download icon shows.
        if (containsFileName(Glob.mAllSavedStatusesList, Glob.mAllImageStatusesList.get(position).getFileName())) {
            mDownloadNowImage.setVisibility(View.GONE);
            mSetAsImage.setVisibility(View.VISIBLE);
            downloadText.setText("Saved");
        } else {
            mSetAsImage.setVisibility(View.GONE);
            mDownloadNowImage.setVisibility(View.VISIBLE);
            downloadText.setText("Download");
        }

        try {
            File f = new File(filePath);
            headerText.setText(f.getName());
            pathText.setText(filePath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the fields and labels in step with the swiped-to page; the scroll callbacks are
        // left empty.
        mStatusesViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the field is written through the qualified
                // this.
                ViewImageStatusesActivity.this.position = position;
                filePath = Glob.mAllImageStatusesList.get(ViewImageStatusesActivity.this.position).getFilePath();
                file = new File(filePath);

                try {
                    File f = new File(filePath);
                    headerText.setText(f.getName());
                    pathText.setText(filePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (containsFileName(Glob.mAllSavedStatusesList, Glob.mAllImageStatusesList.get(ViewImageStatusesActivity.this.position).getFileName())) {
                    mDownloadNowImage.setVisibility(View.GONE);
                    mSetAsImage.setVisibility(View.VISIBLE);
                    downloadText.setText("Saved");
                } else {
                    mSetAsImage.setVisibility(View.GONE);
                    mDownloadNowImage.setVisibility(View.VISIBLE);
                    downloadText.setText("Download");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        shareToRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT < 24) {

                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        // The intent is pinned to one package; when that app is absent,
                        // startActivity throws ActivityNotFoundException and the toast asks the
                        // user to install it.
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(share);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(ViewImageStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                    }
                } else {
                    try {
                        // getUriForFile needs the authority to name a provider the app declares,
                        // and the file must sit under one of that provider's configured paths.
                        Uri uri = FileProvider.getUriForFile(ViewImageStatusesActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", file);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(share);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(ViewImageStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                    }
                }
            }
        });


        downloadNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check is repeated at click time for the current page. Once the saved list
                // holds this name, a tap shows a toast instead of starting a second copy.
                boolean alreadySaved = containsFileName(Glob.mAllSavedStatusesList, Glob.mAllImageStatusesList.get(position).getFileName());
                if (alreadySaved) {
                    Toast.makeText(ViewImageStatusesActivity.this, "Status Already Saved", Toast.LENGTH_SHORT).show();
                } else {
                    // The folder is created on demand; if mkdirs fails, the copy fails inside the
                    // task and the failure is reported there.
                    File savePath = new File(Glob.appFolder);
                    if (!savePath.exists()) {
                        savePath.mkdirs();
                    }

                    // The destination keeps the source file name inside Glob.appFolder; for
                    // example, a source ending in abc.jpg is copied to Glob.appFolder/abc.jpg. The
                    // task reads its paths from its fields, not from the empty execute argument.
                    SaveStatusTask task = new SaveStatusTask(ViewImageStatusesActivity.this, filePath, file.getName(), new File(savePath, file.getName()).getAbsolutePath());
                    task.execute(new String[0]);
                }
            }
        });

        setAsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same version split as the share button, but through a chooser so any
                // app that accepts images can receive it; with no receiver, the exception is only
                // logged.
                if (Build.VERSION.SDK_INT < 24) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        Uri screenshotUri = Uri.fromFile(file);
                        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        intent.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\nDownload Now :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                    } catch (ActivityNotFoundException exception) {
                        exception.printStackTrace();
                    }
                } else {

                    try {
                        Uri uri = FileProvider.getUriForFile(ViewImageStatusesActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", file);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\nDownload Now :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                    } catch (ActivityNotFoundException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
        //Load tracking code for firebase
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent("VD_ImageStatusesAct",params);
    }

    /**
     * Scans the list in order and returns true on the first entry whose name equals fileName. An
     * empty list gives false, and a null fileName matches nothing because equals(null) is false.
     */
    public boolean containsFileName(ArrayList<fileInfo> list, String fileName) {
        for (fileInfo fi : list) {
            if (fi.getFileName().equals(fileName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Copies one file on a background thread. It is an inner class so that onPostExecute can reach
     * the activity's buttons and label. The result is null after a copy and the exception text
     * after a failure.
     */
    public class SaveStatusTask extends AsyncTask {
        public Context context;
        public String sourcePath, destPath;


        public SaveStatusTask(Context context, String sourcePath, String fileName, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public Object doInBackground(Object[] objects) {

            String[] m = (String[]) objects;
            try {
                File dest = new File(destPath);
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                FileInputStream fis = new FileInputStream(sourcePath);
                FileOutputStream output = new FileOutputStream(destPath);
                // Copies in 1024-byte chunks, writing only the count each read returned, until
                // read gives -1 at end of file. For example, a 2500-byte file takes reads of 1024,
                // 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = fis.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                fis.close();
                output.flush();
                output.close();
            } catch (Exception e) {
                // A failed copy is removed, and the failure goes to onPostExecute.
                new File(destPath).delete();
                return e.toString();
            }
            // Null is returned after a copy.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // The cast holds because doInBackground returns only null or a String.
            super.onPostExecute((String) result);
            // A failed copy leaves no file and is told as not saved.
            if (result != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();


            // Runs on the main thread, so the activity's views can be switched to the saved state
            // directly.
            mDownloadNowImage.setVisibility(View.GONE);
            mSetAsImage.setVisibility(View.VISIBLE);
            downloadText.setText("Saved");

            // What 1 goes to whichever handler WhatsAppActivity currently holds in its static
            // field.
            Message message = new Message();
            message.what = 1;

            WhatsAppActivity.statusHandler.sendMessage(message);


            try {
                // Reloads the saved list so containsFileName finds the new name on later page
                // changes and taps; any failure is logged and the success toast has already shown.
                Glob.mLoadSavedStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Asks the media scanner to index the copy so other apps' media listings can show
                // it; a failed broadcast is only logged.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destPath))));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
