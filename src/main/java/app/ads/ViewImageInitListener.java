/*
 * Callback handed to MobileAds.initialize for a ViewImageActivity. It keeps no reference to that
 * activity, and its completion callback is empty.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ViewImageInitListener implements OnInitializationCompleteListener {
    public ViewImageInitListener(ViewImageActivity viewImageActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
