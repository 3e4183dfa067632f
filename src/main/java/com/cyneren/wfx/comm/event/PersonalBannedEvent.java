/*
 * Carries the target id whose mute has ended. The field is public, and the setter returns the
 * event so calls can chain.
 */
package com.cyneren.wfx.comm.event;

/**
 * 禁言结束事件
 */
public class PersonalBannedEvent {
    public String targetId;

    public PersonalBannedEvent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public PersonalBannedEvent setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }
}
