/*
 * Dialog button handler for StartupActivity. It dismisses the dialog, then asks for storage
 * permissions only if the activity reports it does not hold them yet. Which button was pressed is
 * ignored.
 */
package app.ads;

import android.content.DialogInterface;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.StartupActivity;

public class StartupDialogClickListener implements DialogInterface.OnClickListener {
    public final StartupActivity activity;

    public StartupDialogClickListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!this.activity.hasStoragePermissions()) {
            this.activity.requestStoragePermissions();
        }
    }
}
