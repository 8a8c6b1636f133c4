package app.ads;

import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.b.a.a.AdViewHelper;
import c.f.b.c.a.c0.b_2;
import c.f.b.c.e.a.w80;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

/**
 * Shows a Google native ad in FavAndHisActivity's googleAdContainer, replacing any ad it held
 * before.
 */
public class FavAndHisNativeAdListener implements b_2.b_3 {
    public final FavAndHisActivity activity;

    @Override
    public void onNativeAdLoaded(b_2 nativeAd2) {
        // The previous ad is handled before the field is replaced; once overwritten, no reference
        // to it remains.
        b_2 nativeAd = this.activity.nativeAd;
        if (nativeAd != null) {
            try {
                ((w80) nativeAd).a.p();
            } catch (RemoteException e) {
            }
        }
        this.activity.nativeAd = nativeAd2;
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.googleAdContainer.setVisibility(View.VISIBLE);
        // The view is inflated without a parent. The container is emptied right before this view
        // is added, so it holds exactly one ad.
        NativeAdView mediaView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
        Objects.requireNonNull(this.activity);
        mediaView.setIconView(mediaView.findViewById(R.id.ad_app_icon));
        mediaView.setHeadlineView(mediaView.findViewById(R.id.ad_headline));
        mediaView.setBodyView(mediaView.findViewById(R.id.ad_body));
        mediaView.setCallToActionView(mediaView.findViewById(R.id.ad_call_to_action));
        // A null from bindHeadline hides the body as INVISIBLE (4), which keeps the layout size.
        if (AdViewHelper.bindHeadline(nativeAd2, (TextView) mediaView.getHeadlineView()) == null) {
            mediaView.getBodyView().setVisibility(4);
        } else {
            ((TextView) AdViewHelper.findHeadlineTextView(mediaView, 0)).setText(nativeAd2.a());
        }
        // With no c_4 the icon is set GONE (8) and takes no space. The other missing parts use
        // INVISIBLE.
        if (((w80) nativeAd2).c_4 == null) {
            mediaView.getIconView().setVisibility(8);
        } else {
            AdViewHelper.bindIcon((ImageView) mediaView.getIconView(), ((w80) nativeAd2).c_4.b, mediaView, 0);
        }
        if (nativeAd2.b() == null) {
            mediaView.getCallToActionView().setVisibility(4);
        } else {
            ((TextView) AdViewHelper.findCtaTextView(mediaView, 0)).setText(nativeAd2.b());
        }
        // This is called after all asset views are assigned, so the ad is bound with them.
        mediaView.setNativeAd(nativeAd2);
        this.activity.googleAdContainer.removeAllViews();
        this.activity.googleAdContainer.addView(mediaView);
    }

    public FavAndHisNativeAdListener(FavAndHisActivity FavAndHisActivity) {
        this.activity = FavAndHisActivity;
    }
}
