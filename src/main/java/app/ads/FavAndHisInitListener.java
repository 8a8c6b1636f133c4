/*
 * Completion callback passed to MobileAds.initialize on the Facebook fallback path; it ignores the
 * status and does not keep the activity it is given.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class FavAndHisInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }

    public FavAndHisInitListener(FavAndHisActivity activity) {
    }
}
