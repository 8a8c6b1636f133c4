/*
 * Dialog button listener for StartupActivity that cancels the dialog and then finishes the
 * activity, ending the startup screen.
 */
package app.ads;

import android.content.DialogInterface;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.StartupActivity;

public class ExitOnClickListener
implements DialogInterface.OnClickListener {
    public final StartupActivity activity;

    public ExitOnClickListener(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
