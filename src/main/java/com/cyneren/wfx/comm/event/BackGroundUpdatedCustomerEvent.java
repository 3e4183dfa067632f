/*
 * Carries the refreshed member list to subscribers after a background customer update. The list is
 * stored exactly as given.
 */
package com.cyneren.wfx.comm.event;

import com.cyneren.wfx.bean.address.MemberBean;

import java.util.List;

/**
 * 后台顾客列表更新后的事件
 */
public class BackGroundUpdatedCustomerEvent {
    public List<MemberBean> memberBeanList;

    public BackGroundUpdatedCustomerEvent(List<MemberBean> memberBeanList){
        this.memberBeanList = memberBeanList;
    }
}
