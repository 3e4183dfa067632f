/*
 * Animates the bottomMargin of a view inside a RelativeLayout between minHeight and maxHeight.
 * open and close set the direction flag, then either finish at once or call startAnimation.
 * startAnimation records the starting margin and runs a ResetAnimimation that rewrites the margin
 * on each frame. isFinished is false only while an animation runs. Calls to open or close during
 * that time do nothing else, but they still replace mView, which the running animation reads on
 * every frame.
 */
package com.cyneren.wfx.comm;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class StretchAnimation implements Animation.AnimationListener {
	private boolean isFinished = true;
	private boolean isOpen = false;
	private int minHeight = 0;
	private int maxHeight = 0;
	int marginBottom = -1;
	private final static int CHANGE_WHAT = 1;
	private View mView;
	private long mDuration;
	private Interpolator mInterpolator;

	private AnimationListener animationlistener;

	public StretchAnimation(int minHeight, int maxHeight, long duration) {
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
		mDuration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animateEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	private void animateEnd() {
		isFinished = true;
		if (animationlistener != null) {
			animationlistener.animationEnd(isOpen);
		}
	}

	public void open(View view) {
		mView = view;
		// When the view is already at maxHeight, the listener still gets animationEnd(true), with
		// no animation run.
		if (isFinished) {
			if (view != null) {
				isOpen = true;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView.getLayoutParams();
				if (lp.bottomMargin == maxHeight) {
					animateEnd();
				} else {
					startAnimation(view);
				}
			}
		}
	}

	public void close(View view, boolean animation) {
		mView = view;
		if (isFinished) {
			if (view != null) {
				isOpen = false;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView.getLayoutParams();
				// Unlike open, an already-closed view returns without calling the listener.
				if (lp.bottomMargin == minHeight) {
					return;
				} else {
					if (animation) {
						startAnimation(view);
					} else {
						// Without animation, the margin snaps to minHeight and the listener fires
						// before the layout request.
						lp.bottomMargin = minHeight;
						animateEnd();
						mView.requestLayout();
					}
				}
			}
		}
	}

	public void startAnimation(View view) {
		mView = view;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView.getLayoutParams();
		// marginBottom must be set before ResetAnimimation is built, because its constructor picks
		// the target from it.
		marginBottom = lp.bottomMargin;

		isFinished = false;

		ResetAnimimation resetAnimimation = new ResetAnimimation();

		resetAnimimation.setDuration(mDuration);
		resetAnimimation.setAnimationListener(this);
		resetAnimimation.setInterpolator(mInterpolator);
		mView.startAnimation(resetAnimimation);
	}

	public void setOnAnimationListener(AnimationListener listener) {
		animationlistener = listener;
	}

	public interface AnimationListener {
		public void animationEnd(boolean isOpen);
	}

	public class ResetAnimimation extends Animation {
		int originImageViewHeight = 0;
		int extraHeight = 0;

		protected ResetAnimimation() {
			// The target depends on the starting margin alone: at or above maxHeight the view
			// moves to minHeight, otherwise it moves to maxHeight.
			if (marginBottom >= maxHeight) {
				originImageViewHeight = minHeight;
			} else {
				originImageViewHeight = maxHeight;
			}
			extraHeight = marginBottom - originImageViewHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView.getLayoutParams();
			// At time 0 this yields the starting margin, and at time 1 the target. Example: with
			// min 0, max 200 and a start of 50, the target is 200 and extraHeight is -150, so at
			// 0.5 the margin is 200 - 75 = 125.
			int newMarginBottom = (int) (originImageViewHeight + extraHeight * (1 - interpolatedTime));
			lp.bottomMargin = newMarginBottom;
			mView.requestLayout();
		}
	}
}
