/*
 * Carries the target id used to check whether a muted member is the current user.
 */
package com.cyneren.wfx.comm.event;

/**
 * 与融云的事件绑定 判断被禁言的群成员是否是当前用户
 */
public class CheckBannedEvent {
    public String targetId;

    public CheckBannedEvent(String targetId) {
        this.targetId = targetId;
    }
}
