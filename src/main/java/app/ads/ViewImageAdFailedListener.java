package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener for ViewImageActivity's Google native ad, whose load failures are ignored.
 */
public class ViewImageAdFailedListener
extends AdListener {
    public ViewImageAdFailedListener(ViewImageActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
