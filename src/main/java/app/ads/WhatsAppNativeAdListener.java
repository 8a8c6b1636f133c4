/*
 * Shows a loaded Google native ad in WhatsAppActivity. The activity's adView field holds the
 * NativeAd, and the previous ad is destroyed before the new one is stored. Each load hides
 * tempFrame and shows adPlaceholder. It then inflates a fresh small native layout, registers and
 * fills its icon, headline, body and call-to-action views, binds the ad, and makes the layout
 * adPlaceholder's only child.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.helpers.AdViewHelper;
import com.google.android.gms.ads.nativead.NativeAd;

public class WhatsAppNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Activity whose adView field, tempFrame and adPlaceholder this listener updates.
     */
    public final WhatsAppActivity activity;

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The field holds a NativeAd; the previous ad is destroyed here because it is unreachable
        // once the field is replaced.
        NativeAd previousAd = activity.adView;
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.activity.adView = nativeAd;
        this.activity.tempFrame.setVisibility(View.GONE);
        // adPlaceholder is both made visible here and used below as the ad's container.
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        NativeAdView adView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // When the ad has no body, the body becomes INVISIBLE and keeps its space.
        if (AdViewHelper.setHeadlineAndGetBody(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }
        // Without an icon the icon becomes GONE and frees its space, unlike the INVISIBLE body and
        // call to action.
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
        // Bound only after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
        // Removing the old views keeps a single ad layout in the placeholder across reloads.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
    }

    public WhatsAppNativeAdListener(WhatsAppActivity activity) {
        this.activity = activity;
    }
}
