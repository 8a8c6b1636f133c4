/*
 * Keeps one preloaded interstitial in static state and decides on each showAd call whether to show
 * it. loadAd fills appOpenAd and attaches AdShowCallback, which updates isAdShowing, showCount and
 * isCoolingDown as the ad is shown or dismissed. CooldownTimer later clears the cooldown. Loading
 * stops once showCount reaches maxShowCount.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

public class AppOpenAdManager {

    public static InterstitialAd appOpenAd = null;

    public static boolean isAdShowing = false;
    public static boolean isCoolingDown = false;
    public static boolean isLoadFailed = false;
    public static int maxShowCount = 4;
    public static int showCount = 0;
    public static int requestCount = 0;
    public static int requestThreshold = 2;
    public static int cooldownMillis = 30000;

    /**
     * The context must be an Activity, because it is cast both for show and for the network check.
     * The first show happens on the first call with a loaded ad. After that, requestCount must
     * exceed requestThreshold: with a threshold of 2, the third call after a reset shows the ad.
     * Nothing is shown during the 30 s cooldown or after 4 shows.
     */
    public static void showAd(Context context) {

        if (!isAdShowing) {
            if (appOpenAd != null) {
                appOpenAd.show((Activity) context);
                return;
            }
        } else {
            requestCount++;
            if (appOpenAd != null) {
                // after the first show, only every few requests and outside the cooldown
                if (!isCoolingDown && requestCount > requestThreshold && showCount != maxShowCount) {
                    requestCount = 0;
                    appOpenAd.show((Activity) context);
                }
                return;
            }
        }
        // reload only after a failed load while online
        if (!isNetworkAvailable((Activity) context) || !isLoadFailed) {
            return;
        }
        // A load still in progress leaves isLoadFailed false, so this path does not start a second
        // request.
        loadAd(context);

    }

    public static void loadAd(Context context) {
        if (showCount == maxShowCount) return;

        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(context, Glob.google_InterAds, request,
                new InterstitialAdLoadCallback() {
                    // ad loaded
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        isLoadFailed = false;
                        appOpenAd = ad;
                        ad.setFullScreenContentCallback(new AdShowCallback(context));
                    }

                    // ad failed to load
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        appOpenAd = null;
                        isLoadFailed = true;
                    }
                });
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
