package com.cyneren.wfx.module.view.widget.wheelview;

/**
 * 滚轮单击监听
 */
public interface OnWheelClickedListener {
	/**
	 * 滚轮单击回调方法
	 *
	 * @param wheel 滚动滚轮
	 * @param item  ITEM位置
	 */
	void onItemClicked(YLWheelView wheel, int item);
}
