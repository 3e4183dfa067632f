/*
 * Reuses the generic product list for team product selection. It hides the shopping-cart link,
 * changes the bar title and puts in an adapter that can mark products as selected. Products are
 * queried with a product_selection filter. Selection changes come back as ProductSelectEvent
 * messages on the event bus and are applied to whichever product the adapter last recorded as
 * clicked, while search opens a separate selection search screen with the same team and supplier.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ProductSelectJsData;
import com.cyneren.wfx.comm.event.ProductSelectEvent;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.product.ProductAllFragment;
import com.cyneren.wfx.module.shop.ProductListAdapter;
import com.cyneren.wfx.module.shop.SupplierAddProductAdapter;

import org.greenrobot.eventbus.Subscribe;

public class SupplierSelectProductFragment extends ProductAllFragment {
    public static final int REQUEST_PRODUCT_DETAIL = 100;
    public static final int REQUEST_TAG_EDIT = 101;

    /**
     * Builds the same argument bundle as the parent fragment through its static helper, so the
     * inherited fields are filled the usual way.
     */
    public static SupplierSelectProductFragment newInstance(boolean isShowTitle, boolean isShowSearch, String teamId, String supplier_id) {
        SupplierSelectProductFragment fragment = new SupplierSelectProductFragment();
        fragment.setArguments(getProductAllBundle(isShowTitle, isShowSearch, teamId, supplier_id));
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.layout_shop_cart_txt).setVisibility(View.GONE);
        tv_bar_title.setText("团队选品");
    }

    @Override
    protected void requestAllProduct() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // A non-empty tag is sent as a one-element array; otherwise the tags argument stays null.
        String tags[] = null;
        if (!TextUtils.isEmpty(tag))
            tags = new String[]{tag};
        String shop_id = PreferenceUtil.getInstance().getShopId();
        // The offset is the page times ten, e.g. page 2 starts at item 20; the shop id comes from
        // stored preferences.
        controller.getProductList(mAdapter.getPage() * 10, sortType, getOrder(), supplier_id, shop_id, title, teamId, "product_selection", null, tags, true);
    }

    @Override
    protected ProductListAdapter initAdapter() {
        // initAdapter has to return this type because the event handler casts mAdapter to it.
        SupplierAddProductAdapter supplierAddProductAdapter = new SupplierAddProductAdapter(getActivity(), teamId);
        supplierAddProductAdapter.setFragment(SupplierSelectProductFragment.this);
        return supplierAddProductAdapter;
    }

    @Override
    protected void onSearchTitleClick() {
        UiHelper.startProductSelectionSearchResult(getActivity(), teamId, supplier_id, "");
    }

    @Subscribe
    public void onEventMainThread(ProductSelectEvent event) {
        ProductSelectJsData productSelectJsData = event.productSelectJsData;
        SupplierAddProductAdapter adapter = (SupplierAddProductAdapter) mAdapter;
        // Only the last clicked product is updated, and the list is redrawn only when its state
        // actually differs; if nothing has been clicked yet the event is ignored.
        if (adapter.lastClickSelectedProduct != null) {
            if (adapter.lastClickSelectedProduct.is_selected != productSelectJsData.state) {
                adapter.lastClickSelectedProduct.is_selected = productSelectJsData.state;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
