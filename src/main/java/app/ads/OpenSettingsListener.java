/*
 * Dialog button listener for StartupActivity that cancels the dialog and opens the system
 * app-details settings page for this app.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.StartupActivity;

public class OpenSettingsListener
implements DialogInterface.OnClickListener {
    public final StartupActivity activity;

    public OpenSettingsListener(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        // Open this app's system settings page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        // Request code 101 lets the activity recognise the return from settings in
        // onActivityResult.
        this.activity.startActivityForResult(intent, 101);
    }
}
