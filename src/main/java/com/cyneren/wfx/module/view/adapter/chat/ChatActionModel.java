package com.cyneren.wfx.module.view.adapter.chat;

import java.io.Serializable;

/**
 * One button of the chat action panel. Server buttons carry id, name, icon, action_type,
 * action_param and is_new; the built-in ones carry a string resource (action_name) and a drawable
 * resource (resId) instead.
 */
public class ChatActionModel implements Serializable {
    /**
     * No serialVersionUID is declared, so changing the fields changes the computed one and older
     * serialized copies fail to read.
     */
    private String id;
    private String name;
    private String icon;
    private String action_type;
    private String action_param;
    private int is_new;
    /**
     * These stay 0 on server buttons built with the empty constructor.
     */
    private int action_name;
    private int resId;

    public ChatActionModel() {
    }

    /**
     * This builds the built-in buttons; the server fields stay null and is_new stays 0.
     */
    public ChatActionModel(int action_name, int resId) {
        this.action_name = action_name;
        this.resId = resId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getAction_param() {
        return action_param;
    }

    public void setAction_param(String action_param) {
        this.action_param = action_param;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getAction_name() {
        return action_name;
    }

    /**
     * The name string resource, same as getAction_name.
     */
    public int getActionName() {
        return action_name;
    }

    public int getResId() {
        return resId;
    }
}
