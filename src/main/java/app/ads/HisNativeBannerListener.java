package app.ads;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.a.a.AdViewHelper;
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.HisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Facebook native banner listener for HisActivity. A load fills bottomLayout, and an error
 * requests a Google native ad instead.
 */
public class HisNativeBannerListener implements NativeAdListener {
    public final HisActivity activity;

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and tempFrame hidden on every load, before the ad instance is
        // checked.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempFrame.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Only the instance the activity currently holds is bound; any other loaded ad is left
        // unbound.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            activity.bottomLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ads_small_native_fb, activity.nativeAdContainer, false);
            // Each matching load appends one more inflated layout to the container.
            activity.nativeAdContainer.addView(activity.bottomLayout);
            LinearLayout linearLayout = (LinearLayout) activity.bottomLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
            // Clearing first keeps a single AdOptionsView at index 0.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView mediaView = (MediaView) activity.bottomLayout.findViewById(R.id.native_ad_icon);
            TextView textView = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_title);
            TextView textView2 = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_body);
            TextView textView3 = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView textView4 = (TextView) activity.bottomLayout.findViewById(R.id.native_ad_call_to_action);
            // A false result from bindAdText passes visibility 4 (INVISIBLE) to clickableViews;
            // otherwise 0 (VISIBLE) is passed.
            ArrayList arrayList = AdViewHelper.clickableViews(textView4,
                    !AdViewHelper.bindAdText(nativeBannerAd, textView, textView2, textView3) ? 4 : 0,
                    nativeBannerAd, textView, textView4);
            nativeBannerAd.registerViewForInteraction(activity.bottomLayout, mediaView, arrayList);
        }
    }

    // Falls back to a Google native ad when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        HisActivity main = this.activity;
        int i = HisActivity.defaultFlag;
        Objects.requireNonNull(main);
        c.f.b.b.k1.h_2.m(main, new HisInitListener(main));
        // Glob.google_native_banner is handed to the loader builder below.
        String str = Glob.google_native_banner;
        c.f.b.c.a.x.a_2.h(main, "context cannot be null");
        hr adInfo = jr.f.b;
        w50 adOptions = AdViewHelper.buildRequestOptions(adInfo);
        as loaderBuilder = (as) new cr(adInfo, main, str, adOptions).d(main, false);

        HisNativeAdListener nativeAdListener = new HisNativeAdListener(main);
        // A RemoteException is ignored, and the loader is built without this listener.
        try {
            loaderBuilder.O0(new y80(nativeAdListener));
        } catch (RemoteException e) {
        }

        HisAdListener adFailedListener = new HisAdListener(main);
        try {
            loaderBuilder.X0(new aq(adFailedListener));
        } catch (RemoteException e) {
        }

        c.f.b.c.a.e_2 adLoader;
        try {
            // If building throws, a loader wrapping a fresh iu replaces it, so adLoader is always
            // set.
            adLoader = new c.f.b.c.a.e_2(main, loaderBuilder.b(), iq.a);
        } catch (RemoteException e) {
            iu emptyLoader = new iu();
            adLoader = new c.f.b.c.a.e_2(main, new hu(emptyLoader), iq.a);
        }

        tt requestBuilder = new tt();

        ut adRequest = AdViewHelper.buildRequestData(requestBuilder.d, "B3EEABB8EE11C2BE770B684D95219ECB", requestBuilder);
        try {
            // Errors when starting the request are swallowed, leaving no ad and no report.
            adLoader.c_4.b0(adLoader.a.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
        }

    }

    public HisNativeBannerListener(HisActivity HisActivity) {
        this.activity = HisActivity;
    }
}
