/*
 * Handles the Audience Network native banner ad for a CompleteActivity, reading and writing that
 * activity's public view fields. When an ad loads, it swaps the tempLayout placeholder for
 * nativeAdLayout. If the loaded ad is the activity's own nativeBannerAd, it inflates the small ad
 * row, fills the texts through AdViewHelper and registers the row for interaction. On error, it
 * initializes MobileAds and requests an AdMob native ad for the Glob.google_native_banner unit,
 * handing the result to CompleteAdLoader and the events to CompleteAdListener.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helpers.AdViewHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class CompleteNativeAdListener implements NativeAdListener {
    /**
     * Owner of nativeAdLayout, tempLayout, adBottomLayout and nativeBannerAd, all of which this
     * listener touches. It is set once in the constructor.
     */
    public final CompleteActivity activity;

    public CompleteNativeAdListener(CompleteActivity completeActivity) {
        this.activity = completeActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.activity.nativeAdLayout.setVisibility(View.VISIBLE);
        this.activity.tempLayout.setVisibility(View.GONE);
        NativeBannerAd nativeAd = this.activity.nativeBannerAd;
        // The visibility swap above runs for any loaded ad. Views are built only when the
        // callback's ad is the very instance stored on the activity; otherwise nativeAdLayout is
        // shown but gets no child.
        if (nativeAd != null && nativeAd == ad) {
            inflateAd(this.activity, nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to an AdMob native ad
        CompleteActivity completeActivity = this.activity;
        // Initialization and the load request are issued back to back. The request is not deferred
        // into CompleteInitListener's empty completion callback.
        MobileAds.initialize(completeActivity, new CompleteInitListener(completeActivity));
        String adUnitId = Glob.google_native_banner;
        CompleteAdLoader nativeAdLoadedListener = new CompleteAdLoader(completeActivity);
        CompleteAdListener adListener = new CompleteAdListener(completeActivity);
        AdLoader adLoader = new AdLoader.Builder(completeActivity, adUnitId)
                .forNativeAd(nativeAdLoadedListener)
                .withAdListener(adListener)
                .build();
        // A plain AdRequest with no extras. The loaded native ad goes to CompleteAdLoader and the
        // load events go to CompleteAdListener.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void inflateAd(CompleteActivity completeActivity, NativeBannerAd nativeAd) {
        // Inflated with attachToRoot false so nativeAdLayout's layout params apply, then attached
        // explicitly. Nothing is removed first, so each call appends one more row.
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(completeActivity).inflate(R.layout.ads_small_native_fb, completeActivity.nativeAdLayout, false);
        // Kept on the activity; every lookup below searches this freshly inflated row.
        completeActivity.adBottomLayout = adLayout;
        completeActivity.nativeAdLayout.addView(adLayout);
        LinearLayout adChoicesContainer = (LinearLayout) completeActivity.adBottomLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(completeActivity, nativeAd, completeActivity.nativeAdLayout);
        // Clearing before adding keeps exactly one AdOptionsView, at index 0, in the choices
        // container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView mediaView = (MediaView) completeActivity.adBottomLayout.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) completeActivity.adBottomLayout.findViewById(R.id.native_ad_title);
        TextView body = (TextView) completeActivity.adBottomLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) completeActivity.adBottomLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = (TextView) completeActivity.adBottomLayout.findViewById(R.id.native_ad_call_to_action);
        // The helper fills the title, body and sponsored label from the ad and reports whether the
        // ad carries a call to action.
        boolean hasCallToAction = AdViewHelper.bindTextsHasCallToAction(nativeAd, title, body, sponsoredLabel);
        int visibility = View.VISIBLE;
        if (!hasCallToAction) {
            // INVISIBLE, not GONE, so the layout keeps the call-to-action space when the ad
            // has none.
            visibility = View.INVISIBLE;
        }
        // Applies the chosen visibility to the call-to-action view and returns the views built
        // from the title and call-to-action view, which become the tappable ones.
        ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction, visibility, nativeAd, title, callToAction);
        // The whole inflated row is registered as the ad view, with the icon MediaView and the
        // collected clickable views.
        nativeAd.registerViewForInteraction(completeActivity.adBottomLayout, mediaView, clickableViews);
    }

    /**
     * Impression, click and media-download events are accepted with no action.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
