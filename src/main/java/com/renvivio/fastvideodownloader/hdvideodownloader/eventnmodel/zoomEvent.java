package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * Tells each tab whether it now fills the screen or shows in the tab overview.
 */
public class zoomEvent extends baseEvent {

    private final boolean matchParent;

    public zoomEvent(boolean matchParent) {
        this.matchParent = matchParent;
    }

    public boolean isMatchParent() {
        return matchParent;
    }
}
