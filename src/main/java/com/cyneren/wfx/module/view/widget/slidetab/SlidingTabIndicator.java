/*
 * Holds a tab indicator's color, four paddings and an underline flag. Every setter except
 * setShowUnderLine returns this, so the setters can be chained.
 */
package com.cyneren.wfx.module.view.widget.slidetab;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;

public class SlidingTabIndicator {

	private int paddingLeft,paddingRight,paddingBottom,paddingTop;

	private int color;

	private boolean showUnderLine = true;

	/**
	 * Built when the class is first loaded, using the application instance's resources. The class
	 * must therefore not be touched before JalvadorApplication.getInstance() returns an instance.
	 * The object is shared by every caller of getDefaultIndicator.
	 */
	private static SlidingTabIndicator defaultIndicator = new SlidingTabIndicator(JalvadorApplication.getInstance().getResources().getColor(R.color.color_ff5236));

	/**
	 * Leaves the color and all paddings at 0 and showUnderLine true.
	 */
	public SlidingTabIndicator(){

	}

	public SlidingTabIndicator(int color) {
		this.color = color;
	}


	public static SlidingTabIndicator getDefaultIndicator() {
		return defaultIndicator;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public SlidingTabIndicator setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
		return this;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public SlidingTabIndicator setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
		return this;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public SlidingTabIndicator setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
		return this;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public SlidingTabIndicator setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
		return this;
	}

	public int getColor() {
		return color;
	}

	public SlidingTabIndicator setColor(int color) {
		this.color = color;
		return this;
	}

	public boolean isShowUnderLine() {
		return showUnderLine;
	}

	/**
	 * Returns void, unlike the other setters, so it must come last in a chain.
	 */
	public void setShowUnderLine(boolean showUnderLine) {
		this.showUnderLine = showUnderLine;
	}

}
