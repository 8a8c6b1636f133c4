/*
 * Shows an AdMob native ad in ViewImageActivity's adPlaceholder when the loader delivers one. The
 * activity's adHolder keeps the ad currently on screen: each new arrival destroys the previous ad
 * and takes its place. The listener then swaps tempLayout for adPlaceholder and inflates a
 * NativeAdView. Its icon, headline, body and call-to-action views are registered and filled before
 * the ad is bound and the view attached.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.AdViewHelper;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class ViewImageNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Holds adHolder, tempLayout and adPlaceholder, which every callback updates.
     */
    public final ViewImageActivity activity;

    public ViewImageNativeAdLoadedListener(ViewImageActivity viewImageActivity) {
        this.activity = viewImageActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Release the previously shown native ad
        NativeAd previousAd = this.activity.adHolder;
        if (previousAd != null) {
            // The earlier ad is released before being replaced.
            previousAd.destroy();
        }
        // Stored before any view work so the next delivery can destroy this ad.
        this.activity.adHolder = nativeAd;
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // Inflated with no parent; it is attached to adPlaceholder only after binding.
        NativeAdView adView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // The helper sets the headline and returns the body. A null body hides the body view;
        // otherwise the body view is made visible and given the text.
        if (AdViewHelper.setHeadlineAndGetBody(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            // INVISIBLE keeps the body's space when it is empty. A missing icon below is GONE and
            // frees its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }
        // A null icon removes the icon view; otherwise the helper sets the drawable and shows the
        // view.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AdViewHelper.setIconDrawable((ImageView) adView.getIconView(), nativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        // A missing call to action leaves its view INVISIBLE; otherwise its text is set and the
        // view is shown.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdViewHelper.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }
        // Binding happens after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
        // Cleared first so repeated deliveries leave exactly one ad view in the placeholder.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
    }
}
