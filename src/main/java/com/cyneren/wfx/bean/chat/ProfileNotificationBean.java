/*
 * Converts an IM message that carries a ProfileNotificationMessage into a flat bean describing a
 * profile change. The nickname comes from the JSON in the notification's data, and the operator
 * type, source type, source user and team id come from the JSON in its extra. The group id and
 * time come from the message itself. obatin is the only method here that reads a message; the rest
 * are getters and chaining setters.
 */
package com.cyneren.wfx.bean.chat;

import android.text.TextUtils;

import com.jalvador.comm.MLog;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ProfileNotificationMessage;

import org.json.JSONObject;

/**
 * @描述 消息资料通知bean
 */
public class ProfileNotificationBean {

    private String team_nickName; //群内昵称
    private String operatorType; //操作类型
    private String sourceType; //通知来源类型，来自群时为team
    private String sourceUserId; //操作群内昵称的用户id
    private String group_id;
    /**
     * Read from the extra payload's team_id key, while group_id comes from the message target, so
     * the two are filled independently.
     */
    private String team_id; //通知来自哪个群
    /**
     * Filled from the message's sent time as a long, not from either JSON payload.
     */
    private long updated_at;

    /**
     * 获取对象
     */
    public static ProfileNotificationBean obatin(Message message) {

        // Returns null when the content is missing or is not a profile notification, so callers
        // must check the result. message itself must be non-null because getContent is called on
        // it right away.
        ProfileNotificationBean obtain = null;
        MessageContent content = message.getContent();
        if (content == null) {
            return null;
        }
        if (!(content instanceof ProfileNotificationMessage)) {
            return null;
        }
        obtain = new ProfileNotificationBean();
        ProfileNotificationMessage msg = (ProfileNotificationMessage) content;
        String data = msg.getData();
        String extra = msg.getExtra();
        // An empty or null data string skips parsing. Malformed data JSON is only logged, and the
        // bean is still returned with team_nickName left null.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject dataObject = new JSONObject(data);
                // optString returns an empty string when the key is absent, so a missing nickname
                // gives "" rather than null.
                obtain.setTeam_nickName(dataObject.optString("nickname"));
            } catch (Exception e) {
                MLog.printStackTrace(e);
            }
        }
        // Unlike the data payload, malformed extra JSON makes the whole call return null. Its four
        // fields are read together, so none is kept from a failed parse.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraObject = new JSONObject(extra);
                obtain.setOperatorType(extraObject.optString("operatorType"));
                obtain.setSourceType(extraObject.optString("sourceType"));
                obtain.setSourceUserId(extraObject.optString("sourceUserId"));
                obtain.setTeam_id(extraObject.optString("team_id"));
            } catch (Exception e) {
                MLog.printStackTrace(e);
                return null;
            }
        }
        // These two come from the message rather than the payloads, so they are set even when both
        // data and extra are empty.
        obtain.setGroup_id(message.getTargetId());
        obtain.setUpdated_at(message.getSentTime());
        return obtain;
    }

    /**
     * A case-sensitive exact match on "team". Putting the constant first keeps it from throwing
     * when sourceType is null.
     */
    private boolean isTeamProfileNotifi() {
        return "team".equals(getSourceType());
    }

    public String getTeam_nickName() {
        return team_nickName;
    }

    public ProfileNotificationBean setTeam_nickName(String team_nickName) {
        this.team_nickName = team_nickName;
        return this;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public ProfileNotificationBean setOperatorType(String operatorType) {
        this.operatorType = operatorType;
        return this;
    }

    public String getSourceType() {
        return sourceType;
    }

    public ProfileNotificationBean setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public ProfileNotificationBean setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
        return this;
    }

    public String getGroup_id() {
        return group_id;
    }

    public ProfileNotificationBean setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public ProfileNotificationBean setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public String getTeam_id() {
        return team_id;
    }

    public ProfileNotificationBean setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }
}
