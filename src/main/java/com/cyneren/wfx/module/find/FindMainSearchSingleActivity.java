/*
 * Provides a simpler search screen, where a button click takes the EditText text as the query and
 * sends one global search using a single offset, pageNo, for all three categories. The 5010
 * response replaces the three list fields. The three inner adapters read those fields directly, so
 * calling notifyDataSetChanged on the current adapter is enough to show new data. The first
 * successful response installs the supplier adapter on the list, and the keyboard is forced open
 * 500 ms after initView.
 */
package com.cyneren.wfx.module.find;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.GlobalSearch;
import com.cyneren.wfx.http.controller.IndexRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FindMainSearchSingleActivity extends BaseActivity {

    FindMainSearchSingleActivity activity = this;
    EditText et_search;
    Button btn_search;
    PullToRefreshListView listview_single;
    /**
     * The adapter currently attached to the list. It is null until the first successful response
     * and is then set to adapter_supplier, the only value this code assigns.
     */
    BaseAdapter adapter_cur_single;
    /**
     * These adapters hold no data of their own; each reads the activity's matching list field on
     * every call, so reassigning a field is enough to change what they show.
     */
    AdapterSupplier adapter_supplier = new AdapterSupplier();
    AdapterTeam adapter_team = new AdapterTeam();
    AdapterSupplierProduct adapter_supplier_product = new AdapterSupplierProduct();
    /**
     * The lists start empty so the adapters report zero rows before any response arrives. Each
     * response replaces them rather than appending to them.
     */
    List<GlobalSearch.TeamEntity.TeamArrEntity> listdata_team = new ArrayList<>();
    List<GlobalSearch.SupplierEntity.SuArrEntity> listdata_supplier = new ArrayList<>();
    List<GlobalSearch.SupplierProductEntity.SpArrEntity> listdata_supplier_product = new ArrayList<>();
    IndexRequestController requestController = new IndexRequestController(this);
    /**
     * One offset is shared by all three categories in the request.
     */
    int pageNo = 0;
    int pageSize = 10;
    String content = "";

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_find_main_search_single;
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = (EditText) findViewById(R.id.et_search);
        //点击搜索
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no blank check, so an empty box still sends a
                // request with an empty title.
                String search_key = et_search.getText().toString();
                content = search_key;
                requestNetDate_search();
            }
        });

        listview_single = (PullToRefreshListView) findViewById(R.id.listview_single);

        //延迟弹出键盘
        Handler handler = new Handler();
        // The keyboard request is posted 500 ms later on a handler created in initView, so it runs
        // on the main thread after initView returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the soft keyboard up until it is hidden explicitly.
                inputMethodManager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            }
        }, 500);

        // Both pull callbacks are empty, so pulling the list sends no request.
        listview_single.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    void requestNetDate_search() {//全文搜索
        // All three limits use the same pageNo; for example, pageNo 0 gives
        // {"offset":0,"limit":10} for suppliers, products and teams alike.
        String su_limit = "{\"offset\":" + pageNo + ",\"limit\":10}";
        String sp_limit = "{\"offset\":" + pageNo + ",\"limit\":10}";
        String team_limit = "{\"offset\":" + pageNo + ",\"limit\":10}";
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("su_limit", su_limit);
        datamaps.put("sp_limit", sp_limit);
        datamaps.put("team_limit", team_limit);
        datamaps.put("title", content);
        requestController.requestNetData_global_search(datamaps);
    }

    @Override
    public void onResponseSuccess(int connectionId, String result) {
        super.onResponseSuccess(connectionId, result);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 5010: {
                GlobalSearch data = JSON.parseObject(result, GlobalSearch.class);
                // The lists are swapped for the response's lists rather than merged. Adapters see
                // the new data on their next getCount or getView call.
                listdata_team = data.getTeam().getTeam_arr();
                listdata_supplier = data.getSupplier().getSu_arr();
                listdata_supplier_product = data.getSupplier_product().getSp_arr();
                // Only the first successful response attaches an adapter; later responses just
                // tell the attached one that its data changed.
                if (adapter_cur_single == null) {
                    adapter_cur_single = adapter_supplier;
                    listview_single.setAdapter(adapter_cur_single);
                }
                adapter_cur_single.notifyDataSetChanged();

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onResponseFail(String error, int connectionId, String message) {
        super.onResponseFail(error, connectionId, message);
        LoadingDialogController.getInstance().dismissProgressDialog();
    }


    class AdapterSupplier extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows whatever list the field holds at call time, so it changes as
            // soon as a response replaces the list.
            return listdata_supplier.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata_supplier.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GlobalSearch.SupplierEntity.SuArrEntity entity = listdata_supplier.get(position);
            // A recycled row view is reused for another position, so each call sets the logo and
            // title again; the flag and content views are left as they are.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_find_main_supplier_item, null);
            }
            TImgView iv_logo = (TImgView) convertView.findViewById(R.id.iv_logo);
            ImageView iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            iv_logo.setImageURI(entity.getPic_path());
            tv_title.setText(entity.getSupplier_title());
            return convertView;
        }
    }


    class AdapterTeam extends BaseAdapter {

        @Override
        public int getCount() {
            return listdata_team.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata_team.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Follows the same recycling pattern as the supplier rows, filling the logo from the
            // team avatar and the title from the team name.
            GlobalSearch.TeamEntity.TeamArrEntity entity = listdata_team.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_find_main_team_item, null);
            }
            TImgView iv_logo = (TImgView) convertView.findViewById(R.id.iv_logo);
            ImageView iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            iv_logo.setImageURI(entity.getTeam_avatar());
            tv_title.setText(entity.getTeam_name());
            return convertView;
        }
    }

    class AdapterSupplierProduct extends BaseAdapter {

        @Override
        public int getCount() {
            return listdata_supplier_product.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata_supplier_product.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Product rows set the title, both price fields, the supplier name and the image on
            // every call, so a recycled view shows no values from its previous position.
            GlobalSearch.SupplierProductEntity.SpArrEntity entity = listdata_supplier_product.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_find_main_supplier_product_item, null);
            }
            TImgView iv_logo = (TImgView) convertView.findViewById(R.id.iv_logo);
            ImageView iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tv_third_price = (TextView) convertView.findViewById(R.id.tv_third_price);
            TextView tv_sell_price = (TextView) convertView.findViewById(R.id.tv_sell_price);
            TextView tv_supplier_name = (TextView) convertView.findViewById(R.id.tv_supplier_name);

            tv_title.setText(entity.getTitle());
            // The third-party price field shows only the currency sign, while the sell price
            // appends the retail price to it; a retail price of 12.5 shows "￥12.5".
            tv_third_price.setText("￥");
            tv_sell_price.setText("￥"+entity.getRetail_price());
            tv_supplier_name.setText(entity.getSupplier_title());
            iv_logo.setImageURI(entity.getImg());
            return convertView;
        }
    }
}
