/*
 * Handler callback that deletes one saved file for CompleteActivity and closes its delete dialog.
 * Message code 1 deletes the file at position in Glob.mAllSavedStatusesList, removes that entry
 * and refreshes the activity's adapter and empty state. Code 2 only dismisses the dialog, and any
 * other code is ignored.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class DeleteFileCallback
implements Handler.Callback {
    public final CompleteActivity activity;
    public final Context context;
    /**
     * Index into Glob.mAllSavedStatusesList, read when the message is handled rather than when the
     * callback is built. For a list of five, position 2 removes the third entry and leaves four.
     */
    public final int position;

    public DeleteFileCallback(CompleteActivity completeActivity, int position, Context context) {
        this.activity = completeActivity;
        this.position = position;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            // 1: delete the saved file at the given position.
            message.what = 0;
            this.activity.currentFile = new File(Glob.mAllSavedStatusesList.get(this.position).filePath);
            if (!this.activity.currentFile.exists()) {
                // A missing file ends here, so no entry is removed, no toast shows and the dialog
                // stays open.
                return false;
            }
            CompleteActivity completeActivity = this.activity;
            completeActivity.deleteRecursively(completeActivity.currentFile);
            try {
                Glob.mAllSavedStatusesList.remove(this.position);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.updateEmptyState();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The toast has its own try, so a failure while updating the list or views still
            // reports the deletion.
            try {
                Toast.makeText(this.context, "File Delete Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (!this.activity.deleteDialog.isShowing()) {
                return false;
            }
        } else {
            // 2: only close the dialog.
            if (what != 2) {
                return false;
            }
            message.what = 0;
            if (!this.activity.deleteDialog.isShowing()) {
                return false;
            }
        }
        this.activity.deleteDialog.dismiss();
        // Returning false in every case lets the Handler's own handleMessage run as well.
        return false;
    }
}
