package app.ads;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.a.a.a_2;
import c.f.b.b.k1.h_2;
import c.f.b.c.a.e_2;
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
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

/**
 * Renders a Facebook native banner ad on the WhatsApp screen. On error it loads an AdMob native ad
 * through WhatsAppAdLoader and WhatsAppAdListener.
 */
public class StatusAdListener implements NativeAdListener {

    public final WhatsAppActivity activity;

    public StatusAdListener(WhatsAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Every call builds a new loader and sends a new request.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        // fall back to an AdMob native ad
        h_2.m( activity, new WhatsAppInitListener( activity ) );

        String adUnitId = Glob.google_native_banner;
        c.f.b.c.a.x.a_2.h( activity, "context cannot be null" );
        hr client = jr.f.b;
        w50 adapter = a_2.G( client );
        as builder = (as) new cr( client, activity, adUnitId, adapter ).d( activity, false );

        WhatsAppAdLoader adLoadedListener = new WhatsAppAdLoader( activity );
        // A RemoteException here is ignored and the loader is still built, just without this
        // listener.
        try {
            builder.O0( new y80( adLoadedListener ) );
        } catch (RemoteException e) {
        }

        WhatsAppAdListener adListener = new WhatsAppAdListener( activity );
        try {
            builder.X0( new aq( adListener ) );
        } catch (RemoteException e) {
        }

        e_2 adLoader;
        try {
            // If building fails, a loader is made from new hu(new iu()), so adLoader is never null
            // below.
            adLoader = new e_2( activity, builder.b(), iq.a );
        } catch (RemoteException e) {
            adLoader = new e_2( activity, new hu( new iu() ), iq.a );
        }

        tt requestData = new tt();
        ut request = a_2.F( requestData.d, "YOUR_TEST_DEVICE_ID", requestData );
        // A failed send is ignored, with no retry.
        try {
            adLoader.c_4.b0( adLoader.a.a( adLoader.b, request ) );
        } catch (RemoteException e) {
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // These visibility changes come before the ad check, so they also happen for an ad that is
        // not rendered.
        activity.nativeAdLayout.setVisibility( View.VISIBLE );
        activity.tempFrame.setVisibility( View.GONE );

        // Only the ad the activity currently holds is rendered. Callbacks for any other ad stop
        // here.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }
        // Inflate Native Banner Ad into Container

        activity.bottomLayout = (LinearLayout) LayoutInflater.from( activity ).inflate(
                R.layout.ads_small_native_fb, activity.nativeAdLayout, false );
        // nativeAdLayout is not cleared first, so each call that gets this far adds one more view.
        activity.nativeAdLayout.addView( activity.bottomLayout );

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = activity.bottomLayout.findViewById( R.id.ad_choices_container );
        AdOptionsView adOptionsView = new AdOptionsView( activity, activity.nativeBannerAd, activity.nativeAdLayout );
        // Clearing keeps a single AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView( adOptionsView, 0 );

        MediaView nativeAdIcon = activity.bottomLayout.findViewById( R.id.native_ad_icon );
        TextView nativeAdTitle = activity.bottomLayout.findViewById( R.id.native_ad_title );
        TextView nativeAdBody = activity.bottomLayout.findViewById( R.id.native_ad_body );
        TextView sponsoredLabel = activity.bottomLayout.findViewById( R.id.native_ad_sponsored_label );
        TextView nativeAdCallToAction = activity.bottomLayout.findViewById( R.id.native_ad_call_to_action );

        // INVISIBLE rather than GONE keeps the text views' space in the layout.
        int advisibility = a_2.B( activity.nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel ) ? View.VISIBLE : View.INVISIBLE;

        ArrayList<View> clickableViews = a_2.w(
                nativeAdCallToAction,
                advisibility,
                activity.nativeBannerAd,
                nativeAdTitle,
                nativeAdCallToAction );
        // Only the views in clickableViews take clicks. The icon goes in as the MediaView.
        activity.nativeBannerAd.registerViewForInteraction(
                activity.bottomLayout,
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
