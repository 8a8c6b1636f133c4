package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once attached to a list, it takes every touch, so the list cannot be scrolled.
 */
public class RecyclerViewDisabler extends RecyclerView.SimpleOnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, android.view.MotionEvent event) {
        return true;
    }
}
