package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;

/**
 * Initialization callback that ignores the status. The activity argument is not kept.
 */
public class WhatsAppInitListener implements c.f.b.c.a.y.c_2 {
    @Override
    public void onInitializationComplete(c.f.b.c.a.y.b_2 initializationStatus) {
    }

    public WhatsAppInitListener(WhatsAppActivity whatsAppActivity) {
    }
}
