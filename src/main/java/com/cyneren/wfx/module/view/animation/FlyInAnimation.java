/*
 * Slides registered views in horizontally, one after another, starting with the last view added
 * and stepping back to the first every 120 ms. Each view starts further left than the one before,
 * because the start offset drops by 120 pixels after every animation. Its duration comes from that
 * offset and the current index. The handler task and fromBottomToShow share startAnimationIndex
 * and startAnimationY, and both values change as the sequence runs.
 */
package com.cyneren.wfx.module.view.animation;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class FlyInAnimation {

    /**
     * X offset in pixels where the next view starts; a negative value means left of its final
     * position.
     */
    private float startAnimationY = -250; // 开始动画的位置.

    /**
     * After each add it points at the last view in the list; the task counts it down to 0.
     */
    private int startAnimationIndex = 0;
    private List<View> animationViews = new ArrayList<>();
    Handler handler = new Handler();

    /**
     * Animates the view at the current index, then reposts itself 120 ms later while the index is
     * still 0 or above.
     */
    Runnable runAnimationTask = new Runnable() {
        @Override
        public void run() {
            // 开启动画的任务.
            // 取出当前索引,设置动画
            FlyInAnimation.this.fromBottomToShow(animationViews.get(startAnimationIndex));
            startAnimationIndex--;
            if (startAnimationIndex >= 0) {
                handler.postDelayed(this, 120);
            }
        }
    };

    public void addAnimationView(View animationView) {
        animationViews.add(animationView);
        startAnimationIndex = animationViews.size() - 1;
    }

    public void startAnimations() {
        // Once the task has counted below zero, nothing more is posted.
        if (startAnimationIndex < 0) {
            return;
        }
        handler.post(runAnimationTask);
    }

    private void fromBottomToShow(View v) {
        if (v.getVisibility() == View.INVISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, startAnimationY,
                Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        // With three views the first call uses offset -250 and index 2, giving |-250+3*110| = 80
        // ms. The second uses -370 and 1, giving 150 ms. The third uses -490 and 0, giving 380 ms.
        int duration = (int) Math.abs(startAnimationY + (startAnimationIndex + 1) * 110);
        translateAnimation.setDuration(duration);
        v.startAnimation(translateAnimation);
        // Moves the start point of the next view 120 pixels further left.
        startAnimationY -= 120;
    }

}
