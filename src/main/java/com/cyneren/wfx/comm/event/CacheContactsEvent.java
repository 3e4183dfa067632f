/*
 * Carries no data; its type alone tells subscribers that contacts were cached.
 */
package com.cyneren.wfx.comm.event;

/**
 * 联系人缓存成功后通知联系人页面更新
 */
public class CacheContactsEvent {

    public CacheContactsEvent(){}

}
