// Replacement for the coolerfall HTTP download manager (not served): the events of one download,
// called on the main thread.
package com.coolerfall.download;

public class DownloadCallback {
    public void onStart(int downloadId, long totalBytes) {
    }

    public void onRetry(int downloadId) {
    }

    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void onSuccess(int downloadId, String filePath) {
    }

    public void onFailure(int downloadId, int statusCode, String errMsg) {
    }
}
