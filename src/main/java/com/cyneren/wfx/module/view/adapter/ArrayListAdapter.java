/*
 * Keeps a list that is never null and forwards count and item lookups to it. Every change calls
 * notifyDataSetChanged. The page counter is only stored here; callers advance it and reset it.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 的通用 Adapter: 持有一个 List<T> 和分页页码, 子类只需实现 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected ListView mListView;
    protected int page;

    public ArrayListAdapter(Activity context) {
        this(context, null);
    }

    public ArrayListAdapter(Activity context, List<T> list) {
        this.mContext = context;
        // A null list is replaced by a new empty ArrayList, so getCount and addAll never see null.
        this.mList = list != null ? list : new ArrayList<T>();
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are removed or inserted.
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // The caller's list object itself is kept, so later changes made through this adapter also
        // change that list.
        this.mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * 所在的 ListView, 供子类读取选中状态等
     */
    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // A null argument adds nothing, but the adapter still notifies, which only redraws.
        notifyDataSetChanged();
    }

    public void remove(T obj) {
        mList.remove(obj);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        // clear keeps the page number; it is reset only by setPageZero.
        mList.clear();
        notifyDataSetChanged();
    }

    public int getPage() {
        return page;
    }

    public void pagePlusOne() {
        page++;
    }

    public void setPageZero() {
        page = 0;
    }
}
