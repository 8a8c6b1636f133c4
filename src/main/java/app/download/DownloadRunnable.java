/*
 * Performs the first request of a download on a pool thread. The constructor stores a task row for
 * new tasks. run opens a connection with the task's headers and accepts only a 206 response. It
 * then fills the task's MIME type, size and file name from the response headers. Any other code,
 * and any exception, goes to the task's listener through onError when one is set.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.UUID;

public class DownloadRunnable implements Runnable {

    public final DownloadTask currentTask;

    public DownloadRunnable(Context context,DownloadTask task)
    {
        this.currentTask = task;
        // This insert runs on the thread calling startDownload, before the task reaches the pool;
        // resumed tasks already have a row.
        if (!this.currentTask.isResumed) {
            DownloadRepository repository = DownloadRepository.getInstance(context);
            synchronized (repository) {
                repository.taskDao.insertTask(this.currentTask);
            }
        }

    }

    public final void readResponseHeaders(HttpURLConnection conn) throws RuntimeException {

        currentTask.contentDisposition = conn.getHeaderField("Content-Disposition");
        currentTask.contentLocation = conn.getHeaderField("Content-Location");
        String contentType = conn.getContentType();
        String mimeType = null;
        if (contentType != null) {
            // Parameters are dropped and case is lowered, so "Video/MP4; charset=x" becomes
            // "video/mp4".
            mimeType = contentType.trim().toLowerCase();
            final int idx = mimeType.indexOf(';');
            if (idx != -1) {
                mimeType = mimeType.substring(0, idx);
            }
        }
        currentTask.mimeType = mimeType;

        // When a Transfer-Encoding header is present, Content-Length is ignored and the size is
        // unknown (-1).
        String transferEncoding = conn.getHeaderField("Transfer-Encoding");
        if (TextUtils.isEmpty(transferEncoding)) {
            try {
                // A missing Content-Length makes parseLong throw, giving -1.
                currentTask.totalBytes = Long.parseLong(conn.getHeaderField("Content-Length"));
            } catch (NumberFormatException nfe) {
                currentTask.totalBytes = -1;
            }
        } else {
            currentTask.totalBytes = -1;
        }

        // An unknown size is accepted only for chunked transfer; otherwise this exception ends the
        // run as an error with code -1.
        if (currentTask.totalBytes == -1 && (TextUtils.isEmpty(transferEncoding) || !transferEncoding.equalsIgnoreCase("chunked"))) {
            throw new RuntimeException("Can not obtain size of download file.");
        }

        // Runs only while the task has no name, so a name stored for a resumed task is kept. The
        // name is tried from Content-Disposition, then Content-Location, then the URL, and finally
        // a random UUID.
        if (TextUtils.isEmpty(currentTask.fileName)) {

            String realUrl = currentTask.realUrl;
            String disposition = currentTask.contentDisposition;
            String contentLoc = currentTask.contentLocation;
            String filename = null;
            if (disposition != null) {
                // For attachment; filename=clip.mp4, the text after the first '=' gives clip.mp4.
                // Any quotes are kept here and become underscores later.
                int index = disposition.indexOf("=");
                if (index > 0) {
                    filename = disposition.substring(index + 1);
                }
                if (filename != null) {
                    index = filename.lastIndexOf(47) + 1;
                    if (index > 0) {
                        filename = filename.substring(index);
                    }
                }
            }

            if (filename == null && contentLoc != null) {
                String decodedContentLocation = Uri.decode(contentLoc);
                // A location that ends with a slash or contains char 63 is skipped. Without char
                // 47, the whole location is used.
                if (decodedContentLocation != null && !decodedContentLocation.endsWith("/") && decodedContentLocation.indexOf(63) < 0) {
                    int last = decodedContentLocation.lastIndexOf(47) + 1;
                    if (last > 0) {
                        filename = decodedContentLocation.substring(last);
                    } else {
                        filename = decodedContentLocation;
                    }
                }
            }

            if (filename == null) {
                String decodedUrl = Uri.decode(realUrl);
                // Unlike the location case, the URL yields a name only when it contains char 47.
                if (decodedUrl != null && !decodedUrl.endsWith("/") && decodedUrl.indexOf(63) < 0) {
                    int lastSlashIndex = decodedUrl.lastIndexOf(47) + 1;
                    if (lastSlashIndex > 0) {
                        filename = decodedUrl.substring(lastSlashIndex);
                    }
                }
            }

            if (filename == null) {
                filename = UUID.randomUUID().toString();
            }

            StringBuilder cleanFileNameBuilder = new StringBuilder();
            boolean isLastCharUnderscore = false;
            for (int i = 0, len = filename.length(); i < len; i++) {
                char ch = filename.charAt(i);
                // Control characters, DEL and the listed symbols each become '_', and a run of
                // them collapses into one. So a<>b becomes a_b, and "x.mp4" with its quotes
                // becomes _x.mp4_.
                if ((ch > '\u001f') && (ch != '*') && (ch != ':') && (ch != '>') &&
                        (ch != '|') && (ch != '\"') && (ch != '<') && (ch != '/') &&
                        (ch != '?') && (ch != '\u007f') && (ch != '\\')) {
                    cleanFileNameBuilder.append(ch);
                    isLastCharUnderscore = false;
                } else if (!isLastCharUnderscore) {
                    cleanFileNameBuilder.append('_');
                    isLastCharUnderscore = true;
                }
            }

            currentTask.fileName = cleanFileNameBuilder.toString();

        }
    }

    public final void applyRequestHeaders(HttpURLConnection conn) {
        for (HttpHeader header : currentTask.requestHeaders) {
            // addRequestProperty adds rather than replaces, so every entry in the list is sent,
            // duplicates included.
            conn.addRequestProperty(header.name, header.value);
        }
    }

    @Override
    public void run() {

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Objects.requireNonNull(currentTask);

        HttpURLConnection conn = null;
        try {
            URL url = new URL(currentTask.realUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Redirects are not followed; a 3xx reaches the default branch and is reported with
            // that code.
            conn.setInstanceFollowRedirects(false);
            // Connecting and each read are limited to 20 seconds. A timeout throws and ends the
            // run with an error code of -1.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            applyRequestHeaders(conn);
            final int responseCode = conn.getResponseCode();
            switch (responseCode) {
                // A plain 200 also counts as an error, since the request asks for a byte range.
                case 206:
                    readResponseHeaders(conn);
                    return;
                default:
                    if (currentTask.hasListener) {
                        currentTask.listener.onError(responseCode, conn.getResponseMessage());
                    }
                    return;
            }
        } catch (Exception e) {
            if (currentTask.hasListener) {
                currentTask.listener.onError(-1, e.getMessage());
            }

        } finally {
            if (conn != null) {
               conn.disconnect();
            }
        }
    }
}
