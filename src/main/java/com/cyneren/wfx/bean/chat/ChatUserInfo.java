/*
 * Holds a chat contact's id, name, portrait URI, sort letters, team and supplier type, plus
 * several boolean flags, all with setters that return this for chaining. parseToUserInfo turns the
 * id, name and portrait into the RongCloud UserInfo the messaging SDK consumes. The flags are only
 * stored and returned here.
 */
package com.cyneren.wfx.bean.chat;

import android.net.Uri;
import android.text.TextUtils;

import com.cyneren.wfx.bean.BaseData;

import io.rong.imlib.model.UserInfo;

public class ChatUserInfo extends BaseData {

    private String id;
    private String name;
    private String portraitUri;
    private String sortLetters;
    private String team_id;

    private String supplier_type;

    public String getId() {
        return id;
    }

    public ChatUserInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getTeam_id() {
        return team_id;
    }

    public ChatUserInfo setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ChatUserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public ChatUserInfo setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
        return this;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public ChatUserInfo setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
        return this;
    }

    public ChatUserInfo() {

    }

    /**
     * Sets only id, name and portrait; every other field keeps its default.
     */
    public ChatUserInfo(String ID, String name, String photoPath) {
        this.id = ID;
        this.name = name;
        this.portraitUri = photoPath;
    }

    /**
     * The id stays null, so parseToUserInfo then builds a UserInfo with a null id.
     */
    public ChatUserInfo(String name, String photoPath) {
        this.name = name;
        this.portraitUri = photoPath;
    }

    /**
     * A null or empty portrait string gives a null Uri instead of parsing an empty string. A new
     * UserInfo is built on each call, so later setter changes are not reflected in earlier
     * results.
     */
    public UserInfo parseToUserInfo() {
        UserInfo user = null;
        Uri uri = null;
        if (!TextUtils.isEmpty(getPortraitUri())) {
            uri = Uri.parse(getPortraitUri());
        }
        user = new UserInfo(getId(), getName(), uri);
        return user;
    }

    private UserInfo userInfo;

    public ChatUserInfo setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    private boolean isAdd;

    public boolean isAdd() {
        return isAdd;
    }

    public ChatUserInfo setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
        return this;
    }

    private boolean isRemove;

    public boolean isRemove() {
        return isRemove;
    }

    public ChatUserInfo setIsRemove(boolean isRemove) {
        this.isRemove = isRemove;
        return this;
    }

    private boolean isMore;

    public boolean isMore() {
        return isMore;
    }

    public ChatUserInfo setIsMore(boolean isMore) {
        this.isMore = isMore;
        return this;
    }

    private boolean isOwner;

    public boolean isOwner() {
        return isOwner;

    }

    public ChatUserInfo setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
        return this;

    }
    private long update_at;

    public long getUpdate_at() {
        return update_at;
    }

    public ChatUserInfo setUpdate_at(long update_at) {
        this.update_at = update_at;
        return this;
    }

    public String getSupplier_type() {
        return supplier_type;
    }

    public ChatUserInfo setSupplier_type(String supplier_type) {
        this.supplier_type = supplier_type;
        return this;
    }
}
