/*
 * Displays its drawable through an image matrix built from two parts: a fit that centres the
 * drawable in the view, followed by the user's zoom and pan. A pinch changes the zoom in
 * zoomMatrix and a one-finger drag while zoomed moves it, and both rebuild the image matrix
 * through applyZoom.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms with a pinch, between its fitted size and the set maximum, and pans with a
 * drag while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The zoom is clamped to the range 1 to maxZoom, where 1 is the fitted size.
     */
    public float maxZoom = 3f;
    public float zoom = 1f;
    private float lastX;
    private float lastY;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom into range: at zoom 2.5 with a pinch factor of 1.6, 4 is cut
                // to 3.
                float next = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                // The matrix gets only the step that stays in range: 3 / 2.5 = 1.2 in that
                // example. This keeps the matrix's total scale equal to zoom.
                float factor = next / zoom;
                zoom = next;
                // Scaling about the focus point keeps the spot between the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Moves only pan, only while zoomed in, and not during a pinch, so pinch motion is not
        // also read as a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyZoom();
        }
        // The last position is updated on every event, the down included, so the first move's step
        // starts from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true takes every touch, so a parent never receives these gestures.
        return true;
    }

    private void applyZoom() {
        // Back at 1, the reset also drops any pan, so the image snaps back to its fitted place.
        if (zoom == 1f) {
            zoomMatrix.reset();
        }
        setScaleType(ScaleType.MATRIX);
        Matrix fitted = new Matrix();
        if (getDrawable() != null) {
            // Fits the drawable's own size into the view, centred, keeping its aspect ratio.
            // Without a drawable the fit stays the identity.
            fitted.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // postConcat applies the zoom and pan after the fit, in the view's coordinates.
        fitted.postConcat(zoomMatrix);
        setImageMatrix(fitted);
    }
}
