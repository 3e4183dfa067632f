/*
 * Wraps one io.rong IM message, keeping the original Message, its sent time, and whatever the
 * content's extra text decodes to. valueOf branches on the content type. A
 * ContactNotificationMessage yields an ApplyInfo, a TextMessage yields its text plus a
 * CommandBean, and any other content leaves strMessage, applyInfo and commandBean null.
 */
package com.cyneren.wfx.bean.message;

import android.text.TextUtils;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.chat.ApplyInfo;

import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

/**
 * 娱啦小助手
 */

public class YlHelperMsgBean extends BaseData {

    private String strMessage;// 消息内容
    /**
     * Not filled by valueOf; only setApply_id sets it.
     */
    private String apply_id;// 申请Id
    /**
     * Copied from message.getSentTime() by valueOf, in whatever unit that call returns.
     */
    private long updateTime;// 时间
    private ApplyInfo applyInfo;
    private CommandBean commandBean;
    /**
     * Original message, returned unchanged by getMessage.
     */
    private io.rong.imlib.model.Message message;

    public YlHelperMsgBean() {
    }

    public static YlHelperMsgBean valueOf(io.rong.imlib.model.Message message) {
        YlHelperMsgBean ylHelperMsgBean = new YlHelperMsgBean();
        // Message and sent time are set before the type checks, so they are filled for every
        // content type. For example, a TextMessage with content "hi" and empty extra gives
        // strMessage "hi" and commandBean null.
        ylHelperMsgBean.setMessage(message);
        ylHelperMsgBean.setUpdateTime(message.getSentTime());
        if(message.getContent() instanceof ContactNotificationMessage){
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage)message.getContent();
            String extra = contactNotificationMessage.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                // ApplyInfo.valueOf parses the extra. The notification's target user id and
                // operation are then passed to setTeamid and setOpration on the result.
                ApplyInfo info = ApplyInfo.valueOf(extra);
                info.setTeamid(contactNotificationMessage.getTargetUserId());
                info.setOpration(contactNotificationMessage.getOperation());
                ylHelperMsgBean.setApplyInfo(info);
            }
        }else if(message.getContent() instanceof TextMessage){
            TextMessage textMessage = (TextMessage)message.getContent();
            String extra = textMessage.getExtra();
            ylHelperMsgBean.setStrMessage(textMessage.getContent());
            if (!TextUtils.isEmpty(extra)) {
                // Uses the string overload, so no shop-id check applies here, and a non-empty
                // extra inside the command is also decoded into its NoticeBean.
                CommandBean mCommandBean = CommandBean.valueOf(extra);
                ylHelperMsgBean.setCommandBean(mCommandBean);
            }
        }

        return ylHelperMsgBean;

    }

    public String getStrMessage() {
        return strMessage;
    }

    public YlHelperMsgBean setStrMessage(String strMessage) {
        this.strMessage = strMessage;
        return this;
    }

    public String getApply_id() {
        return apply_id;
    }

    public YlHelperMsgBean setApply_id(String apply_id) {
        this.apply_id = apply_id;
        return this;
    }

    public CommandBean getCommandBean() {
        return commandBean;
    }

    public YlHelperMsgBean setCommandBean(CommandBean commandBean) {
        this.commandBean = commandBean;
        return this;
    }

    public io.rong.imlib.model.Message getMessage() {
        return message;
    }

    public YlHelperMsgBean setMessage(io.rong.imlib.model.Message message) {
        this.message = message;
        return this;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public YlHelperMsgBean setApplyInfo(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public YlHelperMsgBean setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
