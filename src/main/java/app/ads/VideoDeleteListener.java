/*
 * Deletes the video at filePath when the dialog button is pressed. On API 30 and above it looks up
 * the file's MediaStore id by its _data path. If a row matches, it starts the system delete
 * confirmation with request code 1001, and the result comes back to VideoPlayActivity. If no row
 * matches, it deletes directly through the ContentResolver, using the activity's getVideoUri and
 * getVideoMediaId. Below API 30 it deletes the file, finishes the activity, asks the media scanner
 * to rescan the path and shows a toast.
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

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoDeleteListener implements DialogInterface.OnClickListener {
    public final String filePath;
    public final VideoPlayActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // This branch ends in return, so the finish, rescan and toast below run only below API 30.
        if (Build.VERSION.SDK_INT >= 30) {
            VideoPlayActivity videoPlayActivity = this.activity;
            String path = this.filePath;
            ArrayList<Uri> uris = new ArrayList<>();
            String[] projection = {"_id"};
            String[] selectionArgs = {path};
            Cursor cursor = null;
            try {
                // Fetches only the _id column, for rows whose _data exactly equals the path.
                cursor = videoPlayActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data= ?", selectionArgs, null);
                // If the query returns null, this line throws; the catch logs it and nothing is
                // deleted.
                int columnIndex = cursor.getColumnIndex("_id");
                cursor.moveToFirst();
                // True when at least one row matches the path; only that first row's id is used.
                if (cursor.moveToFirst()) {
                    // Scoped storage: ask the user to confirm deleting the media entry.
                    String mediaId = String.valueOf(cursor.getInt(columnIndex));
                    uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId));
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(videoPlayActivity.getContentResolver(), uris);
                        try {
                            // The file is removed only if the user accepts; request code 1001
                            // marks the result when it returns to the activity.
                            videoPlayActivity.startIntentSenderForResult(deleteRequest.getIntentSender(), 1001, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // No MediaStore row matched the path, so the activity's helpers supply the uri
                    // and id for a direct delete.
                    Uri videoUri = videoPlayActivity.getVideoUri(videoPlayActivity, new File(path));
                    String mediaId = videoPlayActivity.getVideoMediaId(videoPlayActivity, new File(path));
                    videoPlayActivity.getContentResolver().delete(videoUri, "_id = ?", new String[]{mediaId});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including after a caught exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return;
        }
        File file = new File(this.filePath);
        this.activity.deleteRecursive(file);
        this.activity.finish();
        // The scan broadcast lets the media store update its entry for the removed path.
        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        Toast.makeText(this.activity, "Video Delete Successfully", Toast.LENGTH_SHORT).show();
    }

    public VideoDeleteListener(VideoPlayActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }
}
