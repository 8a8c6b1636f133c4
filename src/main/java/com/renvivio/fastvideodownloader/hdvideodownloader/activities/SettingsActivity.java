/*
 * Shows a settings screen with the current video download folder and tappable rows that clear
 * history, clear cookies and cache, share or rate the app, open the more-apps screen or open a
 * privacy-policy page. On create it sizes a spacer to a fifth of the screen height and, when
 * Glob.isInternetConnection reports a connection, loads a native ad whose listener receives this
 * activity. It logs an analytics event, and it asks AppOpenAdManager to show an app-open ad both
 * at the end of onCreate and after a back press. The native ad held in nativeAd is released in
 * onDestroy.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SettingsNativeAdListener;
import app.ads2.AppOpenAdManager;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.SharedPref;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingsActivity extends AppCompatActivity {

    public static final int defaultValue = 0;

    public LinearLayout historyLayout, cookieCacheLayout, shareAppLayout, rateUsLayout, moreAppLayout, privacyPolicyLayout, spareLayout;

    public FrameLayout bigTempLayout;
    /**
     * Its height is set in onCreate to one fifth of the screen height. Its width is set to match
     * its parent.
     */
    public Space spacer;
    public NativeAd adHolder;
    public NativeAdLayout nativeAdLayout;
    public FirebaseAnalytics firebaseAnalytics;
    public FrameLayout adPlaceholder;
    /**
     * Created only when a connection is reported in onCreate and stays null otherwise, which is
     * why onDestroy checks it before destroying it.
     */
    public NativeAd nativeAd;

    public FavAndHisManager favAndHisManager;
    /**
     * Height of the default display in physical pixels, read once in onCreate.
     */
    public int screenHeight;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing drawable only prints a stack trace, so a styling failure does not stop the
        // layout below from being set.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
        setContentView(R.layout.settings_activity);
        setTheme(R.style.AppTheme);
        SharedPref sharedPref = new SharedPref(this);

        favAndHisManager = new FavAndHisManager(this);
        bigTempLayout = findViewById(R.id.lytTempBig);
        spacer = findViewById(R.id.space);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;


        ViewGroup.LayoutParams params = spacer.getLayoutParams();

        // Integer division, so a 2400 px tall screen gives a 480 px spacer and a 2401 px screen
        // still gives 480 px.
        params.height = screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        spacer.setLayoutParams(params);


        // With no connection no ad request is made, and nativeAd stays null.
        if (Glob.isInternetConnection(this)) {
            nativeAd = new NativeAd(this, Glob.fb_native);
            SettingsNativeAdListener adListener = new SettingsNativeAdListener(SettingsActivity.this);

                    // The listener is attached through the load config, so it is the listener that
                    // receives this request's load callbacks.
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
        }

        TextView tmpTxt = (TextView) findViewById(R.id.txt_down_location);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fills the location row with the directory path returned by Utils.getVideoDir.
        tmpTxt.setText(Utils.getVideoDir(this));

        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast follows right after the call returns. No result is checked, so the
                // message appears even if nothing was stored.
                favAndHisManager.deleteAllHistories();
                Toast.makeText(SettingsActivity.this, "History Clear Successfully", Toast.LENGTH_SHORT).show();

            }
        });

        cookieCacheLayout = (LinearLayout) findViewById(R.id.ll_cookie_cache);
        cookieCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.clearCookies(SettingsActivity.this);
                Toast.makeText(SettingsActivity.this, "Cookie and Cache Clear Successfully ", Toast.LENGTH_SHORT).show();
            }
        });

        shareAppLayout = (LinearLayout) findViewById(R.id.ll_shareapp);
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is share_msg followed by a blank line and a store listing address built
                // from this app's package name. createChooser makes the system always ask which
                // app to share with.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.share_msg)
                        + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });

        rateUsLayout = (LinearLayout) findViewById(R.id.ll_rateus);
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme is tried first so that an installed store app opens the
                // listing directly.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException exception) {
                    // No store app installed, fall back to the web page
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        moreAppLayout = (LinearLayout) findViewById(R.id.ll_moreapp);
        moreAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, AppMoreActivity.class));

            }
        });

        privacyPolicyLayout = (LinearLayout) findViewById(R.id.ll_pp);
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/2021/05/blog-post.html"));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the intent to one browser package makes startActivity throw
                // ActivityNotFoundException when that package is absent, and the catch below
                // relies on that.
                browserIntent.setPackage("com.android.chrome");
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException exception) {
                    // Chrome is not installed, let the system pick a browser
                    browserIntent.setPackage(null);
                    startActivity(browserIntent);
                }
            }
        });

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Log a custom event
        Bundle eventParams = new Bundle();

        // The event carries an empty parameter bundle, so only its name is recorded.
        firebaseAnalytics.logEvent("VD_SettingsActivity", eventParams);

        AppOpenAdManager.showAd(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because nativeAd is only assigned when a connection was reported in onCreate.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }



    /**
     * super finishes this activity first. AppOpenAdManager is then handed this finishing activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppOpenAdManager.showAd(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar home button calls the superclass back handling directly, which skips
            // this class's override, so no app-open ad is requested on this path.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
