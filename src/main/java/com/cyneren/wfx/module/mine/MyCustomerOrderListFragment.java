/*
 * Pages through one shop customer's trades, ten at a time. requestData builds the query from the
 * adapter's page counter. The handler for response 4022 appends the rows, moves the page on and
 * decides whether pulling up can load more. The customer id is read from the fragment arguments in
 * onCreate, so the fragment has to be created through getInstance for that id to be present.
 */
package com.cyneren.wfx.module.mine;

import android.os.Bundle;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.bean.trade.TradeListResult;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.module.mine.MyOrder.BaseOrdersListFragment;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class MyCustomerOrderListFragment extends BaseOrdersListFragment {


    private String id;
    private MyRequestController mRequestController_my;

    /**
     * Both values go into the arguments Bundle; only "id" is read in this class, in onCreate.
     */
    public static MyCustomerOrderListFragment getInstance(String id,boolean isRequestOnCreate) {
        MyCustomerOrderListFragment fragment = new MyCustomerOrderListFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putBoolean("isRequestOnCreate", isRequestOnCreate);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    protected int getOrderType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set by getInstance, so a fragment made with the plain constructor
        // has no arguments to read here.
        id = getArguments().getString("id");
        mRequestController_my = new MyRequestController(this);
    }

    @Override
    protected void requestData() {
        // The offset is the page index times the page size, so page 2 gives offset 20 and limit
        // 10. The 10 here must stay equal to the threshold used in onResponseSuccess.
        String limit = "{\"offset\":" +
                mAdapter.getPage() * 10 + ",\"limit\":" + 10 + "}";
        JSONArray su_extras_array = new JSONArray();
        su_extras_array.put("new_product_count");
        su_extras_array.put("product_count");
        // A TreeMap keeps the request parameters in key order.
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("shop_customer_id", id);
        datamaps.put("limit", limit);
        datamaps.put("has_item", 1);
        mRequestController_my.requestNetDate_customer_trade_listV1(datamaps);
    }


    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 4022:
                isRequestDone = true;
                TradeListResult tradeListResult = JSON.parseObject(response, TradeListResult.class);
                // Page 0 means a fresh load or a refresh, so the old rows are dropped before the
                // new ones are added.
                if (mAdapter.getPage() == 0) {
                    mAdapter.clear();
                }
                // A full page of 10 means more rows may exist, so pulling from the end is turned
                // on. A short page means the end has been reached, so only pull-to-refresh stays
                // on.
                if (tradeListResult.trade_arr.size() >= 10) {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // The empty view is shown only when the first page comes back empty. An empty
                // later page still goes through this branch, adds nothing and moves the page
                // counter on.
                if (Utils.isListNotEmpty(tradeListResult.trade_arr) || mAdapter.getPage() != 0) {
                    for (TradeArr tradeArr : tradeListResult.trade_arr) {
                        // Each trade gets setChildTradeItemInAll before the adapter receives it.
                        tradeArr.setChildTradeItemInAll();
                    }
                    mAdapter.addAll(tradeListResult.trade_arr);
                    mAdapter.pagePlusOne();
                } else {
                    showEmptyView(true);
                }
                break;
        }
    }
}
