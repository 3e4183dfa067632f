/*
 * Extends FragmentTabHost so that selecting the tab already shown reports a click to a listener
 * instead of switching, and so that no tab state is saved across recreation.
 */
package com.cyneren.wfx.module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 扩展fragmentTabHost 可以监听到重复点击tab的事件
 */
public class DoubleClickFragmentTabHost extends FragmentTabHost {

    private OnCurrentTabClickListener onCurrentTabClickListener;

    public DoubleClickFragmentTabHost(Context context) {
        super(context);
    }

    public DoubleClickFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnCurrentTabClickListener(
            OnCurrentTabClickListener onCurrentTabClickListener) {
        this.onCurrentTabClickListener = onCurrentTabClickListener;
    }

    @Override
    public void setCurrentTab(int index) {
        // Reselecting the current tab only notifies the listener and skips the host's own switch.
        // The context must be an Activity, or the cast throws.
        if (index == getCurrentTab()) {
            if (onCurrentTabClickListener != null) {
                onCurrentTabClickListener.onCurrentTabClick(index);
            }
        } else {
            //Activity 正在结束时不再切换tab
            if (!((Activity) getContext()).isFinishing()) {
                super.setCurrentTab(index);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // 不保存TabHost的状态
        super.onSaveInstanceState();
        // Returning null drops the saved tab state. The super call above must stay, because View
        // checks that it was made.
        return null;
    }

    /**
     * 监听重复点击tab事件
     */
    public interface OnCurrentTabClickListener {
        public void onCurrentTabClick(int index);
    }

}
