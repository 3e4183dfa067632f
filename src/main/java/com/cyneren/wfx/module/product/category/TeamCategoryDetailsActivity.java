/*
 * Shows one team category as two tabs, one for products in the category and one for products
 * outside it. Each tab is a TeamCategoryFragment built from the same category bean. The fragments
 * report counts through the CategoryFragmentListener callbacks, which update bean.bp_count and
 * nonCategoryCount and animate the tab labels. Tapping the category name opens an edit page whose
 * result renames the bean, and pressing back returns the bean under CATEGORYBEAN with
 * RESULT_CATEGORY.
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

/**
 * 分类详情
 */
public class TeamCategoryDetailsActivity extends BaseActivity implements BaseSlidingTabAdapter.Pager, ViewPager.OnPageChangeListener, CategoryFragmentListener {
    private AnimSlidingTabLayout slidingTabLayout;
    public static final String CATEGORYBEAN = "category_bean";
    public static final int RESULT_CATEGORY = 57;
    /**
     * Index 0 is the in-category list and index 1 the other; getTabs and setSlidingTabLayoutTexts
     * rely on the same order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private BaseSlidingTabAdapter adapter;
    /**
     * Put into both fragments' arguments and returned to the caller on back, so the bp_count and
     * name changes made here travel with it.
     */
    private ProductCategoryBean bean = new ProductCategoryBean();
    private TextView tv_category;
    /**
     * Count of products outside the category; it is kept only in this field, not on the bean.
     */
    private int nonCategoryCount;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_category_details;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_bar_title.setText("分类详情");
        // Must run before addFragments so the fragments receive the bean from the intent rather
        // than the empty placeholder.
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
        // name is null when no bean was passed in, which leaves the layout's own text.
        if (bean.name != null) {
            tv_category.setText(bean.name);
        }

    }

    private void getIntentDate() {
        bean = (ProductCategoryBean) getIntent().getSerializableExtra(CATEGORYBEAN);
        if (bean == null) {
            bean = new ProductCategoryBean();
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always sets the result on back, carrying whatever bp_count and name the page ended with.
        intent.putExtra(CATEGORYBEAN, bean);
        setResult(RESULT_CATEGORY, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_category:
                // Request code 301; a result of 303 with a "product_category" extra is applied in
                // onActivityResult.
                UiHelper.startEditTeamProductCategory(this, bean.name, bean.tag_id, bean.team_id, 301);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 303 && data != null) {
            ProductCategoryBean productCategoryBean = (ProductCategoryBean) data.getSerializableExtra("product_category");
            if (productCategoryBean != null) {
                tv_category.setText(productCategoryBean.name);
                // Copies the fields into the existing bean instead of replacing it, so the bean
                // returned on back carries the new tag_id and name.
                bean.tag_id = productCategoryBean.tag_id;
                bean.name = productCategoryBean.name;
            }
        }
    }

    void addFragments() {
        BaseCategoryFragment fragment1 = new TeamCategoryFragment();
        BaseCategoryFragment fragment2 = new TeamCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_bean", bean);
        // isCategory decides whether the fragment asks for products with this tag or without it;
        // isTeam is true for both fragments.
        bundle.putBoolean("isCategory", true);
        bundle.putBoolean("isTeam", true);
        fragment1.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("category_bean", bean);
        bundle1.putBoolean("isCategory", false);
        bundle1.putBoolean("isTeam", true);
        fragment2.setArguments(bundle1);

        fragments.add(0, fragment1);
        fragments.add(1, fragment2);
    }

    @Override
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public String[] getTabs() {
        String[] tabs = {"本分类商品", "非本分类商品"};
        return tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        slidingTabLayout.setAnimColor(R.color.color_ff5236, R.color.color_777);
        // Refreshes the newly shown tab so its list and count are current.
        BaseCategoryFragment curFragment = (BaseCategoryFragment) adapter.getCurrentFragment(position);
        curFragment.setRefreshing();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void getCount(int count, boolean isCategory) {
        // Each fragment reports its own total and is told apart by isCategory; both labels are
        // then redrawn with a fade.
        if (isCategory) {
            bean.bp_count = count;
        } else {
            nonCategoryCount = count;
        }
        setSlidingTabLayoutTexts(true, VerticalScrollTextSwitcher.AnimType.ALPHA, VerticalScrollTextSwitcher.AnimType.ALPHA);
    }

    @Override
    public void plusCount() {
        // A product moved into the category, so one label counts up and the other down and their
        // sum stays the same; for example, 5 and 12 become 6 and 11.
        bean.bp_count++;
        nonCategoryCount--;

        setSlidingTabLayoutTexts(true, VerticalScrollTextSwitcher.AnimType.UP, VerticalScrollTextSwitcher.AnimType.DOWN);
    }

    @Override
    public void minusCount() {
        // The reverse move: 6 and 11 become 5 and 12.
        bean.bp_count--;
        nonCategoryCount++;
        setSlidingTabLayoutTexts(true, VerticalScrollTextSwitcher.AnimType.DOWN, VerticalScrollTextSwitcher.AnimType.UP);
    }

    /**
     * Labels show the bare counts; index 0 gets inAnim and index 1 gets outAnim, so the two
     * numbers can scroll in opposite directions.
     */
    private void setSlidingTabLayoutTexts(boolean performAnim, VerticalScrollTextSwitcher.AnimType inAnim, VerticalScrollTextSwitcher.AnimType outAnim) {
//        "本分类商品"
        String str1 = bean.bp_count + "";
        slidingTabLayout.setAnimText(0, str1, performAnim, inAnim);
//        “非本分类商品”
        String str2 = nonCategoryCount + "";
        slidingTabLayout.setAnimText(1, str2, performAnim, outAnim);
    }
}
