package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * Told when a row of a history list is picked or long-pressed.
 */
public interface ModelAdapterListener {
    void onLongClick();

    void onContactSelected(Model model);
}
