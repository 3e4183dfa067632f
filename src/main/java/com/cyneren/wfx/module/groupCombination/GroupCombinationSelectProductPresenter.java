/*
 * Presenter for choosing a shop product when creating a group buy. It loads the product tags, then
 * pages the product list using the sort and category the view selects. A filter change reloads
 * from page zero through the view's pull-to-refresh. isRequestingList and listRequestPending allow
 * only one list request at a time, and a change made mid-load triggers one follow-up fetch. That
 * follow-up replaces the in-flight response.
 */
package com.cyneren.wfx.module.groupCombination;

import android.support.v4.app.Fragment;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.tagselector.model.DataBean;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.ShopProductArrResult;
import com.cyneren.wfx.bean.product.HttpProductTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.event.ShopProductStateEvent;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductListContract;
import com.cyneren.wfx.module.shop.ShopProduct.productlist.ShopProductListDataSource;

import okhttp3.Call;

/**
 * 创建拼团 选择商品 presenter
 */

public class GroupCombinationSelectProductPresenter implements ShopProductListContract.ShopProductListPresenter {
    private ShopProductListDataSource mDataSource;
    private ShopProductListContract.View mView;
    private Fragment mFragment;
    /**
     * Never changed in this class, so finishMsg is always the on-sale label.
     */
    private boolean isPublished = true;
    private boolean isRequestingList;
    private boolean listRequestPending;
    /**
     * Stays null until a category is picked on tab 1. It is passed to the request as is.
     */
    private String tag_id;
    //商品旧列表
    private ShopProductArrResult mProductResult;
    private String shopId;
    private String order;
    /**
     * Sort settings set in onSelectTypeClick. Both are null until a sort option is chosen.
     */
    private String orderItem;

    /**
     * Registers with the view. The view is also kept as a Fragment only when it is one.
     */
    public GroupCombinationSelectProductPresenter(ShopProductListContract.View view, ShopProductListDataSource dataSource, String shopId) {
        mView = view;
        mDataSource = dataSource;
        this.shopId = shopId;
        view.setPresenter(this);
        if (view instanceof Fragment) {
            mFragment = (Fragment) view;
        }
    }

    @Override
    public void start() {
        // Starts the list load through the view's refresh, then fetches the tags separately.
        mView.pullToRefresh();
        requestTags();
    }

    @Override
    public void onListItemClick(ShopProductArr productArr) {

    }

    private void requestTags() {
        // Uses the shop id from PreferenceUtil rather than the shopId passed to the constructor.
        NetworkRepository.requestProductTagList(PreferenceUtil.getInstance().getShopId(), new BaseHttpCallBack<HttpProductTagBean>() {
            @Override
            public void onResponse(HttpProductTagBean response) {
                super.onResponse(response);
                mView.setTags(response.tags);

            }

            @Override
            protected void onServerLogicError(String errMsg, String errorCode) {
                super.onServerLogicError(errMsg, errorCode);

            }
        });
    }

    @Override
    public void requestProductList() {
        // A second request while one is running is queued, so a filter change made during a load
        // is fetched as soon as the current load finishes. The flag is set in onBefore and cleared
        // in onAfter, so a call made before onBefore runs can still slip through.
        if (isRequestingList) {
            listRequestPending = true;
            return;
        }
        // The second argument is fixed at "1". The page number comes from the view, so setPageZero
        // must run before a fresh load.
        mDataSource.requestProductList(shopId, "1", tag_id, orderItem, order, mView.getPage(), new BaseHttpCallBack<ShopProductArrResult>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                isRequestingList = true;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The flag is cleared before the queued call is replayed. Otherwise the replay
                // would see it set and queue itself again. The refresh indicator is stopped on
                // every outcome.
                isRequestingList = false;
                mView.onRefreshComplete();
                if (listRequestPending) {
                    listRequestPending = false;
                    requestProductList();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(ShopProductArrResult response) {
                super.onResponse(response);
                // A newer filter is waiting, so this response is stale and is dropped. The queued
                // request from onAfter supplies the data shown instead.
                if (listRequestPending) {
                    return;
                }
                mProductResult = response;
                // Always "在售" here, because isPublished never changes.
                String finishMsg = isPublished ? "在售" : "已下架";
                mView.onGetShopProductArr(response, finishMsg, tag_id);
            }

            @Override
            protected void onServerLogicError(String errMsg, String errorCode) {
                super.onServerLogicError(errMsg, errorCode);
                // The refresh is stopped here as well as in onAfter.
                mView.onRefreshComplete();
            }
        });

    }

    @Override
    public void onRequestDeleteProduct(ShopProductArr productArr) {

    }

    @Override
    public void onUpOrDown(ShopProductArr productArr) {

    }

    @Override
    public void onSelectTypeClick(int tabPosition, DataBean dataBean) {
        // The option's display name picks the action. Tab 0 sets the sort and tab 1 sets the
        // category. For example, "销量低到高" gives orderItem sell_count and order asc. "按上架时间" clears
        // orderItem and sorts desc. A name that matches no case keeps the previous sort but still
        // reloads.
        String type = dataBean.name;
        switch (tabPosition) {
            case 0:
                switch (type) {
                    case "销量高到低":
                        orderItem = "sell_count";
                        order = "desc";
                        break;
                    case "售价高到低":
                        orderItem = "price";
                        order = "desc";
                        break;
                    case "按上架时间":
                        orderItem = "";
                        order = "desc";
                        break;
                    case "销量低到高":
                        orderItem = "sell_count";
                        order = "asc";
                        break;
                    case "售价低到高":
                        orderItem = "price";
                        order = "asc";
                        break;
                }
                break;
            case 1:
                // Items on tab 1 must be ProductCategoryBean; any other DataBean would fail this
                // cast.
                ProductCategoryBean productCategoryBean = (ProductCategoryBean) dataBean;
                tag_id = productCategoryBean.tag_id;
                break;

        }
        // The page is reset before the refresh, so the new filter is fetched from the first page.
        mView.setPageZero();
        mView.pullToRefresh();
    }

    @Override
    public void onShare(ShopProductArr productArr) {

    }

    @Override
    public void onEdit(ShopProductArr productArr) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onProductStateChanged(ShopProductStateEvent event) {

    }

    @Override
    public void requestTopAProduct(ShopProductArr productArr) {

    }

}
