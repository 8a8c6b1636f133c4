package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * The tab on screen is to be closed.
 */
public class delThisFrag extends baseEvent {
}
