/*
 * Shows a paged list of account fund records in one of two tabs and loads each page through the
 * request controller. changeTab marks a tab by making its underline visible, and
 * requestNetDate_account_list reads that visibility to choose between the two list requests, so
 * the selected tab is kept only in the views. Responses under connection ids 4007 and 4012 replace
 * the list on page 1 or append to it otherwise, then turn pull-up loading on or off depending on
 * whether a full page arrived. The page and limit fields are shared by tab clicks, pull gestures
 * and the response handlers, and a failed load-more steps page back.
 */
package com.cyneren.wfx.module.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.AccountList;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.dynamic.DateUtil;
import com.cyneren.wfx.module.view.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 资金明细
 */
public class FundDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FundDetailsActivity activity = this;

    @ViewInject(R.id.new_text)
    private TextView new_text;
    @ViewInject(R.id.new_line)
    private View new_line;
    @ViewInject(R.id.default_text)
    private TextView default_text;
    @ViewInject(R.id.default_line)
    private View default_line;
    /**
     * Not injected like the fields around it: initView looks it up with findViewById, so it is
     * null until initView runs.
     */
    private NoScrollListView listview;
    /**
     * The adapter reads listdata directly, so replacing the list reference on page 1 is picked up
     * by notifyDataSetChanged without a new adapter.
     */
    private Adapter adapter = new Adapter();
    @ViewInject(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView pull_refresh_scrollview;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_fund_details;
    }


    /**
     * Can become null when a page-1 response carries no lists; getCount and checkforShowEmptyView
     * both treat null as empty.
     */
    private List<AccountList.ListsEntity> listdata = new ArrayList<>();
    @ViewInject(R.id.rl_empty_pane)
    private ViewGroup viewGroup;
    /**
     * Empty-state container, inflated at most once by checkforShowEmptyView and reused on later
     * empty results.
     */
    View views;

    @Override
    protected void initView() {
        super.initView();
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("资金明细");
        tv_bar_right_title.setText("");
        listview=(NoScrollListView)findViewById(R.id.listview);
        listview.setAdapter(adapter);
        pull_refresh_scrollview.setOnRefreshListener(this);
        // Lets the scroll view's content stretch to the viewport height, so a short list still
        // fills the pull area.
        pull_refresh_scrollview.getRefreshableView().setFillViewport(true);
        // Any extra other than "account", including a missing one (null), selects the second tab.
        changeTab(getIntent().getStringExtra("type"));

    }

    private String shop_id = "";
    private int limit = 10;
    private int page = 1;

    /**
     * Builds the query in a TreeMap, so parameters are ordered by key. The start date is a fixed
     * constant and the end is the current time from DateUtil, so each request covers the whole
     * history up to now, split by page and limit.
     */
    void requestNetDate_account_list(boolean is_show) {
        shop_id = PreferenceUtil.getInstance().getShopId();
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("thirdpart_id", shop_id);
        datamaps.put("account_type", PreferenceUtil.getInstance().getAccountType());
        datamaps.put("start", "2014-06-01");
        datamaps.put("end", DateUtil.getCurrentTime());
        datamaps.put("limit", limit);
        datamaps.put("page", page);
        // The default tab's underline decides which list is requested, so changeTab must set
        // visibilities before it calls this method.
        if (default_line.getVisibility() == View.VISIBLE)
            getRequestController().requestNetDate_account_list(datamaps, is_show);
        else
            getRequestController().requestNetDate_unaccount_list(datamaps, is_show);
    }

    @OnClick({R.id.default_text, R.id.new_text})
    private void onViewClick(View v) {
        // Resets paging so the new tab starts at page 1 and its response replaces the old tab's
        // rows instead of being appended.
        page = 1;
        limit = 10;
        switch (v.getId()) {
            case R.id.default_text:
                changeTab("account");
                break;
            case R.id.new_text:
                changeTab("account_un");
                break;
        }
    }

    private void changeTab(String type) {
        if ("account".equals(type)) {
            default_text.setTextColor(getResources().getColor(R.color.color_ff512b));
            default_line.setVisibility(View.VISIBLE);
            new_text.setTextColor(getResources().getColor(R.color.color_999));
            new_line.setVisibility(View.INVISIBLE);
        } else {
            default_text.setTextColor(getResources().getColor(R.color.color_999));
            default_line.setVisibility(View.INVISIBLE);
            new_text.setTextColor(getResources().getColor(R.color.color_ff512b));
            new_line.setVisibility(View.VISIBLE);
        }
        // Tab changes request with is_show true, while both pull gestures pass false.
        requestNetDate_account_list(true);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The refresh animation and the progress dialog are ended for every connection id, before
        // the response is parsed.
        pull_refresh_scrollview.onRefreshComplete();
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4007:
            case 4012:
                AccountList data = JSON.parseObject(response, AccountList.class);
                // Page 1 replaces the list, later pages append. Example: 10 rows on page 1, then a
                // pull-up loads page 2 with 4 rows, giving 14 rows; because 4 is below limit 10,
                // the mode below becomes PULL_FROM_START and pull-up is switched off.
                if (page == 1)
                    listdata = data.getLists();
                else
                    listdata.addAll(data.getLists());
                adapter.notifyDataSetChanged();
                checkforShowEmptyView();
                // A page shorter than limit, or with no lists, is taken as the last page; a full
                // page keeps both pull directions enabled.
                if (data.getLists() == null || data.getLists().size() < limit)
                    pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                else
                    pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        pull_refresh_scrollview.onRefreshComplete();
        LoadingDialogController.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(FundDetailsActivity.this, msg);
        // Only the two list requests roll back, and only past page 1, so the next pull-up asks for
        // the same page again.
        if ((connectionId == 4007 || connectionId == 4012) && page > 1)
            page = page - 1;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Going back to page 1 makes the response replace the list rather than extend it.
        page = 1;
        limit = 10;
        requestNetDate_account_list(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Page advances before the request; a failed load-more is rolled back in onResponseFail,
        // so the next pull-up asks for the same page again.
        page = page + 1;
        limit = 10;
        requestNetDate_account_list(false);
    }

    /**
     * Renders listdata rows in order and shows a month header on the first row and wherever a
     * row's month differs from the row above.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listdata == null ? 0 : listdata.size();
        }

        @Override
        public Object getItem(int i) {
            // No bounds or null check; the list calls this only for positions below getCount.
            return listdata.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so the four findViewById
            // lookups run only when a row is first inflated.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_found_detail, null);
                holder = new ViewHolder();
                holder.time_month = (TextView) view.findViewById(R.id.time_month);
                holder.time_detail = (TextView) view.findViewById(R.id.time_detail);
                holder.remark = (TextView) view.findViewById(R.id.remark);
                holder.money = (TextView) view.findViewById(R.id.money);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            AccountList.ListsEntity data = listdata.get(i);
            holder.time_detail.setText(DateUtil.timeMillis2TimeStr(data.getCreated_at()));
            // Type "out" is shown grey with a minus sign; every other type is shown green with a
            // plus sign.
            if (data.getType().equals("out")) {
                holder.money.setTextColor(getResources().getColor(R.color.color_777));
                holder.money.setText("-" + Utils.formatPrice(data.getAmount()));
            } else {
                holder.money.setTextColor(getResources().getColor(R.color.color_2db707));
                holder.money.setText("+" + Utils.formatPrice(data.getAmount()));
            }
            // Business type "returned" gets one prefix before the related number and remark; every
            // other type gets the other prefix.
            if (data.getBusiness_type().equals("returned"))
                holder.remark.setText("订单" + data.getRelated_no() + " " + data.getRemark());
            else
                holder.remark.setText("提现" + data.getRelated_no() + " " + data.getRemark());

            if (i == 0) {
                holder.time_month.setVisibility(View.VISIBLE);
                // Current time is divided by 1000 to match the unit of created_at passed to
                // year_month; only the first row can show the current-month label.
                if (DateUtil.year_month(data.getCreated_at()).equals(DateUtil.year_month(System.currentTimeMillis() / 1000)))
                    holder.time_month.setText("本月");
                else
                    holder.time_month.setText(DateUtil.year_month(data.getCreated_at()));
            } else {
                // Later rows show a header only when their month differs from the previous row.
                // Example: rows from March, March, February show headers on rows 0 and 2 and hide
                // it on row 1.
                String last_time = DateUtil.year_month(data.getCreated_at());//本次时间
                String this_time = DateUtil.year_month(listdata.get(i - 1).getCreated_at());
                if (last_time.equals(this_time))
                    holder.time_month.setVisibility(View.GONE);
                else {
                    holder.time_month.setVisibility(View.VISIBLE);
                    holder.time_month.setText(DateUtil.year_month(data.getCreated_at()));
                }
            }
            return view;
        }

        class ViewHolder {
            private TextView time_month;
            private TextView time_detail;
            private TextView remark;
            private TextView money;
        }

    }

    /**
     * A null or empty list hides the scroll view and fills the empty-state layout; any data makes
     * the scroll view visible again.
     */
    private void checkforShowEmptyView() {
        boolean isEmpty = false;
        if (listdata == null) {
            isEmpty = true;
        } else if (listdata.size() <= 0) {
            isEmpty = true;
        }

        if (isEmpty == false) {
            pull_refresh_scrollview.setVisibility(View.VISIBLE);
        } else {
            if (views == null)
                views = getLayoutInflater().inflate(R.layout.activity_empty_with_text, viewGroup, true);
            TextView tv_empty_notice = (TextView) views.findViewById(R.id.tv_empty_notice);
            TextView tv_action_item = (TextView) views.findViewById(R.id.tv_action_item);
            ImageView img_empty = (ImageView) views.findViewById(R.id.img_empty);

            img_empty.setBackgroundResource(R.drawable.empty_finance);

            tv_empty_notice.setText("暂无资金记录");
            tv_action_item.setText("去转发赚钱");
            // INVISIBLE hides the action text but keeps its space in the layout.
            tv_action_item.setVisibility(View.INVISIBLE);
            pull_refresh_scrollview.setVisibility(View.GONE);
        }
    }

}
