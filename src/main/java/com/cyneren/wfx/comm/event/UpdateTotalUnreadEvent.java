/*
 * Carries no data; its one method has an empty body and does nothing.
 */
package com.cyneren.wfx.comm.event;

/**
 * 更新所有未读消息数的事件
 */
public class UpdateTotalUnreadEvent {
    public void onUpdateTotalUnread() {
    }
}
