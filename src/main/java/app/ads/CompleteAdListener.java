/*
 * AdMob listener for CompleteActivity that ignores a failed load, leaving the screen as it is; the
 * constructor keeps no reference to the activity.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class CompleteAdListener
extends AdListener {
    public CompleteAdListener(CompleteActivity completeActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
