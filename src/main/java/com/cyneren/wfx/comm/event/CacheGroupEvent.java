/*
 * Carries one long identification value with each team cache event.
 */
package com.cyneren.wfx.comm.event;

/**
 * 团队缓存发送事件
 */
public class CacheGroupEvent {

    public long identification;

    public CacheGroupEvent(long identification){
        this.identification = identification;
    }
}
