/*
 * Handles the Facebook native banner ad for FavAndHisActivity. On load it shows nativeAdContainer
 * and hides adPlaceholder. If the loaded ad is the activity's current nativeBannerAd, it inflates
 * the small Facebook layout into the container, adds the ad-choices view, binds the texts and
 * registers the clickable views. On error it switches to Google: it initializes MobileAds, then
 * loads Glob.google_native_banner, with FavAndHisNativeAdListener drawing the result and
 * FavAndHisAdFailedListener taking failures. The impression, media and click callbacks do nothing.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;

public class FavAndHisNativeBannerListener implements NativeAdListener {
    /**
     * Activity that owns the banner ad, its containers and nativeBannerLayout.
     */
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
        // The container is shown and the placeholder hidden before the ad check, so this happens
        // for any loaded ad, matching or not.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // The identity check skips callbacks for any ad other than the one the activity currently
        // holds, and skips them all when that field is null.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly; nativeBannerLayout keeps the reference.
            activity.nativeBannerLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ads_small_native_fb, activity.nativeAdContainer, false);
            activity.nativeAdContainer.addView(activity.nativeBannerLayout);
            LinearLayout adChoicesContainer = (LinearLayout) activity.nativeBannerLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
            // Emptied first so the ad-choices container holds just this AdOptionsView.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView mediaView = (MediaView) activity.nativeBannerLayout.findViewById(R.id.native_ad_icon);
            TextView title = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_title);
            TextView body = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView callToAction = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_call_to_action);
            // When the ad has no call to action, INVISIBLE is passed to clickableViews;
            // otherwise VISIBLE is passed.
            ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction,
                    !AdViewHelper.bindTextsHasCallToAction(nativeBannerAd, title, body, sponsoredLabel) ? View.INVISIBLE : View.VISIBLE,
                    nativeBannerAd, title, callToAction);
            // Registers the whole layout, with the icon as the media view; click handling covers
            // the views in the list the helper returned.
            nativeBannerAd.registerViewForInteraction(activity.nativeBannerLayout, mediaView, clickableViews);
        }
    }

    // Falls back to a Google native ad when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        // Initialization is requested on every failure, and the load below starts right away
        // without waiting for FavAndHisInitListener.
        MobileAds.initialize(activity, new FavAndHisInitListener(activity));
        String adUnitId = Glob.google_native_banner;
        FavAndHisNativeAdListener nativeAdListener = new FavAndHisNativeAdListener(activity);
        FavAndHisAdFailedListener adFailedListener = new FavAndHisAdFailedListener(activity);
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAdListener)
                .withAdListener(adFailedListener)
                .build();
        // A loaded ad goes to googleAdContainer, not to the Facebook nativeAdContainer.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public FavAndHisNativeBannerListener(FavAndHisActivity activity) {
        this.activity = activity;
    }
}
