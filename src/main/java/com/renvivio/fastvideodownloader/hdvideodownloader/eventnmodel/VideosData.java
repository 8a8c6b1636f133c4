/*
 * One feed item as Gson fills it: a title, a thumbnail and a video address, all read-only here.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * One video of the feed.
 */
public class VideosData {

    private String title;
    private String thumb;
    private String video;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * VideoFragment plays this address, and leaves its page empty when it is null.
     */
    public String getVideo() {
        return video;
    }
}
