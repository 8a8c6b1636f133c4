package app.helpers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * The view work that every screen's ad listeners share.
 */
public final class AdViewHelper {

    /** Fills a Facebook ad's title, body and sponsored label; true when it has a call to action. */
    public static boolean bindTextsHasCallToAction(NativeAdBase ad, TextView title, TextView body, TextView sponsored) {
        title.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        sponsored.setText(ad.getSponsoredTranslation());
        return ad.hasCallToAction();
    }

    /** Shows the call to action with its text; the title and call to action take the ad's clicks. */
    public static ArrayList<View> setVisibilityAndCollectClickables(TextView callToAction, int visibility, NativeAdBase ad, TextView title, TextView clickableCallToAction) {
        callToAction.setVisibility(visibility);
        callToAction.setText(ad.getAdCallToAction());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(clickableCallToAction);
        return clickableViews;
    }

    /** Puts a Google ad's headline in place and returns its body, null when it has none. */
    public static String setHeadlineAndGetBody(NativeAd ad, TextView headline) {
        headline.setText(ad.getHeadline());
        return ad.getBody();
    }

    public static View setBodyViewVisibility(NativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }

    public static View setCallToActionViewVisibility(NativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }

    public static void setIconDrawable(ImageView icon, Drawable drawable, NativeAdView adView, int visibility) {
        icon.setImageDrawable(drawable);
        adView.getIconView().setVisibility(visibility);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
