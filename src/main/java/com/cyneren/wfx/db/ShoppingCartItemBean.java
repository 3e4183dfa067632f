package com.cyneren.wfx.db;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Row holding one supplier's cart as JSON, in its own table: itemId = supplier_id, item = the
 * ShoppingCartBean, type = the cart kind.
 */
@Table(name = "tab_shoppingCartItemBean")
public class ShoppingCartItemBean extends ItemDaoBean
{
}
