/*
 * Fills a Facebook native banner into ProgressActivity once the SDK reports it loaded, working
 * through the activity's public fields nativeAdContainer, tempFrame, nativeBannerAd and
 * bottomLayout. onAdLoaded swaps the placeholder for the container, inflates the small ad layout,
 * adds the ad choices view, binds the texts through AdViewHelper and registers the layout for
 * clicks as its last step. The other four callbacks do nothing.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ProgressActivity;

import java.util.ArrayList;

/**
 * Native banner listener for ProgressActivity: on load it builds the ad view inside the
 * activity's ad container; on error the placeholder stays.
 */
public class ProgressNativeAdListener implements NativeAdListener {
    /**
     * The activity whose views and ad field the load callback reads and writes; fixed at
     * construction.
     */
    public final ProgressActivity activity;

    public ProgressNativeAdListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempFrame.setVisibility(View.GONE);
        // The container is already shown and the placeholder hidden before this check, so a
        // callback for any ad object other than the activity's current one swaps the views but
        // builds nothing.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }
        // Inflated with attachToRoot false so the container supplies the layout parameters while
        // the addView below does the attaching; the view is kept in the activity's bottomLayout
        // field.
        activity.bottomLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_small_native_fb, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.bottomLayout);
        LinearLayout adChoicesContainer = activity.bottomLayout.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the ad choices view first in its freshly cleared container.
        adChoicesContainer.addView(new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdContainer), 0);
        MediaView nativeAdIcon = activity.bottomLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.bottomLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.bottomLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = activity.bottomLayout.findViewById(R.id.native_ad_call_to_action);
        boolean showCallToAction = AdViewHelper.bindTextsHasCallToAction(activity.nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel);
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action;
        // the returned list holds the title and the button as the click targets.
        ArrayList<View> clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction, showCallToAction ? View.VISIBLE : View.INVISIBLE, activity.nativeBannerAd, nativeAdTitle, callToAction);
        // Runs after every text is bound, with the icon MediaView filling the ad's icon slot.
        activity.nativeBannerAd.registerViewForInteraction(activity.bottomLayout, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
