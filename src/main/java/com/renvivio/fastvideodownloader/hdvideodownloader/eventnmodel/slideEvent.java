package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * A fling across the tabs: its type and direction ("left" or "right").
 */
public class slideEvent extends baseEvent {

    private final int type;
    private final String direction;

    public slideEvent(int type, String direction) {
        this.type = type;
        this.direction = direction;
    }

    public int getType() {
        return type;
    }

    public String getDirection() {
        return direction;
    }
}
