/*
 * Shows one of the two lists from the combined recent search as a paged, full result page, chosen
 * by the "search_type" extra. Type 1 pages through goods_source and type 2 through sale; each
 * request moves the offset in its own pair of arguments while the other pair is zero. Replies with
 * connection id 6002 go to parseData, which clears the adapter on the first page and hands the
 * chosen list to addData.
 */
package com.cyneren.wfx.module.search;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.RecentSearch;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.http.controller.ShopController;
import com.cyneren.wfx.module.shop.RecentSearchProductListAdapter;

import java.util.List;

public class RecentSaleSearchResultActivity extends SearchResultActivity {
    private int type;
    private ShopController mShopController;

    protected void initControllers(){
        super.initControllers();
        mShopController = new ShopController(this);
    }

    protected void initIntentParams(){
        super.initIntentParams();
        // Defaults to 0, for which requestSearch sends nothing and parseData picks no list.
        type = getIntent().getIntExtra("search_type",0);
    }

    protected void initAdapter(){
        mAdapter = new RecentSearchProductListAdapter(this);
    }

    protected void requestSearch(boolean is_show){
        if(type==1) {
            mShopController.getFollow_onsale(PreferenceUtil.getInstance().getShopId(), 0, 0, 10,
                    offset, true, title);
        }else if(type==2){
            mShopController.getFollow_onsale(PreferenceUtil.getInstance().getShopId(), 10, offset,
                    0, 0, true, title);
        }
    }

    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 6002:
				/*搜索*/
                parseData(response);
                break;
        }
    }


    @Override
    protected void parseData(String response) {
        // An offset of 0 means a new search or a pull-down refresh, so the old rows are dropped
        // before the new page is added.
        if (offset == 0) {
            mAdapter.clear();
        }
        RecentSearch info = JSON.parseObject(response, RecentSearch.class);
        List<Product_Arr> product_arrs = null;
        switch (type){
            case 1:
                if (info.goods_source != null) {
                    product_arrs = info.goods_source.product_arr;
                }
                break;
            case 2:
                if (info.sale != null) {
                    product_arrs = info.sale.product_arr;
                }
                break;
        }
        addData(product_arrs);
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
    }
}
