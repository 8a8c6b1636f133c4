package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * Tells the browser whether a tab shows its close button.
 */
public class showDelImg extends baseEvent {

    private final boolean show;

    public showDelImg(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
