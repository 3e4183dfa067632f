/*
 * Carries no data; subscribers react only to the type of this event.
 */
package com.cyneren.wfx.comm.event;

public class ForwardProductEvent {
    public ForwardProductEvent() {
    }
}
