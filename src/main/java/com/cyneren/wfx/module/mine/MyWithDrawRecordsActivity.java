/*
 * Shows the shop's withdrawal history as a pageable list inside a pull-to-refresh scroll view.
 * initView loads page 1 for the stored shop id; pulling down reloads page 1, and pulling up asks
 * for the next page. Each response lands in onResponseSuccess, which replaces or extends the
 * adapter's list, chooses the allowed pull directions from the page size, and then switches
 * between the list and an empty pane. initView uses the @ViewInject fields without finding them,
 * so they must already be filled when it runs.
 */
package com.cyneren.wfx.module.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.Record;
import com.cyneren.wfx.bean.my.RecordResult;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.dynamic.DateUtil;
import com.cyneren.wfx.module.view.widget.NoScrollListView;

import java.util.List;

public class MyWithDrawRecordsActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2 {
    MyWithDrawRecordsActivity activity = this;

    NoScrollListView listview;
    Adapter adapter = new Adapter(this);
    /**
     * The empty-pane view, kept after the first inflate so later empty results do not inflate it
     * again.
     */
    View views;

    @ViewInject(R.id.rl_empty_pane)
    private ViewGroup viewGroup;

    @ViewInject(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView pull_refresh_scrollview;

    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;

    @ViewInject(R.id.tv_bar_right_title)
    private TextView tv_bar_right_title;

    private MyRequestController controller;
    /**
     * Page size sent with every request, and also the threshold that decides whether pull-up stays
     * enabled.
     */
    private int limit = 10;
    /**
     * 1-based page number: 1 means replace the list, and any higher value means append.
     */
    private int page = 1;
    /**
     * Read once in initView and reused by both pull handlers.
     */
    String shopid = null;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_with_draw_records;
    }

    @Override
    protected void initView() {
        super.initView();

        tv_bar_title.setText("提现记录");
        tv_bar_right_title.setVisibility(View.INVISIBLE);

        listview = (NoScrollListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);

        controller = new MyRequestController(this);

        shopid = PreferenceUtil.getInstance().getShopId();

        // The start is a fixed string and the end is DateUtil.getCurrentTime(). The final flag is
        // true only for this first request and false on pulls.
        controller.sendRequestCapitalwithdraw_list(shopid, "2014-10-10",
                DateUtil.getCurrentTime(), limit, page, true);

        // Runs before any data arrives, so the list is still empty (getCount 0) at this point.
        adapter.notifyDataSetChanged();

        pull_refresh_scrollview.setOnRefreshListener(this);
        // setFillViewport stretches the scroll content to the full height even when the list is
        // short.
        pull_refresh_scrollview.getRefreshableView().setFillViewport(true);

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        // Ends the refresh state on failure too, so a failed pull does not leave the header
        // refreshing.
        pull_refresh_scrollview.onRefreshComplete();
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        pull_refresh_scrollview.onRefreshComplete();
        disMissLoadingDiaLog();

        // The response is parsed as RecordResult; its lists field may be null.
        RecordResult result = JSON.parseObject(response, RecordResult.class);
        // Page 1 (first load or pull-down) replaces the list, which also drops rows from earlier
        // pages.
        if (page == 1) {
            adapter.setData(result.lists);
        } else if (adapter.getData() == null) {
            // If lists was never set, the new page becomes the list; a missing page adds nothing.
            adapter.setData(result.lists);
        } else if (result.lists != null) {
            // Appends in place to the list the adapter holds, so an explicit notify is needed
            // here; setData notifies by itself.
            adapter.getData().addAll(result.lists);
            adapter.notifyDataSetChanged();
        }
        // Pull-up is offered only after a full page. With limit 10, a page of 10 rows enables
        // BOTH, while 7 rows or a null list leaves only pull-down, so the user cannot pull past a
        // short page.
        if (result.lists == null) {
            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (result.lists.size() >= limit) {

            // 如果有新数据，让其上拉和下拉
            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);

        } else {
            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        checkforShowEmptyView();

    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase refreshView) {
        // Resets to the first page, so onResponseSuccess replaces the list rather than appending.
        limit = 10;
        page = 1;
        controller.sendRequestCapitalwithdraw_list(shopid, "2014-10-10",
                DateUtil.getCurrentTime(), limit, page, false);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase refreshView) {
        limit = 10;
        // page is advanced before the request, so the response is handled with the new value and
        // its rows are appended.
        page++;
        controller.sendRequestCapitalwithdraw_list(shopid, "2014-10-10",
                DateUtil.getCurrentTime(), limit, page, false);
    }

    /**
     * Treats null data and a zero-size list alike as empty.
     */
    private void checkforShowEmptyView() {
        boolean isEmpty = false;
        if (adapter.getData() == null) {
            isEmpty = true;
        } else {
            if (adapter.getData().size() <= 0) {
                isEmpty = true;
            }
        }

        if (!isEmpty) {
            pull_refresh_scrollview.setVisibility(View.VISIBLE);
        } else {

            // inflate with a root and attachToRoot true returns that root, so views is the empty
            // pane itself and the lookups below search inside it.
            if (views == null) {
                views = getLayoutInflater().inflate(
                        R.layout.activity_empty_with_text, viewGroup, true);
            }
            TextView tv_empty_notice = (TextView) views
                    .findViewById(R.id.tv_empty_notice);
            TextView tv_action_item = (TextView) views
                    .findViewById(R.id.tv_action_item);
            ImageView img_empty = (ImageView) views
                    .findViewById(R.id.img_empty);
            img_empty.setBackgroundResource(R.drawable.empty_finance);

            tv_empty_notice.setText(R.string.empty_drawrecord_text);
            tv_action_item.setText("去选货");
            tv_action_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UiHelper.startMainOfFound(MyWithDrawRecordsActivity.this);

                }
            });

