package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.ads.SplashConfigListener;
import app.ads2.AppOpenAdManager;
import c.f.d.q.d_2;
import c.f.d.q.i_2;
import c.f.d.q.l;
import c.f.d.q.n.g_2;
import c.f.d.q.n.k_2;

import com.airbnb.lottie.LottieAnimationView;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.ads.AppOpen_Ads;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.ads.MobileAds;

/**
 * First screen. After a delay it forwards either to MainActivity with text shared into the app, or
 * to StartupActivity.
 */
public class Splashscreen extends Activity {



    public String sharedText = null;
    public LottieAnimationView downloadAnimation;

    public Handler handler;
    public Runnable navigateRunnable;
    public static boolean wasPaused = false;
    public d_2 remoteConfig;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These AppOpen_Ads flags are set before any other setup in this screen.
        AppOpen_Ads.isSplashOpened = true;
        AppOpen_Ads.isSplashRunning = true;

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // The completion callback is empty, so nothing here waits for it.
        MobileAds.initialize(this,
                new c_2() {
                    @Override
                    public void onInitializationComplete(NativeAd initializationStatus) {
                    }
                });
        setContentView(R.layout.activity_start);

        downloadAnimation = findViewById(R.id.lottie_download);

        if (Glob.isInternetConnection(this)) {
            AppOpenAdManager.loadAd(this);
            // Initialize Firebase Remote Config
            c.f.d.c_2 firebaseApp = c.f.d.c_2.b();
            firebaseApp.a();
            remoteConfig = firebaseApp.d.a(l.class).c();

            // Fetch without a minimum interval
            i_2.b_2 configSettingsBuilder = new i_2.b_2();
            configSettingsBuilder.a = 0L;
            i_2 configSettings = new i_2(configSettingsBuilder, null);
            v13.b(remoteConfig.b, new c.f.d.q.c_2(remoteConfig, configSettings));

            k_2 fetchHandler = remoteConfig.f;
            long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", k_2.i);
            // Uses the stored minimum fetch interval, falling back to k_2.i. When the
            // developer-mode flag is true it uses 0 instead.
            long fetchInterval = !fetchHandler.g.a.getBoolean("is_developer_mode_enabled", false) ? minimumFetchInterval : 0L;
            // The fetch result is delivered to SplashConfigListener, which is bound to this
            // activity.
            fetchHandler.e.b().g(fetchHandler.c_4, new g_2(fetchHandler, fetchInterval)).m(c.f.d.q.b_2.a
            ).b(this, new SplashConfigListener(this));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null && getIntent().getAction().equals(Intent.ACTION_SEND)) {
                sharedText = bundle.get(Intent.EXTRA_TEXT).toString();
            }
            // This check runs after the SEND check. A VIEW intent with a data string therefore
            // sets sharedText last.
            if (intent.getDataString() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                sharedText = getIntent().getDataString();
            }
        }

        downloadAnimation.e();

        handler = new Handler();

        navigateRunnable = new Runnable() {
            public void run() {
                Intent nextScreen = null;
                // Shared text routes to MainActivity under the "setdata" extra; otherwise
                // StartupActivity opens. finish() keeps the splash off the back stack.
                if (sharedText != null) {
                    nextScreen = new Intent(Splashscreen.this, MainActivity.class).putExtra("setdata", sharedText);

                } else {
                    nextScreen = new Intent(Splashscreen.this, StartupActivity.class);

                }
                startActivity(nextScreen);
                finish();
            }
        };
        // The first navigation waits 5000 ms. After a pause and resume it waits only 2000 ms.
        int DELAY = 5000; // 5 seconds delay
        handler.postDelayed(navigateRunnable, DELAY);
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Log a custom event
        Bundle params = new Bundle();

        firebaseAnalytics.logEvent("VD_Splashscreen", params);

        // Every splash creation resets these AppOpenAdManager limits and counters. For example,
        // the cooldown is 30000 ms, which is 30 s.
        AppOpenAdManager.maxShowCount = 4;
        AppOpenAdManager.showCount = 0;
        AppOpenAdManager.requestCount = 0;
        AppOpenAdManager.requestThreshold = 2;
        AppOpenAdManager.cooldownMillis = 30000;
        AppOpenAdManager.isCoolingDown = false;
        AppOpenAdManager.isAdShowing = false;

    }


    @Override
    public void onPause() {
        super.onPause();
        // Remove any callbacks to prevent navigation if the activity is paused
        if (handler != null && navigateRunnable != null) {
            // wasPaused is static, so its value is shared by every Splashscreen instance.
            wasPaused = true;
            handler.removeCallbacks(navigateRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start the navigation callback again if the activity is resumed
        if (handler != null && navigateRunnable != null && wasPaused) {
            int DELAY = 2000; // 2 seconds delay
            handler.postDelayed(navigateRunnable, DELAY);
            wasPaused = false;
        }
    }


    @Override
    public void onBackPressed() {
        // Back is disabled on the splash screen
    }


}
