/*
 * Holds one contact entry between a from side and a to side, each with a passport id, a b id and
 * an HttpUserInfoBean. It also keeps follow and friend status strings, timestamps kept as strings,
 * an unread count and list-sorting letters. Setters return the same instance so fields can be
 * filled in one chained expression. Derived checks read the stored fields: friendship from
 * friend_status, the display name from to_userinfo through UserLogic, and the message kind by
 * matching account_type against fixed literals.
 */
package com.cyneren.wfx.bean.friend;

import android.content.Context;
import android.text.TextUtils;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.logic.UserLogic;

/**
 * 类描述：联系人 BEAN
 */

public class ContactBean extends BaseData {

    private String id;
    private String from_passport_id;
    private int second_sort;
    private String from_b_id;
    private String to_passport_id;
    private String to_b_id;
    /**
     * A long that only setUnreadCount changes within this class; nothing here bounds or resets it.
     */
    private long unreadCount;
    private String follow_status;
    private String followed_at;
    private String friend_status;
    private String be_friend_at;
    private String created_at;
    private String updated_at;
    /**
     * Both user-info objects stay null until their setters run; getFriendName(Context) hands
     * to_userinfo to UserLogic.getName without checking it.
     */
    private HttpUserInfoBean from_userinfo;
    private int disable;
    private HttpUserInfoBean to_userinfo;
    /**
     * Stored as given; this class does not compute sort letters from any name.
     */
    private String sortLetters;

    private String account_type; // 公众号类型
    private String friendName;

    /**
     * These boolean flags start as false and change only through their setters.
     */
    private boolean isFriend;
    private boolean isOfficialAccount;
    private boolean group;

    public String getId() {
        return id;
    }

    /**
     * Each setter returns this, so calls chain, as in new ContactBean().setId(a).setGroup(true).
     */
    public ContactBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getFrom_passport_id() {
        return from_passport_id;
    }

    public ContactBean setFrom_passport_id(String from_passport_id) {
        this.from_passport_id = from_passport_id;
        return this;
    }

    public int getSecond_sort() {
        return second_sort;
    }

    public ContactBean setSecond_sort(int second_sort) {
        this.second_sort = second_sort;
        return this;
    }

    public String getFrom_b_id() {
        return from_b_id;
    }

    public ContactBean setFrom_b_id(String from_b_id) {
        this.from_b_id = from_b_id;
        return this;
    }

    public String getTo_passport_id() {
        return to_passport_id;
    }

    public ContactBean setTo_passport_id(String to_passport_id) {
        this.to_passport_id = to_passport_id;
        return this;
    }

    public String getTo_b_id() {
        return to_b_id;
    }

    public ContactBean setTo_b_id(String to_b_id) {
        this.to_b_id = to_b_id;
        return this;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public ContactBean setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public ContactBean setFollow_status(String follow_status) {
        this.follow_status = follow_status;
        return this;
    }

    public String getFollowed_at() {
        return followed_at;
    }

    public ContactBean setFollowed_at(String followed_at) {
        this.followed_at = followed_at;
        return this;
    }

    public String getFriend_status() {
        return friend_status;
    }

    public ContactBean setFriend_status(String friend_status) {
        this.friend_status = friend_status;
        return this;
    }

    public String getBe_friend_at() {
        return be_friend_at;
    }

    public ContactBean setBe_friend_at(String be_friend_at) {
        this.be_friend_at = be_friend_at;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public ContactBean setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public ContactBean setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public HttpUserInfoBean getFrom_userinfo() {
        return from_userinfo;
    }

    public ContactBean setFrom_userinfo(HttpUserInfoBean from_userinfo) {
        this.from_userinfo = from_userinfo;
        return this;
    }

    public HttpUserInfoBean getTo_userinfo() {
        return to_userinfo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public ContactBean setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
        return this;
    }

    /**
     * True only for the exact, case-sensitive value "friend": "friend" gives true, while "Friend",
     * "" or null give false. TextUtils.isEmpty returns true for null, so the check stops before
     * equals could be called on a null friend_status.
     */
    public boolean isFriend() {
        return !TextUtils.isEmpty(friend_status) && (friend_status.equals("friend"));
    }

    /**
     * Computes the name from to_userinfo on each call and neither reads nor writes the friendName
     * field that the no-argument overload returns.
     */
    public String getFriendName(Context context) {
        return UserLogic.getName(to_userinfo, context);
    }

    public boolean isGroup() {
        return group;
    }

    public ContactBean setGroup(boolean group) {
        this.group = group;
        return this;
    }

    public ContactBean setTo_userinfo(HttpUserInfoBean to_userinfo) {
        this.to_userinfo = to_userinfo;
        return this;
    }

    public ContactBean setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
        return this;
    }

    /**
     * Returns only what setFriendName stored, which may differ from getFriendName(Context) for the
     * same contact.
     */
    public String getFriendName() {
        return friendName;
    }

    public ContactBean setFriendName(String friendName) {
        this.friendName = friendName;
        return this;
    }

    public boolean isOfficialAccount() {
        return isOfficialAccount;
    }

    /**
     * Sets the flag directly; isOfficialAccount() reads only this flag and never looks at
     * account_type.
     */
    public ContactBean setOfficialAccount(boolean officialAccount) {
        isOfficialAccount = officialAccount;
        return this;
    }

    public int getDisable() {
        return disable;
    }

    public ContactBean setDisable(int disable) {
        this.disable = disable;
        return this;
    }

    public String getAccount_type() {
        return account_type;
    }

    public ContactBean setAccount_type(String account_type) {
        this.account_type = account_type;
        return this;
    }

    /**
     * Calling equals on the literal means a null account_type gives false rather than throwing.
     * Since the five literals differ, one contact matches at most one of these checks.
     */
    public boolean isNewFriendMessage() {
        return "constant_new_friend_message".equals(getAccount_type());
    }

    public boolean isSysNoticeMessage() {
        return "OA_system_B8QP".equals(getAccount_type());
    }

    public boolean isInteractionMessage() {
        return "OA_system_XPTV".equals(getAccount_type());
    }

    public boolean isTranscationMessage() {
        return "OA_system_MHAA".equals(getAccount_type());
    }

    /**
     * Matching is exact and case-sensitive, so a value with different case or extra spaces matches
     * none of the kind checks.
     */
    public boolean isLogisticsMessage() {
        return "OA_system_18YDG".equals(getAccount_type());
    }
}
