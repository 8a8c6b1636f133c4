package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.StartupActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Swaps the placeholder for the banner once an ad loads. A failure leaves the placeholder showing.
 */
public class StartupAdListener extends AdListener {
    public final StartupActivity activity;

    public StartupAdListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // 8 is GONE and 0 is VISIBLE.
        this.activity.tempLayout.setVisibility(8);
        this.activity.adViewContainer.setVisibility(0);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String s = "onAdFailedToLoad .........." + loadAdError;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }
}
