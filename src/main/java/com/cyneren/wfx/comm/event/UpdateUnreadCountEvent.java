/*
 * Carries one int unread count, set by the constructor.
 */
package com.cyneren.wfx.comm.event;

public class UpdateUnreadCountEvent {
    public int count;

    public UpdateUnreadCountEvent(int count) {
        this.count = count;
    }
}
