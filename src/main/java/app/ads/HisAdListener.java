package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.HisActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener for HisActivity whose load failures are ignored.
 */
public class HisAdListener
extends AdListener {
    public HisAdListener(HisActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
