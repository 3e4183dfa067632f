/*
 * Holds the avatar and name of the user a friend request targets, as nested in FriendApplyBean,
 * with setters that return this for chaining.
 */
package com.cyneren.wfx.bean.chat;

/**
 * @描述 申请目标用户数据
 */
public class TargetUserInfoEntity {

    private String avatar;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public TargetUserInfoEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getName() {
        return name;
    }

    public TargetUserInfoEntity setName(String name) {
        this.name = name;
        return this;
    }
}
