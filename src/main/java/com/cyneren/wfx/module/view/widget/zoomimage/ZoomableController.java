package com.cyneren.wfx.module.view.widget.zoomimage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A controller that determines the transformation to be applied to the image.
 * Can be configured via zoomable options and touch events.
 */
public interface ZoomableController {
  /** Listener interface for listening to transformation changes. */
  public interface Listener {
    /**
     * Called with the new matrix each time the transform changes.
     */
    void onTransformChanged(Matrix transform);
  }

  /** Returns the zoomable's current transform. */
  Matrix getTransform();

  /** Sets a transform listener. */
  void setListener(Listener listener);

  /** Sets the zoomable's bounds. */
  void setViewBounds(RectF views);
  /** Sets the image's bounds. */
  void setImageBounds(RectF bounds);

  /** Gets the zoomable's scale factor. */
  float getScaleFactor();

  /** Sets whether zooming, panning or rotation is enabled. */
  void setEnabled(boolean enabled);
  boolean isEnabled();

  /** To be called by the controller owner when touch events are received. */
  boolean onTouchEvent(MotionEvent event);
}
