/*
 * Builds the large Facebook native ad inside SettingsActivity's nativeAdLayout when that ad
 * finishes loading. onAdLoaded hides bigTempLayout, checks that the loaded ad is the activity's
 * nativeAd, then inflates the layout and binds advertiser name, body, social context, sponsored
 * label and call to action directly from the ad, without AdViewHelper. The media view, icon view
 * and the clickable title and button are registered last. The remaining callbacks are empty.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad listener for SettingsActivity: on load it builds the large ad in the activity's ad
 * container; on error the placeholder stays.
 */
public class SettingsNativeAdListener implements NativeAdListener {
    /**
     * The activity supplying the layouts and the nativeAd field; set once in the constructor.
     */
    public final SettingsActivity activity;

    public SettingsNativeAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.bigTempLayout.setVisibility(View.GONE);
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        // The placeholder is already swapped out by this point, so a callback for another ad
        // leaves nativeAdLayout shown without building a new view.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_fb, activity.nativeAdLayout, false);
        // Clearing before adding keeps a single ad view in the layout even when this callback
        // fires again.
        activity.nativeAdLayout.removeAllViews();
        activity.nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        // Index 0 places the ad choices view first in its cleared container.
        adChoicesContainer.addView(new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout), 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView socialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        socialContext.setText(activity.nativeAd.getAdSocialContext());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());
        // INVISIBLE keeps the button's space when there is no call to action; its text is set in
        // either case.
        callToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(activity.nativeAd.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(callToAction);
        // This overload takes the media view before the icon view, then the title and button as
        // the only click targets; it runs after all texts are bound.
        activity.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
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
