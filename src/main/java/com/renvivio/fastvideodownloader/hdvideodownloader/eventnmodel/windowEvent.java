package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * The tab overview is asked for.
 */
public class windowEvent extends baseEvent {
}
