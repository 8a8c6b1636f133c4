package app.ads;

import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.AdViewHelper;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.HisActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows a loaded native ad in adPlaceholder. Only one ad is kept in adHolder at a time.
 */
public class HisNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final HisActivity activity;

    public HisNativeAdListener(HisActivity hisActivity) {
        this.activity = hisActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Release the previously shown native ad
        NativeAd previousAd = this.activity.interstitialAd;
        if (previousAd != null) {
            // The earlier ad is released before being replaced.
            previousAd.destroy();
        }
        this.activity.interstitialAd = nativeAd;
        this.activity.tempFrame.setVisibility(8);
        this.activity.adPlaceholder.setVisibility(0);
        NativeAdView adView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        if (AdViewHelper.setHeadlineAndGetBody(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            // 4 is INVISIBLE, so the body keeps its space when empty. A missing icon below uses
            // GONE (8) and frees its space.
            adView.getBodyView().setVisibility(4);
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility(adView, 0)).setText(nativeAd.getBody());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(8);
        } else {
            AdViewHelper.setIconDrawable((ImageView) adView.getIconView(), nativeAd.getIcon().getDrawable(), adView, 0);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(4);
        } else {
            ((TextView) AdViewHelper.setCallToActionViewVisibility(adView, 0)).setText(nativeAd.getCallToAction());
        }
        // Called after every asset view is set and filled, so the ad is tied to the views it
        // finally shows.
        adView.setNativeAd(nativeAd);
        // Clearing first leaves only one ad view in the placeholder, even after repeated loads.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
    }
}
