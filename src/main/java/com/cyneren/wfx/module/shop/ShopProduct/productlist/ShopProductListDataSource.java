/*
 * Declares the network calls the shop product list depends on: product listing filtered by
 * category, sort, flag, shop and page, share details for a supplier product, and deleting, topping
 * or publishing a product, with every result delivered through a BaseHttpCallBack.
 */
package com.cyneren.wfx.module.shop.ShopProduct.productlist;

import com.cyneren.wfx.bean.SupplierProductShare;
import com.cyneren.wfx.comm.BaseHttpCallBack;

public interface ShopProductListDataSource {

    void requestProductList(String filter, String categoryId, String sort, String boolParam, String shopId, int pager, BaseHttpCallBack callback);

    void requestSupplierProductDetailForShare(String p_id, BaseHttpCallBack<SupplierProductShare> callback);

    void requestDeleteShopProduct(String bpId, BaseHttpCallBack<String> callback);

    void requestTopProduct(String bpId, BaseHttpCallBack<String> callback);

    void requestPublishProduct(String productId, String desc, int myStatus, BaseHttpCallBack<String> callback);

}
