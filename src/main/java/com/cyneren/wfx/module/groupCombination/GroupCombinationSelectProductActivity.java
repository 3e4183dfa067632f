/*
 * Hosts the product picker for creating a group buy. It builds the fragment, wires a presenter to
 * it with a product repository and the stored shop id, and places the fragment in the content
 * layout.
 */
package com.cyneren.wfx.module.groupCombination;

import android.content.Intent;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.groupCombination.fragments.GroupCombinationSelectProductFragment;
import com.cyneren.wfx.module.shop.ShopProduct.productlist.ShopProductListRepository;

/**
 * 拼团  选择商品activity
 */
public class GroupCombinationSelectProductActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_group_combination_select_product;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择商品");

        GroupCombinationSelectProductFragment fragment = new GroupCombinationSelectProductFragment();
        ShopProductListRepository mDataSource = new ShopProductListRepository();
        // The presenter registers itself with the fragment through setPresenter in its
        // constructor, so the activity keeps no reference to it.
        new GroupCombinationSelectProductPresenter(fragment, mDataSource, PreferenceUtil.getInstance().getShopId());
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is handled here; results only go to the super call.
        switch (requestCode) {
            default:
                break;
        }
    }
}
