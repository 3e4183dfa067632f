/*
 * A TextView that counts down to an order's close time and rewrites its text every second as days,
 * hours, minutes and seconds. start creates the timer only once. Detaching from the window cancels
 * the timer and marks it paused. Reattaching builds a new timer from the stored close timestamp,
 * so the remaining time is measured against the current clock.
 */
package com.cyneren.wfx.module.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyneren.wfx.R;

public class MyOrderListTimeView extends TextView {
    public MyOrderListTimeView(Context context) {
        super(context);
        init(null, 0);
    }

    public MyOrderListTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MyOrderListTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Obtains the styled attributes and recycles them without reading any of them.
     */
    private void init(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyOrderListTimeView);

            if (ta != null) {
                ta.recycle();
            }
        }
    }


    /*
    * 启动倒计时器，只在第一次调用时生效
    * @param timestamp  毫秒数，关闭订单的时间戳
    *
    * */
    MyCountTimer CountTimer;
    long closeTimestamp;
    boolean timerPaused;

    /**
     * Only the first call has an effect; later calls with a different timestamp are ignored
     * because CountTimer is already set.
     */
    public void start(long timestamp) {
        if (CountTimer == null) {
            closeTimestamp = timestamp;
            long time = timestamp - System.currentTimeMillis();
            CountTimer = new MyCountTimer(time, 1000);
            CountTimer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerPaused) {
            timerPaused = false;
            // The remaining time is worked out again from closeTimestamp. For example, with a
            // close time 90 s after start and a reattach 30 s after start, the new timer runs for
            // 60 s.
            CountTimer = new MyCountTimer(closeTimestamp - System.currentTimeMillis(), 1000);
            CountTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a timer that was started is cancelled and marked for restart on the next attach.
        if (CountTimer != null) {
            CountTimer.cancel();
            timerPaused = true;
        }
        super.onDetachedFromWindow();
    }

    class MyCountTimer extends CountDownTimer {
        long timestamp;

        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            timestamp = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 剩余时长拆分为天、时、分、秒
            long totalSeconds = millisUntilFinished / 1000;

            int day = (int) (totalSeconds / (24 * 60 * 60));

            int hour = (int) (totalSeconds % (24 * 60 * 60) / (60 * 60));

            int minutes = (int) (totalSeconds % (60 * 60) / 60);

            int second = (int) (totalSeconds % 60);

            String str = null;
            // The day part is left out while fewer than one full day remains.
            if (day > 0) {
                str = "剩余" + day + "天" + hour + "小时" + minutes + "分" + second + "秒";
            } else {
                str = "剩余" + hour + "小时" + minutes + "分" + second + "秒";
            }
            MyOrderListTimeView.this.setText(str);
        }

        @Override
        public void onFinish() {
        }
    }
}
