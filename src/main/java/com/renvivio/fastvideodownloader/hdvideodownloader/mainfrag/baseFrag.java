/*
 * Base for browser tab fragments: exposes the host as MainActivity and records where the last
 * touch went down.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.mainfrag;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.listener.OnBackPressedListener;

import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;

/**
 * A browser tab's fragment: it knows its browser and where the last touch went down.
 */
public abstract class baseFrag extends Fragment implements OnBackPressedListener {

    public float point_x;
    public float point_y;

    public MainActivity getLMvdActivity() {
        // Throws ClassCastException if the host is another activity, and returns null while the
        // fragment is detached.
        return (MainActivity) getActivity();
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            point_x = motionEvent.getX();
            point_y = motionEvent.getY();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
