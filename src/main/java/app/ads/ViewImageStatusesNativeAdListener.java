package app.ads;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helpers.AdViewHelper;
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageStatusesActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

/**
 * Shows a native banner ad on ViewImageStatusesActivity. If it fails, the same slot is filled by
 * an AdMob native ad using Glob.google_native_banner.
 */
public class ViewImageStatusesNativeAdListener implements NativeAdListener {
    public final ViewImageStatusesActivity activity;

    public ViewImageStatusesNativeAdListener(ViewImageStatusesActivity viewImageStatusesActivity) {
        this.activity = viewImageStatusesActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.activity.nativeAdLayout.setVisibility(0);
        this.activity.tempFrame.setVisibility(8);
        NativeBannerAd nativeAd = this.activity.nativeBannerAd;
        // The ad is inflated only when the callback's ad is the one the activity holds, so results
        // from a replaced ad are dropped.
        if (nativeAd != null && nativeAd == ad) {
            inflateAd(this.activity, nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to an AdMob native ad
        ViewImageStatusesActivity statusesActivity = this.activity;
        // Starts initialization again before the fallback request. ViewImageStatusesInitListener
        // ignores the completion.
        c.f.b.b.k1.h_2.m(statusesActivity, new ViewImageStatusesInitListener(statusesActivity));
        String str = Glob.google_native_banner;
        c.f.b.c.a.x.a_2.h(statusesActivity, "context cannot be null");
        hr clientHolder = jr.f.b;
        w50 adapterCreator = AdViewHelper.newAdapterCreator(clientHolder);
        as loaderBuilder = (as) new cr(clientHolder, statusesActivity, str, adapterCreator).d(statusesActivity, false);
        ViewImageStatusesNativeAdLoadedListener nativeAdLoadedListener = new ViewImageStatusesNativeAdLoadedListener(statusesActivity);
        try {
            // RemoteExceptions are swallowed here and below, so the request goes ahead even if a
            // listener was not attached.
            loaderBuilder.O0(new y80(nativeAdLoadedListener));
        } catch (RemoteException e) {
        }
        ViewImageStatusesAdListener adListener = new ViewImageStatusesAdListener(statusesActivity);
        try {
            loaderBuilder.X0(new aq(adListener));
        } catch (RemoteException e2) {
        }
        c.f.b.c.a.e_2 adLoader;
        try {
            adLoader = new c.f.b.c.a.e_2(statusesActivity, loaderBuilder.b(), iq.a);
        } catch (RemoteException e3) {
            // If building the loader fails, adLoader is still assigned, so the load call below
            // always has a loader.
            adLoader = new c.f.b.c.a.e_2(statusesActivity, new hu(new iu()), iq.a);
        }
        tt requestBuilder = new tt();
        ut request = AdViewHelper.buildWithTestDevice(requestBuilder.d, "B3EEABB8EE11C2BE770B684D95219ECB", requestBuilder);
        try {
            // Send the request. A failure is ignored, and nativeAdLayout stays visible with
            // whatever it holds.
            adLoader.c_4.b0(adLoader.a.a(adLoader.b, request));
        } catch (RemoteException e4) {
        }
    }

    private void inflateAd(ViewImageStatusesActivity viewImageStatusesActivity, NativeBannerAd nativeAd) {
        // attachToRoot is false, so the LinearLayout itself is returned. It is stored and added to
        // nativeAdLayout explicitly.
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(viewImageStatusesActivity).inflate(R.layout.ads_small_native_fb, viewImageStatusesActivity.nativeAdLayout, false);
        // Must be set before the findViewById calls below, which all search through bottomLayout.
        viewImageStatusesActivity.bottomLayout = adLayout;
        viewImageStatusesActivity.nativeAdLayout.addView(adLayout);
        LinearLayout linearLayout = (LinearLayout) viewImageStatusesActivity.bottomLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(viewImageStatusesActivity, nativeAd, viewImageStatusesActivity.nativeAdLayout);
        linearLayout.removeAllViews();
        // Cleared first, so the options view is the only child, at index 0, even after repeated
        // loads.
        linearLayout.addView(adOptionsView, 0);
        MediaView mediaView = (MediaView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_icon);
        TextView textView = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_title);
        TextView textView2 = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_body);
        TextView textView3 = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView textView4 = (TextView) viewImageStatusesActivity.bottomLayout.findViewById(R.id.native_ad_call_to_action);
        boolean hasCallToAction = AdViewHelper.bindTextsHasCallToAction(nativeAd, textView, textView2, textView3);
        int visibility = 0;
        if (!hasCallToAction) {
            // INVISIBLE (4), not GONE, so the row keeps its height when the ad has no call to
            // action.
            visibility = 4;
        }
        ArrayList clickableViews = AdViewHelper.setVisibilityAndCollectClickables(textView4, visibility, nativeAd, textView, textView4);
        // Only the views in clickableViews handle clicks. The whole bottomLayout is registered for
        // the ad.
        nativeAd.registerViewForInteraction(viewImageStatusesActivity.bottomLayout, mediaView, clickableViews);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
