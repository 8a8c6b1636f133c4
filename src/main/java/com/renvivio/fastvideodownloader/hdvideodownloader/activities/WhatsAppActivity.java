/*
 * Hosts the tabbed status screen. It builds the pager tabs with custom title views, makes sure the
 * save folder and the status source folder exist, and starts LoadStatusesTask on the source
 * folder. It installs StatusMessageCallback handlers in Glob.mLoadStatusesHandler and in the
 * static statusHandler, which SaveStatusTask posts to, and onDestroy puts a plain Handler back.
 * The saved list is reloaded on every resume, and an app-open ad is shown on create and on back.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ads.StatusAdListener;
import app.ads.StatusMessageCallback;
import app.ads2.AppOpenAdManager;
import app.adapter.StatusTabsAdapter;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.LoadStatusesTask;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import com.google.android.gms.ads.nativead.NativeAd;

public class WhatsAppActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager statusPager;
    /**
     * Static so it can be reached without an instance; it holds the toolbar icon of the most
     * recently created instance.
     */
    public static ImageView deleteAllImage;
    /**
     * Starts as a plain Handler, is replaced in onCreate by one routed to StatusMessageCallback,
     * and is reset in onDestroy.
     */
    public static Handler statusHandler = new Handler();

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
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        setContentView(R.layout.activity_whats_app);

        // The app-open ad is requested right after the layout is set, before the views are looked
        // up.
        AppOpenAdManager.showAd(WhatsAppActivity.this);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        tempFrame = findViewById(R.id.lytTemp1);
        bottomFrame = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // Follows the same pattern as the viewer: the ad is requested only when online, with a
        // listener bound to this activity.
        if(Glob.isInternetConnection(this)) {
            nativeBannerAd = new NativeBannerAd(this,Glob.fb_native_banner);
            StatusAdListener nativeAdListener = new StatusAdListener(this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
        ImageView backIv = findViewById(R.id.iv_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        // A single-space title blanks the action bar text so that only the toolbar's own views
        // show.
        setTitle(" ");

        // The save folder is made here as well, so it exists before the tabs list saved items.
        File saveFolder = new File(Glob.appFolder);
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }

        deleteAllImage = (ImageView) mToolBar.findViewById(R.id.image_view_delete_all);
        statusPager = (ViewPager) findViewById(R.id.statuses_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.mainTabLayout);

        setupTabs();

        File file = new File(Glob.allStatusPath);
        // A missing status folder is taken as the source app being absent; the folder is created
        // and a toast is shown, so the loader always gets an existing, possibly empty, folder.
        if (!file.exists()) {
            file.mkdirs();
            Toast.makeText(WhatsAppActivity.this, "WhatsApp Not Detected, Please Install It First.", Toast.LENGTH_SHORT).show();
        }

        LoadStatusesTask where2GoTaskUpdated = new LoadStatusesTask(file);
        where2GoTaskUpdated.execute(new String[0]);

        try {
            // Both handlers are built on the main thread, so their callbacks run there and can
            // touch views.
            Glob.mLoadStatusesHandler = new Handler(new StatusMessageCallback(this));
            // Saves made in the grids and the viewers rebuild the tabs, the Saved one among them.
            statusHandler = new Handler(new StatusMessageCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //Load tracking code for firebase
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent("VD_WhatsAppActivity",params);
    }
    /**
     * Gives every call a fresh adapter. setupWithViewPager creates one tab per adapter page, and
     * each tab then gets a custom view whose title is the adapter's titles entry at the same
     * index.
     */
    public final void setupTabs() {
        statusPager.setVisibility(View.VISIBLE);
        StatusTabsAdapter mStatusTabsAdapter = new StatusTabsAdapter(WhatsAppActivity.this, getSupportFragmentManager());
        statusPager.setAdapter(mStatusTabsAdapter);
        tabLayout.setupWithViewPager(statusPager);
        try {
            // Assumes titles has at least getTabCount() entries; any exception ends the loop,
            // and tabs not yet reached keep their default views.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // With a null parent, the layout params of custom_tab's root are dropped, and the
                // tab sizes the view itself.
                View relativeLayout = LayoutInflater.from(mStatusTabsAdapter.context).inflate(R.layout.custom_tab, (ViewGroup) null);
                ((TextView) relativeLayout.findViewById(R.id.text_view_tab_title)).setText(mStatusTabsAdapter.titles[i]);
                tab.setCustomView(relativeLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad is shown after super.onBackPressed has started finishing this activity.
        AppOpenAdManager.showAd(WhatsAppActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves made once this screen is gone have no tabs to rebuild.
        statusHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the saved list on each return to this screen, for example after saving in the
        // viewer, so the tabs and later checks see current files.
        Glob.mLoadSavedStatus();
    }
}
