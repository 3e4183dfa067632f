/*
 * Reuses the shop product list so a product can be picked for a group combination, replacing its
 * tag bar, adapter and result handling. initTagSelector builds two tabs: a fixed sort list, and a
 * category list that starts with one entry and is later filled by setTags. Taps on either tab go
 * to the presenter. When a screen started with REQUEST_CREATE_GB returns RESULT_OK, its data is
 * passed up and the host activity closes.
 */
package com.cyneren.wfx.module.groupCombination.fragments;

import android.app.Activity;
import android.content.Intent;

import com.rock.android.tagselector.model.Tags;
import com.rock.android.tagselector.views.TagSelectView;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.groupCombination.adapter.GroupCombinationSelectProductListAdapter;
import com.cyneren.wfx.module.shop.ShopProduct.productlist.ShopProductListFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupCombinationSelectProductFragment extends ShopProductListFragment {

    /**
     * onActivityResult forwards only results that carry this request code.
     */
    public static final int REQUEST_CREATE_GB = 10;

    @Override
    protected void initTagSelector() {
        List<ProductCategoryBean> sortList = new ArrayList<>();
        List<ProductCategoryBean> categoryLocalTags = new ArrayList<>();
        categoryLocalTags.add(new ProductCategoryBean("全部"));
        sortList.add(new ProductCategoryBean("按上架时间"));
        sortList.add(new ProductCategoryBean("售价高到低"));
        sortList.add(new ProductCategoryBean("售价低到高"));
        sortList.add(new ProductCategoryBean("销量高到低"));
        sortList.add(new ProductCategoryBean("销量低到高"));

        tagsDataList = new ArrayList<>();
        // Tab order matters: index 0 is the sort tab and index 1 is the category tab, which
        // setTags relies on.
        tagsDataList.add(new Tags().setTags(sortList).setChangeAfterClicked(false).setDefaultTag("排序"));
        tagsDataList.add(new Tags().setTags(categoryLocalTags).setChangeAfterClicked(true).setDefaultTag("分类"));
        shopProductSelectView.attach(tagsDataList);
        shopProductSelectView.setOnTagSelectedListener(new TagSelectView.OnTagSelectedListener() {
            @Override
            public void onTagSelected(int selectorListPosition, int tabPosition) {
                // Looks up the tapped entry in the tab's current data, so after setTags it
                // resolves against the loaded categories, where index 0 is the leading all entry.
                ProductCategoryBean productCategoryBean = (ProductCategoryBean) shopProductSelectView.getTabView(tabPosition).getTagSelectorView().getData().get(selectorListPosition);
                mPresenter.onSelectTypeClick(tabPosition, productCategoryBean);

            }
        });
    }


    @Override
    protected void setAdapter() {
        mAdapter = new GroupCombinationSelectProductListAdapter(getActivity());
        ptrListView.setAdapter(mAdapter);
        GroupCombinationSelectProductListAdapter adapter = (GroupCombinationSelectProductListAdapter) mAdapter;
        adapter.setFragment(this);
    }

    @Override
    public void updateSellingTagName(int count, String tagName) {
        // Left empty so the parent's tag-name update does nothing on this screen.
        return;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_GB && resultCode == Activity.RESULT_OK) {
            // Forwards the created result's Intent to the activity that opened this picker before
            // closing it.
            getActivity().setResult(Activity.RESULT_OK, data);
            BaseActivity activity = (BaseActivity) getActivity();
            activity.finishActivity();
        }
    }

    @Override
    public void setTags(List<ProductCategoryBean> tags) {

        List<ProductCategoryBean> categoryLocalTags;
        // A null or empty list leaves the category tab as it was. Otherwise the all entry is put
        // first, so three loaded categories give four entries.
        if (Utils.isListNotEmpty(tags)) {
            categoryLocalTags = new ArrayList<>();
            categoryLocalTags.add(new ProductCategoryBean("全部"));
            categoryLocalTags.addAll(tags);
            shopProductSelectView.getTabView(1).getTagSelectorView().setData(categoryLocalTags);
        }


    }


}
