/*
 * Handles the Audience Network native banner ad for a ViewImageStatusesActivity through that
 * activity's public fields. A loaded ad hides tempFrame and shows nativeAdLayout. Only when the ad
 * is the activity's own nativeBannerAd is the small ad row inflated into it, filled through
 * AdViewHelper and registered for interaction. On error, MobileAds is initialized and an AdMob
 * native ad is requested for Glob.google_native_banner. The ad goes to ViewImageStatusesAdLoader
 * and the load events to ViewImageStatusesAdListener.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageStatusesActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class ViewImageStatusesNativeAdListener implements NativeAdListener {
    /**
     * Owner of nativeAdLayout, tempFrame, bottomLayout and nativeBannerAd; set once in the
     * constructor.
     */
    public final ViewImageStatusesActivity activity;

    public ViewImageStatusesNativeAdListener(ViewImageStatusesActivity viewImageStatusesActivity) {
        this.activity = viewImageStatusesActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.activity.nativeAdLayout.setVisibility(View.VISIBLE);
        this.activity.tempFrame.setVisibility(View.GONE);
        NativeBannerAd nativeAd = this.activity.nativeBannerAd;
        // The visibility swap above happens for any loaded ad. The identity check means a callback
        // for another ad instance shows nativeAdLayout without adding a row to it.
        if (nativeAd != null && nativeAd == ad) {
            inflateAd(this.activity, nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to an AdMob native ad
        ViewImageStatusesActivity statusesActivity = this.activity;
        // The ad request is sent right after this call, not from ViewImageStatusesInitListener,
        // whose callback is empty.
        MobileAds.initialize(statusesActivity, new ViewImageStatusesInitListener(statusesActivity));
        String adUnitId = Glob.google_native_banner;
        ViewImageStatusesAdLoader nativeAdLoadedListener = new ViewImageStatusesAdLoader(statusesActivity);
        ViewImageStatusesAdListener adListener = new ViewImageStatusesAdListener(statusesActivity);
        AdLoader adLoader = new AdLoader.Builder(statusesActivity, adUnitId)
                .forNativeAd(nativeAdLoadedListener)
                .withAdListener(adListener)
                .build();
        // A default request with no extras. Its outcome is delivered to the loader listener and ad
        // listener set on the builder.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void inflateAd(ViewImageStatusesActivity viewImageStatusesActivity, NativeBannerAd nativeAd) {
        // Inflated detached so nativeAdLayout's layout params apply, then added on the next line.
        // No existing child is removed, so each call adds one more row.
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(viewImageStatusesActivity).inflate(R.layout.ads_small_native_fb, viewImageStatusesActivity.nativeAdLayout, false);
        // bottomLayout is replaced by the new row, and all view lookups below search within it.
        viewImageStatusesActivity.bottomLayout = adLayout;
        viewImageStatusesActivity.nativeAdLayout.addView(adLayout);
        LinearLayout adChoicesContainer = (LinearLayout) viewImageStatusesActivity.bottomLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(viewImageStatusesActivity, nativeAd, viewImageStatusesActivity.nativeAdLayout);
        // Cleared first so the choices container holds only this AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView mediaView = (MediaView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_title);
        TextView body = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_call_to_action);
        // Writes the title, body and sponsored label and reports whether the ad has a call to
        // action.
        boolean hasCallToAction = AdViewHelper.bindTextsHasCallToAction(nativeAd, title, body, sponsoredLabel);
        int visibility = View.VISIBLE;
        if (!hasCallToAction) {
            // INVISIBLE, not GONE, so the row keeps its height when the ad has no call to
            // action.
            visibility = View.INVISIBLE;
        }
        // Applies the chosen visibility to the call-to-action view and gathers the clickable views
        // built from the title and call-to-action view.
        ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction, visibility, nativeAd, title, callToAction);
        // The full row is registered as the ad view, with the icon MediaView and the gathered
        // clickable views.
        nativeAd.registerViewForInteraction(viewImageStatusesActivity.bottomLayout, mediaView, clickableViews);
    }

    /**
     * Impression, click and media-download callbacks are left empty.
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
