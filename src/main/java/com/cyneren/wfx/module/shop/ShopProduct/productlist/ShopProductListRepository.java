/*
 * Implements the data source by passing each request straight on to NetworkRepository's static
 * methods, adding fixed arguments where needed: the source "shop" for the product list and a field
 * list for the share detail. Results reach only the supplied callback, and the class keeps no
 * state.
 */
package com.cyneren.wfx.module.shop.ShopProduct.productlist;

import com.cyneren.wfx.bean.SupplierProductShare;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;

public class ShopProductListRepository implements ShopProductListDataSource {

    @Override
    public void requestProductList(String shopId, String isPublished, String tagId,
                                   String orderItem, String order, int page, BaseHttpCallBack callBack) {
        NetworkRepository.requestProductList(shopId, isPublished, tagId, "shop", orderItem, order,
                page, callBack);
    }

    @Override
    public void requestTopProduct(String bproduct_id, BaseHttpCallBack<String> baseHttpCallBack) {
        NetworkRepository.requestTopProduct(bproduct_id, baseHttpCallBack);
    }

    @Override
    public void requestPublishProduct(String shopId, String bproduct_id, int published,
                                      BaseHttpCallBack<String> baseHttpCallBack) {
        NetworkRepository.requestPublishProduct(shopId, bproduct_id, published, baseHttpCallBack);
    }

    @Override
    public void requestDeleteShopProduct(String bproduct_id, BaseHttpCallBack<String> baseHttpCallBack) {
        NetworkRepository.requestDeleteShopProduct(bproduct_id, baseHttpCallBack);
    }

    @Override
    public void requestSupplierProductDetailForShare(String pid,
                                                     BaseHttpCallBack<SupplierProductShare> baseHttpCallBack) {
        // The first argument is a fixed field list; only the product id varies between calls.
        NetworkRepository.requestSupplierProductDetailForShare("photo_arr,yl_desc", pid, baseHttpCallBack);
    }
}
