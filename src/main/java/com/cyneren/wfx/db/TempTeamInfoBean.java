/*
 * Row type for the tempTeamInfo table. itemId is the primary key and is set by the caller rather
 * than generated, and item holds a JSON payload. Setters return this so calls can be chained.
 */
package com.cyneren.wfx.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.cyneren.wfx.bean.BaseData;

@Table(name = "tempTeamInfo")
public class TempTeamInfoBean extends BaseData
{
    @Id(column = "itemId") @NoAutoIncrement
    private String itemId;

    public String getItemId ()
    {
        return itemId;
    }

    public TempTeamInfoBean setItemId (String itemId)
    {
        this.itemId = itemId;
        return this;
    }

    @Column(column = "item")
    private String item;

    public String getItem ()
    {
        return item;
    }

    public TempTeamInfoBean setItem (String item)
    {
        this.item = item;
        return this;
    }


}
