/*
 * Carries one int code in the what field, set once by the constructor.
 */
package com.cyneren.wfx.comm.event;

/**
 * ChatEvent
 *
 * 与融云的事件绑定
 */
public class ChatEvent {
    public int what;
    public ChatEvent(int what){
        this.what = what;
    }
}
