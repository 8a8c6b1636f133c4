/*
 * Handles the Audience Network native banner ad for a VideoActivity, writing into that activity's
 * public container fields. A loaded ad hides tempContainer and shows nativeAdContainer. When the
 * ad is the activity's own nativeBannerAd, the small ad row is inflated, filled via AdViewHelper
 * and registered for interaction. An error initializes MobileAds and requests an AdMob native ad
 * for Glob.google_native_banner, with VideoAdLoader receiving the ad and VideoAdListener the load
 * events.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class VideoNativeAdListener implements NativeAdListener {
    /**
     * Source of nativeAdContainer, tempContainer, adContainer and nativeBannerAd; set once in the
     * constructor.
     */
    public final VideoActivity activity;

    public VideoNativeAdListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.activity.nativeAdContainer.setVisibility(View.VISIBLE);
        this.activity.tempContainer.setVisibility(View.GONE);
        NativeBannerAd nativeAd = this.activity.nativeBannerAd;
        // Containers are swapped for any ad, but the row is built only for the exact instance
        // stored on the activity. A different instance leaves nativeAdContainer shown but empty.
        if (nativeAd != null && nativeAd == ad) {
            inflateAd(this.activity, nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to an AdMob native ad
        VideoActivity videoActivity = this.activity;
        // The load request follows immediately instead of running from VideoInitListener's empty
        // callback.
        MobileAds.initialize(videoActivity, new VideoInitListener(videoActivity));
        String adUnitId = Glob.google_native_banner;
        VideoAdLoader nativeAdLoadedListener = new VideoAdLoader(videoActivity);
        VideoAdListener adListener = new VideoAdListener(videoActivity);
        AdLoader adLoader = new AdLoader.Builder(videoActivity, adUnitId)
                .forNativeAd(nativeAdLoadedListener)
                .withAdListener(adListener)
                .build();
        // A request with no extras; the outcome is reported to the two listeners given to the
        // builder.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void inflateAd(VideoActivity videoActivity, NativeBannerAd nativeAd) {
        // Not attached during inflation, so the parent's layout params apply; the next lines
        // attach it. Earlier rows are not removed, so repeated calls stack rows.
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(videoActivity).inflate(R.layout.ads_small_native_fb, videoActivity.nativeAdContainer, false);
        // adContainer now points at the new row, and every lookup below searches within it.
        videoActivity.adContainer = adLayout;
        videoActivity.nativeAdContainer.addView(adLayout);
        LinearLayout adChoicesContainer = (LinearLayout) videoActivity.adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(videoActivity, nativeAd, videoActivity.nativeAdContainer);
        // Emptied first so the container ends up holding a single AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView mediaView = (MediaView) videoActivity.adContainer.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) videoActivity.adContainer.findViewById(R.id.native_ad_title);
        TextView body = (TextView) videoActivity.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) videoActivity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = (TextView) videoActivity.adContainer.findViewById(R.id.native_ad_call_to_action);
        // Fills the title, body and sponsored label and returns whether a call to action exists.
        boolean hasCallToAction = AdViewHelper.bindTextsHasCallToAction(nativeAd, title, body, sponsoredLabel);
        int visibility = View.VISIBLE;
        if (!hasCallToAction) {
            // INVISIBLE keeps the call-to-action space in the layout when the ad has none.
            visibility = View.INVISIBLE;
        }
        // Sets the call-to-action view's visibility and returns the clickable views built from the
        // title and the call-to-action view.
        ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction, visibility, nativeAd, title, callToAction);
        // Registers the row as the ad view, with the icon MediaView and the collected clickable
        // views.
        nativeAd.registerViewForInteraction(videoActivity.adContainer, mediaView, clickableViews);
    }

    /**
     * The remaining Audience Network events are received and ignored.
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
