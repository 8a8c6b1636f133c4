/*
 * Path and name of one status or saved file. OnlineStatusFragment opens a path ending in ".mp4" in
 * the video player and any other path in the image viewer.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * One file in a status or saved list.
 */
public class fileInfo {

    public String filePath;
    public String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
