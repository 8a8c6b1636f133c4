package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;
import app.helpers.AdViewHelper;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a Google native ad in FavAndHisActivity's googleAdContainer, replacing any ad it held
 * before.
 */
public class FavAndHisNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FavAndHisActivity activity;

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd2) {
        // The previous ad is handled before the field is replaced; once overwritten, no reference
        // to it remains.
        NativeAd nativeAd = this.activity.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        this.activity.nativeAd = nativeAd2;
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.googleAdContainer.setVisibility(View.VISIBLE);
        // The view is inflated without a parent. The container is emptied right before this view
        // is added, so it holds exactly one ad.
        NativeAdView mediaView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
        Objects.requireNonNull(this.activity);
        mediaView.setIconView(mediaView.findViewById(R.id.ad_app_icon));
        mediaView.setHeadlineView(mediaView.findViewById(R.id.ad_headline));
        mediaView.setBodyView(mediaView.findViewById(R.id.ad_body));
        mediaView.setCallToActionView(mediaView.findViewById(R.id.ad_call_to_action));
        // A null from bindHeadline hides the body as INVISIBLE (4), which keeps the layout size.
        if (AdViewHelper.setHeadlineAndGetBody(nativeAd2, (TextView) mediaView.getHeadlineView()) == null) {
            mediaView.getBodyView().setVisibility(4);
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility(mediaView, 0)).setText(nativeAd2.getBody());
        }
        // With no c_4 the icon is set GONE (8) and takes no space. The other missing parts use
        // INVISIBLE.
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
        // This is called after all asset views are assigned, so the ad is bound with them.
        mediaView.setNativeAd(nativeAd2);
        this.activity.googleAdContainer.removeAllViews();
        this.activity.googleAdContainer.addView(mediaView);
    }

    public FavAndHisNativeAdListener(FavAndHisActivity FavAndHisActivity) {
        this.activity = FavAndHisActivity;
    }
}
