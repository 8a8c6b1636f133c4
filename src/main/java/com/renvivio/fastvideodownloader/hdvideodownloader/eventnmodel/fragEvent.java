package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * A tab in the overview was picked: it opens full screen.
 */
public class fragEvent extends baseEvent {

    private final String fragTag;

    public fragEvent(String fragTag) {
        this.fragTag = fragTag;
    }

    public String getFragTag() {
        return fragTag;
    }
}
