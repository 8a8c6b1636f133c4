package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import c.f.b.c.a.f_2;
import c.f.b.c.a.m;

import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

/**
 * Manages one cached ad through static fields that are shared process-wide and not synchronized.
 */
public class AppOpenAdManager {

    public static c.f.b.c.a.a0.a_2 appOpenAd = null;

    public static boolean isAdShowing = false;
    public static boolean isCoolingDown = false;
    public static boolean isLoadFailed = false;
    public static int maxShowCount = 4;
    public static int showCount = 0;
    public static int requestCount = 0;
    public static int requestThreshold = 2;
    public static int cooldownMillis = 30000;

    /**
     * The context must be an Activity, because both show paths and the network check cast it.
     */
    public static void showAd(Context context) {

        if (!isAdShowing) {
            if (appOpenAd != null) {
                appOpenAd.d((Activity) context);
                return;
            }
        } else {
            // This count rises on every call after the first show, including calls made during the
            // cooldown. With a threshold of 2, calls 1 and 2 are skipped. Call 3 displays the ad
            // if there is no cooldown and showCount is not 4, and the counter then resets.
            requestCount++;
            if (appOpenAd != null) {
                // after the first show, only every few requests and outside the cooldown
                if (!isCoolingDown && requestCount > requestThreshold && showCount != maxShowCount) {
                    requestCount = 0;
                    appOpenAd.d((Activity) context);
                }
                return;
            }
        }
        // reload only after a failed load while online
        if (!isNetworkAvailable((Activity) context) || !isLoadFailed) {
            return;
        }
        loadAd(context);

    }

    public static void loadAd(Context context) {
        // Loading stops once showCount equals maxShowCount. The check is for equality, so it
        // relies on showCount rising by one at a time.
        if (showCount == maxShowCount) return;

        f_2 request = new f_2(new f_2.a_2());
        c.f.b.c.a.a0.a_2.a(context, Glob.google_InterAds, request,
                new c.f.b.c.a.a0.b_2() {
                    // ad loaded
                    @Override
                    public void b(Object ad) {
                        isLoadFailed = false;
                        appOpenAd = (c.f.b.c.a.a0.a_2) ad;
                        ((c.f.b.c.a.a0.a_2) ad).b(new AdShowCallback(context));
                    }

                    // ad failed to load
                    @Override
                    public void a(m loadAdError) {
                        appOpenAd = null;
                        isLoadFailed = true;
                    }
                });
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when no network is active or the active one is not yet connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
