/*
 * Plays a splash animation and, five seconds later, opens either MainActivity with any text or
 * link the app was launched with, or StartupActivity when there is none. On create it sets the
 * AppOpen_Ads splash flags, initializes Mobile Ads and, when online, loads an app-open ad and
 * fetches Remote Config with a zero minimum interval, passing the result to SplashConfigListener.
 * It also resets the static counters and limits of AppOpenAdManager. Pausing cancels the pending
 * navigation, and resuming posts it again with a shorter delay.
 */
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.ads.AppOpen_Ads;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Splashscreen extends Activity {



    /**
     * Stays null unless the launch intent was a SEND with extras or a VIEW with data. That choice
     * decides which screen opens next.
     */
    public String sharedText = null;
    public LottieAnimationView downloadAnimation;

    public Handler handler;
    public Runnable navigateRunnable;
    /**
     * Static, so it is shared by every instance of this screen. It is set only when onPause
     * actually removed a pending navigation, and onResume clears it.
     */
    public static boolean wasPaused = false;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppOpen_Ads.isSplashOpened = true;
        AppOpen_Ads.isSplashRunning = true;

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        setContentView(R.layout.activity_start);

        downloadAnimation = findViewById(R.id.lottie_download);

        if (Glob.isInternetConnection(this)) {
            AppOpenAdManager.loadAd(this);
            // Initialize Firebase Remote Config
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // Fetch without a minimum interval
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0L)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            // Only fetches, without activating, and leaves the result to SplashConfigListener. The
            // activity-scoped listener overload stops delivering once this activity stops.
            remoteConfig.fetch().addOnCompleteListener(this, new SplashConfigListener(this));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = getIntent().getExtras();

            // A SEND intent contributes its EXTRA_TEXT as a string.
            if (bundle != null && Intent.ACTION_SEND.equals(getIntent().getAction())) {
                sharedText = bundle.get(Intent.EXTRA_TEXT).toString();
            }
            // A VIEW intent contributes its data URI string. This check runs second, so it would
            // win if both applied.
            if (intent.getDataString() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                sharedText = getIntent().getDataString();
            }
        }

        downloadAnimation.playAnimation();

        handler = new Handler();

        // Finishing after the start removes the splash screen from the back stack, so back from
        // the next screen does not return here.
        navigateRunnable = new Runnable() {
            public void run() {
                Intent nextScreen = null;
                if (sharedText != null) {
                    nextScreen = new Intent(Splashscreen.this, MainActivity.class).putExtra("setdata", sharedText);

                } else {
                    nextScreen = new Intent(Splashscreen.this, StartupActivity.class);

                }
                startActivity(nextScreen);
                finish();
            }
        };
        int delayMillis = 5000;
        // First scheduling: navigation fires 5000 ms after creation unless a pause cancels it.
        handler.postDelayed(navigateRunnable, delayMillis);
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Log a custom event
        Bundle params = new Bundle();

        firebaseAnalytics.logEvent("VD_Splashscreen", params);

        // Resets the manager's statics on each splash launch: a limit of 4, zeroed show and
        // request counts, a threshold of 2, a 30000 ms (30 s) cooldown and both flags cleared.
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
            // The flag is raised only when a callback exists to cancel, so onResume re-posts only
            // what was cancelled here.
            wasPaused = true;
            handler.removeCallbacks(navigateRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start the navigation callback again if the activity is resumed
        if (handler != null && navigateRunnable != null && wasPaused) {
            // The delay does not account for time already spent. For example, a pause at 3 s
            // followed by a resume at 10 s still navigates 2 s after the resume, at 12 s.
            int delayMillis = 2000;
            handler.postDelayed(navigateRunnable, delayMillis);
            wasPaused = false;
        }
    }


    /**
     * super is not called, so the default finish on back never happens here.
     */
    @Override
    public void onBackPressed() {
        // Back is disabled on the splash screen
    }


}
