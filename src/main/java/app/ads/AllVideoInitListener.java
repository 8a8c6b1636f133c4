/*
 * Answers the end of the mobile ads SDK's initialization for AllVideoActivity; the callback body
 * is empty and the constructor keeps nothing from the activity.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AllVideoInitListener implements OnInitializationCompleteListener {
    public AllVideoInitListener(AllVideoActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
