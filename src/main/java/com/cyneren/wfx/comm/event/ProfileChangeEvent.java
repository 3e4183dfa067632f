/*
 * Wraps one ProfileNotificationBean, stored as given, so subscribers can respond to a received
 * profile notification.
 */
package com.cyneren.wfx.comm.event;

import com.cyneren.wfx.bean.chat.ProfileNotificationBean;

/**
 * ProfileNotificationBean
 *
 * 接收消息并且响应的事件
 *
 */
public class ProfileChangeEvent {
    public ProfileNotificationBean profileNotificationBean;

    public ProfileChangeEvent(ProfileNotificationBean profileNotificationBean){
        this.profileNotificationBean = profileNotificationBean;
    }
}
