/*
 * Sends the current shopping cart contents to the server as one JSON payload.
 */
package com.cyneren.wfx.http.controller;

import com.alibaba.fastjson.JSON;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.shopcart.HttpShop;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.logic.ShoppingCartLogic;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShoppingCartRequestController extends BaseRequestController {
    public ShoppingCartRequestController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    /**
     * 更新购物车数据
     * @param CartBeen 购物车数据
     */
    public void updateShoppingCartInfo(List<ShoppingCartBean> CartBeen){
        // The cart beans are first converted into HttpShop entries. A null or empty result returns
        // early, so an empty cart never produces a request.
        List<HttpShop> httpShops = ShoppingCartLogic.parseShop2HttpBean(CartBeen);
        if (httpShops == null || (httpShops!=null && httpShops.size() == 0)) {
            return;
        }

        Map<String, Object> maps = new TreeMap<String, Object>();
        // The whole list is serialized by fastjson into the single "data" parameter and sent
        // without a loading dialog.
        maps.put("data",JSON.toJSONString(httpShops));

        getSendRequest(ServerUrl.SHOPCART.UPDATE_SHOP_CART_DETAIL, maps, 2010, false, "");
    }

}
