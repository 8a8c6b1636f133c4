/*
 * Renders an AdMob native ad into DownloadedActivity, the same way CompleteActivity's loader does.
 * Each delivery destroys the ad in activity.adView, stores the new one, hides tempLayout and shows
 * adPlaceholder. A new NativeAdView is inflated and bound field by field through AdViewHelper,
 * then replaces the placeholder's content. DownloadAdListener creates this loader when its
 * Facebook ad fails.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.google.android.gms.ads.nativead.NativeAdView;
import app.helpers.AdViewHelper;
import com.google.android.gms.ads.nativead.NativeAd;

public class DownloadedAdLoader implements NativeAd.OnNativeAdLoadedListener {

    public final DownloadedActivity activity;


    public DownloadedAdLoader(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {

        // The previous ad is destroyed before its reference is lost, so repeated deliveries don't
        // pile up live ads.
        if (activity.adView != null) {
            // release the previously shown ad
            activity.adView.destroy();
        }
        activity.adView = nativeAd;

        activity.tempLayout.setVisibility( View.GONE );
         activity.adPlaceholder.setVisibility( View.VISIBLE );


        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate( R.layout.ads_small_native_google, null );

        // Asset views must be registered on the NativeAdView before setNativeAd for the SDK to
        // track them.
        adView.setIconView( adView.findViewById( R.id.ad_app_icon ) );
        adView.setHeadlineView( adView.findViewById( R.id.ad_headline ) );
        adView.setBodyView( adView.findViewById( R.id.ad_body ) );
        adView.setCallToActionView( adView.findViewById( R.id.ad_call_to_action ) );

        // If the helper returns null, the body stays in the layout but INVISIBLE; otherwise the
        // returned view shows nativeAd.getBody().
        if ( AdViewHelper.setHeadlineAndGetBody( nativeAd, (TextView) adView.getHeadlineView() ) == null ) {
            adView.getBodyView().setVisibility( View.INVISIBLE );
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility( adView, View.VISIBLE )).setText( nativeAd.getBody() );
        }

        // Without an icon the view is GONE, so its width is freed for the texts.
        if ( nativeAd.getIcon() == null ) {
            adView.getIconView().setVisibility( View.GONE );
        } else {
            AdViewHelper.setIconDrawable( (ImageView) adView.getIconView(), nativeAd.getIcon().getDrawable(), adView, View.VISIBLE );
        }

        // Without a call-to-action the button stays INVISIBLE and keeps its space.
        if ( nativeAd.getCallToAction() == null ) {
            adView.getCallToActionView().setVisibility( View.INVISIBLE );
        } else {
            ((TextView) AdViewHelper.setCallToActionViewVisibility( adView, View.VISIBLE )).setText( nativeAd.getCallToAction() );
        }
        adView.setNativeAd( nativeAd );

        // removeAllViews keeps the placeholder holding a single ad view after repeated loads.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView( adView );


    }
}