            // The list is hidden while the empty pane shows; a later non-empty result makes it
            // visible again.
            pull_refresh_scrollview.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the records in a list that the activity can replace with setData or extend through
     * getData.
     */
    class Adapter extends BaseAdapter {

        private List<Record> lists;
        private Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        public void setData(List<Record> lists) {
            this.lists = lists;
            this.notifyDataSetChanged();
        }

        public List<Record> getData() {
            return this.lists;
        }

        @Override
        public int getCount() {
            // Null-safe, so the list shows zero rows before the first response.
            return lists == null ? 0 : lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the six row views on the row's tag so recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolder {
            TextView txt_name;
            TextView txt_email;
            TextView txt_money;
            TextView textView4;
            TextView txt_time;
            TextView txt_status;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.layout_withdraw_records, null);
                holder.txt_name = (TextView) convertView
                        .findViewById(R.id.txt_name);
                holder.txt_email = (TextView) convertView
                        .findViewById(R.id.txt_email);
                holder.txt_money = (TextView) convertView
                        .findViewById(R.id.txt_money);
                holder.textView4 = (TextView) convertView
                        .findViewById(R.id.textView4);
                holder.txt_time = (TextView) convertView
                        .findViewById(R.id.txt_time);
                holder.txt_status = (TextView) convertView
                        .findViewById(R.id.txt_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Record record = lists.get(position);
            // The label column shows 支付宝 for personal_alipay and the bank name for personal_bank;
            // record.type must be non-null here.
            if (record.type.equals("personal_alipay")) {
                holder.textView4.setText("支付宝");
            } else if (record.type.equals("personal_bank")) {
                holder.textView4.setText(record.bank);
            }
            holder.txt_name.setText(record.name);
            holder.txt_email.setText(changeName(record.num));
            holder.txt_money.setText("¥" + Utils.formatPrice(record.amount));
            holder.txt_time.setText(DateUtil
                    .timeMillis2TimeStr(record.apply_time));

            // Maps the server's status values pending, checked, unusual, success and fail to
            // labels; status must be non-null.
            if (record.status.equals("pending")) {
                holder.txt_status.setText("处理中");
            } else if (record.status.equals("checked")) {
                holder.txt_status.setText("已确认");
            } else if (record.status.equals("unusual")) {
                holder.txt_status.setText("异常");
            } else if (record.status.equals("success")) {
                holder.txt_status.setText("已结算");
            } else if (record.status.equals("fail")) {
                holder.txt_status.setText("审核失败");
            }

            return convertView;
        }

    }

    // 账号中间部分用星号隐藏
    private String changeName(String num) {
        // Longer numbers keep their first four and last three characters, so "1234567890123"
        // becomes "1234****123". Numbers of four characters or fewer are shown unchanged, and num
        // must not be null.
        int num_length = num.length();
        String s_num = null;
        if (num.length() > 4) {
            s_num = num.substring(0, 4) + "****"
                    + num.substring(num_length - 3, num_length);
        } else {
            s_num = num;
        }
        return s_num;
    }
}
