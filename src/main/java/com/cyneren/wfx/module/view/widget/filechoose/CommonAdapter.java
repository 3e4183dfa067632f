/*
 * Base list adapter over a List in which every row uses the same layout. getView gets a recycled
 * or new ViewHolder for the row and passes it, together with the row's item, to the subclass's
 * convert. getCount treats a null list as empty.
 */
package com.cyneren.wfx.module.view.widget.filechoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用 Adapter: 每项使用同一布局 (itemLayoutId), 子类在 convert 里用 ViewHolder 填数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * The caller's list is stored by reference, so later changes to it show up in getCount and
     * getView.
     */
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        // convert runs for recycled rows too, so it must set every view it uses, or values from
        // the row's previous item stay visible.
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
