/*
 * Searches the shop's customers by keyword and lists the matches. onSearch trims the keyword and
 * either shows a tip or sends one request for up to 200 results. Response 4033 replaces the list
 * and redraws it. Tapping a row opens that customer's detail page. When the activity is started
 * with isForFoundPeople, tapping a row instead opens an address chooser for a result, and an OK
 * result is passed straight back to the caller before this activity finishes.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.CustomerSearch;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.order.address.ActivityMemberAddress;
import com.cyneren.wfx.module.search.BaseSearchViewResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyCustomerSearchActivity extends BaseSearchViewResultActivity implements AdapterView.OnItemClickListener {
    /**
     * Gives the anonymous Runnable and the inner adapter a reference to this activity.
     */
    MyCustomerSearchActivity activity = this;

    @Override
    protected int contentViewRes() {
        return R.layout.activity_my_custom_search;
    }

    @Override
    protected int getContentViewRes() {
        return super.getContentViewRes();
    }

    ListView listview;
    Adapter adapter = new Adapter();
    List<CustomerSearch.ScArrEntity> listdata = new ArrayList<>();
    /**
     * Sent as the offset. Nothing in this class changes it, so every search starts at offset 0.
     */
    int pageNo = 0;
    int pageSize = 10;

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent( );
        Bundle bundle = intent.getExtras( );
        if (bundle != null) {
            // Falls back to false when the extra is missing, which means detail-page mode.
            isForFoundPeople = bundle.getBoolean("isForFoundPeople", false);
        }
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // The soft keyboard is requested 500 ms after initView. Flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(listview, 1);
            }

        }, 500);
    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        // A key made only of whitespace trims to empty and shows the tip instead of sending a
        // request.
        String str = key.toString().trim();
        if (str.isEmpty()) {
            Utils_Dialog.ShowTips(activity, "请输入搜索内容");
        } else {
            requestNetDate_search(str);
        }
    }

    void requestNetDate_search(String title) {
        // Offset pageNo with limit 200, so a single request returns up to 200 matches and there is
        // no paging.
        String limit = "{\"offset\":" + pageNo + ",\"limit\":" + 200 + "}";
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("title", title);
        datamaps.put("limit", limit);
        datamaps.put("mobile", "");
        // Asks the server for address_count, which each row shows as a number of delivery
        // addresses.
        datamaps.put("extras", "[\"address_count\"]");
        String shop_id = PreferenceUtil.getInstance().getShopId();
        getRequestController().requestNetData_mycustomersearch(datamaps, shop_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used in onItemClick. The chosen result is forwarded to this
        // activity's caller, and this activity closes.
        if (requestCode == 1002 && resultCode == RESULT_OK ) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The progress dialog is dismissed on both success and failure, so it never stays on
        // screen after a reply.
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4033:
                CustomerSearch resln = JSON.parseObject(response, CustomerSearch.class);
                // Results replace the list rather than being added to it, so only the latest
                // search is shown. A null sc_arr leaves the list empty.
                listdata.clear();
                if (resln.getSc_arr() != null) listdata.addAll(resln.getSc_arr());
                adapter.notifyDataSetChanged();
                GlobalUtils.control_empty_view(activity, listview, listdata, 0, "", "", null);
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();

    }

    boolean isForFoundPeople;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isForFoundPeople) {
            Intent intent = new Intent(this, ActivityMemberAddress.class);
            Bundle bundle = new Bundle();
            // getItemId returns the position, so id and position are the same index into listdata.
            int mPosition=(int)id;
            bundle.putString("key_customer_id", listdata.get(mPosition).getCustomer_id());
            bundle.putBoolean("key_choose_address", isForFoundPeople);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1002);
        } else {
             UiHelper.startCustomerDetail(activity,listdata.get(position).getCustomer_id());
        }
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int i) {
            return listdata.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is the row position; onItemClick depends on this.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // Recycled views are reused, but the child views are looked up again on every
                // call.
                convertView = getLayoutInflater().inflate(R.layout.layout_my_custom_search, null);
            }
            CustomerSearch.ScArrEntity bean = listdata.get(i);
            ImageView iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
            TextView tv_sub_title_address_count = (TextView) convertView.findViewById(R.id.tv_sub_title_address_count);


            String nickname = bean.getNickname();
            // A nickname that is blank after trimming is replaced with a placeholder label.
            if (nickname.trim().isEmpty()) nickname = "未设置昵称";
            tv_title.setText(nickname);
            tv_sub_title.setText(bean.getMobile());
            tv_sub_title_address_count.setText(bean.getAddress_count() + "个收货地址");

            return convertView;
        }
    }
}
