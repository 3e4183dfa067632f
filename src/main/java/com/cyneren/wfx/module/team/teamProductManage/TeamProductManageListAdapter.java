/*
 * Team variant of ShopProductListAdapter: the edit button text is the same label the fragment uses
 * as the category tab's default, and the retail price is shown after the currency string resource.
 */
package com.cyneren.wfx.module.team.teamProductManage;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductListAdapter;

import java.util.List;

public class TeamProductManageListAdapter extends ShopProductListAdapter {
    public TeamProductManageListAdapter(Activity context, ViewGroup rootView) {
        super(context, rootView);
    }

    public TeamProductManageListAdapter(Activity context, List<ShopProductArr> list, ViewGroup rootView) {
        super(context, list, rootView);
    }

    @Override
    protected String getEditTextContent() {
        return "分类";
    }

    @NonNull
    @Override
    protected String getRetailPriceText(ShopProductArr data) {
        // The price is appended as-is after the currency prefix, with no formatting.
        return mContext.getString(R.string.rmb) + data.retail_price;
    }
}
