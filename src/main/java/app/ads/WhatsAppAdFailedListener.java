package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;

/**
 * Load-failure callback that ignores the error. The activity argument is not kept.
 */
public class WhatsAppAdFailedListener extends c.f.b.c.a.c_2 {
    @Override
    public void onAdFailedToLoad(c.f.b.c.a.m error) {
    }

    public WhatsAppAdFailedListener(WhatsAppActivity WhatsAppActivity) {
    }
}
