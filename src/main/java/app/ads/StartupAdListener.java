/*
 * AdMob banner listener for StartupActivity. Once an ad loads, it hides the tempLayout placeholder
 * and shows adViewContainer. The failure, open, click and close callbacks do nothing, so after a
 * failed load the placeholder stays on screen.
 */
package app.ads;

import android.view.View;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.StartupActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class StartupAdListener extends AdListener {
    public final StartupActivity activity;

    public StartupAdListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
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
