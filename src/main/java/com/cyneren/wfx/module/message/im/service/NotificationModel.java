package com.cyneren.wfx.module.message.im.service;

import android.app.Notification;

/**
 * A notification waiting to be posted: the notification, its id (type) and the id of its conversation.
 */
public class NotificationModel {
    private Notification notification;
    /**
     * Integer, not int: it may be null, so a caller unboxing it as an id must check first.
     */
    private Integer type;
    private String identifyID;

    public NotificationModel(Notification notification, Integer type, String identifyID) {
        this.notification = notification;
        this.type = type;
        this.identifyID = identifyID;
    }

    public Notification getNotification() {
        return notification;
    }

    public Integer getType() {
        return type;
    }
}
