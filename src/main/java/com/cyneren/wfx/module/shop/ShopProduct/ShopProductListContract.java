/*
 * Defines the contract between a shop product list screen and its presenter, plus team-management
 * variants that add supplier tags. The presenter drives the View with list results, paging resets
 * and per-product list changes after network calls; the View sends user actions such as filter
 * selections, item clicks and product operations to the presenter. BaseView is parameterized with
 * the nested presenter interface, so setPresenter receives this contract's presenter type.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

import com.rock.android.tagselector.model.DataBean;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.ShopProductArrResult;
import com.cyneren.wfx.bean.SupplierTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.event.ShopProductStateEvent;
import com.cyneren.wfx.module.view.BasePresenter;
import com.cyneren.wfx.module.view.BaseView;

import java.util.List;

public interface ShopProductListContract {
    interface View extends BaseView<ShopProductListPresenter> {
        /**
         * The shown presenter sends this as the page of each list request and calls setPageZero
         * before reloading after a filter change.
         */
        int getPage();

        int getListCount();

        void onGetShopProductArr(ShopProductArrResult info, String sellOrUnsell, String tag_id);

        void onRefreshComplete();

        void onTopSuccess(ShopProductArr productArr);

        void setPageZero();

        void performEmpty(String errMsg);

        void removeProduct(ShopProductArr productArr);

        /**
         * Called after a product leaves the list, with the decremented count and the current
         * publish-state label.
         */
        void updateSellingTagName(int newCount, String tagName);

        void addAll(List<ShopProductArr> dataList);

        void clearList();

        void setTags(List<ProductCategoryBean> list);

        void pullToRefresh();
    }

    interface ShopProductListPresenter extends BasePresenter {

        void start();

        void onListItemClick(ShopProductArr productArr);

        /**
         * In the shown presenter pos 0 selects publish state, 1 selects sort order and 2 selects a
         * category tag, with dataBean.name carrying the selected label.
         */
        void onSelectTypeClick(int pos, DataBean dataBean);

        void requestProductList();


        void onProductStateChanged(ShopProductStateEvent event);

        void onUpOrDown(ShopProductArr productArr);

        void onRequestDeleteProduct(ShopProductArr productArr);

        void requestTopAProduct(ShopProductArr productArr);

        void onShare(ShopProductArr productArr);

        void onEdit(ShopProductArr productArr);
    }

    interface TeamProductListManagePresenter extends ShopProductListPresenter {
        void requestSupplierList();
    }

    interface TeamProductListManagerView extends View {
        void setSupplierTags(List<SupplierTagBean> list);
    }

}
