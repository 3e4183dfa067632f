/*
 * Lets the user search suppliers by title and opens the chosen supplier's team screen. initView
 * binds the search button, the list and the item listener, and then brings up the keyboard for the
 * search box after a short delay. A search sends the keyword with item fixed to supplier_title and
 * a limit of ten rows from offset pageNo. A response with id 4023 replaces the whole list, and
 * tapping a row passes that row's supplier_id to UiHelper.
 */
package com.cyneren.wfx.module.mine;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.SuppliersSearch;
import com.cyneren.wfx.comm.CircleTransform;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MySuppliersSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    MySuppliersSearchActivity activity = this;
    Adapter adapter = new Adapter();
    EditText et_search;
    Button btn_search;
    ListView listview;
    List<SuppliersSearch.Supplier_arrEntity> listdata = new ArrayList<>();
    /**
     * Nothing in this class changes it, so each search asks for offset 0.
     */
    int pageNo = 0;
    int pageSize = 10;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_suppliers_search;
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent exactly as typed, without trimming, so an empty box still sends
                // a request.
                String keyword = et_search.getText().toString();
                requestNetDate_search(keyword);
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // Posted on a Handler to run 500 ms after initView and then forces the soft keyboard open
        // for et_search.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            }
        },500);
    }

//***************************************************NetData

    void requestNetDate_search(String content) {
        String limit = "{\"offset\":" + pageNo + ",\"limit\":" + 10 + "}";
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("condition", content);
        // Restricts the search to the supplier title field.
        datamaps.put("item", "supplier_title");
        datamaps.put("limit", limit);
        getRequestController().requestNetDate_customer_customer_search(datamaps);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4023:
                SuppliersSearch search = JSON.parseObject(response, SuppliersSearch.class);
                // Cleared first so each search replaces earlier results; a null result array
                // leaves the list empty.
                listdata.clear();
                if (search.getSupplier_arr()!=null){
                    listdata.addAll(search.getSupplier_arr());
                }
                adapter.notifyDataSetChanged();
                // Runs after the adapter is notified, so the empty state reflects the new results.
                GlobalUtils.control_empty_view(activity,listview,listdata,0,"","",null);
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // On failure only the dialog is dismissed, and the list keeps the previous results.
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {return listdata.size();}

        @Override
        public Object getItem(int position) {return listdata.get(position);}

        @Override
        public long getItemId(int position) {return position;}

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_my_suppliers_search, null);
            }
            SuppliersSearch.Supplier_arrEntity bean = listdata.get(i);
            CircleImageView iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
            // asBitmap comes before the placeholder and the circle transform, so they are applied
            // to a bitmap load.
            Glide.with(activity).load(bean.getPic_path()).asBitmap().placeholder(R.drawable.default_avatar).transform(new CircleTransform(activity)).into(iv_logo);
            tv_title.setText(bean.getSuppleir_title());
            tv_sub_title.setText(bean.getDesc());
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position is used directly as the index into listdata.
        UiHelper.startSupplierTeamHostActivityBySupplierId(activity,listdata.get(i).getSupplier_id());
    }
}
