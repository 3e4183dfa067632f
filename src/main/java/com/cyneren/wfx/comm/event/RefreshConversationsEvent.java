/*
 * Carries no data; it only signals that conversations should refresh.
 */
package com.cyneren.wfx.comm.event;

public class RefreshConversationsEvent {

    public RefreshConversationsEvent(){}

}
