/*
 * Carries a group notification message together with the target id it belongs to. The constructor
 * stores both exactly as given.
 */
package com.cyneren.wfx.comm.event;

import io.rong.message.GroupNotificationMessage;

public class ReceiveGroupGagEvent {
    public GroupNotificationMessage groupNotificationMessage;
    public String target_id;

    public ReceiveGroupGagEvent(GroupNotificationMessage groupNotificationMessage, String target_id) {
        this.groupNotificationMessage = groupNotificationMessage;
        this.target_id = target_id;
    }
}
