/*
 * Detects the soft keyboard going away from changes in measured height. The tallest height seen
 * becomes the baseline, and a height at or below 80% of it counts as the keyboard being shown.
 * Rising above 80% while shown, or releasing Back before the input method sees it, calls
 * onSoftKeyboardHide.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SoftKeyboardLayout extends RelativeLayout {

	private static final float DETECT_ON_SIZE_PERCENT = 0.8f;
	/**
	 * Largest height measured so far; it only grows, so it is 0 only before the first measure.
	 */
	private float layoutMaxH = 0;
	private boolean isKeyboardShown = false;
	private SoftKeyboardVisibilityChangeListener listener;

	public SoftKeyboardLayout(Context context) {
		super(context);
	}

	public SoftKeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoftKeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface SoftKeyboardVisibilityChangeListener {
		void onSoftKeyboardHide();
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Caught before the input method consumes Back, so the listener fires even while the
		// keyboard is still up; the event is still passed on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP && listener != null) {
			listener.onSoftKeyboardHide();
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public SoftKeyboardVisibilityChangeListener getListener() {
		return listener;
	}

	public SoftKeyboardLayout setListener(
			SoftKeyboardVisibilityChangeListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: baseline 1000 and new height 700 gives 0.7, which marks the keyboard shown; a
		// later 1000 gives 1.0 and fires the hide callback once.
		int newH = View.MeasureSpec.getSize(heightMeasureSpec);
		if (newH > layoutMaxH) {
			layoutMaxH = newH;
		}
		if (layoutMaxH != 0) {
			float sizePercent = (newH / layoutMaxH);
			if (!isKeyboardShown && sizePercent <= DETECT_ON_SIZE_PERCENT) {
				isKeyboardShown = true;
			} else if (isKeyboardShown && sizePercent > DETECT_ON_SIZE_PERCENT) {
				isKeyboardShown = false;
				if (listener != null)
					listener.onSoftKeyboardHide();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
