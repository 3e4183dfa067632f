/*
 * Base fragment for paged shop lists shown in a pull-to-refresh list. Subclasses supply the
 * adapter in initAdapter, send the request in requestData and parse results in onProcessResponse.
 * This class handles the paging. Pulling down resets the adapter page to zero, and a successful
 * response clears the adapter only at page zero, so results from pulling up are appended.
 * decidePagePlusOne and setPullToRefreshMode let subclasses move to the next page and limit
 * pulling after each result. initView schedules the refreshing state 300 ms later for the first
 * load.
 */
package com.cyneren.wfx.module.shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.NestedScrollListView;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.ShopController;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

public class BaseShopChildFragment extends BaseFragment{
    protected ShopController controller;
    protected PullToRefreshListView mListView;
    protected ArrayListAdapter mAdapter;

    private Handler handler = new Handler();

    /**
     * Posted with a 300 ms delay from initView; it uses mListView, so it may only run after
     * initView has assigned it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            mListView.setRefreshing();
        }
    };

    protected View emptyView;

    /**
     * Returns no layout here; subclasses provide the real one.
     */
    @Override
    protected int getChildFragmentLayout() {
        return 0;
    }

    protected int getEmptyViewRes(){
        return R.layout.layout_recent_sale_empty;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        emptyView = View.inflate(getActivity(),getEmptyViewRes(),null);
        ((TextView)emptyView.findViewById(R.id.txt_no_product)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_product, 0, 0);
        controller = new ShopController(this);
        mListView = (PullToRefreshListView) view.findViewById(R.id.shopListView);
        // mAdapter stays null if the subclass sets none, but the refresh listeners and
        // onResponseSuccess use it without a null check, so subclasses must assign it here.
        initAdapter();
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NestedScrollListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
                // The page is reset first, so onResponseSuccess sees page zero and replaces the
                // list instead of appending to it.
                mAdapter.setPageZero();
                requestData();
                onPullDown();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
                requestData();
                onPullUp();
            }
        });
        emptyView.setVisibility(View.GONE);
        mListView.setEmptyView(emptyView);
        handler.postDelayed(runnable, 300);
    }
    public void setEmptyText(String text){
        TextView tv = ((TextView)emptyView.findViewById(R.id.txt_no_product));
        tv.setText(text);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_product, 0, 0);
    }

    protected void onPullDown() {

    }

    protected void onPullUp() {

    }

    protected void requestData() {

    }

    protected void initAdapter() {

    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        mListView.onRefreshComplete();
        // Page zero means a pull-down refresh, so the old items are cleared before the subclass
        // adds the new ones.
        if (mAdapter.getPage() == 0) {
            mAdapter.clear();
        }
        onProcessResponse(connectionId, response);
    }

    protected void onProcessResponse(int connectionId, String response) {

    }

    public void setPullToRefreshMode(int size) {
        // Fewer than 10 items is treated as the last page, so only pulling down stays enabled. For
        // example, size 7 gives PULL_FROM_START and size 10 gives BOTH.
        if (size < 10) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public void decidePagePlusOne(int size) {
        // An empty result leaves the page number unchanged, so the next pull-up asks for the same
        // page again.
        if (size > 0)
            mAdapter.pagePlusOne();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // Only stops the refreshing indicator; the adapter contents and page are left as they
        // were.
        mListView.onRefreshComplete();
    }
}
