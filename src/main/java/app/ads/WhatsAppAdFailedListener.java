/*
 * Receives Google ad load failures for WhatsAppActivity and ignores them; the activity argument is
 * not kept.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class WhatsAppAdFailedListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public WhatsAppAdFailedListener(WhatsAppActivity activity) {
    }
}
