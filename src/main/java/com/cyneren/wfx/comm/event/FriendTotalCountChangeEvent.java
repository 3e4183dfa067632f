/*
 * Carries no data; it only signals that the friend total has changed.
 */
package com.cyneren.wfx.comm.event;

/**
 * 好友总数改变时触发的事件
 */
public class FriendTotalCountChangeEvent {
    public FriendTotalCountChangeEvent(){ }
}
