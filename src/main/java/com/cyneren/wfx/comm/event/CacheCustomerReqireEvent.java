/*
 * Carries no data; its type alone tells the review list to reload customers.
 */
package com.cyneren.wfx.comm.event;

/**
 * 缓存顾客成功后通知审核列表页面 刷新数据
 */
public class CacheCustomerReqireEvent {

    public CacheCustomerReqireEvent() {
    }
}
