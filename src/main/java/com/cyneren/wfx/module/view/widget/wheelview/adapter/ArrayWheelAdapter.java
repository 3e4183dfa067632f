/*
 * Adapts an array to the wheel: each element is shown as its String.valueOf text in a centred
 * one-line TextView. A TextView the wheel hands back is reused, and blank TextViews fill the rows
 * past the ends. Observers are kept in a DataSetObservable that the wheel registers with.
 */
package com.cyneren.wfx.module.view.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组数据适配: 每项显示为一行文字
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private Context context;
	private T[] items;
	private DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 获取指定位置的文本, 越界时返回 null
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			// String.valueOf turns a null element into the text "null".
			return String.valueOf(items[index]);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		// The handed-back view is reused only if it is a TextView; anything else is replaced by a
		// fresh one.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
		textView.setText(getItemText(index));
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Empty rows never get text, so a reused empty view stays blank.
		return convertView != null ? convertView : newTextView();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	private TextView newTextView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setTextColor(0xFF333333);
		textView.setLines(1);
		// 8 dp top and bottom padding sets the row height the wheel measures from item 0.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		return textView;
	}
}
