/*
 * Carries no data; its type alone signals that the app should exit.
 */
package com.cyneren.wfx.comm.event;

/**
 * 退出APP
 */
public class ExitAppEvent {
    public ExitAppEvent() {
    }
}
