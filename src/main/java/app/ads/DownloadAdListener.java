/*
 * Handles a Facebook native banner ad on DownloadedActivity, with an AdMob fallback. When an ad
 * loads, onAdLoaded shows nativeAdLayout, inflates the banner layout into it as
 * activity.bottomBar, places the AdChoices view, binds the texts through AdViewHelper and
 * registers the clickable views. On error, onError initializes MobileAds and loads an AdMob native
 * ad for Glob.google_native_banner. DownloadedAdLoader renders that ad and DownloadedAdListener
 * receives its failures. The media, click and impression callbacks are empty.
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;

public class DownloadAdListener implements NativeAdListener {

    public final DownloadedActivity activity;


    public DownloadAdListener(DownloadedActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // fall back to an AdMob native ad
        MobileAds.initialize( activity, new DownloadedInitListener( activity ) );

        // The load starts right after initialize is called, without waiting for
        // DownloadedInitListener, which does nothing.
        String adUnitId = Glob.google_native_banner;
        DownloadedAdLoader adLoadedListener = new DownloadedAdLoader( activity );
        DownloadedAdListener adListener = new DownloadedAdListener( activity );
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(adLoadedListener)
                .withAdListener(adListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onAdLoaded(Ad ad) {


        // Visibility is switched before the identity check, so even a callback for another ad
        // shows nativeAdLayout and hides tempLayout.
        activity.nativeAdLayout.setVisibility( View.VISIBLE );
        activity.tempLayout.setVisibility( View.GONE );

        // Only the ad the activity currently holds in nativeBannerAd is rendered; a null field or
        // any other Ad instance stops here.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }
        // Inflate Native Banner Ad into Container

        activity.bottomBar = (LinearLayout) LayoutInflater.from( activity ).inflate(
                R.layout.ads_small_native_fb, activity.nativeAdLayout, false );
        // Inflating with attachToRoot false applies the parent's layout params, and the view is
        // then added explicitly.
        activity.nativeAdLayout.addView( activity.bottomBar );

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = activity.bottomBar.findViewById( R.id.ad_choices_container );
        AdOptionsView adOptionsView = new AdOptionsView( activity, activity.nativeBannerAd, activity.nativeAdLayout );
        // Emptying the container before inserting at index 0 leaves exactly one AdChoices view in
        // it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView( adOptionsView, 0 );

        MediaView nativeAdIcon = activity.bottomBar.findViewById( R.id.native_ad_icon );
        TextView nativeAdTitle = activity.bottomBar.findViewById( R.id.native_ad_title );
        TextView nativeAdBody = activity.bottomBar.findViewById( R.id.native_ad_body );
        TextView sponsoredLabel = activity.bottomBar.findViewById( R.id.native_ad_sponsored_label );
        TextView nativeAdCallToAction = activity.bottomBar.findViewById( R.id.native_ad_call_to_action );

        // The call-to-action is VISIBLE only when the helper returns true; INVISIBLE keeps its
        // space in the row.
        int advisibility = AdViewHelper.bindTextsHasCallToAction( activity.nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel ) ? View.VISIBLE : View.INVISIBLE;

        ArrayList<View> clickableViews = AdViewHelper.setVisibilityAndCollectClickables(
                nativeAdCallToAction,
                advisibility,
                activity.nativeBannerAd,
                nativeAdTitle,
                nativeAdCallToAction );
        // The icon MediaView is passed separately; clickableViews, collected from the title and
        // call-to-action, is the list of views made clickable for this ad.
        activity.nativeBannerAd.registerViewForInteraction(
                activity.bottomBar,
                nativeAdIcon,
                clickableViews );

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
