/*
 * View-based version of the shop list fragment: a FrameLayout that inflates its own layout and
 * sets up a pull-to-refresh list with the same paging rules. Pulling down resets the page, a
 * response at page zero clears the list, and subclasses move to the next page and parse results.
 * The view receives network results itself, as the IDataResponse handed to its ShopController.
 * Nothing loads on creation: callers start the first load with initRefresh, which acts only once,
 * or use pullToRefresh for later reloads. Of the LifeCircleDelegateView callbacks, only
 * onViewResume has a body here, and it is empty; subclasses must implement the rest.
 */
package com.cyneren.wfx.module.shop;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.NestedScrollListView;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.ShopController;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

public abstract class BaseShopView extends FrameLayout implements IDataResponse,LifeCircleDelegateView {


    protected ShopController controller;
    protected PullToRefreshListView mListView;
    protected ArrayListAdapter mAdapter;

    private Handler handler = new Handler();

    /**
     * Runs 300 ms after pullToRefresh is called and puts the list into its refreshing state.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            mListView.setRefreshing();
        }
    };

    protected View emptyView;

    /**
     * Set once initRefresh has scheduled the first load; nothing here resets it.
     */
    protected boolean isInitRefreshed;

    public BaseShopView(Context context) {
        super(context);
        // init runs inside the constructor, before any subclass constructor body or field
        // initializer. Overrides of getChildFragmentLayout and initAdapter therefore must not
        // depend on subclass fields.
        init();
    }

    public BaseShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){
        // The layout is inflated directly into this FrameLayout (attach is true), so the returned
        // view is this layout itself, and initView searches it for shopListView.
        View v = LayoutInflater.from(getContext()).inflate(getChildFragmentLayout(), this, true);
        initView(v);
    }

    protected abstract int getChildFragmentLayout();

    protected int getEmptyViewRes(){
        return R.layout.layout_recent_sale_empty;
    }

    public void initView(View view) {
        emptyView = View.inflate(getContext(),getEmptyViewRes(),null);
        ((TextView)emptyView.findViewById(R.id.txt_no_product)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_product, 0, 0);
        controller = new ShopController(this);
        mListView = (PullToRefreshListView) view.findViewById(R.id.shopListView);
        initAdapter();
        // Refresh and response handling use mAdapter without a null check, so initAdapter must
        // assign it.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NestedScrollListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
                // The page is reset before the request, so the response arrives at page zero and
                // replaces the list.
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
    }

    public void initRefresh() {
        // The flag makes repeated calls start the first load only once.
        if(!isInitRefreshed) {
            pullToRefresh();
            isInitRefreshed = true;
        }
    }

    @Override
    public void onViewResume() {
    }

    public void pullToRefresh() {
        // Each call posts another delayed runnable; calls made within 300 ms of each other are not
        // merged.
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
        // example, size 9 gives PULL_FROM_START and size 12 gives BOTH.
        if (size < 10) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public void decidePagePlusOne(int size) {
        // An empty result keeps the page number, so the next pull-up asks for the same page again.
        if (size > 0)
            mAdapter.pagePlusOne();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // Only stops the refreshing indicator; the list and page stay as they were.
        mListView.onRefreshComplete();
    }
}
