/*
 * Carries the view that was long-pressed. setView returns the event itself, so creating it and
 * setting the view fit in one expression.
 */
package com.cyneren.wfx.comm.event;

import android.view.View;

/**
 * 消息页会话联系人长按事件
 */
public class LongPressPhotoViewEvent {

    private View view;

    public View getView() {
        return view;
    }

    public LongPressPhotoViewEvent setView(View view) {
        this.view = view;
        return this;
    }
}
