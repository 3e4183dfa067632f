/*
 * Searches teams by name and lists the matches. Tapping the search button sends the trimmed
 * keyword through requestNetDate_search, and the answer comes back to onResponseSuccess or
 * onResponseFail, where only connection id 4031 is handled. A success replaces the listdata field.
 * The inner Adapter reads that field on every call, so notifyDataSetChanged is enough to show the
 * new rows. Both handlers drive the empty-state view, and a tap on a row opens one of two team
 * pages depending on the row's type.
 */
package com.cyneren.wfx.module.mine;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.TeamSearch;
import com.cyneren.wfx.comm.CircleTransform;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the outer instance so the anonymous listeners and the adapter can use it as a Context.
     */
    MyTeamSearchActivity activity = this;
    EditText et_search;
    Button btn_search;
    private LinearLayout layout_root;
    ListView listview;
    /**
     * Has no list of its own and reads listdata from the enclosing activity at call time, so
     * reassigning listdata is picked up.
     */
    Adapter adapter = new Adapter();
    /**
     * Replaced as a whole by each successful search; it starts empty so getCount is 0 before the
     * first response.
     */
    List<TeamSearch.TeamArrEntity> listdata = new ArrayList<TeamSearch.TeamArrEntity>();
    int pageNo = 0; //当前页码
    int pageSize = 10;//每页数据

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_team_search;
    }

    @Override
    protected void initView() {
        super.initView();

        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a keyword made only of spaces counts as empty and shows the toast
                // instead of sending a request.
                String keyword = et_search.getText().toString().trim();
                if (keyword.isEmpty()) {
                    Utils.showToastShort(activity, "请输入搜索内容");
                } else {
                    requestNetDate_search(keyword);
                }
            }
        });


        layout_root = (LinearLayout) findViewById(R.id.layout_root);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // Asks for the soft keyboard on the search box 500 ms after setup, through a Handler
        // created on the main thread; the flag 1 is InputMethodManager.SHOW_IMPLICIT.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search, 1);
            }
        }, 500);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.hideKeyboard(activity);
    }

    /**
     * 搜索
     */
    void requestNetDate_search(String content) {

        // Built by string concatenation rather than with a JSON library: with pageNo 0 it reads
        // {"offset":0,"limit":10}, and the page size here is the literal 10.
        String limit = "{\"offset\":" + pageNo +",\"limit\":10}";

        // TreeMap iterates its keys in sorted order: condition, item, limit.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        // Searches on the team_name field, with the keyword as the condition.
        datamaps.put("item", "team_name");
        datamaps.put("condition", content);
        datamaps.put("limit", limit);

        getRequestController().requestNetData_myteamsearch(datamaps);


    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // Closes any loading dialog before handling the result; other connection ids get only this
        // and the base class handling.
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4031:
                Utils.hideKeyboard(activity);
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when team_arr is absent; the catch then keeps
                    // the previous listdata, and the list is refreshed with those rows.
                    String team_arr = object.getString("team_arr");

                    listdata = JSON.parseArray(team_arr, TeamSearch.TeamArrEntity.class);
                    // Replaces a null parse result with an empty list so getCount and
                    // control_empty_view3 see size 0 instead of null.
                    if (listdata == null) {
                        listdata = new ArrayList<TeamSearch.TeamArrEntity>();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // Receives the current listdata, the root layout and the list view, plus the
                // empty_person image and notice text for the empty case.
                GlobalUtils.control_empty_view3(this,
                        layout_root,
                        listview,
                        listdata,
                        R.drawable.empty_person,
                        getString(R.string.empty_search_notice_text),
                        "",
                        null);
                break;
        }
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4031:
                // On failure the list keeps its previous rows; the empty-state call gets image 0
                // and a fixed not-found message in place of the success case's resources.
                GlobalUtils.control_empty_view3(this,
                        layout_root,
                        listview,
                        listdata,
                        0,
                        "抱歉，没有搜索到您要的信息",
                        "",
                        null);
                break;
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
            return i;
        }

        /**
         * Reuses convertView when one is offered but looks up the three child views on every call,
         * with no view holder.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_my_suppliers_search, null);
            }

            TeamSearch.TeamArrEntity bean = listdata.get(i);
            CircleImageView iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);

            // Loads the avatar as a bitmap, shows default_avatar until it arrives, and crops it
            // round with CircleTransform.
            Glide.with(activity).load(bean.getTeam_avatar())
                    .asBitmap()
                    .placeholder(R.drawable.default_avatar)
                    .transform(new CircleTransform(activity))
                    .into(iv_logo);
            tv_title.setText(bean.getTeam_name());
            // INVISIBLE rather than GONE keeps the subtitle's space in the row layout.
            tv_sub_title.setVisibility(View.INVISIBLE);

            return view;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TeamSearch.TeamArrEntity teamArrEntity = listdata.get(position);
        // Rows typed "official" open the supplier team host page with only the id. Any other type,
        // null included, opens the team business page with name, avatar and id.
        if ("official".equals(teamArrEntity.getType())) {
            UiHelper.startSupplierTeamHostActivity(activity, listdata.get(position).getId());
        } else {
            UiHelper.startTeamBusinessPage(this,teamArrEntity.getTeam_name(), teamArrEntity.getTeam_avatar(), teamArrEntity.getId());
        }

    }
}
