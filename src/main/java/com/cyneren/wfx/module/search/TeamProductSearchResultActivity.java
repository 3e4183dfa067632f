/*
 * Team product search results: the parent screen stays the same, but the list request is limited
 * to the current shop and team and uses the "team" type.
 */
package com.cyneren.wfx.module.search;

import com.jalvador.comm.PreferenceUtil;

/**
 * 团队产品search_result
 *
 */
public class TeamProductSearchResultActivity extends SearchResultActivity {


    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void requestSearch(boolean is_show) {
        controller.getProductList(offset, item, order, supplier_id, PreferenceUtil.getInstance().getShopId(), title,teamId, "team",null,null, is_show);
    }

}
