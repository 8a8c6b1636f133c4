/*
 * Holds at most one loaded app-open ad in a static field. It also holds static flags that screens
 * read to learn whether a splash, an app-open ad or an interstitial is on screen. Constructing it
 * starts a load.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.ads;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import app.ads2.AppOpenFullScreenCallback;

/**
 * Keeps one app-open ad loaded for the app, and the flags the screens read about ads on screen.
 */
public class AppOpen_Ads {

    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    public static boolean isSplashOpened = false;
    public static boolean isSplashRunning = false;
    public static boolean isInterstitialShowing = false;

    public final Application application;

    public AppOpen_Ads(Application application) {
        this.application = application;
        requestAd();
    }

    public void requestAd() {
        // An ad already held is kept, so once one has arrived, repeated calls never start another
        // load.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(application, Glob.App_Open, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // The full-screen callback is given this holder.
                ad.setFullScreenContentCallback(new AppOpenFullScreenCallback(AppOpen_Ads.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field on failure lets the next requestAd call try again.
                appOpenAd = null;
            }
        });
    }
}
