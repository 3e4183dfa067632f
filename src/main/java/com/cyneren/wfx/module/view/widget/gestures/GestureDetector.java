/*
 * Touch handler contract: consumes MotionEvents, reports scaling or dragging state, notifies an
 * OnGestureListener.
 */
package com.cyneren.wfx.module.view.widget.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public boolean isDragging();

    public void setOnGestureListener(OnGestureListener listener);
}
