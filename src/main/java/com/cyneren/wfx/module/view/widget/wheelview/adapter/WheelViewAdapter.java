package com.cyneren.wfx.module.view.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 数据适配
 */
public interface WheelViewAdapter {
	/**
	 * 获取ITEN项数
	 *
	 * @return ITEN项数
	 */
	int getItemsCount();
	
	/**
	 * 获取ITEN项
	 *
	 * @param index       ITEN索引
	 * @param convertView 当前View
	 * @param parent      父容器
	 * @return ITEN项
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 获取空白项
	 *
	 * @param convertView 当前View
	 * @param parent      父容器
	 * @return 空白项
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册数据变化观察者
	 *
	 * @param observer 观察者
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销数据变化观察者
	 *
	 * @param observer 观察者
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
