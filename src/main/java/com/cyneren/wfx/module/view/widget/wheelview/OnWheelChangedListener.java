package com.cyneren.wfx.module.view.widget.wheelview;

/**
 * 滚轮变化事件监听
 */
public interface OnWheelChangedListener {
	/**
	 * 滚轮变化回调方法
	 *
	 * @param wheel    滚动滚轮
	 * @param oldValue 之前值
	 * @param newValue 当前值
	 */
	void onChanged(YLWheelView wheel, int oldValue, int newValue);
}
