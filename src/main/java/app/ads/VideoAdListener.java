/*
 * AdMob listener for VideoActivity; it ignores the activity passed in and does nothing when a
 * native ad fails to load.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;


public class VideoAdListener extends AdListener {

    public VideoAdListener(VideoActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
