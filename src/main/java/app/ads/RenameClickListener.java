/*
 * Renames a saved status file when the rename dialog's button is tapped, then updates the matching
 * entry in Glob.mAllSavedStatusesList and the activity's adapter row. Names containing .mp4 take
 * the video branch and all others the image branch. Each branch appends its extension when the
 * typed name lacks it and renames the file inside Glob.appFolder. Any early return leaves the
 * list, adapter and keyboard untouched, though the dialog is already cancelled by then.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.helpers.AdViewHelper;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final Context context;
    public final EditText editText;
    public final String fileName;
    /**
     * Index shared by Glob.mAllSavedStatusesList and the adapter; it must be in range for both.
     */
    public final int position;
    public final Dialog dialog;
    public final CompleteActivity activity;

    public RenameClickListener(CompleteActivity activity, Dialog dialog, Context context, EditText editText, String fileName, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
        this.editText = editText;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // The type is a substring test on the old name, so a name with .mp4 anywhere in it takes
        // the video branch.
        boolean isVideo = fileName.contains(".mp4");
        String newName = editText.getText().toString();
        if (isVideo) {
            // This compares the raw typed text, before any extension is appended. For example, old
            // name a.mp4 and typed a do not match here.
            if (newName.equalsIgnoreCase(fileName)) {
                return;
            }
            // The full path is built only to inspect the extension, which is the text after the
            // last dot, compared with .mp4 ignoring case. For example, typed clip gets .mp4
            // appended, giving clip.mp4, while clip.MP4 is kept as typed.
            String newPath = Glob.getPath_SavedVideo(newName);
            File file = new File(newPath);
            // Append the extension when the new name does not end with it
            if (newPath.contains(".")
                    ? !file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."))
                    .equalsIgnoreCase(".mp4") : true) {
                newName = AdViewHelper.concat(newName, ".mp4");
            }
            File folder = new File(Glob.appFolder);
            // renameTo signals failure by returning false rather than throwing. On failure the
            // method returns before the toast and the list update.
            if (!new File(folder, fileName).renameTo(new File(folder, newName))) {
                return;
            }
        } else {
            if (newName.equalsIgnoreCase(fileName)) {
                return;
            }
            // Same extension rule as the video branch, with .jpg: typed pic becomes pic.jpg, and
            // pic.JPG is kept.
            String newPath = Glob.getPath_SavedVideo(newName);
            File file = new File(newPath);
            // Append the extension when the new name does not end with it
            if (newPath.contains(".")
                    ? !file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."))
                    .equalsIgnoreCase(".jpg") : true) {
                newName = AdViewHelper.concat(newName, ".jpg");
            }
            File folder = new File(Glob.appFolder);
            if (!new File(folder, fileName).renameTo(new File(folder, newName))) {
                return;
            }
        }
        Toast.makeText(context, "Renamed Successfully", Toast.LENGTH_SHORT).show();
        // The path is rebuilt from the final name, including any appended extension, so the list
        // entry matches the renamed file.
        String savedPath = Glob.getPath_SavedVideo(newName);
        Glob.mAllSavedStatusesList.get(position).setFilePath(savedPath);
        Glob.mAllSavedStatusesList.get(position).setFileName(newName);
        // Only the one row is redrawn. Hiding the keyboard afterwards again requires context to be
        // an Activity.
        activity.adapter.notifyItemChanged(position);
        CompleteActivity.hideKeyboard((Activity) context);
    }
}
