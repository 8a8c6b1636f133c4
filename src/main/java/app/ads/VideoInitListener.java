/*
 * Callback handed to MobileAds.initialize by VideoNativeAdListener's AdMob fallback. It keeps no
 * reference to the activity, and its completion callback does nothing.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class VideoInitListener implements OnInitializationCompleteListener {
    public VideoInitListener(VideoActivity videoActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
