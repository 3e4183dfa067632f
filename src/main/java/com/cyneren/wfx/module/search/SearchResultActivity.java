/*
 * Runs a paged product search and shows the results in a pull-to-refresh list. preInit creates the
 * controller, reads supplier_id and key_team_id from the intent, and then builds the adapter; that
 * order matters because the adapter takes teamId. A search from the base class resets offset and
 * limit, takes the query from the search view as title, and calls requestSearch. Replies with
 * connection ids 5001, 5016 or 7100 are parsed into info and appended by addData, which also
 * advances the offset and decides whether more pages can be pulled. Subclasses change the adapter,
 * the request or the parsing through the protected hooks.
 */
package com.cyneren.wfx.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.bean.shop.OnsaleResult;
import com.cyneren.wfx.http.controller.ShopProductController;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.adapter.dynamic.ProductAllAdapter;

import java.util.List;

/*搜索结果页面*/
public class SearchResultActivity extends BaseSearchViewResultActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    protected View emptyView;
    protected TextView emptyText;

    protected ShopProductController controller;
    protected String teamId;
    protected int offset = 0;
    protected int limit = 10;
    protected String supplier_id = "";
    protected String title;
    protected PullToRefreshListView mPullRefreshListView;
    protected ArrayListAdapter mAdapter;
    protected OnsaleResult info;
    protected ImageView img_clear;
    protected View default_line;
    protected View new_line;
    protected View price_line;
    protected String tag = null;
    protected String order = "desc";
    protected String item = "sell_count";


    protected void preInit() {
        super.preInit();
        initControllers();
        initIntentParams();
        initAdapter();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPullRefreshListView is only assigned in initView, so super.onCreate must have run
        // initView before these lines.
        mPullRefreshListView.setAdapter(mAdapter);
        mPullRefreshListView.setOnRefreshListener(this);
        // Pulling stays off until the first page arrives and addData picks a mode.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


    protected void hideSoftInputWindow() {
        searchView.hideKeyboard(searchView);
    }

    protected void initAdapter() {
        mAdapter = new ProductAllAdapter(this, teamId);
    }

    protected void initControllers() {
        controller = new ShopProductController(this);
    }

    protected void initIntentParams() {
        supplier_id = getIntent().getStringExtra("supplier_id");
        teamId = getIntent().getStringExtra("key_team_id");
    }

    protected void requestSearch(boolean is_show) {
        controller.getProductList(offset, item, order, supplier_id, PreferenceUtil.getInstance()
                .getShopId(), title, teamId, "supplier", null, null, is_show);
    }

    @Override
    protected int contentViewRes() {
        return R.layout.search_result;
    }

    @Override
    protected void initView() {
        super.initView();
        emptyView = findViewById(R.id.searchEmptyView);
        emptyText = (TextView) findViewById(R.id.emptyTv);
        setSearchHint(getString(R.string.inputProductName));
        setEmptyText(getString(R.string.empty_search_notice_text), R.drawable.empty_search);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.resultListView);
        default_line = findViewById(R.id.default_line);
        new_line = findViewById(R.id.new_line);
        price_line = findViewById(R.id.price_line);

        tv_bar_title = (TextView) findViewById(R.id.tv_title);
        img_clear = (ImageView) findViewById(R.id.img_clear);
    }

    @Override
    protected String[] getSuggestions() {
        return PreferenceUtil.getHistoryKey();
    }

    protected void setEmptyText(String text, int img) {
        emptyText.setText(text);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
    }

    protected void setSearchHint(String hint) {
        searchView.setHint(hint);
    }

    private void onViewClick(View v) {
        if (v == searchView.getBackButton()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        onViewClick(v);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        // The refresh spinner is ended and the keyboard hidden for every successful reply,
        // including replies not handled below.
        refreshDone();
        hideSoftInputWindow();
        switch (connectionId) {
            case 5001:
            case 5016:
            case 7100:
                /*商品列表*/
                parseData(response);
                // parseData must run first, because it clears the adapter on offset 0 and sets
                // info, which is read here.
                addData(info.product_arr);
                break;
        }
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        ToastUtil.showMessage(this, msg);
        disMissLoadingDiaLog();
        refreshDone();
    }

    private void changeTab(boolean is_show) {
        // Without a query there is nothing to fetch, so the spinner is simply stopped.
        if (TextUtils.isEmpty(title)) {
            this.refreshDone();
        } else {
            requestSearch(is_show);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting offset makes parseData clear the list, so the refresh replaces the rows
        // instead of appending to them.
        offset = 0;
        changeTab(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The offset is left as addData advanced it, so this fetches the next page.
        changeTab(false);
    }

    private void refreshDone() {
        mPullRefreshListView.onRefreshComplete();
    }

    protected void parseData(String response) {

        if (offset == 0) {
            mAdapter.clear();
        }
        info = JSON.parseObject(response, OnsaleResult.class);
    }

    protected void addData(List<Product_Arr> products) {
        mAdapter.addAll(products);
        // A full page means more may follow, so both pull directions are enabled; a short or null
        // page allows only pull-down refresh. For example, 10 products with limit 10 enable both
        // directions, while 7 products enable pull-down only.
        if (products != null && products.size() >= limit) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The offset grows by 10 per page no matter how many products came back, so an offset of 0
        // becomes 10 after the first page.
        offset += 10;

        checkforShowEmptyView();
    }

    private void checkforShowEmptyView() {
        if (mAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void saveKey(String key) {
        // The key stored is the search view's current text, not the key argument.
        PreferenceUtil.saveKey(searchView.getSearchKey());
    }

    protected String getKey() {
        return searchView.getSearchKey();
    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        offset = 0;
        limit = 10;
        // title is read from the search view here, and changeTab later uses it to decide whether
        // to request again.
        title = getKey();
        requestSearch(true);
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
