package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener for VideoPlayActivity's Google native ad, whose load failures are ignored.
 */
public class VideoPlayGoogleAdListener
extends AdListener {
    public VideoPlayGoogleAdListener(VideoPlayActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
