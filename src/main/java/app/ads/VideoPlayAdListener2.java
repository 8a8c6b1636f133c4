/*
 * Fills the ad area of VideoPlayActivity with a Facebook native banner, and falls back to a Google
 * native banner when that load fails. On load it shows the ad container, hides the temporary
 * layout, inflates the small native layout, adds the AdChoices view, binds the texts through
 * AdViewHelper and registers the clickable views. On error it starts Google Mobile Ads
 * initialization and requests a native ad whose callbacks go to VideoPlayNativeAdLoadedListener
 * and VideoPlayGoogleAdListener. It reads and writes the activity's ad fields directly.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;


import java.util.ArrayList;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;

public class VideoPlayAdListener2 implements NativeAdListener {
	public final VideoPlayActivity activity;

	@Override
	public void onAdLoaded(Ad ad) {
		// The container is shown before the identity check, so a callback for any ad swaps out the
		// temporary layout.
		this.activity.adContainer.setVisibility(View.VISIBLE);
		this.activity.tempAdLayout.setVisibility(View.GONE);
		// Only the ad the activity currently holds is bound; a callback from another ad object
		// stops here.
		if (this.activity.nativeBannerAd == null || this.activity.nativeBannerAd != ad) {
			return;
		}
		VideoPlayActivity videoPlayActivity = this.activity;
		videoPlayActivity.bannerLayout = (LinearLayout) LayoutInflater.from(videoPlayActivity).inflate(R.layout.ads_small_native_fb, videoPlayActivity.adContainer, false);
		// The inflated layout is kept on the activity as bannerLayout and appended to the
		// container without clearing it first.
		videoPlayActivity.adContainer.addView(videoPlayActivity.bannerLayout);
		LinearLayout adChoicesContainer = (LinearLayout) videoPlayActivity.bannerLayout.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(videoPlayActivity, this.activity.nativeBannerAd, videoPlayActivity.adContainer);
		// Clearing the holder first leaves exactly one options view in it, at index 0.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);
		MediaView nativeAdIcon = (MediaView) videoPlayActivity.bannerLayout.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) videoPlayActivity.bannerLayout.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = (TextView) videoPlayActivity.bannerLayout.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) videoPlayActivity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
		TextView callToAction = (TextView) videoPlayActivity.bannerLayout.findViewById(R.id.native_ad_call_to_action);
		// The boolean result decides below whether the call to action is shown.
		boolean showCallToAction = AdViewHelper.bindTextsHasCallToAction(this.activity.nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel);
		// The call to action stays INVISIBLE, keeping its space, when the ad has none.
		int visibility = View.INVISIBLE;
		if (showCallToAction) {
			visibility = View.VISIBLE;
		}
		// The title and call-to-action views are passed along with the chosen visibility. The
		// returned list becomes the clickable views for registration.
		ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction, visibility, this.activity.nativeBannerAd, nativeAdTitle, callToAction);
		// Registers the whole banner layout with the icon MediaView so the SDK tracks impressions
		// and handles clicks on the listed views.
		this.activity.nativeBannerAd.registerViewForInteraction(videoPlayActivity.bannerLayout, nativeAdIcon, clickableViews);
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// Fall back to the Google native banner
		VideoPlayActivity videoPlayActivity = this.activity;
		// Initialization is started and the request is sent right after it, without waiting for
		// VideoPlayInitListener, whose callback does nothing.
		MobileAds.initialize(videoPlayActivity, new VideoPlayInitListener(videoPlayActivity));
		String adId = Glob.google_native_banner;
		VideoPlayNativeAdLoadedListener nativeAdLoadedListener = new VideoPlayNativeAdLoadedListener(videoPlayActivity);
		VideoPlayGoogleAdListener googleAdListener = new VideoPlayGoogleAdListener(videoPlayActivity);
		AdLoader adLoader = new AdLoader.Builder(videoPlayActivity, adId)
		        .forNativeAd(nativeAdLoadedListener)
		        .withAdListener(googleAdListener)
		        .build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	public VideoPlayAdListener2(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
	}
}
