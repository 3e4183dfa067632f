/*
 * Shows one person's supplier invitation records in a list that can be refreshed from the top and
 * extended from the bottom. initView reads the id and supplier_id extras, sets up the
 * PullToRefreshListView and sends the first request. Each request asks for ten rows starting at
 * the row offset in pageNo. When a response with id 4008 arrives, it is parsed into listdata_temp.
 * control_list_view then clears listdata if the call was a refresh, the batch is appended and
 * OnFinal moves pageNo forward by the batch size. ListViewFlag and pageNo are shared between the
 * listeners and the response handlers, so each response is treated according to the most recent
 * pull.
 */
package com.cyneren.wfx.module.mine;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.SuppliersInvitation;
import com.cyneren.wfx.comm.CircleTransform;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class MySuppliersInvitationRecordsActivity extends BaseActivity {
    MySuppliersInvitationRecordsActivity activity = this;
    Adapter adapter = new Adapter();
    PullToRefreshListView listview;
    /**
     * A row offset rather than a page index; it grows by the number of rows each response returns.
     */
    int pageNo = 0;
    int pageSize = 10;
    // 1000: pull-down refresh, 1001: pull-up load more
    int ListViewFlag = 1001;
    /**
     * listdata backs the adapter, and listdata_temp holds only the latest batch, which OnFinal
     * uses to decide on the toast and the next offset.
     */
    List<SuppliersInvitation.Follow_arrEntity> listdata = new ArrayList<>();
    List<SuppliersInvitation.Follow_arrEntity> listdata_temp = new ArrayList<>();
    /**
     * Default empty strings are replaced in initView by the extras, which are null if the caller
     * did not supply them.
     */
    String id = "";
    String supplier_id = "";

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_suppliers_invitation_records;
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        supplier_id = getIntent().getStringExtra("supplier_id");
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("邀请记录");
        tv_bar_right_title.setText("");
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        initListView();
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the offset to 0 so the first page is fetched again; the old rows are
                // cleared only when the response arrives, in control_list_view.
                pageNo = 0;
                ListViewFlag = 1000;
                requestNetDate_listcommend(id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps pageNo as is, so the request starts right after the rows already loaded.
                ListViewFlag = 1001;
                requestNetDate_listcommend(id);
            }
        });
        // The first load uses the default flag 1001, so an empty first response appends nothing
        // and shows the no-more-data toast.
        requestNetDate_listcommend(id);
    }

//***************************************************NetData

    void initListView() {
        // (true, false) returns the header labels and (false, true) returns the footer labels, so
        // each end gets its own texts.
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }

    void requestNetDate_listcommend(String passport_id) {
        // For example, pageNo 20 gives {"offset":20,"limit":10}; the limit is fixed at 10 here.
        String limit = "{\"offset\":" + pageNo + ",\"limit\":" + 10 + "}";
        // A TreeMap, so the parameters are ordered by key: b_source, b_status, limit, supplier_id.
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("b_source", passport_id);
        datamaps.put("supplier_id", supplier_id);
        datamaps.put("limit", limit);
        JSONArray array = new JSONArray();
        array.put("apply");
        array.put("refuse");
        array.put("success");
        // Statuses are sent as a JSON array of three strings.
        datamaps.put("b_status", array);
        getRequestController().requestNetDate_listcommend(datamaps);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4008:
                SuppliersInvitation bean = JSON.parseObject(response, SuppliersInvitation.class);
                listdata_temp = bean.getFollow_arr();
                // Must run before addAll so that a refresh clears the old rows before the new
                // batch is added rather than after.
                control_list_view();
                listdata.addAll(listdata_temp);
                adapter.notifyDataSetChanged();
                // Runs after the batch is appended so the empty-state check sees the new list
                // size.
                OnFinal();
                break;
        }
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4008:
                // On failure the refresh indicator still stops and the empty view still updates.
                // pageNo is set back to the number of rows already shown, since no rows arrived.
                OnFinal();
                // Set after OnFinal because OnFinal adds the previous batch's size to pageNo; this
                // assignment replaces that sum with the count of rows actually shown.
                pageNo = listdata.size();
                break;
        }
    }


    /**
     * Only a refresh (1000) changes anything here, by emptying listdata; a load-more keeps the
     * existing rows.
     */
    void control_list_view() {
        if (ListViewFlag == 1000) {
            if (listdata.size() > 0 && listdata_temp.size() > 0) {
            }
            listdata.clear();
        }
        if (ListViewFlag == 1001) {
        }
    }

    void OnFinal() {
        // Given listdata after the update, together with the drawable and text to use for this
        // screen's empty state.
        GlobalUtils.control_empty_view2(activity, listview, listdata, R.drawable.yellow_monster, "您还未邀请过朋友哦", "", null);
        listview.onRefreshComplete();
        if (listdata.size() == 0) {
        }
        // The toast appears only for a load-more that returned no rows; an empty refresh shows no
        // toast.
        if (ListViewFlag == 1001 && listdata_temp.size() == 0) {
            Utils.showToastShort(activity, "没有更多数据~");
        }
        if (ListViewFlag == 1000) {
        }
        // For example, pageNo 10 plus a batch of 7 gives 17, so the next pull-up asks for offset
        // 17.
        pageNo = pageNo + listdata_temp.size();
        CloseDialog();
    }

    void CloseDialog() {
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listdata == null ? 0 : listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A layout is inflated only when no recycled view is passed in; the child views
                // are looked up again on every call.
                view = getLayoutInflater().inflate(R.layout.layout_suppliers_invitation_record_item, null);
            }
            SuppliersInvitation.Follow_arrEntity bean = listdata.get(i);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
            TextView tv_recommend_time = (TextView) view.findViewById(R.id.tv_recommend_time);
            TextView tv_supplier = (TextView) view.findViewById(R.id.tv_supplier);

            tv_title.setText(bean.getPassport().getNickname());
            tv_supplier.setText(bean.getSupplier().getSupplier_title());
            String status = "";
            int color = 0;
            // apply maps to green, refuse and cancel share one label and colour, and success maps
            // to grey; any other status leaves the text empty and the colour 0, which is fully
            // transparent.
            if (bean.getB_status().equals("apply")) {
                status = "申请中";
                color = Color.parseColor("#6CBD50");
            } else if (bean.getB_status().equals("refuse")) {
                status = "未通过";
                color = Color.parseColor("#FF8878");
            } else if (bean.getB_status().equals("cancel")) {
                status = "未通过";
                color = Color.parseColor("#FF8878");
            } else if (bean.getB_status().equals("success")) {
                status = "已代理";
                color = Color.parseColor("#999999");
            }
            tv_status.setText(status);
            tv_status.setTextColor(color);
            // Concatenating with "" turns invited_at into a String for formatTime.
            String time = GlobalUtils.formatTime("" + bean.getInvited_at());
            tv_recommend_time.setText(time);
            // Loads the avatar with a placeholder and crops it to a circle through
            // CircleTransform.
            Glide.with(activity).load(bean.getPassport().getAvatar()).placeholder(R.drawable.vip_default).transform(new CircleTransform(activity)).into(iv_logo);
            return view;
        }
    }
}
