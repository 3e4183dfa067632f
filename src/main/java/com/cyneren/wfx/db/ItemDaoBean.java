package com.cyneren.wfx.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Row holding one contact or team as JSON: the itemId/item columns of TempTeamInfoBean plus a type
 * column that tells the kinds apart.
 */
@Table(name = "tab_itemDaoBean")
public class ItemDaoBean extends TempTeamInfoBean
{
    /**
     * Subclasses such as ShoppingCartItemBean inherit this column in their own tables.
     */
    @Column(column = "type")
    private String type;

    public void setType (String type)
    {
        this.type = type;
    }
}
