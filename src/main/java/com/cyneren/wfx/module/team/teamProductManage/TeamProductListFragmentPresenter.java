/*
 * Drives the team product list screen: it holds the current supplier, sort and category filters,
 * turns them into paged team product list requests through NetworkRepository, and hands results to
 * the view, which owns the page counter. Filter changes from the view's tab bar reset the page and
 * reload, and a reload asked for during a load is queued while the in-flight response is
 * discarded. Per-item actions (top, delete, share, edit category, open detail) each issue their
 * own request or screen launch and update the view locally on success. The supplier list is
 * fetched once in start to fill the first filter tab.
 */
package com.cyneren.wfx.module.team.teamProductManage;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.tagselector.model.DataBean;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.ShopProductArrResult;
import com.cyneren.wfx.bean.SupplierProductShare;
import com.cyneren.wfx.bean.SupplierTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.bean.supplier.SupplierListModle;
import com.cyneren.wfx.bean.supplier.SupplierModle;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.event.ShopProductStateEvent;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductListContract;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareTmpProductConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TeamProductListFragmentPresenter implements ShopProductListContract.TeamProductListManagePresenter {
    protected ShopProductListContract.TeamProductListManagerView mView;
    protected ShopProductArrResult mProductResult;
    /**
     * Filter state read on every requestProductList: tag_id comes from the category tab, and
     * orderItem and order come from the sort tab (both empty for default order).
     */
    protected String tag_id;
    protected String order;
    protected String orderItem;
    protected ShopProductArr lastEditProduct;
    protected ShopProductArr lastClickProduct;
    protected Fragment mFragment;
    /**
     * True from onBefore to onAfter of a list request; while it is set, further requestProductList
     * calls only raise listRequestPending.
     */
    protected boolean isRequestingList;
    protected ShareDialog shareDialog;
    protected boolean isPublished = true;
    private String teamId;
    /**
     * Rebuilt on each list request as one-element arrays, or null when the matching filter is null
     * or empty.
     */
    private String[] tp_tag_id_arr;
    private String[] supplier_id_arr;
    private String supplier_id;
    private boolean listRequestPending;

    /**
     * Registers itself as the view's presenter, so the view's mPresenter is set before the view
     * can call start. mFragment stays null unless the view is a Fragment; the detail, edit and
     * share screens are launched through it.
     */
    public TeamProductListFragmentPresenter(ShopProductListContract.TeamProductListManagerView view, String team_id) {
        mView = view;
        teamId = team_id;
        mView.setPresenter(this);
        if (view instanceof Fragment) {
            mFragment = (Fragment) view;
        }
    }

    /**
     * Issues the first product page request and the supplier request back to back; neither waits
     * for the other.
     */
    @Override
    public void start() {

        requestProductList();
        requestSupplierList();
    }

    @Override
    public void requestProductList() {
        // A second request while one is in flight is queued, so a filter change made during a load
        // is fetched as soon as the current load finishes.
        if (isRequestingList) {
            listRequestPending = true;
            return;
        }
        // Both arrays are cleared first so a filter reset to empty is sent as null rather than as
        // the previous one-element array.
        tp_tag_id_arr = null;
        supplier_id_arr = null;
        if(!TextUtils.isEmpty(tag_id)){
            tp_tag_id_arr = new String[]{tag_id};
        }
        if(!TextUtils.isEmpty(supplier_id)){
            supplier_id_arr = new String[]{supplier_id};
        }

        // The page comes from the view's adapter, so callers that want a fresh list call
        // setPageZero first. Example: with UPDATE_TIME_SORT and a category picked, orderItem is
        // created_at, order is desc and tp_tag_id_arr holds that one tag_id.
        NetworkRepository.requestTeamProductList(mView.getPage(),orderItem,order,"", PreferenceUtil.getInstance().getShopId(),null,teamId,"team",null,tp_tag_id_arr,supplier_id_arr,new BaseHttpCallBack<ShopProductArrResult>() {


            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                isRequestingList = true;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Cleared before the pending check so the re-issued requestProductList below is
                // not itself queued.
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
                // A queued request will replace this result, so it is dropped rather than shown
                // with a page or filters that are already out of date.
                if (listRequestPending) {
                    return;
                }
                mProductResult = response;
                // Each product gets its team operation set before the view renders it; the loop
                // needs product_arr to be non-null.
                for (ShopProductArr product_arr : mProductResult.product_arr) {
                    product_arr.makeTeamOperations();
                }
                // The tag name is passed empty; tag_id lets the view pick the empty-state text
                // when no products come back.
                mView.onGetShopProductArr(response, "", tag_id);
            }

            @Override
            protected void onServerLogicError(String errorCode, String errMsg) {
                super.onServerLogicError(errorCode, errMsg);
                // Stops the refresh indicator for server-reported errors as well.
                mView.onRefreshComplete();
            }


        });
    }




    @Override
    public void onListItemClick(ShopProductArr clickedProduct) {
        UiHelper.startProductDetail(mFragment.getActivity(),clickedProduct.team_id,false,clickedProduct.product_id);
        lastClickProduct = clickedProduct;
    }

    @Override
    public void onSelectTypeClick(int index,  DataBean dataBean) {
        String clickedName = dataBean.name;
        switch (index) {
            case 0:
                SupplierTagBean supplierTagBean = (SupplierTagBean)dataBean;
                supplier_id = supplierTagBean.supplier_id;
                break;
            case 1:
                // Only the two known sort names set a sort and reload here; any other name on this
                // tab falls through to the shared reload with the sort unchanged.
                switch (clickedName) {
                    case "默认排序":
                        orderItem = "";
                        order = "";
                        mView.setPageZero();
                        requestProductList();
                        return;
                    case "按上架时间":
                        orderItem = "created_at";
                        order = "desc";
                        mView.setPageZero();
                        requestProductList();
                        return;
                }
                break;
            case 2:
                ProductCategoryBean productCategoryBean = (ProductCategoryBean)dataBean;
                tag_id = productCategoryBean.tag_id;
                break;
        }
        // Supplier and category changes, and unmatched sort names, restart paging at 0 so the
        // response replaces the list.
        mView.setPageZero();
        requestProductList();

    }

    @Override
    public void onProductStateChanged(ShopProductStateEvent event) {

    }


    @Override
    public void requestTopAProduct(final ShopProductArr clickedProduct) {
        // Sends a top action for the product under this team and its supplier; on success the view
        // moves the item to the front locally instead of reloading.
        NetworkRepository.requestSelectionProductAction("top",teamId,clickedProduct.supplier_id, new BaseHttpCallBack<String>() {


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                mView.onTopSuccess(clickedProduct);
            }


        },clickedProduct.product_id);
    }



    @Override
    public void onRequestDeleteProduct(final ShopProductArr product) {
        // Uses the same action request with del; the item is removed from the adapter only after
        // the server answers.
        NetworkRepository.requestSelectionProductAction("del",teamId,product.supplier_id, new BaseHttpCallBack<String>() {


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                mView.removeProduct(product);
            }


        },product.product_id);
    }



    @Override
    public void onUpOrDown(ShopProductArr itemData) {

    }

    @Override
    public void onShare(final ShopProductArr itemData) {
        // Fetches the listed detail fields for the product, with a progress dialog shown from
        // onBefore to onAfter, then copies the returned product onto itemData so the share config
        // built from it carries those details.
        NetworkRepository.requestSupplierProductDetailForShare("photo_arr,yl_desc",itemData.product_id, new BaseHttpCallBack<SupplierProductShare>() {


            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                if (mFragment != null) {
                    LoadingDialogController.getInstance().showProgressDialog("",mFragment.getActivity());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(SupplierProductShare response) {
                super.onResponse(response);
                itemData.product = response.product;
                // Kept in shareDialog so onDestroy can release it; a second share replaces the
                // reference.
                shareDialog = new ShareDialog(mFragment.getActivity(), new ShareTmpProductConfig(itemData));
                shareDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (mFragment != null) {
                    LoadingDialogController.getInstance().dismissProgressDialog();
                }
            }


        });
    }

    /**
     * 编辑商品分类
     */
    @Override
    public void onEdit(ShopProductArr itemData) {
        // Opens the team category list for this product with REQUEST_TAG_EDIT, passing its
        // supplier and current tp_tag_arr.
        lastEditProduct = itemData;
        UiHelper.startTeamProductCategoryListByFragment(mFragment,teamId,itemData.supplier_id,itemData.tp_tag_arr, TeamProductListManageFragment.REQUEST_TAG_EDIT,true,itemData.product_id);
    }

    @Override
    public void onDestroy() {
        if (shareDialog != null) {
            shareDialog.onDestroy();
        }
    }

    @Override
    public void requestSupplierList() {
        // Requests this team's suppliers with the fixed arguments success, 0 and 200.
        NetworkRepository.requestSuppliers(teamId, "success", 0, 200, new BaseHttpCallBack<SupplierListModle>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(SupplierListModle response) {
                super.onResponse(response);
                // Capacity 201 covers the leading all-suppliers entry plus 200 suppliers. That
                // entry is built without a supplier_id, so picking it clears the supplier filter
                // whenever its supplier_id is empty.
                List<SupplierTagBean> list = new ArrayList<>(201);
                list.add(new SupplierTagBean("全部供应商"));
                for (SupplierModle supplierModle : response.getList()) {
                    SupplierTagBean dataBean = new SupplierTagBean(supplierModle.getSupplier_title());
                    dataBean.supplier_id = supplierModle.getSupplier_id();
                    list.add(dataBean);
                }
                mView.setSupplierTags(list);

            }
        });
    }
}
