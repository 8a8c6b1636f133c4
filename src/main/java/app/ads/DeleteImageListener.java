/*
 * Deletes the image at path once the dialog button is pressed. From API 30 it looks the file up in
 * MediaStore and asks the system for delete consent through a PendingIntent, whose result returns
 * to the activity with request code 1001. Below API 30 it deletes the file itself, closes the
 * activity and asks the media scanner to refresh the path.
 */
package app.ads;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;

import java.io.File;
import java.util.ArrayList;

public class DeleteImageListener
implements DialogInterface.OnClickListener {
    public final ViewImageActivity activity;
    public final String path;

    public DeleteImageListener(ViewImageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            String filePath = this.path;
            ArrayList<Uri> uris = new ArrayList<>();
            // Selects the MediaStore row whose _data column equals the file path and reads only
            // its _id.
            String[] projection = {"_id"};
            String[] selectionArgs = {filePath};
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data= ?", selectionArgs, null);
                int columnIndex = cursor.getColumnIndex("_id");
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    String mediaId = String.valueOf(cursor.getInt(columnIndex));
                    // For an _id of 42 this yields the external images URI with /42 appended.
                    uris.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId));
                    if (sdkInt >= 30) {
                        // Ask the user to confirm the deletion through MediaStore.
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                        try {
                            activity.startIntentSenderForResult(deleteRequest.getIntentSender(), 1001, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException sendIntentException) {
                            sendIntentException.printStackTrace();
                        }
                    }
                } else {
                    // When no row matches, the activity's own helpers resolve a URI and an id, and
                    // the row is deleted directly with no consent dialog.
                    Uri mediaUri = ViewImageActivity.getMediaUri(activity, new File(filePath));
                    String mediaId = ViewImageActivity.getMediaId(activity, new File(filePath));
                    activity.getContentResolver().delete(mediaUri, "_id = ?", new String[]{mediaId});
                }
            } catch (Exception exception) {
                // A failure in the query, lookup or delete is only logged, and the activity stays
                // open.
                exception.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            File file = new File(this.path);
            this.activity.deleteRecursively(file);
            this.activity.finish();
            // The scan broadcast for the deleted file lets the gallery drop its entry.
            this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            Toast.makeText(this.activity, "Picture Delete Successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
