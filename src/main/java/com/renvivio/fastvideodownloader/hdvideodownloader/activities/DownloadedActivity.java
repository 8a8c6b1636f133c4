/*
 * Hosts a two-tab pager, "Progress" and "Saved", backed by `ProgressFragment` and
 * `SavedStatusFragment`, plus a delete-all button for every file in `Glob.mAllSavedStatusesList`.
 * The button shows `Glob`'s confirmation dialog and installs `Glob.deleteHandler`: `what`=1 starts
 * `DeleteFilesTask`, and `what`=2 only closes the dialog. The task deletes the files off the main
 * thread, clears the shared list and posts `what`=1 to `Glob.mSavedHandler` so the list screen
 * holding that handler refreshes. An app-open ad is shown on creation and after back, and a native
 * banner is requested only when online.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.DownloadAdListener;
import app.ads2.AppOpenAdManager;
import app.videos.list.ProgressFragment;
import app.videos.list.SavedStatusFragment;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import com.google.android.gms.ads.nativead.NativeAd;

public class DownloadedActivity extends AppCompatActivity {

    public LinearLayout bottomBar;
    public TabLayout tabLayout;

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout tempLayout, bottomLayout, adPlaceholder;
    /**
     * Static, so it is reachable through the class; it holds the view from the instance created
     * most recently.
     */
    public static ImageView deleteAllButton;

    public Dialog deleteDialog;
    public FirebaseAnalytics analytics;
    public NativeAd adView;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.setBackgroundDrawable(getDrawable(R.drawable.status));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        setContentView(R.layout.activity_download_pager);
        // Called after the content view is set, so the ad is shown over a laid-out screen.
        AppOpenAdManager.showAd(DownloadedActivity.this);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        tempLayout = findViewById(R.id.lytTemp1);
        bottomLayout = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // With no connection no banner is requested, and `nativeBannerAd` stays null.
        if (Glob.isInternetConnection(this)) {
            nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);


            DownloadAdListener downloadAdListener = new DownloadAdListener(this);
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig().withAdListener(downloadAdListener).build());

        }

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        deleteAllButton = (ImageView) findViewById(R.id.image_view_delete_all);
        // From API 30 the button is hidden. Its listener is still attached below, but a view set
        // to GONE cannot be tapped.
        if (Build.VERSION.SDK_INT >= 30) {
            deleteAllButton.setVisibility(View.GONE);
        }

        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteDialog = Glob.deleteDialog(DownloadedActivity.this, "Are you sure you want to delete all file?");
                // A new handler replaces any earlier `Glob.deleteHandler` on each tap, so the
                // dialog's answer reaches this screen rather than a previous one.
                Glob.deleteHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 1) {
                            msg.what = 0;
                            if (deleteDialog.isShowing()) {
                                deleteDialog.dismiss();
                            }
                                // A fresh task is created for each confirmation, because an
                                // `AsyncTask` instance can be executed only once.
                                new DeleteFilesTask().execute();

                        } else if (msg.what == 2) {
                            msg.what = 0;
                            if (deleteDialog.isShowing()) {
                                deleteDialog.dismiss();
                            }
                        }
                        return false;
                    }
                });

                if (!DownloadedActivity.this.isFinishing()) {
                    try {
                        deleteDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.download_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        TabsPagerAdapter adapter = new TabsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        try {
            // Each tab gets the custom layout with its title taken from `adapter.titles` at the
            // same index. Any failure is logged and the remaining tabs keep their default titles.
            for (int i = 0; i < tabLayout.getTabCount() ; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                LayoutInflater inflater = LayoutInflater.from(adapter.context);
                View tabView = inflater.inflate(R.layout.custom_tab, null);
                TextView tabTitle = tabView.findViewById(R.id.text_view_tab_title);
                tabTitle.setText(adapter.titles[i]);
                tab.setCustomView(tabView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("VD_DownloadedActivity", bundle);

    }



    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, which normally finishes this activity.
        AppOpenAdManager.showAd(DownloadedActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Declared as an inner class so `getItem` can pass the enclosing activity to each fragment.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public String[] titles = {"Progress", "Saved"};
        public Context context;

        public TabsPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Must match the length of `titles` and the cases in `getItem`; any position outside
            // 0..1 yields null.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Progress";
            }
            if (position == 1) {
                return "Saved";
            }
            return null;
        }


        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ProgressFragment(DownloadedActivity.this);
            }
            if (position == 1) {
                return new SavedStatusFragment(DownloadedActivity.this);
            }

            return null;
        }
    }

    /**
     * `onPreExecute` and `onPostExecute` run on the main thread around `doInBackground`, which
     * runs on a worker thread, so the progress dialog covers exactly the deletion.
     */
    public class DeleteFilesTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Glob.ShowProgressDialog(DownloadedActivity.this);
        }

        @Override
        public String doInBackground(String... strings) {

                // Files already missing are skipped. Every entry is visited before the list is
                // cleared, so no path is lost mid-loop.
                for (int index = 0; index < Glob.mAllSavedStatusesList.size(); index++) {
                    File file = new File(Glob.mAllSavedStatusesList.get(index).filePath);
                    if (file.exists()) {
                        deleteRecursively(file);
                    }
                }
                // Emptying the shared list after the deletions keeps it in step with the disk for
                // every screen that reads it.
                Glob.mAllSavedStatusesList.clear();

            // Sent from the worker thread; it is handled on the thread of whatever handler
            // `Glob.mSavedHandler` holds at that moment.
            Message message = new Message();
            message.what = 1;
            Glob.mSavedHandler.sendMessage(message);

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is hidden before the toast, on the main thread.
            Glob.HideProgressDialog();

            try {
                // Any failure while showing the toast is logged rather than thrown from the
                // callback.
                Toast.makeText(DownloadedActivity.this, "All File Deleted Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
