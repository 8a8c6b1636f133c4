package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;
import app.helpers.AdViewHelper;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a Google native ad in WhatsAppActivity's adPlaceholder, replacing any previous one.
 */
public class WhatsAppNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final WhatsAppActivity activity;

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd2) {
        // The old ad is handled before the field is overwritten, because its reference is lost
        // after that.
        NativeAd nativeAd = activity.adView;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        this.activity.adView = nativeAd2;
        this.activity.tempFrame.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // The view is inflated with no parent. The placeholder is cleared just before this view is
        // added, so only one ad view remains.
        NativeAdView mediaView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
        Objects.requireNonNull(this.activity);
        mediaView.setIconView(mediaView.findViewById(R.id.ad_app_icon));
        mediaView.setHeadlineView(mediaView.findViewById(R.id.ad_headline));
        mediaView.setBodyView(mediaView.findViewById(R.id.ad_body));
        mediaView.setCallToActionView(mediaView.findViewById(R.id.ad_call_to_action));
        // When bindHeadline returns null, the body becomes INVISIBLE (4) and keeps its space.
        if (AdViewHelper.setHeadlineAndGetBody(nativeAd2, (TextView) mediaView.getHeadlineView()) == null) {
            mediaView.getBodyView().setVisibility(4);
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility(mediaView, 0)).setText(nativeAd2.getBody());
        }
        // Without c_4 the icon becomes GONE (8) and frees its space, unlike the INVISIBLE body and
        // call to action.
        if (nativeAd2.getIcon() == null) {
            mediaView.getIconView().setVisibility(8);
        } else {
            AdViewHelper.setIconDrawable((ImageView) mediaView.getIconView(), nativeAd2.getIcon().getDrawable(), mediaView, 0);
        }
        if (nativeAd2.getCallToAction() == null) {
            mediaView.getCallToActionView().setVisibility(4);
        } else {
            ((TextView) AdViewHelper.setCallToActionViewVisibility(mediaView, 0)).setText(nativeAd2.getCallToAction());
        }
        // This runs only after every asset view is set, so the ad is attached with its assets in
        // place.
        mediaView.setNativeAd(nativeAd2);
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(mediaView);
    }

    public WhatsAppNativeAdListener(WhatsAppActivity WhatsAppActivity) {
        this.activity = WhatsAppActivity;
    }
}
