/*
 * Completion callback given to MobileAds.initialize by DownloadAdListener; the constructor and
 * onInitializationComplete are both empty, so the initialization status is never checked.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;


public class DownloadedInitListener implements OnInitializationCompleteListener {


    public DownloadedInitListener(DownloadedActivity activity) {

    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
