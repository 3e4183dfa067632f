/*
 * Runs one search over two product lists at once, shows each list in its own result view, and
 * offers a link to a wider search. A key arrives either in the "search_key" intent extra or from a
 * submitted query; both paths store it in searchKey, save it to the search history, reload
 * suggestions and call requestData. The reply with connection id 6002 rebuilds both adapters and
 * toggles each view and the "search more" row, then showOrHideEmptyView decides whether the empty
 * text appears. searchKey is the only query state, so getKey, the more-search link and the request
 * all read the last key set.
 */
package com.cyneren.wfx.module.search;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.RecentSearch;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.ShopController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shop.RecentSearchProductListAdapter;
import com.cyneren.wfx.module.view.widget.SearchResultView;
import com.cyneren.wfx.module.view.widget.StableSearchView;

public class RecentSaleSearchActivity extends BaseActivity {
    /**
     * Passed to both result views' setData; requestData sends the literal 3 rather than this
     * constant.
     */
    private static final int LIMIT = 3;
    protected ShopController controller;
    private RecentSearchProductListAdapter saleAdapter;
    private SearchResultView mSearchResultView1;
    private SearchResultView mSearchResultView2;
    private RecentSearchProductListAdapter goodsSourceAdapter;
    private TextView emptyTv;
    private StableSearchView et_search;
    private String searchKey;

    private TextView searchMoreTv;

    private View searchMoreLayout;
    private PullToRefreshScrollView ptrScrollView;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_recent_sale_search;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
    }

    @Override
    protected void initView() {
        super.initView();
        controller = new ShopController(this);
        mSearchResultView1 = (SearchResultView) findViewById(R.id.searchResultLayout1);
        mSearchResultView2 = (SearchResultView) findViewById(R.id.searchResultLayout2);
        searchMoreTv = (TextView) findViewById(R.id.searchMoreTv);
        searchMoreLayout = findViewById(R.id.searchMoreLayout);
        et_search = (StableSearchView) findViewById(R.id.searchView);
        ptrScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrScrollView);
        // Pull gestures are turned off, so the scroll view only scrolls and never triggers a
        // refresh.
        ptrScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyTv = (TextView) findViewById(R.id.emptyTv);

        et_search.setSuggestions(PreferenceUtil.getHistoryKey());
        et_search.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The key is stored before requestData, which reads it back through getKey.
                RecentSaleSearchActivity.this.searchKey = query;
                PreferenceUtil.saveKey(query);
                // Suggestions are reloaded after saving so that the new query appears in the
                // history list.
                et_search.setSuggestions(PreferenceUtil.getHistoryKey());
                requestData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchMoreLayout.setOnClickListener(this);
        saleAdapter = new RecentSearchProductListAdapter(this);
        goodsSourceAdapter = new RecentSearchProductListAdapter(this);
        mSearchResultView1.setAdapter(saleAdapter);
        mSearchResultView2.setAdapter(goodsSourceAdapter);

        searchKey = getIntent().getStringExtra("search_key");
        //从上个界面搜索跳转过来的
        if (!TextUtils.isEmpty(searchKey)) {
            et_search.setSrcText(searchKey);
            PreferenceUtil.saveKey(searchKey);
            et_search.setSuggestions(PreferenceUtil.getHistoryKey());
            requestData();
        } else {
            //没有传入关键字时展开搜索框并弹出键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            et_search.showSearch(false);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_search:
                requestData();
                break;

            case R.id.searchMoreLayout:
                // Opens the global search with the last key, which is null if no key has been set
                // yet.
                UiHelper.startGlobalSearch(this, getKey());
                break;
        }
    }

    private boolean checkKeyNotNull() {
        // Null and empty keys both fail, so no request is sent until a key exists.
        boolean valid = !TextUtils.isEmpty(getKey());
        if (!valid) {
            ToastUtil.showMessage(this, "请输入内容!");
        }
        return valid;
    }

    private void requestData() {
        if (checkKeyNotNull()) {
            // The "search more" row is hidden while the request runs, and only a successful reply
            // can show it again.
            searchMoreLayout.setVisibility(View.GONE);
            // The fixed numbers 3, 0, 3, 0 are passed alongside the shop id;
            // RecentSaleSearchResultActivity calls the same method with 10 and its offset in one
            // pair and zeros in the other.
            controller.getFollow_onsale(PreferenceUtil.getInstance().getShopId(), 3, 0, 3, 0, true, getKey());
        }
    }


    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();

        switch (connectionId) {
            case 6002:
				/*搜索*/
                onSearchRequestSuccess(response);
                break;
            default:
                break;
        }
    }

    private String getKey() {
        return searchKey;
    }


    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        // On failure the adapters keep the previous search's rows, so the empty text appears only
        // if those rows were already empty.
        showOrHideEmptyView();
    }

    private void setSearchMoreTv() {
        searchMoreTv.setText(getKey());
    }

    private void onSearchRequestSuccess(String response) {
        RecentSearch recentSearch = JSON.parseObject(response, RecentSearch.class);
        // Both adapters are cleared before refilling, so each reply replaces the previous results
        // instead of adding to them.
        goodsSourceAdapter.clear();
        saleAdapter.clear();

        if (recentSearch.sale != null && Utils.isListNotEmpty(recentSearch.sale.product_arr)) {
            mSearchResultView1.setVisibility(View.VISIBLE);
            // The 2 here and the 1 for the goods source are the numbers
            // RecentSaleSearchResultActivity takes as search_type to read sale and goods_source
            // respectively.
            mSearchResultView1.setData(recentSearch.sale, 2, LIMIT, getKey());
            saleAdapter.addAll(recentSearch.sale.product_arr);
        } else {
            // A missing section or an empty product list clears the view instead of showing it.
            mSearchResultView1.clear();
        }

        if (recentSearch.goods_source != null && Utils.isListNotEmpty(recentSearch.goods_source.product_arr)) {
            mSearchResultView2.setVisibility(View.VISIBLE);
            mSearchResultView2.setData(recentSearch.goods_source, 1, LIMIT, getKey());
            goodsSourceAdapter.addAll(recentSearch.goods_source.product_arr);
        } else {
            mSearchResultView2.clear();
        }

        // A user protected flag of 1 keeps the wider search link hidden; any other value shows it.
        if (PreferenceUtil.getInstance().getUserProtected() == 1) {
            searchMoreLayout.setVisibility(View.GONE);
        } else {
            searchMoreLayout.setVisibility(View.VISIBLE);
        }
        setSearchMoreTv();
        showOrHideEmptyView();
    }

    private void showOrHideEmptyView() {
        if (goodsSourceAdapter.getCount() <= 0 &&
                saleAdapter.getCount() <= 0) {
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            emptyTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box, and leaves the page only when the box is already
        // closed.
        if (et_search.isSearchOpen()) {
            et_search.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

}
