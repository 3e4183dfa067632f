/*
 * Narrows the product search result page to selecting products. It swaps in
 * SupplierAddProductAdapter and sends "product_selection" where the parent sends "supplier". On a
 * successful return for request code 101, it marks the adapter's last selected product as selected
 * and redraws the list.
 */
package com.cyneren.wfx.module.search;

import android.content.Intent;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.module.shop.SupplierAddProductAdapter;

public class ProductSelectionSearchResultActivity extends SearchResultActivity {

    protected void initAdapter() {
        mAdapter = new SupplierAddProductAdapter(this, teamId);
    }

    protected void requestSearch(boolean is_show) {
        controller.getProductList(offset, item, order, supplier_id, PreferenceUtil.getInstance().getShopId(), title, teamId, "product_selection", null, null, is_show);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            SupplierAddProductAdapter adapter = (SupplierAddProductAdapter) mAdapter;
            // Nothing is marked when no product was recorded as last selected.
            if (adapter.lastSelectedProduct != null) {
                adapter.lastSelectedProduct.is_selected = 1;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
