/*
 * Full-screen callback attached to each interstitial that AppOpenAdManager loads, keeping the
 * manager's shared static flags in step with the ad. A show counts toward the show limit and
 * starts loading the next ad right away. A dismissal starts the cooldown that gates the next show.
 * A failure to show clears the ad so that the next showAd call can reload it.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.renvivio.fastvideodownloader.hdvideodownloader.ads.AppOpen_Ads;

public class AdShowCallback extends FullScreenContentCallback {

    /**
     * This context is passed to loadAd for the next ad.
     */
    public final Context callback;

    public AdShowCallback(Context callback) {
        super();
        this.callback = callback;
    }

    // ad dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpen_Ads.isInterstitialShowing = false;
        AppOpenAdManager.isCoolingDown = true;

        new CooldownTimer(AppOpenAdManager.cooldownMillis, 1000).start();
    }

    // ad failed to show
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String error = "ad failed to show." + adError;
        AppOpenAdManager.appOpenAd = null;
        AppOpenAdManager.isLoadFailed = true;
    }

    // ad shown
    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdManager.isAdShowing = true;
        AppOpenAdManager.showCount++;
        AppOpen_Ads.isInterstitialShowing = true;
        AppOpenAdManager.loadAd(callback);

    }
}
