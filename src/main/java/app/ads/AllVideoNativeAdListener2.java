package app.ads;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

/**
 * Facebook native banner listener for the all-videos screen. On load it fills the small native
 * layout, and on error it requests a Google native banner for the same slot instead.
 */
public class AllVideoNativeAdListener2
implements NativeAdListener {
    public final AllVideoActivity activity;

    public AllVideoNativeAdListener2(AllVideoActivity allVideoActivity) {
        this.activity = allVideoActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and the placeholder frame hidden before the ad check below, so
        // both change even when the callback is for another ad.
        this.activity.nativeAdLayout.setVisibility(View.VISIBLE);
        this.activity.tempAdFrame.setVisibility(View.GONE);
        AllVideoActivity allVideoActivity = this.activity;
        NativeBannerAd nativeBannerAd = allVideoActivity.nativeBannerAd;
        // Only the ad the activity currently holds is rendered. A null field or a callback from
        // any other ad object returns here.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // attachToRoot is false so the container's layout params apply, and the view is added
        // exactly once, on the next line.
        allVideoActivity.adView = (LinearLayout) LayoutInflater.from(allVideoActivity)
                .inflate(R.layout.ads_small_native_fb, allVideoActivity.nativeAdLayout, false);
        allVideoActivity.nativeAdLayout.addView(allVideoActivity.adView);
        LinearLayout adChoicesContainer = (LinearLayout) allVideoActivity.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(allVideoActivity, nativeBannerAd, allVideoActivity.nativeAdLayout);
        // Cleared first so the container holds just this one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView adIcon = (MediaView) allVideoActivity.adView.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) allVideoActivity.adView.findViewById(R.id.native_ad_title);
        TextView body = (TextView) allVideoActivity.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) allVideoActivity.adView.findViewById(R.id.native_ad_sponsored_label);
        TextView callToAction = (TextView) allVideoActivity.adView.findViewById(R.id.native_ad_call_to_action);
        // The second argument is 4 when bindAdTexts returns false and 0 when it returns true.
        ArrayList clickableViews = AdViewHelper.collectClickableViews(callToAction,
                !AdViewHelper.bindAdTexts(nativeBannerAd, title, body, sponsoredLabel) ? 4 : 0,
                nativeBannerAd, title, callToAction);
        // The whole ad view is registered with the icon as its media view, and only the collected
        // views react to clicks.
        nativeBannerAd.registerViewForInteraction(allVideoActivity.adView, adIcon, clickableViews);
    }

    /**
     * The error details are not used; any failure triggers a Google native banner request with
     * Glob.google_native_banner.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        AllVideoActivity allVideoActivity = this.activity;
        RelativeLayout searchLayout = AllVideoActivity.searchLayout;
        // The Facebook ad failed, so an AdMob native banner is loaded instead.
        c.f.b.b.k1.h_2.m(allVideoActivity, new AllVideoInitListener(allVideoActivity));
        String adUnitId = Glob.google_native_banner;
        c.f.b.c.a.x.a_2.h(allVideoActivity, "context cannot be null");
        hr sdkClient = jr.f.b;
        w50 adapterCreator = AdViewHelper.createAdapter(sdkClient);
        as loaderBuilder = (as) new cr(sdkClient, allVideoActivity, adUnitId, adapterCreator).d(allVideoActivity, false);
        AllVideoNativeAdListener nativeAdListener = new AllVideoNativeAdListener(allVideoActivity);
        try {
            // Each builder call can throw RemoteException. The exception is dropped so the
            // remaining setup still runs.
            loaderBuilder.O0(new y80(nativeAdListener));
        } catch (RemoteException remoteException) {
        }
        AllVideoAdFailedListener adFailedListener = new AllVideoAdFailedListener(allVideoActivity);
        try {
            loaderBuilder.X0(new aq(adFailedListener));
        } catch (RemoteException remoteException) {
        }
        c.f.b.c.a.e_2 adLoader;
        try {
            // If building the loader fails, a loader around a new iu is used instead, so adLoader
            // is never null at the request below.
            adLoader = new c.f.b.c.a.e_2(allVideoActivity, loaderBuilder.b(), iq.a);
        } catch (RemoteException remoteException) {
            iu fallbackLoader = new iu();
            adLoader = new c.f.b.c.a.e_2(allVideoActivity, new hu(fallbackLoader), iq.a);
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
