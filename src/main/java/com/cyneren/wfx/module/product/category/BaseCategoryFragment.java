/*
 * Shows one category's products in a pull-to-refresh list, loaded a page at a time by the
 * request() that subclasses supply. The arguments bundle gives the category bean and the
 * isCategory/isTeam flags, which initView passes into a CategoryProductAdapter. The adapter's page
 * counter tells the loader whether new rows replace the list or are added to it. If the host
 * context implements CategoryFragmentListener, it gets count changes from onAttach until onDetach.
 */
package com.cyneren.wfx.module.product.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.module.BaseFragment;

public abstract class BaseCategoryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Bundle keys read by getBundle; callers store booleans under them, and a missing key reads as
     * false.
     */
    public static final String ISCATEGORY = "isCategory";
    public static final String ISTEAM = "isTeam";
    protected PullToRefreshListView mListView;
    protected CategoryProductAdapter mAdapter;
    protected String shop_id;
    protected ProductCategoryBean bean;
    protected boolean isCategory;
    protected boolean isTeam;
    protected CategoryFragmentListener mListener;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.layout_category_product;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run before the adapter is built, because bean and the flags come from the
        // arguments; the adapter reads bean.tag_id and bean.team_id, so the arguments must carry
        // the category bean.
        getBundle();
        mListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshLV);
        mListView.setOnRefreshListener(this);
        mAdapter = new CategoryProductAdapter(getActivity(),
                bean.tag_id,
                bean.team_id,
                isCategory,
                isTeam, mListener);
        mListView.setAdapter(mAdapter);
        View emptyView = DefaultEmptyViewHelper.getEmptyView(getActivity(), "暂无商品", R.drawable.empty_product);
        mListView.setEmptyView(emptyView);
        // The first page loads as soon as the list is wired up.
        request();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional; when the host does not implement it, mListener stays null.
        if (context instanceof CategoryFragmentListener) {
            mListener = (CategoryFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    abstract public void request();

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = (ProductCategoryBean) bundle.getSerializable(CategoryDetailsActivity.CATEGORYBEAN);
            isCategory = bundle.getBoolean(ISCATEGORY);
            isTeam = bundle.getBoolean(ISTEAM);
        }
        // The shop id comes from preferences whether or not arguments were given.
        shop_id = PreferenceUtil.getInstance().getShopId();
    }

    public void setRefreshing() {
        if (mListView != null) {
            mListView.setRefreshing();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Setting the page back to zero makes the response handler clear the old rows before it
        // adds the fresh first page.
        mAdapter.setPageZero();
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the adapter's current page, which earlier successful loads have already
        // moved past.
        request();
    }
}
