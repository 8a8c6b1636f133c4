/*
 * Plain record of one download, with a getter and setter for each field. Nothing is checked, so
 * any value, including an unknown state, is stored as given.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * One video to download. States: 1 staged, 3 running, 4 stopped, 5 done. The remain size is the
 * count of bytes already written.
 */
public class DownItem {

    /**
     * The key by which ProgressFragment cancels, queues and removes the download.
     */
    private String downloadId;
    private String downloadUrl;
    private String downloadSite;
    private String downloadFileName;
    private String downloadFilePath;
    private String downloadFileThumbnailPath;
    private long downloadFileTime;
    private long downloadFileTotalSize;
    /**
     * Compared with the total size to give progress: 25 MB written of 100 MB total is a quarter
     * done.
     */
    private long downloadFileRemainSize;
    private long downloadStartAt;
    /**
     * ProgressFragment lists every item not in state 5 and treats 3 as running. It also sets 3
     * itself when it queues an item again.
     */
    private int downloadState;
    private int downloadCount;
    /**
     * The setter stores and the getter returns this same array, so changes to it show through in
     * every holder of it.
     */
    private byte[] downloadThumbnail;
    private boolean selected;

    public String getDownloadId() { return downloadId; }
    public void setDownloadId(String downloadId) { this.downloadId = downloadId; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getDownloadSite() { return downloadSite; }
    public void setDownloadSite(String downloadSite) { this.downloadSite = downloadSite; }
    public String getDownloadFileName() { return downloadFileName; }
    public void setDownloadFileName(String downloadFileName) { this.downloadFileName = downloadFileName; }
    public String getDownloadFilePath() { return downloadFilePath; }
    public void setDownloadFilePath(String downloadFilePath) { this.downloadFilePath = downloadFilePath; }
    public String getDownloadFileThumbnailPath() { return downloadFileThumbnailPath; }
    public void setDownloadFileThumbnailPath(String path) { this.downloadFileThumbnailPath = path; }
    public long getDownloadFileTime() { return downloadFileTime; }
    public void setDownloadFileTime(long downloadFileTime) { this.downloadFileTime = downloadFileTime; }
    public long getDownloadFileTotalSize() { return downloadFileTotalSize; }
    public void setDownloadFileTotalSize(long size) { this.downloadFileTotalSize = size; }
    public long getDownloadFileRemainSize() { return downloadFileRemainSize; }
    public void setDownloadFileRemainSize(long size) { this.downloadFileRemainSize = size; }
    public long getDownloadStartAt() { return downloadStartAt; }
    public void setDownloadStartAt(long downloadStartAt) { this.downloadStartAt = downloadStartAt; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    public int getDownloadCount() { return downloadCount; }
    public void setDownloadCount(int downloadCount) { this.downloadCount = downloadCount; }
    public byte[] getDownloadThumbnail() { return downloadThumbnail; }
    public void setDownloadThumbnail(byte[] downloadThumbnail) { this.downloadThumbnail = downloadThumbnail; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
