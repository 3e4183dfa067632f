/*
 * Counts down from a total on the main-thread Handler, which reschedules itself once per interval.
 * Each message either reports the remaining time and the percent already passed, or, once nothing
 * remains, reports the end. start() resets the remaining time and begins the chain. The subclass
 * supplies onTick and onFinish.
 */
package com.cyneren.wfx.comm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时: like android.os.CountDownTimer, but onTick also gets the percent of the time that has
 * passed. Callbacks run on the main thread.
 */
public abstract class AdvancedCountdownTimer {

    private static final int MSG_RUN = 1;

    private final long mTotalTime;
    private final long mCountdownInterval;
    private long mRemainTime;

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mTotalTime = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final void start() {
        mRemainTime = mTotalTime;
        // Dropping any pending message first means calling start() again restarts the countdown
        // instead of running two chains side by side.
        mHandler.removeMessages(MSG_RUN);
        mHandler.sendEmptyMessage(MSG_RUN);
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A total of 0 or less finishes on the first message, so the percent division below
            // never divides by zero.
            if (mRemainTime <= 0) {
                onFinish();
                return;
            }
            // Percent is integer-truncated; for example, a total of 10000 with 7500 remaining
            // gives 2500*100/10000 = 25.
            onTick(mRemainTime, (int) ((mTotalTime - mRemainTime) * 100 / mTotalTime));
            // The last step is shortened so the finish lands on time; for example, a total of 2500
            // with an interval of 1000 ticks at 2500, 1500 and 500, then waits 500 and finishes.
            long delay = Math.min(mCountdownInterval, mRemainTime);
            mRemainTime -= delay;
            sendEmptyMessageDelayed(MSG_RUN, delay);
        }
    };
}
