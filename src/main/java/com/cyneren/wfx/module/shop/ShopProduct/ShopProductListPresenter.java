/*
 * Drives a shop's product list: builds list requests from filter state (publish flag, sort field
 * and direction, tag) plus the view's page, and applies results and operation outcomes to the
 * view. isRequestingList and reloadPending keep loads one at a time, so a filter change during a
 * load discards that stale response and triggers a single reload after it finishes. The operation
 * methods each make one network call or start one screen. Delete, up/down and state-change events
 * remove the product locally and decrement mProductResult.count, which is set only by a successful
 * list response, so these paths rely on a list having loaded first.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

import android.support.v4.app.Fragment;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.tagselector.model.DataBean;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.ShopProductArrResult;
import com.cyneren.wfx.bean.SupplierProductShare;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.event.ShopProductStateEvent;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareTmpProductConfig;

import okhttp3.Call;

public class ShopProductListPresenter implements ShopProductListContract.ShopProductListPresenter {
    protected ShopProductListContract.View mView;
    protected String shopId;
    /**
     * Sort field and direction sent with each list request; null until a sort option is chosen.
     */
    protected String orderItem;
    protected String order;
    /**
     * Publish-state filter, sent as "1" for on sale and "0" for off shelf.
     */
    protected boolean isPublished = true;
    protected ShopProductArrResult mProductResult;
    protected Fragment mFragment;
    protected String tag_id;
    protected boolean isRequestingList;
    /**
     * Set when a filter changes during a load; onAfter clears it and reloads once.
     */
    private boolean reloadPending;
    protected ShareDialog shareDialog;
    /**
     * The product last opened for detail, which onProductStateChanged compares against the state
     * reported when that screen returns.
     */
    protected ShopProductArr lastClickProduct;
    protected ShopProductArr lastEditProduct;

    /**
     * Registers itself with the view; mFragment stays null when the view is not a Fragment, and
     * onShare then shows no loading dialog.
     */
    public ShopProductListPresenter(ShopProductListContract.View view, String shopId) {
        mView = view;
        this.shopId = shopId;
        mView.setPresenter(this);
        if (view instanceof Fragment) {
            mFragment = (Fragment) view;
        }
    }

    @Override
    public void start() {
        requestProductList();
    }

    @Override
    public void requestProductList() {
        // Requests while one is in flight are dropped, except a filter change, which is reloaded
        // in onAfter; the flag is set in onBefore and cleared in onAfter.
        if (!isRequestingList) {
            String publishState = isPublished ? "1" : "0";
            // Each request uses the current filters and the view's page; the "shop" argument is
            // passed unchanged on every call.
            NetworkRepository.requestProductList(shopId, publishState, tag_id, "shop", orderItem, order, mView.getPage(), new BaseHttpCallBack<ShopProductArrResult>() {
                @Override
                public void onBefore(OkHttpRequest request) {
                    super.onBefore(request);
                    isRequestingList = true;
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    isRequestingList = false;
                    mView.onRefreshComplete();
                    if (reloadPending) {
                        reloadPending = false;
                        // Runs after isRequestingList is cleared, so the reload is not dropped,
                        // and it picks up the newest filters and the page reset by setPageZero.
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
                    // A pending reload means this response matches old filters, so it is ignored
                    // and the reload in onAfter replaces it.
                    if (reloadPending) {
                        return;
                    }
                    mProductResult = response;
                    String s = isPublished ? "在售" : "已下架";
                    mView.onGetShopProductArr(response, s, tag_id);
                }

                @Override
                protected void onServerLogicError(String errMsg, String errorCode) {
                    super.onServerLogicError(errMsg, errorCode);
                    mView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onListItemClick(ShopProductArr productArr) {
        // Request code 101; the product is remembered so a later state event can tell whether it
        // changed.
        UiHelper.startProductDetailForShop(mFragment, productArr.team_id, 101, true, productArr.product_id, productArr);
        lastClickProduct = productArr;

    }

    @Override
    public void onSelectTypeClick(int pos, DataBean dataBean) {
        String type = dataBean.name;
        switch (pos) {
            case 0:
                // contains rather than equals, so a label holding other text around these words
                // still matches; any other label leaves isPublished unchanged.
                if (type.contains("在售")) {
                    isPublished = true;
                } else if (type.contains("已下架")) {
                    isPublished = false;
                }
                break;
            case 1:
                switch (type) {
                    case "销量高到低":
                        orderItem = "sell_count";
                        order = "desc";
                        break;
                    case "销量低到高":
                        orderItem = "sell_count";
                        order = "asc";
                        break;
                    case "售价高到低":
                        orderItem = "price";
                        order = "desc";
                        break;
                    case "售价低到高":
                        orderItem = "price";
                        order = "asc";
                        break;
                    // Sort by listing time sends an empty sort field with direction "desc".
                    case "按上架时间":
                        orderItem = "";
                        order = "desc";
                        break;
                }

                break;
            case 2:
                // At pos 2 the selected bean has to be a ProductCategoryBean, or this cast throws
                // ClassCastException.
                ProductCategoryBean productCategoryBean = (ProductCategoryBean) dataBean;
                tag_id = productCategoryBean.tag_id;
                break;
        }
        // If a load is running, the requestProductList call below does nothing and the reload
        // comes from onAfter instead; otherwise it requests at once.
        mView.setPageZero();
        if (isRequestingList) {
            reloadPending = true;
        }
        requestProductList();
    }


    @Override
    public void onProductStateChanged(ShopProductStateEvent event) {
        String result = event.state;
        // The state string is parsed as an int and -1 is ignored. For example, if
        // lastClickProduct.published is 1 and the event state is "0", the product is removed and
        // the count drops by one.
        int published = Integer.valueOf(result);
        if (published != -1 && lastClickProduct != null) {  //上次点击的条目非空
            if (lastClickProduct.published != published) {  //如果上次点击的条目的state与最后的状态不同，说明变了状态
                mView.removeProduct(lastClickProduct);
                mProductResult.count--;
                mView.updateSellingTagName(mProductResult.count, getSellingTagName());
            }
        }
    }

    private String getSellingTagName() {
        return isPublished ? "在售" : "已下架";
    }

    @Override
    public void requestTopAProduct(final ShopProductArr productArr) {
        NetworkRepository.requestTopProduct(productArr.bproduct_id, new BaseHttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                mView.onTopSuccess(productArr);
            }

            @Override
            protected void onServerLogicError(String errMsg, String errorCode) {
                super.onServerLogicError(errMsg, errorCode);
            }
        });
    }

    @Override
    public void onRequestDeleteProduct(final ShopProductArr productArr) {
        NetworkRepository.requestDeleteShopProduct(productArr.bproduct_id, new BaseHttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                mView.removeProduct(productArr);
                --mProductResult.count;
                mView.updateSellingTagName(mProductResult.count, getSellingTagName());
            }
        });

    }

    @Override
    public void onUpOrDown(final ShopProductArr productArr) {
        // Flips the publish flag: 1 gives 0 and 0 gives 1.
        final int publishedTemp = Math.abs(productArr.published - 1);
        NetworkRepository.requestPublishProduct(shopId, productArr.bproduct_id, publishedTemp, new BaseHttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // After the flip the product belongs to the other publish-state list, so it is
                // removed here and the count is reduced.
                mView.removeProduct(productArr);
                --mProductResult.count;
                mView.updateSellingTagName(mProductResult.count, getSellingTagName());
            }

            @Override
            protected void onServerLogicError(String errMsg, String errorCode) {
                super.onServerLogicError(errMsg, errorCode);

            }
        });
    }

    @Override
    public void onShare(final ShopProductArr productArr) {
        NetworkRepository.requestSupplierProductDetailForShare("photo_arr,yl_desc", productArr.product_id, new BaseHttpCallBack<SupplierProductShare>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                if (mFragment != null) {
                    LoadingDialogController.getInstance().showProgressDialog("", mFragment.getActivity());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (mFragment != null) {
                    LoadingDialogController.getInstance().dismissProgressDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

            }

            @Override
            public void onResponse(SupplierProductShare response) {
                super.onResponse(response);
                // 分享
                productArr.product = response.product;
                shareDialog = new ShareDialog(mFragment.getActivity(), new ShareTmpProductConfig(productArr));
                shareDialog.show();
            }

        });

    }

    @Override
    public void onEdit(ShopProductArr productArr) {
        // Request code 100; the product is kept in lastEditProduct while the publish screen is
        // open.
        lastEditProduct = productArr;
        UiHelper.startPublishProduct(mFragment.getActivity(), productArr.bproduct_id, productArr.team_id, true, 100);

    }

    @Override
    public void onDestroy() {
        if (shareDialog != null) {
            shareDialog.onDestroy();
        }
    }
}
