/*
 * Shows queued text messages one at a time in a fading banner view. showToast() queues a message
 * and starts a PopBroadcastThread, which calls popMessage() on that thread; popMessage() forwards
 * the text through a Handler, so view updates run on the handler's looper. Each message fades in
 * for 300 ms, stays 1200 ms, then fades out over 800 ms, while the thread waits four seconds
 * before the next. Tapping the view passes the displayed text to the delegate.
 */
package com.cyneren.wfx.module.view.widget.teambroadcast;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.cyneren.wfx.R;

import java.util.LinkedList;
import java.util.Queue;

public class TeamAnnouncementToast implements PopBroadcastThread.PopBroadcastThreadDelegate {

    private TeamBroadcastToastDelegate delegate;

    private PopBroadcastThread popBroadcastThread;

    private View pop_team_broadcast_view;
    private TextView tv_pop_tip;
    private Queue<String> queue = new LinkedList<String>();

    private boolean isShowing;

    /**
     * Last message accepted by popMessage(); a repeat of it is dropped, so A, A, B shows A then B.
     */
    private String noticeMsg;

    public void stopPlay() {
        popBroadcastThread.quit();
        pop_team_broadcast_view.clearAnimation();
        // Removing every pending callback also cancels a scheduled hideToastRunnable and any
        // TOAST_SHOW not yet handled.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean restart() {
        return popBroadcastThread.restart(this);
    }

    public interface TeamBroadcastToastDelegate {
        void onBroadcastClickListener(String message);
    }

    @Override
    public void popMessage(String message) {
        // Runs on the broadcast thread. A dropped duplicate still costs the thread its four-second
        // pause, since the delegate call has already happened.
        if(TextUtils.isEmpty(message) || message.equals(noticeMsg)){
            return;
        }
        setNoticeMsg(message);
        if (handler != null) {
            handler.obtainMessage(TOAST_SHOW, message).sendToTarget();
        }
    }

    private final int DELAY_HIDE_TIME = 1200;
    private final int TOAST_SHOW = 0x01;
    private final int TOAST_HIDE = 0x02;

    AlphaAnimation showAnimation = null;
    AlphaAnimation hideAnimation = null;

    public AlphaAnimation buildShowAnimation() {
        if (showAnimation == null) {
            // Visibility is set only when the animation is first built; later shows reuse the same
            // instance.
            pop_team_broadcast_view.setVisibility(View.VISIBLE);
            showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chains the hide: the 300 ms fade-in plus the 1200 ms delay start the
                    // fade-out about 1.5 s after the show.
                    handler.postDelayed(hideToastRunnable, DELAY_HIDE_TIME);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            showAnimation.setDuration(300);
        }
        return showAnimation;
    }

    public AlphaAnimation buildHideAnimation() {
        if (hideAnimation == null) {
            hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            hideAnimation.setDuration(800);

        }
        // Each call installs a fresh listener with empty callbacks in place of the previous one.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return hideAnimation;
    }

    public void hideAnnouncement() {
        pop_team_broadcast_view.setVisibility(View.GONE);
    }

    public void showAnnouncement() {
        pop_team_broadcast_view.setVisibility(View.VISIBLE);
    }

    public TeamAnnouncementToast(View view, TeamBroadcastToastDelegate delegate) {
        pop_team_broadcast_view = view;
        tv_pop_tip = (TextView) pop_team_broadcast_view.findViewById(R.id.tv_pop_tip);
        popBroadcastThread = new PopBroadcastThread(queue, this);
        this.delegate = delegate;

        pop_team_broadcast_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, so it is whichever message was shown last.
                TeamAnnouncementToast.this.delegate.onBroadcastClickListener(tv_pop_tip.getText().toString());
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * this object; that thread needs a looper, normally the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case TOAST_SHOW:

                    tv_pop_tip.setText(msg.obj.toString());
                    pop_team_broadcast_view.setAnimation(buildShowAnimation());
                    pop_team_broadcast_view.getAnimation().startNow();
                    break;
                case TOAST_HIDE:
                    pop_team_broadcast_view.setAnimation(buildHideAnimation());
                    pop_team_broadcast_view.getAnimation().startNow();
                    break;
                default:
                    break;
            }
        }

    };

    Runnable hideToastRunnable = new Runnable() {

        @Override
        public void run() {
            if (handler != null) {
                handler.sendEmptyMessage(TOAST_HIDE);
            }
        }
    };

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public TeamAnnouncementToast setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
        return this;
    }

    public void showToast(String message) {
        // Once the thread is running, calls only add to the queue it polls.
        queue.offer(message);

        if(!popBroadcastThread.isAlive()){
            popBroadcastThread.start();
        }
    }
}
