package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * An event between the browser screen and its tabs, posted on the event bus.
 */
public class baseEvent {
}
