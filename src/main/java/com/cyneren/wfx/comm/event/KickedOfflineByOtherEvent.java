/*
 * Carries no data; it only signals that another login forced this one offline.
 */
package com.cyneren.wfx.comm.event;

/**
 * 踢人下线时触发的事件
 */
public class KickedOfflineByOtherEvent {

    public KickedOfflineByOtherEvent() {}
}
