/*
 * Declares what a pull-to-zoom container exposes: style attribute parsing, parallax, zoom and
 * header flags, and access to its zoom view, header view and scrollable root of type T.
 */
package com.cyneren.wfx.module.view.widget.PullToZoomRefresh;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
    void handleStyledAttributes(TypedArray a);

    //是否可以视差滚动
    boolean isParallax();

    //判断是否可以下拉
    boolean isPullToZoomEnabled();

    //拿到放大的Veiew
    View getZoomView();

    //拿到头部的View
    View getHeaderView();

    //是否隐藏头部
    boolean isHideHeader();

    //是否处于缩放模式
    boolean isZooming();

    //拿到里面的scrollView
    T getPullRootView();
}
