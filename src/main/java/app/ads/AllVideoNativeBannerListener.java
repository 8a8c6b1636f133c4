/*
 * Fills AllVideoActivity's native ad slot from a Facebook native banner and switches to AdMob when
 * that banner fails. On load it inflates a small ad layout into nativeAdLayout, puts an AdChoices
 * view in place, binds the ad texts through AdViewHelper and registers the layout for clicks. It
 * reads and writes the activity's nativeAdLayout, tempAdFrame, nativeBannerAd and adBannerLayout
 * fields directly. On error it builds an AdLoader for Glob.google_native_banner, the unit id that
 * SplashConfigListener copies from remote config.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;

public class AllVideoNativeBannerListener
implements NativeAdListener {
    /**
     * Activity whose views and ad fields every callback reads and writes.
     */
    public final AllVideoActivity activity;

    public AllVideoNativeBannerListener(AllVideoActivity allVideoActivity) {
        this.activity = allVideoActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The slot is shown and the placeholder frame hidden before the ad is checked, so this
        // happens even for an ad that is then ignored.
        this.activity.nativeAdLayout.setVisibility(View.VISIBLE);
        this.activity.tempAdFrame.setVisibility(View.GONE);
        AllVideoActivity allVideoActivity = this.activity;
        NativeBannerAd nativeBannerAd = allVideoActivity.nativeBannerAd;
        // A callback for any ad other than the activity's current nativeBannerAd is dropped, so a
        // stale or replaced request never fills the slot.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflated with attachToRoot false so the parent only supplies layout params; the addView
        // call that follows attaches the view.
        allVideoActivity.adBannerLayout = (LinearLayout) LayoutInflater.from(allVideoActivity)
                .inflate(R.layout.ads_small_native_fb, allVideoActivity.nativeAdLayout, false);
        allVideoActivity.nativeAdLayout.addView(allVideoActivity.adBannerLayout);
        LinearLayout adChoicesContainer = (LinearLayout) allVideoActivity.adBannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(allVideoActivity, nativeBannerAd, allVideoActivity.nativeAdLayout);
        // Clearing first leaves exactly one AdOptionsView in the container, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView adIcon = (MediaView) allVideoActivity.adBannerLayout.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) allVideoActivity.adBannerLayout.findViewById(R.id.native_ad_title);
        TextView body = (TextView) allVideoActivity.adBannerLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) allVideoActivity.adBannerLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = (TextView) allVideoActivity.adBannerLayout.findViewById(R.id.native_ad_call_to_action);
        // The call to action is INVISIBLE when the ad has none and VISIBLE when it has one.
        ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(callToAction,
                !AdViewHelper.bindTextsHasCallToAction(nativeBannerAd, title, body, sponsoredLabel) ? View.INVISIBLE : View.VISIBLE,
                nativeBannerAd, title, callToAction);
        // The icon MediaView and the collected views become the ad's click targets on the inflated
        // layout.
        nativeBannerAd.registerViewForInteraction(allVideoActivity.adBannerLayout, adIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AllVideoActivity allVideoActivity = this.activity;
        // The Facebook ad failed, so an AdMob native banner is loaded instead.
        MobileAds.initialize(allVideoActivity, new AllVideoInitListener(allVideoActivity));
        String adUnitId = Glob.google_native_banner;
        AllVideoNativeAdListener nativeAdListener = new AllVideoNativeAdListener(allVideoActivity);
        AllVideoAdFailedListener adFailedListener = new AllVideoAdFailedListener(allVideoActivity);
        // Loaded native ads go to AllVideoNativeAdListener and load failures to
        // AllVideoAdFailedListener. The request is sent right after initialize, without waiting
        // for its completion callback.
        AdLoader adLoader = new AdLoader.Builder(allVideoActivity, adUnitId)
                .forNativeAd(nativeAdListener)
                .withAdListener(adFailedListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
