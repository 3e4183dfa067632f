package com.cyneren.wfx.module.view.widget.wheelview;

/**
 * 字符串滚轮适配
 */
public interface WheelAdapter {
	/**
	 * 获取ITEN项数
	 *
	 * @return ITEN项数
	 */
	int getItemsCount();
	
	/**
	 * 获取滚轮数据显示文本
	 *
	 * @param index ITEN索引
	 * @return 指定位置数据
	 */
	String getItem(int index);
	
	/**
	 * 描述:获取小标处的最大值，目的是为了得到最佳宽度
	 **/
	int getMaximumLength();
}
