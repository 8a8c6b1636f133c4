/*
 * Fills a Facebook native banner into VideoPlayStatusesActivity when the SDK reports it loaded,
 * working through the activity's nativeAdContainer, tempFrame, bannerAd and spareLinearLayout
 * fields. onAdLoaded shows the container, checks the ad is the activity's current bannerAd,
 * inflates the small ad layout into spareLinearLayout, adds the ad choices view and binds the
 * texts through AdViewHelper. Registering the layout for clicks is its final step; the other
 * callbacks do nothing.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayStatusesActivity;

import java.util.ArrayList;

/**
 * Native banner listener for VideoPlayStatusesActivity: on load it builds the ad view inside the
 * activity's ad container; on error the placeholder stays.
 */
public class VideoPlayBannerAdListener implements NativeAdListener {
	/**
	 * The activity whose views and banner field the load callback uses; fixed at construction.
	 */
	public final VideoPlayStatusesActivity activity;

	public VideoPlayBannerAdListener(VideoPlayStatusesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		this.activity.nativeAdContainer.setVisibility(View.VISIBLE);
		this.activity.tempFrame.setVisibility(View.GONE);
		// The view swap above happens first, so a callback for any other ad object only hides the
		// placeholder.
		if (this.activity.bannerAd == null || this.activity.bannerAd != ad) {
			return;
		}
		VideoPlayStatusesActivity statusesActivity = this.activity;
		// Inflated without attaching so the container provides layout parameters; the explicit
		// addView on the next line attaches it.
		statusesActivity.spareLinearLayout = (LinearLayout) LayoutInflater.from(statusesActivity).inflate(R.layout.ads_small_native_fb, statusesActivity.nativeAdContainer, false);
		statusesActivity.nativeAdContainer.addView(statusesActivity.spareLinearLayout);
		LinearLayout linearLayout = (LinearLayout) statusesActivity.spareLinearLayout.findViewById(R.id.ad_choices_container);
		// Built before the container is cleared, which is harmless because it is only added after
		// removeAllViews.
		AdOptionsView adOptionsView = new AdOptionsView(statusesActivity, this.activity.bannerAd, statusesActivity.nativeAdContainer);
		linearLayout.removeAllViews();
		linearLayout.addView(adOptionsView, 0);
		MediaView nativeAdIcon = (MediaView) statusesActivity.spareLinearLayout.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) statusesActivity.spareLinearLayout.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = (TextView) statusesActivity.spareLinearLayout.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) statusesActivity.spareLinearLayout.findViewById(R.id.native_ad_sponsored_label);
		TextView callToAction = (TextView) statusesActivity.spareLinearLayout.findViewById(R.id.native_ad_call_to_action);
		boolean showCallToAction = AdViewHelper.bindTextsHasCallToAction(this.activity.bannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel);
		// The button is INVISIBLE, keeping its space, when the ad reports no call to action; the
		// title and button come back as the click targets.
		ArrayList<View> clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction, showCallToAction ? View.VISIBLE : View.INVISIBLE, this.activity.bannerAd, nativeAdTitle, callToAction);
		// Called after every text is filled, with the icon MediaView as the ad's icon slot.
		this.activity.bannerAd.registerViewForInteraction(statusesActivity.spareLinearLayout, nativeAdIcon, clickableViews);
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
