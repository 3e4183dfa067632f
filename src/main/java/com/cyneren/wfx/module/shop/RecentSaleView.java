/*
 * View-based form of the recent-sale screen. It lists on-sale products for the stored shop id with
 * the same optional title bar, search bar and back label, but takes the three flags through its
 * constructor instead of fragment arguments. initView wires the views and the search history, and
 * requestData and onProcessResponse page data into a ProductListAdapter. The host drives the
 * onView* callbacks in place of fragment lifecycle methods. The Context is cast to Activity for
 * the adapter and the search screen, so it must be an Activity.
 */
package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shop.OnsaleResult;
import com.cyneren.wfx.comm.ShopCartFlagController;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shopcart.ShoppingCartActivity;

//最近在售
public class RecentSaleView extends BaseShopView implements View.OnClickListener, BaseActivity.ActivityOnBackPressedListener {

    private TextView shopCartTv;
    private View recentSaleTitleBar;
    private View searchBar;
    private TextView tv_back_title;
    private boolean isShowTitle;
    private boolean isShowSearch;
    private boolean isShowBack;
    private MaterialSearchView search_view;
    protected ShopCartFlagController shopCartFlagController;


    /**
     * initView reads these three flags to choose which bars are visible and how far down the list
     * is pushed.
     */
    public RecentSaleView(Context context, boolean isShowTitle, boolean isShowSearch, boolean isShowBack) {
        super(context);
        this.isShowTitle = isShowTitle;
        this.isShowSearch = isShowSearch;
        this.isShowBack = isShowBack;
    }


    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_recentsale;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        recentSaleTitleBar = view.findViewById(R.id.recentSaleTitleBar);
        searchBar = view.findViewById(R.id.searchBar);
        tv_back_title = (TextView) view.findViewById(R.id.tv_back_title);
        search_view = (MaterialSearchView) view.findViewById(R.id.search_view);
        search_view.setSuggestions(getHistoryKey());
        search_view.updateSuggestionsBeforeShow(true);
        search_view.setHint(getContext().getString(R.string.inputProductName));
        search_view.setSubmitOnClick(true);
        search_view.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSubmit(query);
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // The 49dp top margin applies only when the title bar shows, keeping the list below that
        // bar. The search view follows the title bar, not the search bar.
        int topMargin = 0;
        if (isShowTitle) {
            recentSaleTitleBar.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.VISIBLE);
            topMargin = Utils.dip2px(getContext(), 49);
        } else {
            recentSaleTitleBar.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
        }

        if (isShowSearch) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        if (isShowBack) {
            tv_back_title.setVisibility(View.VISIBLE);
        } else {
            tv_back_title.setVisibility(View.GONE);
        }
        // The params object is changed in place, and the cast requires mListView's parent to be a
        // FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        params.topMargin = topMargin;

        shopCartTv = (TextView) view.findViewById(R.id.shop_cart_txt);

        shopCartTv.setOnClickListener(this);
        searchBar.setOnClickListener(this);

        shopCartFlagController = new ShopCartFlagController(view.findViewById(R.id.point));

        // Dividers are removed here because this class has no separate view-created step.
        mListView.getRefreshableView().setDividerHeight(0);
    }


    /**
     * The Context cast fails with a ClassCastException unless the view was built with an Activity.
     * The query is saved after the screen opens and then the suggestions are reloaded.
     */
    private void onSubmit(String query) {
        UiHelper.startRecentSaleSearchActivity(((Activity) getContext()), "", query);
        saveKey(query);
        search_view.setSuggestions(PreferenceUtil.getHistoryKey());

    }


    private String[] getHistoryKey() {
        return PreferenceUtil.getHistoryKey();
    }


    private void saveKey(String search_key) {
        PreferenceUtil.saveKey(search_key);
    }


    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter = new ProductListAdapter((Activity) getContext());
    }


    @Override
    protected void requestData() {
        super.requestData();
        // The adapter's current page and the stored shop id select what the server returns.
        controller.getFollow_onsale(PreferenceUtil.getInstance().getShopId(), mAdapter.getPage(), false, "");
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
    }

    @Override
    protected void onProcessResponse(int connectionId, String response) {
        super.onProcessResponse(connectionId, response);
        // Results are appended, and the returned count drives both the pull-to-refresh mode and
        // the page advance.
        OnsaleResult data_p = JSON.parseObject(response, OnsaleResult.class);
        mAdapter.addAll(data_p.product_arr);
        setPullToRefreshMode(data_p.product_arr.size());
        decidePagePlusOne(data_p.product_arr.size());
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_cart_txt:
                Intent intent = new Intent(getContext(), ShoppingCartActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.searchBar:
                search_view.showSearch();
            default:
                break;
        }
    }


    /**
     * Returns true only when an open search was closed, so the host consumes back only in that
     * case.
     */
    @Override
    public boolean onBackClicked() {
        boolean b = false;
        if (search_view.isSearchOpen()) {
            search_view.closeSearch();
            b = true;
        }
        return b;
    }


    @Override
    public void onViewStart() {

    }


    /**
     * Stands in for a fragment's onResume. It updates the cart badge only when the title bar
     * shows, reloads the suggestions, and then calls initRefresh.
     */
    @Override
    public void onViewResume() {
        if (recentSaleTitleBar.getVisibility() == View.VISIBLE) {
            shopCartFlagController.displayShopCartFlag(getContext());
        }
        search_view.setSuggestions(PreferenceUtil.getHistoryKey());
        initRefresh();
    }


    @Override
    public void onViewPause() {
        // isInitRefreshed stays true only if it was already true and the adapter holds at least
        // one item. For example, a list that is empty at pause leaves the flag false for the next
        // resume.
        isInitRefreshed = isInitRefreshed && mAdapter.getCount() > 0;
    }


    @Override
    public void onViewStop() {

    }


    /**
     * Stops the cart badge controller's task when the host destroys the view.
     */
    @Override
    public void onViewDestroy() {
        shopCartFlagController.cancelTask();
    }
}
