/*
 * Tracks the full-screen state of the ads held by AppOpen_Ads. A show sets isShowingAd. A
 * dismissal clears both the ad and the flag, then asks the same AppOpen_Ads instance for a fresh
 * ad.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.renvivio.fastvideodownloader.hdvideodownloader.ads.AppOpen_Ads;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AppOpen_Ads ads;

    public AppOpenFullScreenCallback(AppOpen_Ads ads) {
        super();
        this.ads = ads;
    }

    // ad dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpen_Ads.appOpenAd = null;
        AppOpen_Ads.isShowingAd = false;
        ads.requestAd();
    }

    // ad failed to show
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    // ad shown
    @Override
    public void onAdShowedFullScreenContent() {
        AppOpen_Ads.isShowingAd = true;
    }
}
