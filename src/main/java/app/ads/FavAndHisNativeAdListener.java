/*
 * Shows a loaded Google native ad in FavAndHisActivity's googleAdContainer and hides
 * adPlaceholder. The activity's nativeAd field holds the live ad, and the previous one is
 * destroyed before the new one replaces it. Each load inflates a fresh small native layout and
 * registers its icon, headline, body and call-to-action views. It then fills or hides each part,
 * binds the ad and swaps the layout into the container. FavAndHisNativeBannerListener creates this
 * listener when its Facebook ad fails.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.helpers.AdViewHelper;
import com.google.android.gms.ads.nativead.NativeAd;

public class FavAndHisNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Activity whose ad field and containers this listener reads and writes.
     */
    public final FavAndHisActivity activity;

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The old ad is destroyed before the field is overwritten, since nothing else would
        // reference it afterwards.
        NativeAd previousAd = this.activity.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.activity.nativeAd = nativeAd;
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.googleAdContainer.setVisibility(View.VISIBLE);
        // Inflated with a null parent; it is attached only at the end, by addView.
        NativeAdView adView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // An ad without a body hides the body as INVISIBLE, which keeps the layout size.
        if (AdViewHelper.setHeadlineAndGetBody(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }
        // With no icon the icon is set GONE and takes no space. The other missing parts use
        // INVISIBLE.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AdViewHelper.setIconDrawable((ImageView) adView.getIconView(), nativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdViewHelper.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }
        // Binding comes after every asset view is registered and filled, so the ad is tied to the
        // finished views.
        adView.setNativeAd(nativeAd);
        // Clearing first means the container holds only this ad view, even after repeated loads.
        this.activity.googleAdContainer.removeAllViews();
        this.activity.googleAdContainer.addView(adView);
    }

    public FavAndHisNativeAdListener(FavAndHisActivity activity) {
        this.activity = activity;
    }
}
