/*
 * Receives Google ad load failures for FavAndHisActivity and ignores them; the constructor does
 * not keep the activity.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FavAndHisAdFailedListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public FavAndHisAdFailedListener(FavAndHisActivity activity) {
    }
}
