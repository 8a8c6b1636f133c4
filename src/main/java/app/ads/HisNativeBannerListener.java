/*
 * Handles the Facebook native banner ad for HisActivity. A load shows nativeAdContainer and hides
 * tempFrame. If the ad is the activity's current nativeBannerAd, it inflates the small Facebook
 * layout as bottomLayout, adds the ad-choices view, binds the texts and registers the clickable
 * views. An error calls MobileAds.initialize with HisInitListener, then loads
 * Glob.google_native_banner with HisNativeAdListener and HisAdListener attached. The other
 * callbacks are empty.
 */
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
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;

public class HisNativeBannerListener implements NativeAdListener {
    /**
     * Activity holding the banner ad, nativeAdContainer, tempFrame and bottomLayout.
     */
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
        // These two visibility changes run before the ad check, so any loaded ad triggers them.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempFrame.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Only the ad the activity currently holds is rendered; a null field or a different ad
        // leaves the container empty.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            // attachToRoot is false so the container's layout params apply; the view is added on
            // the next line.
            activity.bottomLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ads_small_native_fb, activity.nativeAdContainer, false);
            activity.nativeAdContainer.addView(activity.bottomLayout);
            LinearLayout adChoicesContainer = (LinearLayout) activity.bottomLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
            // Cleared first so only this AdOptionsView sits in the ad-choices container.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView mediaView = (MediaView) activity.bottomLayout.findViewById(R.id.native_ad_icon);
            TextView title = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_title);
            TextView body = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView callToAction = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_call_to_action);
            // An ad without a call to action passes INVISIBLE to clickableViews;
            // otherwise VISIBLE is passed.
            ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction,
                    !AdViewHelper.bindTextsHasCallToAction(nativeBannerAd, title, body, sponsoredLabel) ? View.INVISIBLE : View.VISIBLE,
                    nativeBannerAd, title, callToAction);
            // Registers the whole bottomLayout, with the icon as the media view and the helper's
            // list as the clickable views.
            nativeBannerAd.registerViewForInteraction(activity.bottomLayout, mediaView, clickableViews);
        }
    }

    // Falls back to a Google native ad when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        // The load below starts immediately after this call rather than in HisInitListener.
        MobileAds.initialize(activity, new HisInitListener(activity));
        String adUnitId = Glob.google_native_banner;
        HisNativeAdListener nativeAdListener = new HisNativeAdListener(activity);
        HisAdListener adFailedListener = new HisAdListener(activity);
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAdListener)
                .withAdListener(adFailedListener)
                .build();
        // Each Facebook error starts one new Google request.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public HisNativeBannerListener(HisActivity activity) {
        this.activity = activity;
    }
}
