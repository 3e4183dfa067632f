/*
 * Shows a paged, pull-to-refresh list of trades for one status tab, narrowed by an order type.
 * initView reads the tab from the arguments, puts that tab's status filters into datamaps, and
 * wires pull-down (reset to page zero, then load) and pull-up (load the next page) to requestData.
 * Each request adds paging, shop id, fields and sort order to the same datamaps. A 4005 response
 * clears the adapter on page zero, appends the trades, advances the page and picks the pull modes.
 * A host that implements OnGetPendingNumListener gets the pending tab's count, and onTopPopClick
 * switches the order type and starts a new refresh.
 */
package com.cyneren.wfx.module.mine.MyOrder;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.NestedScrollListView;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.bean.trade.TradeListResult;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class BaseOrdersListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab values 0 to 4 arrive through the KEY_TAB_TYPE argument and decide which status filters
     * initRequestParams adds.
     */
    public static final String IS_REQUEST_ON_CREATE = "isRequestOnCreate";
    public final static String KEY_TAB_TYPE = "key_tab_type";
    public static final int TAB_ALL = 0;
    public static final int TAB_PENDING = 1;
    public static final int TAB_WAITINGFORSHIP = 2;
    public static final int TAB_FULFILLED = 3;
    public static final int TAB_FINISHED = 4;


    /**
     * Order types set through onTopPopClick; getJsonArrParams turns them into the create_type
     * array.
     */
    public static final int ALL_ORDER = 100;
    public static final int PROCUREMENT_ORDER = 101;
    public static final int PURCHASING_ORDER = 102;

    /**
     * Replaced in initView by the argument value; a missing key reads as 0, which is TAB_ALL.
     */
    private int tab_type = TAB_ALL;
    private int order_type = ALL_ORDER;

    protected PullToRefreshListView mListView;
    protected OrdersListAdapter mAdapter;
    protected MyRequestController mRequestController_my;
    /**
     * False while a request is in flight and set true only on a 4005 success, so after a failure
     * onTopPopClick still refreshes even if the type did not change.
     */
    protected boolean isRequestDone;
    /**
     * Shared by every request of this fragment and only ever written with put, so each key keeps
     * its last value; the TreeMap keeps the keys sorted by name.
     */
    protected Map<String, Object> datamaps = new TreeMap<>();

    private View mEmptyView;
    private View emptyViewRoot;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement the interface, the listener stays null and the pending
        // count is simply not reported.
        if (activity instanceof OnGetPendingNumListener) {
            onGetPendingNumListener = ((OnGetPendingNumListener) activity);
        }
    }


    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_orderslist;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRequestController_my = new MyRequestController(this, getActivity());
        // Must run before initRequestParams because the filters depend on the tab; getArguments is
        // assumed non-null here.
        tab_type = getArguments().getInt(KEY_TAB_TYPE);
        initRequestParams();
        mListView = (PullToRefreshListView) view.findViewById(R.id.ordersListView);
        // Goes through an overridable factory so a subclass can supply its own adapter.
        mAdapter = getOrdersListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NestedScrollListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
                // The page is reset first, so the request asks for offset 0 and onResponseSuccess
                // clears the old rows before adding the new ones.
                mAdapter.setPageZero();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
                // The page is kept, so the offset continues after the rows already loaded.
                requestData();
            }
        });
        //空页面
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty_search_with_text_two, null);
        ImageView img_empty =  (ImageView)mEmptyView.findViewById(R.id.img_empty);
        TextView tv_action_item = (TextView) mEmptyView.findViewById(R.id.tv_action_item);
        TextView tv_empty_notice =  (TextView)mEmptyView.findViewById(R.id.tv_empty_notice);
        mEmptyView.setVisibility(View.GONE);
        img_empty.setImageResource(R.drawable.empty_order);
        tv_empty_notice.setText(R.string.no_order);
        tv_action_item.setText(R.string.iWantGoods);
        tv_action_item.setVisibility(View.VISIBLE);
        tv_action_item.setOnClickListener(this);
        mListView.setEmptyView(mEmptyView);
        mListView.setEmptyViewVisibility(false);
        initRequestParams();
        // Only a fragment created with IS_REQUEST_ON_CREATE set starts a refresh on its own, 300
        // ms after its views are built.
        if (getArguments().getBoolean(IS_REQUEST_ON_CREATE)) {
            handler.postDelayed(runn, 300);
        }
    }

    @NonNull
    protected OrdersListAdapter getOrdersListAdapter() {
        return new OrdersListAdapter(getActivity(), getOrderType());
    }

    /**
     * A fixed value handed to the adapter constructor; subclasses can override it.
     */
    protected int getOrderType() {
        return 2;
    }

    /**
     * The same handler and runnable are reused by onTopPopClick; the null check covers a run that
     * happens before the list view exists.
     */
    private Handler handler = new Handler();
    private Runnable runn = new Runnable() {
        @Override
        public void run() {
            if (mListView != null) {
                mListView.setRefreshing();
            }
        }
    };

    protected void requestData() {
        isRequestDone = false;
        // Request code 4005 must match the case handled in onResponseSuccess; false means no
        // progress dialog is shown.
        requestNetDate_listshoptrade(getRequestParams(), false, 4005);
    }

    protected void initRequestParams() {
        // Empty strings are never sent. For example, TAB_WAITINGFORSHIP yields
        // financial_status=paid, status=open and the literal text fulfillment_status="null", while
        // TAB_ALL adds no status keys at all.
        String financialStatus = "", orderStatus = "", fulfillmentStatus = "";
        switch (tab_type) {
            case TAB_ALL:
                break;
            case TAB_PENDING:
                financialStatus = "pending";
                orderStatus = "open";
                break;
            case TAB_WAITINGFORSHIP:
                financialStatus = "paid";
                orderStatus = "open";
                fulfillmentStatus = "null";
                break;
            case TAB_FULFILLED:
                fulfillmentStatus = "fulfilled";
                break;
            case TAB_FINISHED:
                fulfillmentStatus = "finished";
                break;
        }
        if (!TextUtils.isEmpty(financialStatus)) {
            datamaps.put("financial_status", financialStatus);
        }
        if (!TextUtils.isEmpty(orderStatus)) {
            datamaps.put("status", orderStatus);
        }
        if (!TextUtils.isEmpty(fulfillmentStatus)) {
            datamaps.put("fulfillment_status", fulfillmentStatus);
        }
    }

    protected Map<String, Object> getRequestParams() {
        // Rebuilt on every request from the current order_type, so a type change from
        // onTopPopClick reaches the next call.
        datamaps.put("create_type", getJsonArrParams());
        return datamaps;
    }


    protected void requestNetDate_listshoptrade(Map<String, Object> datamaps, boolean bProgress, int requestCode) {


        StringBuilder lim = new StringBuilder();
        // The page size is 10. For example, page 2 gives {"offset":20,"limit":10}; the same 10 is
        // the threshold used in onResponseSuccess.
        lim.append("{\"offset\":").append(mAdapter.getPage() * 10).append(",\"limit\":").append(10).append("}");
        String limit=lim.toString();

        datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("limit", limit);
        datamaps.put("fields", "[\"supplier_info\",\"trade_item_arr\", \"trade_info\"]");
        datamaps.put("order_by", "{\"item\":\"created_at\",\"order\":\"desc\"}");

        mRequestController_my.requestNetDate_listshoptradeV1(
                datamaps, bProgress, requestCode);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The dialog and the refresh animation are ended for every response id, before the switch.
        LoadingDialogController.getInstance().dismissProgressDialog();
        mListView.onRefreshComplete();
        switch (connectionId) {
            case 4005:
                isRequestDone = true;

                TradeListResult response_data = JSON.parseObject(response, TradeListResult.class);

                // Only the pending tab reports its total count to the host.
                if (tab_type == TAB_PENDING && onGetPendingNumListener != null) {
                    onGetPendingNumListener.onGetPendingNum(response_data.count);
                }

                // Page zero means a first load or a pull-down, so the old rows are dropped before
                // appending.
                if (mAdapter.getPage() == 0) {
                    mAdapter.clear();
                }
                // A full page of 10 or more enables pull-up for the next page; for example, 7
                // results leave only pull-down because that was the last page.
                if (response_data.trade_arr.size() >= 10) {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }


                // An empty first page shows the empty view and returns without advancing the page.
                if (!Utils.isListNotEmpty(response_data.trade_arr) && mAdapter.getPage() == 0) {
                    showEmptyView(true);
                    return;
                }

                for (TradeArr trade : response_data.trade_arr) {
                    trade.setChildTradeItemInAll();
                }

                mAdapter.addAll(response_data.trade_arr);
                // The page advances only after rows are added, so the next pull-up asks for the
                // following offset.
                mAdapter.pagePlusOne();

                break;


        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        mListView.onRefreshComplete();
        // On failure, rows that are already loaded stay visible; the empty view appears only when
        // nothing was loaded.
        if (mAdapter.getCount() == 0) {
            showEmptyView(true);
        }
    }

    protected void showEmptyView(boolean isShow) {
        mListView.setEmptyViewVisibility(isShow);
    }



    /**
     * 获取请求的jsonArray参数
     */
    private JSONArray getJsonArrParams() {
        JSONArray arr = new JSONArray();
        // ALL_ORDER gives ["", "share"], PROCUREMENT_ORDER gives [""] and PURCHASING_ORDER gives
        // ["share"]; any other value leaves the array empty.
        switch (order_type) {
            case ALL_ORDER:
                arr.put("");
                arr.put("share");
                break;
            case PROCUREMENT_ORDER:
                arr.put("");
                break;
            case PURCHASING_ORDER:
                arr.put("share");
                break;
        }
        return arr;
    }

    /**
     * 点击顶部popwindow回调的
     */
    public void onTopPopClick(int orderType) {
        // Refreshes when the type changed or the last load has not succeeded, so the first visit
        // to a tab that did not load on create still fetches data.
        if (order_type != orderType || !isRequestDone) {
            order_type = orderType;
            handler.postDelayed(runn, 300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_action_item:
                //空view区域处理
                UiHelper.startMainOfFound(getActivity());
                break;
        }
    }

    public interface OnGetPendingNumListener {
        void onGetPendingNum(int num);
    }

    private OnGetPendingNumListener onGetPendingNumListener;


}
