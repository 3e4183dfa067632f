/*
 * Holds one public message field, which is null until assigned.
 */
package com.cyneren.wfx.comm.event;

import io.rong.imlib.model.Message;

public class MediaStatusChange {
    public Message message;
}
