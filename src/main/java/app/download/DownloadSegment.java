/*
 * Byte-range piece of a download, held in DownloadTask.segments.
 */
package app.download;

public class DownloadSegment {

    public DownloadSegment(String url,String filePath,int start,int end)
    {

    }
}
