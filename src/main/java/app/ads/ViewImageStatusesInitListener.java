/*
 * Callback handed to MobileAds.initialize by ViewImageStatusesNativeAdListener's AdMob fallback.
 * It keeps no reference to the activity, and its completion callback does nothing.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageStatusesActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ViewImageStatusesInitListener implements OnInitializationCompleteListener {
    public ViewImageStatusesInitListener(ViewImageStatusesActivity viewImageStatusesActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
