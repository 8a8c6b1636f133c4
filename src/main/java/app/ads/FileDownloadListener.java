package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;


import com.coolerfall.download.DownloadCallback;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

/**
 * Reports one download's progress and result into the VideoActivity that started it; filePath is
 * the file offered for sharing once the download finishes.
 */
public class FileDownloadListener extends DownloadCallback {
    public final String filePath;
    public final VideoActivity activity;

    @Override
    public void onStart(int downloadId, long totalBytes) {
    }

    @Override
    public void onRetry(int downloadId) {
    }

    // Progress: shows the percentage of the known total size.
    @Override
    public void onProgress(int downloadId, long downloadedBytes, long totalBytes) {
        // The total comes from the download itself; while it is unknown the text stays unchanged.
        // Example: 512 of 2048 bytes shows "25%".
        if (totalBytes > 0) {
            this.activity.progressText.setText(((int) ((downloadedBytes * 100) / totalBytes)) + "%");
        }
    }

    // Finished: marks the video as downloaded, scans the file and offers to share it.
    @Override
    public void onSuccess(int downloadId, String path) {
        if (VideoActivity.downloadIcon != null) {
            VideoActivity.downloadIcon.setImageResource(R.drawable.ic_download_done);
        }
        VideoActivity.downloading = false;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Download Succesfully", Toast.LENGTH_SHORT).show();
        // The scanned file is the one the download wrote, scanned only if it exists.
        File file = new File(filePath);
        if (file.exists()) {
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }
        Intent intent = new Intent("android.intent.action.SEND");
        // Lets the receiving app read the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The authority must match the FileProvider's declared authority. A path outside its
            // configured roots throws, and the catch below keeps that from crashing after the
            // download is already marked done.
            Uri uri = FileProvider.getUriForFile(activity, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", new File(filePath));
            intent.setDataAndType(uri, "video/*");
            intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
            String shareText = "Best app for " + activity.getResources().getString(R.string.app_name) + " \n\n";
            intent.putExtra("android.intent.extra.TEXT", shareText + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            intent.putExtra("android.intent.extra.STREAM", uri);
            // The chooser opens only when some app can handle SEND; otherwise nothing is shown.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, "Choose from the list to continue.."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Failed: ends the download state.
    @Override
    public void onFailure(int downloadId, int errorCode, String error) {
        VideoActivity.downloading = false;
        activity.progressDialog.dismiss();
    }

    public FileDownloadListener(VideoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }
}
