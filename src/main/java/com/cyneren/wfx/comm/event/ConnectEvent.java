/*
 * Callback interface with one method for a successful connection and one for a failed one.
 */
package com.cyneren.wfx.comm.event;

/**
 * 连接监听
 */
public interface ConnectEvent {
    void onConnectSuccess();

    void onConnectFail();
}
