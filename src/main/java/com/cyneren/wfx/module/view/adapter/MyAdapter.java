/*
 * Template BaseAdapter for lists of any item type. Subclasses name the row layout and create a
 * BaseViewHolder, bind its views once when a row is inflated, and fill it for each position.
 * getView inflates a new row or reuses one through the view tag, then calls both setItemValue
 * overloads in turn.
 */
package com.cyneren.wfx.module.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public MyAdapter(List<T> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView为null的时候初始化convertView。
        BaseViewHolder mBaseViewHolder;
        if (convertView == null) {
            mBaseViewHolder = createViewHolder();
            // Inflating against the parent without attaching keeps the layout's own layout params.
            convertView = mInflater.inflate(getItemRes(), viewGroup, false);
            bindViewById(convertView, mBaseViewHolder);
            convertView.setTag(mBaseViewHolder);
        } else {
            mBaseViewHolder = (BaseViewHolder) convertView.getTag();
        }
        // Both overloads run for every row, the abstract one first, so a subclass may fill values
        // in either one.
        setItemValue(position, mBaseViewHolder);
        setItemValue(position, mBaseViewHolder, convertView);
        convertView.setTag(mBaseViewHolder);
        return convertView;
    }
    /**
     * Optional hook that runs after the two-argument setItemValue, for subclasses that need the
     * row view itself; it is empty by default.
     */
    protected void setItemValue(int position, BaseViewHolder baseViewHolder, View convertView){

    }
    protected abstract void bindViewById(View inflate, BaseViewHolder mBaseViewHolder);

    protected abstract void setItemValue(int position, BaseViewHolder holder);

    protected abstract BaseViewHolder createViewHolder();

    protected abstract int getItemRes();

}
