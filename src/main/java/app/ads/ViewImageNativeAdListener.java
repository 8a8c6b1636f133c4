package app.ads;

import android.app.AlertDialog;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import helpers.AdViewHelper;
import c.f.b.c.e.a.aq;
import c.f.b.c.e.a.as;
import c.f.b.c.e.a.cr;
import c.f.b.c.e.a.hr;
import c.f.b.c.e.a.hu;
import c.f.b.c.e.a.iq;
import c.f.b.c.e.a.iu;
import c.f.b.c.e.a.jr;
import c.f.b.c.e.a.tt;
import c.f.b.c.e.a.ut;
import c.f.b.c.e.a.w50;
import c.f.b.c.e.a.y80;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

/**
 * Facebook native banner listener for the image viewer. On load it fills the small native layout,
 * and on error it requests a Google native banner for the same slot instead.
 */
public class ViewImageNativeAdListener
implements NativeAdListener {
    public final ViewImageActivity activity;

    public ViewImageNativeAdListener(ViewImageActivity viewImageActivity) {
        this.activity = viewImageActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Visibility changes happen before the ad check, so they apply even when the callback is
        // for another ad.
        this.activity.nativeAdContainer.setVisibility(View.VISIBLE);
        this.activity.tempLayout.setVisibility(View.GONE);
        ViewImageActivity viewImageActivity = this.activity;
        NativeBannerAd nativeBannerAd = viewImageActivity.nativeBannerAd;
        // Only the ad the activity currently holds is rendered. A null field or any other ad
        // object returns here.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // attachToRoot is false so the container's layout params apply, and the view is added
        // exactly once, on the next line.
        viewImageActivity.adView = (LinearLayout) LayoutInflater.from(viewImageActivity)
                .inflate(R.layout.ads_small_native_fb, viewImageActivity.nativeAdContainer, false);
        viewImageActivity.nativeAdContainer.addView(viewImageActivity.adView);
        LinearLayout adChoicesContainer = (LinearLayout) viewImageActivity.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(viewImageActivity, nativeBannerAd, viewImageActivity.nativeAdContainer);
        // Cleared first so the container holds just this one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView adIcon = (MediaView) viewImageActivity.adView.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) viewImageActivity.adView.findViewById(R.id.native_ad_title);
        TextView body = (TextView) viewImageActivity.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) viewImageActivity.adView.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = (TextView) viewImageActivity.adView.findViewById(R.id.native_ad_call_to_action);
        // The second argument is 4 when bindAdTexts returns false and 0 when it returns true.
        ArrayList clickableViews = AdViewHelper.collectClickableViews(callToAction,
                !AdViewHelper.bindAdTexts(nativeBannerAd, title, body, sponsoredLabel) ? 4 : 0,
                nativeBannerAd, title, callToAction);
        // The whole ad view is registered with the icon as its media view, and only the collected
        // views react to clicks.
        nativeBannerAd.registerViewForInteraction(viewImageActivity.adView, adIcon, clickableViews);
    }

    /**
     * The error details are not used; any failure triggers a Google native banner request with
     * Glob.google_native_banner.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        ViewImageActivity viewImageActivity = this.activity;
        AlertDialog deleteDialog = ViewImageActivity.deleteDialog;
        // The Facebook ad failed, so an AdMob native banner is loaded instead.
        c.f.b.b.k1.h_2.m(viewImageActivity, new ViewImageInitListener(viewImageActivity));
        String adUnitId = Glob.google_native_banner;
        c.f.b.c.a.x.a_2.h(viewImageActivity, "context cannot be null");
        hr sdkClient = jr.f.b;
        w50 adapterCreator = AdViewHelper.createAdapter(sdkClient);
        as loaderBuilder = (as) new cr(sdkClient, viewImageActivity, adUnitId, adapterCreator).d(viewImageActivity, false);
        ViewImageNativeAdListener2 nativeAdListener = new ViewImageNativeAdListener2(viewImageActivity);
        try {
            // Each builder call can throw RemoteException. The exception is dropped so the
            // remaining setup still runs.
            loaderBuilder.O0(new y80(nativeAdListener));
        } catch (RemoteException remoteException) {
        }
        ViewImageAdFailedListener adFailedListener = new ViewImageAdFailedListener(viewImageActivity);
        try {
            loaderBuilder.X0(new aq(adFailedListener));
        } catch (RemoteException remoteException) {
        }
        c.f.b.c.a.e_2 adLoader;
        try {
            // If building the loader fails, a loader around a new iu is used, so adLoader is never
            // null at the request below.
            adLoader = new c.f.b.c.a.e_2(viewImageActivity, loaderBuilder.b(), iq.a);
        } catch (RemoteException remoteException) {
            iu fallbackLoader = new iu();
            adLoader = new c.f.b.c.a.e_2(viewImageActivity, new hu(fallbackLoader), iq.a);
        }
        tt requestBuilder = new tt();
        ut request = AdViewHelper.buildWithTestDevice(requestBuilder.d, "YOUR_TEST_DEVICE_ID", requestBuilder);
        try {
            adLoader.c_4.b0(adLoader.a.a(adLoader.b, request));
        } catch (RemoteException remoteException) {
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
