/*
 * Callback handed to MobileAds.initialize by CompleteNativeAdListener's AdMob fallback. The
 * constructor keeps no reference to the activity, and onInitializationComplete does nothing, so
 * the ad request never waits on it.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CompleteInitListener implements OnInitializationCompleteListener {
    public CompleteInitListener(CompleteActivity completeActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
