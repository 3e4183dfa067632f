/*
 * Carries one target id string, set by the constructor.
 */
package com.cyneren.wfx.comm.event;

public class MentionEvent {
    public String targetId;

    public MentionEvent(String targetId) {
        this.targetId = targetId;
    }
}
