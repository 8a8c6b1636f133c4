/*
 * Carries the tag of the tab that asks to close; the tag never changes after construction.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * A tab asks to be closed.
 */
public class deleteFragEvent extends baseEvent {

    private final String fragTag;

    public deleteFragEvent(String fragTag) {
        this.fragTag = fragTag;
    }

    public String getFragTag() {
        return fragTag;
    }
}
