package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * One browser tab as it is kept between starts: its place and its address.
 */
public class GsonModel {

    private final int position;
    private final String url;

    public GsonModel(int position, String url) {
        this.position = position;
        this.url = url;
    }

    public int getPosition() { return position; }
    public String getUrl() { return url; }
}
