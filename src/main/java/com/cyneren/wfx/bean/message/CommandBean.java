/*
 * Models a command carried in a chat message's extra JSON: category, owner and sub-owner,
 * operation, operated target, and an extra string that may hold a NoticeBean as JSON.
 * valueOf(String) parses a string and also decodes that notice. valueOf(Message, shopId) starts
 * from a TextMessage, requires an operation key and a matching operated id, and does not decode
 * the notice. Predicates compare category or operation with fixed literals, and setters return
 * this for chaining.
 */
package com.cyneren.wfx.bean.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyneren.wfx.bean.BaseData;

import io.rong.message.TextMessage;

import org.json.JSONObject;

public class CommandBean extends BaseData {
    // 类型
    private String categroy;
    // 拥有者的类型
    private String ownerType;
    // 拥有者的Id
    private String ownerId;
    // 拥有者的副Id(文章时，对应comment的Id)
    private String subOwnerId;
    // 拥有者的副类型（文章时，对应comment)
    private String subOwnerType;
    // 操作（banned、unbanned、kicked、quited、dismiss、admired）
    private String operation;
    // 被操作者的类型
    private String operatedType;
    // 被操作者的Id,当前对应shopId
    private String operatedId;
    // 附记
    private String extra;

    // 公告
    private NoticeBean noticeBean;

    public String getCategroy() {
        return categroy;
    }

    /**
     * Returns null for null or empty input. Otherwise fastjson fills the bean, and a non-empty
     * extra is parsed a second time into noticeBean. For example,
     * {"operation":"banned","extra":"{\"title\":\"T\"}"} gives isBanned() true and a notice titled
     * T.
     */
    public static CommandBean valueOf(String extra) {

        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        CommandBean mCommandBean = JSON.parseObject(extra, CommandBean.class);
        if (!TextUtils.isEmpty(mCommandBean.getExtra())) {
            NoticeBean noticeBean = JSON.parseObject(mCommandBean.getExtra(), NoticeBean.class);
            mCommandBean.setNoticeBean(noticeBean);
        }

        return mCommandBean;
    }

    /**
     * True only when category is exactly "team"; calling equals on the literal keeps a null
     * category from throwing.
     */
    public boolean isTeamTtype() {
        return "team".equals(getCategroy());
    }

    /**
     * Keeps a command only when it targets this shop. The content must be a TextMessage whose
     * extra is JSON with an operation key and whose operatedId equals shopId; otherwise null comes
     * back. noticeBean stays unset here.
     */
    public static CommandBean valueOf(io.rong.imlib.model.Message message, String shopId) {
        if (!(message.getContent() instanceof TextMessage)) {
            return null;
        }
        TextMessage mTextMessage = (TextMessage) message.getContent();
        String extra = mTextMessage.getExtra();
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        CommandBean mCommandBean = null;
        try {
            // This org.json parse only checks for the operation key before fastjson runs.
            // Malformed extra throws JSONException, which the catch logs, and mCommandBean is
            // still null then.
            JSONObject mJSONObject = new JSONObject(extra);
            if (!mJSONObject.has("operation")) {// 目前判断的条件
                return null;
            }

            mCommandBean = JSON.parseObject(extra, CommandBean.class);
            if (mCommandBean == null) {
                return null;
            }
            // shopId is the receiver of equals, so a null operatedId counts as a mismatch.
            if (!shopId.equals(mCommandBean.getOperatedId())) {
                return null;
            }
            return mCommandBean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mCommandBean;

    }

    public CommandBean setCategroy(String categroy) {
        this.categroy = categroy;
        return this;
    }

    /**
     * The operation predicates compare with fixed literals (unbanned, kicked, quited, banned,
     * dismiss, admired), and each gives false when operation is null.
     */
    public boolean isUnbanned() {
        return "unbanned".equals(getOperation());
    }

    public boolean isKicked() {
        return "kicked".equals(operation);
    }

    public boolean isQuitedTeam() {
        return "quited".equals(operation);
    }

    public boolean isBanned() {
        return "banned".equals(getOperation());
    }

    public boolean isDismiss() {
        return "dismiss".equals(operation);
    }
    public boolean isAdmired() {
        return "admired".equals(operation);
    }
    
    /**
     * True when category is "post", whatever the operation.
     */
    public boolean isTip() {
        return "post".equals(getCategroy());
    }


    public String getOwnerType() {
        return ownerType;
    }

    public CommandBean setOwnerType(String ownerType) {
        this.ownerType = ownerType;
        return this;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public CommandBean setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String getSubOwnerId() {
        return subOwnerId;
    }

    public CommandBean setSubOwnerId(String subOwnerId) {
        this.subOwnerId = subOwnerId;
        return this;
    }

    public String getSubOwnerType() {
        return subOwnerType;
    }

    public CommandBean setSubOwnerType(String subOwnerType) {
        this.subOwnerType = subOwnerType;
        return this;
    }

    public String getOperation() {
        return operation;
    }

    public CommandBean setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public String getOperatedType() {
        return operatedType;
    }

    public CommandBean setOperatedType(String operatedType) {
        this.operatedType = operatedType;
        return this;
    }

    public String getOperatedId() {
        return operatedId;
    }

    public CommandBean setOperatedId(String operatedId) {
        this.operatedId = operatedId;
        return this;
    }

    /**
     * Raw extra text. Only valueOf(String) decodes it into noticeBean; setExtra leaves noticeBean
     * unchanged.
     */
    public String getExtra() {
        return extra;
    }

    public CommandBean setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Null until valueOf(String) or setNoticeBean sets it.
     */
    public NoticeBean getNoticeBean() {
        return noticeBean;
    }

    public CommandBean setNoticeBean(NoticeBean noticeBean) {
        this.noticeBean = noticeBean;
        return this;
    }
}
