package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * A new tab is asked for.
 */
public class AddNewWindowEvent extends baseEvent {
}
