/*
 * Wraps a command bean in a package-private field. Code in other packages reads it through the
 * getter, and the setter returns the event for chaining.
 */
package com.cyneren.wfx.comm.event;

import com.cyneren.wfx.bean.message.CommandBean;

/**
 * 接收透传消息通知
 */
public class ReceiveCommandEvent {

    CommandBean commandBean;

    public ReceiveCommandEvent(CommandBean commandBean) {
        this.commandBean = commandBean;
    }

    public CommandBean getCommandBean() {
        return commandBean;
    }

    public ReceiveCommandEvent setCommandBean(CommandBean commandBean) {
        this.commandBean = commandBean;
        return this;
    }
}
