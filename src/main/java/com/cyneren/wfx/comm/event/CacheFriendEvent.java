/*
 * Carries a single long threshold value to subscribers that refresh the fan list.
 */
package com.cyneren.wfx.comm.event;

/**
 * 通知粉丝列表更新
 */
public class CacheFriendEvent {
    public long identification;//当前缓存粉丝临界值
    public CacheFriendEvent(long identification){
        this.identification = identification;
    }
}
