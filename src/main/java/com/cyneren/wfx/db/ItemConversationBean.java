/*
 * Row type for the tab_itemConversationBean table, mapped by xUtils annotations. It holds a
 * conversation item's text together with its type, target, sender and conversation type.
 */
package com.cyneren.wfx.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tab_itemConversationBean")
public class ItemConversationBean{

    /**
     * Maps to column _id. Each other field maps to a column with the same name as the field.
     */
    @Id(column = "_id")
    private int _id;
    @Column(column = "item")
    private String item;
    @Column(column = "type")
    private String type;

    @Column(column = "targetId")
    private String targetId;
    @Column(column = "conversationType")
    private int conversationType;
    @Column(column = "fromId")
    private String fromId;

    public String getTargetId() {
        return targetId;
    }

    /**
     * These setters, and set_id, return this for chaining. setItem and setType return void.
     */
    public ItemConversationBean setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public int getConversationType() {
        return conversationType;
    }

    public ItemConversationBean setConversationType(int conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public String getFromId() {
        return fromId;
    }

    public ItemConversationBean setFromId(String fromId) {
        this.fromId = fromId;
        return this;
    }




    public int get_id() {
        return _id;
    }

    public ItemConversationBean set_id(int _id) {
        this._id = _id;
        return this;
    }


    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
