package app.ads;

import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.b.a.a.a_2;
import c.f.b.c.a.c0.b_2;
import c.f.b.c.e.a.w80;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows a loaded native ad in the activity's placeholder in place of the temporary container. Only
 * the activity reference is kept.
 */
public class VideoAdLoader implements b_2.b_3 {

    public final VideoActivity activity;

    public VideoAdLoader(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(b_2 nativeAd) {
        // A RemoteException from the old ad is swallowed, so the new ad is shown anyway.
        if (activity.nativeAd != null) {
            // release the previously shown ad
            try {
                ((w80) activity.nativeAd).a.p();
            } catch (RemoteException e) {
            }
        }
        // Stored before any view work, so the next load finds this ad to release.
        activity.nativeAd = nativeAd;

        activity.tempContainer.setVisibility( View.GONE );
        activity.adPlaceholder.setVisibility( View.VISIBLE );

        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate( R.layout.ads_small_native_google, null );

        adView.setIconView( adView.findViewById( R.id.ad_app_icon ) );
        adView.setHeadlineView( adView.findViewById( R.id.ad_headline ) );
        adView.setBodyView( adView.findViewById( R.id.ad_body ) );
        adView.setCallToActionView( adView.findViewById( R.id.ad_call_to_action ) );

        // When this returns null the body is hidden with INVISIBLE, which keeps its space in the
        // row.
        if ( a_2.f( nativeAd, (TextView) adView.getHeadlineView() ) == null ) {
            adView.getBodyView().setVisibility( View.INVISIBLE );
        } else {
            ((TextView) a_2.C( adView, 0 )).setText( nativeAd.a() );
        }

        w80 internalAd = (w80) nativeAd;
        // With no icon data the icon uses GONE, so it takes no space.
        if ( internalAd.c_4 == null ) {
            adView.getIconView().setVisibility( View.GONE );
        } else {
            a_2.z( (ImageView) adView.getIconView(), internalAd.c_4.b, adView, 0 );
        }

        if ( nativeAd.b() == null ) {
            adView.getCallToActionView().setVisibility( View.INVISIBLE );
        } else {
            ((TextView) a_2.D( adView, 0 )).setText( nativeAd.b() );
        }
        adView.setNativeAd( nativeAd );

        // Clearing first keeps exactly one ad view in the placeholder.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView( adView );

    }
}
