package app.ads;

import android.app.AlertDialog;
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

/**
 * Native banner listener for VideoPlayActivity. On load it builds the ad view inside adContainer.
 * On error it requests a native ad through the Google SDK instead.
 */
public class VideoPlayAdListener2 implements NativeAdListener {
	public final VideoPlayActivity activity;

	@Override
	public void onAdLoaded(Ad ad) {
		// The container is shown and the placeholder hidden before the ad check, so even a
		// callback for another ad removes the placeholder.
		this.activity.adContainer.setVisibility(View.VISIBLE);
		this.activity.tempAdLayout.setVisibility(View.GONE);
		// Callbacks for any ad other than the one the activity currently holds stop here, so a
		// late load of a replaced ad adds no view.
		if (this.activity.nativeBannerAd == null || this.activity.nativeBannerAd != ad) {
			return;
		}
		VideoPlayActivity mainactivity = this.activity;
		// The banner is inflated unattached and then added by hand, so each accepted load appends
		// one more banner to adContainer.
		mainactivity.bannerLayout = (LinearLayout) LayoutInflater.from(mainactivity).inflate(R.layout.ads_small_native_fb, mainactivity.adContainer, false);
		mainactivity.adContainer.addView(mainactivity.bannerLayout);
		LinearLayout linearLayout = (LinearLayout) mainactivity.bannerLayout.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(mainactivity, this.activity.nativeBannerAd, mainactivity.adContainer);
		// The choices container is cleared first, so it only ever holds a single AdOptionsView.
		linearLayout.removeAllViews();
		linearLayout.addView(adOptionsView, 0);
		MediaView nativeAdIcon = (MediaView) mainactivity.bannerLayout.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) mainactivity.bannerLayout.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = (TextView) mainactivity.bannerLayout.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) mainactivity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
		TextView callToAction = (TextView) mainactivity.bannerLayout.findViewById(R.id.native_ad_call_to_action);
		boolean showCallToAction = AdViewHelper.bindTextsHasCallToAction(this.activity.nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel);
		// The values match View.INVISIBLE (4) and View.VISIBLE (0). They are chosen by what
		// bindAdTexts returns.
		int n = 4;
		if (showCallToAction) {
			n = 0;
		}
		ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction, n, this.activity.nativeBannerAd, nativeAdTitle, callToAction);
		// This runs last, after every text view is bound and the layout is in the hierarchy.
		this.activity.nativeBannerAd.registerViewForInteraction(mainactivity.bannerLayout, nativeAdIcon, clickableViews);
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
		VideoPlayActivity mainactivity = this.activity;
		AlertDialog dialog = VideoPlayActivity.deleteDialog;
		MobileAds.initialize(mainactivity, new VideoPlayInitListener2(mainactivity));
		String adId = Glob.google_native_banner;
		VideoPlayNativeAdLoadedListener nativeAdLoadedListener = new VideoPlayNativeAdLoadedListener(mainactivity);
		VideoPlayGoogleAdListener googleAdListener = new VideoPlayGoogleAdListener(mainactivity);
		AdLoader adLoader = new AdLoader.Builder(mainactivity, adId)
		        .forNativeAd(nativeAdLoadedListener)
		        .withAdListener(googleAdListener)
		        .build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The activity is the one whose adContainer, bannerLayout and nativeBannerAd are read and
	 * written here.
	 */
	public VideoPlayAdListener2(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
	}
}
