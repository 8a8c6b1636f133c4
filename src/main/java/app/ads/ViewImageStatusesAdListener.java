/*
 * AdMob listener for ViewImageStatusesActivity; it ignores the activity given and leaves the
 * screen unchanged when a load fails.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageStatusesActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;


public class ViewImageStatusesAdListener extends AdListener {

    public ViewImageStatusesAdListener(ViewImageStatusesActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
