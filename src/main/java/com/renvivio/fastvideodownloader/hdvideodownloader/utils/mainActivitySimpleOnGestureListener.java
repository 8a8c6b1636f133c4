/*
 * Detects a sideways fling over the tab overview. If it is long enough for the size set by
 * setViewPagePosition, it posts a slideEvent on the default EventBus naming the direction, left or
 * right.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.slideEvent;

import de.greenrobot.event.EventBus;

/**
 * Turns a sideways fling over the tab overview into a slide event.
 */
public class mainActivitySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private int pagerWidth;
    private int pagerHeight;

    public void setViewPagePosition(int width, int height) {
        this.pagerWidth = width;
        this.pagerHeight = height;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // The minimum distance is a sixth of the pager width, but never below 50 px. A width of
        // 600 needs 100 px, and a width of 240 gives 40, which is raised to 50. Before any size is
        // set, the width is 0 and 50 applies.
        if (start == null || Math.abs(end.getX() - start.getX()) < Math.max(pagerWidth / 6, 50)) {
            return false;
        }
        // "left" means the finger ended left of where it started.
        EventBus.getDefault().post(new slideEvent(0, end.getX() < start.getX() ? "left" : "right"));
        return true;
    }
}
