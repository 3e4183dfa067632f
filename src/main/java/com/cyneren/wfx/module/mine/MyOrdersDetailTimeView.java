/*
 * Shows a countdown to a target timestamp, given in milliseconds since the epoch, as total
 * hours:mm:ss in white and redraws it about once a second. start creates the timer only while none
 * exists, and each attach after that builds a fresh timer from the stored target so the time left
 * stays correct. onDetachedFromWindow cancels the running timer.
 */
package com.cyneren.wfx.module.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;

public class MyOrdersDetailTimeView extends TextView {

	MyCountTimer CountTimer;

	private long targetTimestamp;

	public MyOrdersDetailTimeView(Context context) {
		super(context);
		init(null, 0);
	}

	public MyOrdersDetailTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public MyOrdersDetailTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {

		if (attrs != null) {
			// Load attributes
			final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyOrderListTimeView);

			if (ta != null) {

				ta.recycle();
			}
		}
	}

	public void start(long timestamp) {
		// Later calls are ignored once a timer exists, so the first target passed in stays in
		// effect.
		if (CountTimer == null) {
			targetTimestamp = timestamp;
			long time = timestamp - System.currentTimeMillis();
			CountTimer = new MyCountTimer(time, 1000);
			CountTimer.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (CountTimer != null) {
			CountTimer.cancel();
			// A new timer is needed because a cancelled CountDownTimer keeps its original
			// duration; the time left is recomputed from the saved target.
			CountTimer = new MyCountTimer(targetTimestamp - System.currentTimeMillis(), 1000);
			CountTimer.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (CountTimer != null) {
			CountTimer.cancel();
		}
	}

	/**
	 * Pads a one-digit value to two digits, so "5" becomes "05"; longer values are returned
	 * unchanged.
	 */
	String AddLefZero(String value) {
		if (value.length() < 2) {
			value = "0" + value;
		}
		return value;
	}

	class MyCountTimer extends CountDownTimer {

		public MyCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining duration is split directly into days, hours, minutes and seconds.
			int day = (int) (millisUntilFinished / 86400000L);

			// Hours beyond whole days, so 27 hours left gives day = 1 and hour = 3.
			int hour = (int) (millisUntilFinished / 3600000L % 24);
			int minutes = (int) (millisUntilFinished / 60000L % 60);
			int second = (int) (millisUntilFinished / 1000L % 60);
			int _hour = 0;
			// The loop adds 24 per day, so day = 3 gives 72.
			for (int i = 0; i < day; i++) {
				_hour += 24;
			}

			// The two ints are added before the string is joined, so day = 1 and hour = 3 give
			// "27"; hours are never zero-padded.
			String a = hour + _hour + "";
			String b = minutes + "";
			String c = second + "";

			String dateString = a + ":" + AddLefZero(b) + ":" + AddLefZero(c);

			setTextColor(getResources().getColor(android.R.color.white));
			setText(dateString);
		}

		@Override
		public void onFinish() {

			if (MyOrdersDetailTimeView.this.getVisibility() == View.VISIBLE) {
			}
		}
	}
}
