package com.cyneren.wfx.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.cyneren.wfx.bean.BaseData;

/**
 * Row caching one team as JSON; itemId is passport_id followed by the team id, supplied by the
 * caller.
 */
@Table(name = "tab_teamInfoDaoBean")
public class TeamInfoDaoBean extends BaseData
{
    /**
     * Never generated by the database, so the key must be set with setItemId before saving.
     */
    @Id(column = "itemId") @NoAutoIncrement
    private String itemId;

    /**
     * Holds the team's JSON text.
     */
    @Column(column = "value")
    private String value;

    public void setItemId (String itemId)
    {
        this.itemId = itemId;
    }

    public String getValue ()
    {
        return value;
    }

    public void setValue (String value)
    {
        this.value = value;
    }
}
