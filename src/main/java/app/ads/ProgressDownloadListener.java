package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.RateDialog;

import java.io.File;

import c.c.a.a_2;
import app.download.DownloadRunnable;
import app.videos.list.VideoFragment;

/**
 * Download callbacks for VideoActivity. b shows percent progress, c handles success, e handles
 * failure.
 */
public class ProgressDownloadListener implements a_2 {

    public final VideoActivity activity;

    public ProgressDownloadListener(VideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(int downloadId, long totalBytes) {

    }

    @Override
    public void b(int downloadId, long downloadedBytes, long totalBytes) {


        // With both sizes at zero no percentage can be computed, and this also guards the division
        // below.
        if ( DownloadRunnable.currentTask.fileSize == 0 && totalBytes == 0 )
            return;

        long fileBytes = totalBytes;
        // A known fileSize takes precedence over the totalBytes reported here.
        if ( DownloadRunnable.currentTask.fileSize != 0 )
            fileBytes = DownloadRunnable.currentTask.fileSize;

        // Multiplying before dividing keeps integer precision, e.g. 2,500,000 of 10,000,000 bytes
        // gives 25.
        int num = (int) ((downloadedBytes * 100) / fileBytes);
        activity.progressText.setText( num + "%" );
    }

    @Override
    public void c(int downloadId, String filePath) {
        VideoActivity.downloading = false;
        activity.progressDialog.dismiss();
        Toast.makeText( activity, "Download Succesfully", Toast.LENGTH_SHORT ).show();

        if (VideoActivity.downloadIcon != null){
            VideoActivity.downloadIcon.setImageResource( R.drawable.ic_download_done );

        }

        // The name comes from the video title, not from filePath, so only a file at
        // Glob.appFolder/title.mp4 is scanned.
        activity.fileName = activity.currentVideo.getTitle() + ".mp4";
        File file = new File( Glob.appFolder, activity.fileName );
        if ( file.exists() ) {
            // The scan broadcast lists the finished file in media apps. It is sent only if that
            // file exists.
            Intent intent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE" );
            intent.setData( Uri.fromFile( file ) );
            activity.sendBroadcast( intent );
        }


        try {
            VideoFragment fragment = activity.currentFragment;
            // Calls e(true) only when a player exists and p() returns false. Any exception is just
            // logged.
            if (fragment.player != null && !fragment.player.p()) {
                fragment.player.e( true );
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();

        }

        try {
            // Dialog failures are logged so they do not escape the callback.
            RateDialog.showDialog( activity );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void d(int downloadId) {

    }

    @Override
    public void e(int downloadId, int errorCode, String error) {
        // Failure resets the same flag and dialog as success, but shows no toast and no rating
        // prompt.
        VideoActivity.downloading = false;
        activity.progressDialog.dismiss();


        try {
            VideoFragment fragment = activity.currentFragment;
            if (fragment.player != null && !fragment.player.p()) {
                fragment.player.e( true );
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();

        }
    }

}
