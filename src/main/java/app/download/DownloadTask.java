/*
 * Mutable state of one download, filled by DownloadManager2, TaskDao and DownloadRunnable.
 * totalBytes is -1 for a chunked response of unknown size, and hasListener guards each listener
 * callback.
 */
package app.download;

import app.listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {

    public String url;
    public String realUrl;
    public String filePath;
    public String fileName;
    public String mimeType;
    public String eTag;
    public String contentDisposition;
    public String contentLocation;

    public int currentBytes;

    public boolean isResumed;
    public long totalBytes;
    public final List<DownloadSegment> segments = new ArrayList();
    public List<HttpHeader> requestHeaders;
    public boolean hasListener;
    public DownloadListener listener;
}
