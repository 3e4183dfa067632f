/*
 * Shows two tabs of products for one category: tab 0 lists the products inside it and tab 1 the
 * products outside it. Both are CategoryProductFragment instances given the same bean from the
 * launching intent. The fragments report counts through CategoryFragmentListener. The activity
 * keeps the in-category count in bean.bp_count and the other in nonCategoryCount, and redraws both
 * tab labels with an animation. Tapping the category name opens the tag editor, and a returned
 * rename updates bean. Back sends bean back under CATEGORYBEAN with RESULT_CATEGORY.
 */
package com.cyneren.wfx.module.product.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseSlidingTabAdapter;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.view.widget.AnimSlidingTabLayout;
import com.cyneren.wfx.module.view.widget.VerticalScrollTextSwitcher;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailsActivity extends BaseActivity implements BaseSlidingTabAdapter.Pager, ViewPager.OnPageChangeListener, CategoryFragmentListener {

    public static final String CATEGORYBEAN = "category_bean";
    private List<BaseFragment> fragments = new ArrayList<>();
    private TextView tv_category;
    private BaseSlidingTabAdapter adapter;
    private AnimSlidingTabLayout slidingTabLayout;
    /**
     * Result code set on back press; its intent carries the bean with any rename and the latest
     * in-category count.
     */
    public final static int RESULT_CATEGORY = 57;

    private ProductCategoryBean bean = new ProductCategoryBean();

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_category_details;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_bar_title.setText("分类详情");
        // Must come before addFragments so both fragments receive the bean in their arguments.
        getIntentDate();
        addFragments();
        tv_category = (TextView) findViewById(R.id.tv_category);
        slidingTabLayout = (AnimSlidingTabLayout) findViewById(R.id.sliding_tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new BaseSlidingTabAdapter(this, this);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnPageChangeListener(this);
        slidingTabLayout.setAnimColor(R.color.color_ff5236, R.color.color_777);
        tv_bar_right_title.setOnClickListener(this);
        tv_category.setOnClickListener(this);
        if (bean.name != null) {
            tv_category.setText(bean.name);
        }
    }

    private void getIntentDate() {
        // A missing extra gives an empty bean, so name can be null, as the check in initView
        // allows for.
        bean = (ProductCategoryBean) getIntent().getSerializableExtra(CATEGORYBEAN);
        if (bean == null)
            bean = new ProductCategoryBean();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(CATEGORYBEAN, bean);
        setResult(RESULT_CATEGORY, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_category:
                UiHelper.startEditProductTag(this, bean.name, bean.tag_id, EditProductTagActivity.REQUEST_CODE_EDIT_PRODUCT_CATEGORY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: the edit code is accepted and a create result is
        // ignored.
        if (resultCode == EditProductTagActivity.RESULT_CODE_EDIT_PRODUCT_CATEGORY && data != null) {
            ProductCategoryBean productCategoryBean =
                    (ProductCategoryBean) data.getSerializableExtra("product_category");
            if (productCategoryBean != null) {
                tv_category.setText(productCategoryBean.name);
                // Only tag_id and name are copied, so bp_count and the other bean fields are kept.
                bean.tag_id = productCategoryBean.tag_id;
                bean.name = productCategoryBean.name;
            }
        }
    }

    void addFragments() {
        // Both tabs use the same fragment class and differ only in ISCATEGORY. It picks tag_id or
        // tag_id + "_not" for the query, and the minus or plus icon in the adapter.
        BaseCategoryFragment fragment0, fragment1;
        fragment0 = new CategoryProductFragment();
        fragment1 = new CategoryProductFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putSerializable(CATEGORYBEAN, bean);
        bundle0.putBoolean(BaseCategoryFragment.ISCATEGORY, true);
        bundle0.putBoolean(BaseCategoryFragment.ISTEAM, false);
        fragment0.setArguments(bundle0);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable(CATEGORYBEAN, bean);
        bundle1.putBoolean(BaseCategoryFragment.ISCATEGORY, false);
        bundle1.putBoolean(BaseCategoryFragment.ISTEAM, false);
        fragment1.setArguments(bundle1);

        // The order must match getTabs: index 0 is in-category and index 1 is not.
        fragments.add(fragment0);
        fragments.add(fragment1);
    }

    @Override
    public List<BaseFragment> getFragments() {

        return fragments;
    }

    @Override
    public String[] getTabs() {
        return new String[]{"本分类商品", "非本分类商品"};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        slidingTabLayout.setAnimColor(R.color.color_ff5236, R.color.color_777);
        // Selecting a tab starts a pull-to-refresh on that tab's fragment, which resets its page
        // and reloads it.
        BaseCategoryFragment fragment = (BaseCategoryFragment) adapter.getCurrentFragment(position);
        fragment.setRefreshing();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Count shown on tab 1; it stays 0 until the non-category fragment reports a total.
     */
    private int nonCategoryCount;

    @Override
    public void getCount(int count, boolean isCategory) {
        if (isCategory) {
            bean.bp_count = count;
        } else {
            nonCategoryCount = count;
        }
        // A fresh total fades both labels, since the new value is not a step up or down.
        setSlidingTabLayoutTexts(true, VerticalScrollTextSwitcher.AnimType.ALPHA, VerticalScrollTextSwitcher.AnimType.ALPHA);
    }

    @Override
    public void plusCount() {
        // A product was moved into the category: counts of 5 and 12 become 6 and 11, and the first
        // label scrolls up while the second scrolls down.
        bean.bp_count += 1;
        nonCategoryCount -= 1;
        setSlidingTabLayoutTexts(true, VerticalScrollTextSwitcher.AnimType.UP, VerticalScrollTextSwitcher.AnimType.DOWN);
    }

    @Override
    public void minusCount() {
        // A product was taken out of the category: 5 and 12 become 4 and 13, with the animations
        // reversed.
        bean.bp_count -= 1;
        nonCategoryCount += 1;
        setSlidingTabLayoutTexts(true, VerticalScrollTextSwitcher.AnimType.DOWN, VerticalScrollTextSwitcher.AnimType.UP);
    }

    private void setSlidingTabLayoutTexts(boolean performAnim, VerticalScrollTextSwitcher.AnimType
            category, VerticalScrollTextSwitcher.AnimType nonCategory) {
        // Tab 0 shows bp_count and tab 1 shows nonCategoryCount, both as plain numbers.
        slidingTabLayout.setAnimText(0, bean.bp_count + "", performAnim, category);
        slidingTabLayout.setAnimText(1, nonCategoryCount + "", performAnim, nonCategory);
    }

}
