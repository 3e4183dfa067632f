package com.cyneren.wfx.module.view.widget.swipe.adapters;

import android.content.Context;

import com.cyneren.wfx.module.view.adapter.MyAdapter;
import com.cyneren.wfx.module.view.widget.swipe.interfaces.SwipeAdapterInterface;

import java.util.List;

/**
 * 带 SwipeLayout 行的列表 Adapter: 行的绑定同 MyAdapter, 子类另给出行内 SwipeLayout 的 id
 */
public abstract class YLBaseSwipeAdapter<T> extends MyAdapter<T> implements SwipeAdapterInterface {

    /**
     * Data and row binding are MyAdapter's. Subclasses must also supply the SwipeAdapterInterface
     * methods.
     */
    public YLBaseSwipeAdapter(List<T> datas, Context context) {
        super(datas, context);
    }
}
