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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.Objects;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;

/**
 * Facebook native banner listener for FavAndHisActivity. A load fills the small banner layout, and
 * an error requests a Google native ad instead.
 */
public class FavAndHisNativeBannerListener implements NativeAdListener {
    public final FavAndHisActivity activity;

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
        // The container is shown and the placeholder hidden on every load, even when the ad below
        // does not match.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Binding happens only for the exact instance the activity holds, so an ad from an earlier
        // request is not bound.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            activity.nativeBannerLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ads_small_native_fb, activity.nativeAdContainer, false);
            // Each matching load adds one more inflated layout to the container.
            activity.nativeAdContainer.addView(activity.nativeBannerLayout);
            LinearLayout linearLayout = (LinearLayout) activity.nativeBannerLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
            // The choices container is cleared first, so only one AdOptionsView sits at index 0.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView mediaView = (MediaView) activity.nativeBannerLayout.findViewById(R.id.native_ad_icon);
            TextView textView = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_title);
            TextView textView2 = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_body);
            TextView textView3 = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView textView4 = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_call_to_action);
            // When bindAdText returns false, visibility 4 (INVISIBLE) is passed to clickableViews;
            // otherwise 0 (VISIBLE) is passed.
            ArrayList arrayList = AdViewHelper.setVisibilityAndCollectClickables(textView4,
                    !AdViewHelper.bindTextsHasCallToAction(nativeBannerAd, textView, textView2, textView3) ? 4 : 0,
                    nativeBannerAd, textView, textView4);
            // The returned views become the clickable parts of the registered layout.
            nativeBannerAd.registerViewForInteraction(activity.nativeBannerLayout, mediaView, arrayList);
        }
    }

    // Falls back to a Google native ad when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        FavAndHisActivity main = this.activity;
        int i = FavAndHisActivity.requestCode;
        Objects.requireNonNull(main);
        MobileAds.initialize(main, new FavAndHisInitListener(main));
        // Glob.google_native_banner is passed into the loader builder below.
        String str = Glob.google_native_banner;
        FavAndHisNativeAdListener nativeAdListener = new FavAndHisNativeAdListener(main);
        FavAndHisAdFailedListener adFailedListener = new FavAndHisAdFailedListener(main);
        AdLoader adLoader = new AdLoader.Builder(main, str)
                .forNativeAd(nativeAdListener)
                .withAdListener(adFailedListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public FavAndHisNativeBannerListener(FavAndHisActivity FavAndHisActivity) {
        this.activity = FavAndHisActivity;
    }
}
