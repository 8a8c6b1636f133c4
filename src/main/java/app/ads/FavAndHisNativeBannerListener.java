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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Facebook native banner listener for FavAndHisActivity. A load fills the small banner layout, and
 * an error requests a Google native ad instead.
 */
public class FavAndHisNativeBannerListener implements NativeAdListener {
    public final FavAndHisActivity activity;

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
        // The container is shown and the placeholder hidden on every load, even when the ad below
        // does not match.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Binding happens only for the exact instance the activity holds, so an ad from an earlier
        // request is not bound.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            activity.nativeBannerLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ads_small_native_fb, activity.nativeAdContainer, false);
            // Each matching load adds one more inflated layout to the container.
            activity.nativeAdContainer.addView(activity.nativeBannerLayout);
            LinearLayout linearLayout = (LinearLayout) activity.nativeBannerLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
            // The choices container is cleared first, so only one AdOptionsView sits at index 0.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView mediaView = (MediaView) activity.nativeBannerLayout.findViewById(R.id.native_ad_icon);
            TextView textView = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_title);
            TextView textView2 = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_body);
            TextView textView3 = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView textView4 = (TextView) activity.nativeBannerLayout.findViewById(R.id.native_ad_call_to_action);
            // When bindAdText returns false, visibility 4 (INVISIBLE) is passed to clickableViews;
            // otherwise 0 (VISIBLE) is passed.
            ArrayList arrayList = AdViewHelper.clickableViews(textView4,
                    !AdViewHelper.bindAdText(nativeBannerAd, textView, textView2, textView3) ? 4 : 0,
                    nativeBannerAd, textView, textView4);
            // The returned views become the clickable parts of the registered layout.
            nativeBannerAd.registerViewForInteraction(activity.nativeBannerLayout, mediaView, arrayList);
        }
    }

    // Falls back to a Google native ad when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        FavAndHisActivity main = this.activity;
        int i = FavAndHisActivity.requestCode;
        Objects.requireNonNull(main);
        c.f.b.b.k1.h_2.m(main, new FavAndHisInitListener(main));
        // Glob.google_native_banner is passed into the loader builder below.
        String str = Glob.google_native_banner;
        c.f.b.c.a.x.a_2.h(main, "context cannot be null");
        hr adInfo = jr.f.b;
        w50 adOptions = AdViewHelper.buildRequestOptions(adInfo);
        as loaderBuilder = (as) new cr(adInfo, main, str, adOptions).d(main, false);

        FavAndHisNativeAdListener nativeAdListener = new FavAndHisNativeAdListener(main);
        // A RemoteException here is ignored, and the loader is built without this listener.
        try {
            loaderBuilder.O0(new y80(nativeAdListener));
        } catch (RemoteException e) {
        }

        FavAndHisAdFailedListener adFailedListener = new FavAndHisAdFailedListener(main);
        try {
            loaderBuilder.X0(new aq(adFailedListener));
        } catch (RemoteException e) {
        }

        c.f.b.c.a.e_2 adLoader;
        try {
            // If building throws, a loader over a fresh iu is used instead, so adLoader is never
            // null below.
            adLoader = new c.f.b.c.a.e_2(main, loaderBuilder.b(), iq.a);
        } catch (RemoteException e) {
            iu emptyLoader = new iu();
            adLoader = new c.f.b.c.a.e_2(main, new hu(emptyLoader), iq.a);
        }

        tt requestBuilder = new tt();

        ut adRequest = AdViewHelper.buildRequestData(requestBuilder.d, "B3EEABB8EE11C2BE770B684D95219ECB", requestBuilder);
        try {
            // A failure to start the request is swallowed. No ad appears and nothing reports it.
            adLoader.c_4.b0(adLoader.a.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
        }

    }

    public FavAndHisNativeBannerListener(FavAndHisActivity FavAndHisActivity) {
        this.activity = FavAndHisActivity;
    }
}
