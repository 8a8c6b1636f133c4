/*
 * Handler callback for WhatsAppActivity: a message whose what is 1 triggers setupTabs.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;

public class StatusMessageCallback implements Handler.Callback {

    public final WhatsAppActivity activity;

    public StatusMessageCallback(WhatsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if ( message.what == 1 ) {
            // what is reset to 0 before setupTabs runs.
            message.what = 0;
            activity.setupTabs();
        }
        // Returning false lets the Handler's own handleMessage still run for every message.
        return false;
    }
}
