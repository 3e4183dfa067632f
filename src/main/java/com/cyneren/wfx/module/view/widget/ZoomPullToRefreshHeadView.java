/*
 * Provides a template pull-to-zoom scroll view whose subclasses supply layout ids for the header,
 * zoom and scroll content, plus a header height in dp. initView inflates each supplied layout,
 * turns parallax off, sizes the header and routes pull refresh to refresh(). Because initView runs
 * inside the constructor, overridden getters run before subclass fields are initialized, so they
 * should return constants.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.PullToZoomRefresh.PullToZoomBase;
import com.cyneren.wfx.module.view.widget.PullToZoomRefresh.PullToZoomScrollViewEx;

public class ZoomPullToRefreshHeadView extends PullToZoomScrollViewEx {

    public ZoomPullToRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 添加头部内容
        if (getHeaderViewRes() != -1) {
            View headView = inflater.inflate(getHeaderViewRes(), null, false);
            setHeaderView(headView);
        }

        // 添加放大View
        if (getZoomViewRes() != -1) {
            View zoomView = inflater.inflate(getZoomViewRes(), null, false);
            setZoomView(zoomView);
        }
        //添加主体内容
        if (getScrollContextViewRes() != -1) {
            View scrollContentView = inflater.inflate(getScrollContextViewRes(), null, false);
            setScrollContentView(scrollContentView);
        }
        setParallax(false);
        //设置高度
        int height = Utils.dp2px(getContext(), getHeaderViewHeight());
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(JalvadorApplication.mWidth, height);
        setHeaderLayoutParams(localObject);

        setOnRefreshingListener(new PullToZoomBase.OnRefreshingListener() {
            @Override
            public void onRefreshing() {
                refresh();
            }
        });
    }

    /**
     * Empty hook invoked when a pull-to-refresh triggers; subclasses override it to reload their
     * content.
     */
    protected void refresh() {

    }

    protected int getHeaderViewHeight() {
        return 250;
    }

    //头部内容的布局
    protected int getHeaderViewRes() {
        return -1;
    }

    //放大的布局
    protected int getZoomViewRes() {
        return -1;
    }

    //主体布局
    protected int getScrollContextViewRes() {
        return -1;
    }
}
