/*
 * Closes a dialog on tap by first hiding the soft keyboard through CompleteActivity.hideKeyboard,
 * then cancelling the dialog. The stored context is cast to Activity, so it must be one or the
 * cast throws. The CompleteActivity argument is not kept.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;

public class ExitDialogClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public ExitDialogClickListener(CompleteActivity completeActivity, Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CompleteActivity.hideKeyboard((Activity) this.context);
        dialog.cancel();
    }
}
