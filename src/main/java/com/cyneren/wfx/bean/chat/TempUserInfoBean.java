/*
 * Maps rows of the xUtils database table named TempUserInfoBean, which has three columns: itemId
 * as the primary key, an item string and an int type. Setters return this for chaining.
 */
package com.cyneren.wfx.bean.chat;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.cyneren.wfx.bean.BaseData;

@Table(name = "TempUserInfoBean")
public class TempUserInfoBean extends BaseData{
    /**
     * With NoAutoIncrement, the database does not generate the key, so itemId must be set before
     * saving, and two objects with the same itemId refer to the same row.
     */
    @Id(column = "itemId")
    @NoAutoIncrement
    private String itemId;
    @Column(column = "item")
    private String item;
    /**
     * type defaults to 0 when never set, and that 0 is what gets stored.
     */
    @Column(column = "type")
    private int type;

    public String getItemId() {
        return itemId;
    }

    public TempUserInfoBean setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public String getItem() {
        return item;
    }

    public TempUserInfoBean setItem(String item) {
        this.item = item;
        return this;
    }

    public int getType() {
        return type;
    }

    public TempUserInfoBean setType(int type) {
        this.type = type;
        return this;
    }


}
