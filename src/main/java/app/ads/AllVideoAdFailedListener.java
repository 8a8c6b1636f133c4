package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener for AllVideoActivity's Google native ad, whose load failures are ignored.
 */
public class AllVideoAdFailedListener
extends AdListener {
    public AllVideoAdFailedListener(AllVideoActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
