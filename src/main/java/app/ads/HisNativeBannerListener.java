package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.HisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.Objects;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;

/**
 * Facebook native banner listener for HisActivity. A load fills bottomLayout, and an error
 * requests a Google native ad instead.
 */
public class HisNativeBannerListener implements NativeAdListener {
    public final HisActivity activity;

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and tempFrame hidden on every load, before the ad instance is
        // checked.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempFrame.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Only the instance the activity currently holds is bound; any other loaded ad is left
        // unbound.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            activity.bottomLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ads_small_native_fb, activity.nativeAdContainer, false);
            // Each matching load appends one more inflated layout to the container.
            activity.nativeAdContainer.addView(activity.bottomLayout);
            LinearLayout linearLayout = (LinearLayout) activity.bottomLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
            // Clearing first keeps a single AdOptionsView at index 0.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView mediaView = (MediaView) activity.bottomLayout.findViewById(R.id.native_ad_icon);
            TextView textView = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_title);
            TextView textView2 = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_body);
            TextView textView3 = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView textView4 = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_call_to_action);
            // A false result from bindAdText passes visibility 4 (INVISIBLE) to clickableViews;
            // otherwise 0 (VISIBLE) is passed.
            ArrayList arrayList = AdViewHelper.setVisibilityAndCollectClickables(textView4,
                    !AdViewHelper.bindTextsHasCallToAction(nativeBannerAd, textView, textView2, textView3) ? 4 : 0,
                    nativeBannerAd, textView, textView4);
            nativeBannerAd.registerViewForInteraction(activity.bottomLayout, mediaView, arrayList);
        }
    }

    // Falls back to a Google native ad when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        HisActivity main = this.activity;
        int i = HisActivity.defaultFlag;
        Objects.requireNonNull(main);
        MobileAds.initialize(main, new HisInitListener(main));
        // Glob.google_native_banner is handed to the loader builder below.
        String str = Glob.google_native_banner;
        HisNativeAdListener nativeAdListener = new HisNativeAdListener(main);
        HisAdListener adFailedListener = new HisAdListener(main);
        AdLoader adLoader = new AdLoader.Builder(main, str)
                .forNativeAd(nativeAdListener)
                .withAdListener(adFailedListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public HisNativeBannerListener(HisActivity HisActivity) {
        this.activity = HisActivity;
    }
}
