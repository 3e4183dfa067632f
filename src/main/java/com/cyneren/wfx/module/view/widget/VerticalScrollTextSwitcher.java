/*
 * Wraps a TextSwitcher that serves as its own view factory, producing single-line, centered,
 * size-15 TextViews. It swaps text using a chosen pair of enter and exit animations. setFactory
 * runs in init, so both child views exist before next or setAnimation is called, and the
 * animations set last apply to every later text change.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyneren.wfx.R;

/**
 * 垂直滚动的TextSwitcherView
 * 
 */
public class VerticalScrollTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {
	/**
	 * Kept for loading animations and for building the child TextViews.
	 */
	private Context mContext;
	public enum AnimType{DOWN, UP, ALPHA}

	public VerticalScrollTextSwitcher(Context context) {
		// Delegates with null attrs so init still runs once.
		this(context, null);
	}

	public VerticalScrollTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		this.setFactory(this);
	}

	/**
	 * 设置动画方向
	 * @param type
	 */
	public void setAnimation(AnimType type){
        // Each case replaces both the in and the out animation, so calling again changes the
        // direction for later text changes.
        switch (type) {
		case DOWN:
	        this.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_down_in));
	        this.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_down_out));
			break;
		case UP:
	        this.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_up_in));
	        this.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_up_out));
			break;
		case ALPHA:
	        this.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_in));
	        this.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_out));
			break;
		}

	}
	@Override
	public View makeView() {
		// Used by the factory for the two children; "0" shows until the first setText.
		TextView t = new TextView(mContext);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(15);
		t.setText("0");
		t.setSingleLine();
		return t;
	}

	/**
	 * 滚动到下一条文字
	 * 
	 */
	public void next(String nextStr) {
		// setText writes into the hidden child and then shows it, which plays the in and out
		// animations.
		this.setText(nextStr);
	}

}
