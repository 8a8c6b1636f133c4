/*
 * AdMob listener for DownloadAdListener's fallback load; it ignores the activity given and does
 * nothing when loading fails.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;


public class DownloadedAdListener extends AdListener {

    public DownloadedAdListener(DownloadedActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }
}
