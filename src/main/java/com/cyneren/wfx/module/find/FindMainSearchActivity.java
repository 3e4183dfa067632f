/*
 * Runs a full-text search over suppliers, teams and products, and shows the results either in one
 * combined multi-section view or as a paged list of a single category. A query typed into the
 * search box, or passed in through the "search_key" extra, is saved to history, resets every
 * offset and sends one global request. The response with connection id 5010 goes either to the
 * combined view or to the current single adapter, depending on bSingleList. Choosing "more" on a
 * section switches to single mode, installs that category's adapter and sets flag, which then
 * drives paging and item clicks.
 */
package com.cyneren.wfx.module.find;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.GlobalSearch;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.http.controller.IndexRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.find.search.FindMainSearchMultipleListener;
import com.cyneren.wfx.module.find.search.SearchBaseAdapter;
import com.cyneren.wfx.module.find.search.SearchProductAdapter;
import com.cyneren.wfx.module.find.search.SearchSupplierAdapter;
import com.cyneren.wfx.module.find.search.SearchTeamAdapter;
import com.cyneren.wfx.module.view.widget.FindMainSearchMultipleView;
import com.cyneren.wfx.module.view.widget.StableSearchView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 查找主页面，点击列表中更多按钮后，切换产品，供应商和团队单分类列表
 */
public class FindMainSearchActivity extends BaseActivity implements FindMainSearchMultipleListener {

    /**
     * Category codes are stored in flag and passed to itemClickLogic; setPageNo compares flag
     * against the same values 0, 1 and 2 written as literals.
     */
    public static final int FLAG_SUPPLIER = 0;
    public static final int FLAG_TEAM = 1;
    public static final int FLAG_PRODUCT = 2;
    /**
     * Lets the anonymous listeners and the delayed runnable reach the activity without writing
     * FindMainSearchActivity.this.
     */
    private FindMainSearchActivity activity = this;
    private StableSearchView et_search;
    private PullToRefreshListView listview_single;
    private TextView tv_listview_single;
    private FindMainSearchMultipleView multipleView;
    private SearchBaseAdapter adapter_cur_single;
    private IndexRequestController requestController = new IndexRequestController(this);
    private View layout_init_empty_content;
    private View layout_init_view;

    /**
     * These are the per-category offsets sent as "offset". ControlDisplay resets each one to 0. In
     * single mode, after a response, the current category's offset is set to the adapter's item
     * count.
     */
    private int pageNo_supplier = 0;
    private int pageNo_team = 0;
    private int pageNo_product = 0;
    private int ListViewFlag = 1001;
    /**
     * True while one category's list replaces the combined view. It decides where response data
     * goes and what back does.
     */
    private boolean bSingleList = false;
    /**
     * Holds the last query DoSearch accepted, sent as "title". It stays empty until non-blank text
     * is submitted.
     */
    private String content = "";
    private String teamId;
    /**
     * Holds the current single-list category, one of the FLAG_ values. It is -1 until a "more"
     * action picks one, and at -1 setPageNo moves no offset.
     */
    private int flag = -1;

    @Override
    public void onBackPressed() {
        // Back is handled in this order: close an open search box, then go from the single list
        // back to the combined view (which also zeroes offsets), and only then leave the activity.
        if (et_search.isSearchOpen()) {
            et_search.closeSearch();
        } else if (bSingleList) {
            bSingleList = false;
            ControlDisplay(bSingleList);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_find_main_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // This team id is only used later, when a product result opens the product detail page.
        teamId = getIntent().getStringExtra("key_team_id");
        et_search = (StableSearchView) findViewById(R.id.searchView);
        // Saved history keys become the box's suggestions; DoSearch refreshes them after each
        // accepted query.
        et_search.setSuggestions(PreferenceUtil.getHistoryKey());
        tv_listview_single = (TextView) findViewById(R.id.tv_listview_single);
        layout_init_empty_content = findViewById(R.id.layout_init_empty_content);
        layout_init_view = findViewById(R.id.layout_init_view);
        multipleView = (FindMainSearchMultipleView) findViewById(R.id.search_multiple_view);
        //切换到单分类后台列表操作
        multipleView.setMultipleListener(this);
        listview_single = (PullToRefreshListView) findViewById(R.id.listview_single);
        // Only pulling from the end is enabled, so in practice onPullUpToRefresh is the one that
        // loads the next page.
        listview_single.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //点击搜索
        et_search.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            //搜索提交
            @Override
            public boolean onQueryTextSubmit(String query) {
                DoSearch();
                // Returning false leaves the search view's own submit handling in place after
                // DoSearch has run.
                return false;
            }

            //搜索框改变
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        listview_single.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ListViewFlag = 1000;
                // Both pull callbacks send the stored offsets unchanged; offsets only move in
                // setPageNo after a single-list response.
                requestNetDate_search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ListViewFlag = 1001;
                requestNetDate_search();
            }
        });
        listview_single.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the flag field, so taps on the single list are read as items of whichever
                // category "more" last selected.
                itemClickLogic(parent, position, flag);
            }
        });

        //获取数据
        String key = getIntent().getStringExtra("search_key");
        // When the activity is opened with a key, the keyboard is hidden, the key is put in the
        // box and the search runs at once, as if it had been submitted.
        if (!TextUtils.isEmpty(key)) {
            et_search.hideKeyboard(et_search);
            et_search.setSrcText(key);
            DoSearch();
        }
    }

    private Handler handler = new Handler();
    private Runnable hideKeyboardRunn = new Runnable() {
        @Override
        public void run() {
            Utils.hideKeyboard(activity);
        }
    };

    private void hideKeyboard() {
        // Hiding is posted 300 ms later instead of running at once; onResponseSuccess schedules it
        // after filling the lists.
        handler.postDelayed(hideKeyboardRunn, 300);
    }

    /**
     * Only non-blank text is added to history (refreshing the suggestions), becomes the query and
     * starts a combined search.
     */
    void DoSearch() {
        String search_key = et_search.getSearchKey();
        // Whitespace-only input such as "  " only shows a toast, leaving the query, mode and lists
        // as they were. Accepted text is stored untrimmed.
        if (search_key.trim().isEmpty()) {
            ToastUtil.showMessage(activity, "请输入内容" + "~");
        } else {
            PreferenceUtil.saveKey(search_key);
            et_search.setSuggestions(PreferenceUtil.getHistoryKey());
            content = search_key;
            // Going back to the combined view zeroes all three offsets, so every new query starts
            // at offset 0 in each category.
            ControlDisplay(false);
            requestNetDate_search();
        }
    }

    /**
     * Resets all offsets as well as setting the mode. The "more" handlers rely on this reset so
     * that their first request fetches page one.
     */
    void ControlDisplay(boolean bSingle) {
        pageNo_supplier = 0;
        pageNo_team = 0;
        pageNo_product = 0;
        bSingleList = bSingle;
        singleOrMultipleListDisplay();
    }

    void requestNetDate_search() {//全文搜索
        // Builds one request covering all three categories, even in single mode, each with its own
        // offset. For example, pageNo_team 20 gives team_limit {"offset":20,"limit":10}, and title
        // carries the query.
        String su_limit = "{\"offset\":" + pageNo_supplier + ",\"limit\":10}";
        String team_limit = "{\"offset\":" + pageNo_team + ",\"limit\":10}";
        String sp_limit = "{\"offset\":" + pageNo_product + ",\"limit\":10}";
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
        // The progress dialog is dismissed for every connection id, before the id is checked.
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 5010: {
                // All three result lists are read from every response. The combined view takes all
                // of them, while the single adapter also receives flag.
                GlobalSearch data = JSON.parseObject(result, GlobalSearch.class);
                List<GlobalSearch.SupplierEntity.SuArrEntity> listdata_supplier = data.getSupplier().getSu_arr();
                List<GlobalSearch.TeamEntity.TeamArrEntity> listdata_team = data.getTeam().getTeam_arr();
                List<GlobalSearch.SupplierProductEntity.SpArrEntity> listdata_product = data.getSupplier_product().getSp_arr();
                // Reapplies the visibility for the current mode before filling either view.
                singleOrMultipleListDisplay();
                if (bSingleList) {
                    adapter_cur_single.update(listdata_supplier, listdata_team, listdata_product, flag);
                    // The current category's offset becomes the adapter's item count: if the
                    // adapter holds 20 rows, the next pull sends offset 20 for that category only.
                    setPageNo();
                    listview_single.onRefreshComplete();
                    // An empty single list shows the empty layout and a "no more data" toast
                    // instead of the list.
                    if (adapter_cur_single.isEmpty()) {
                        emptyViewDisplay(true);
                    } else {
                        emptyViewDisplay(false);
                    }
                } else {
                    multipleView.update(listdata_supplier, listdata_team, listdata_product);
                }
                hideKeyboard();
                LoadingDialogController.getInstance().dismissProgressDialog();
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

    /**
     * Only the category named by flag advances; the other two offsets keep their values.
     */
    private void setPageNo() {
        if (flag == 0) {
            pageNo_supplier = adapter_cur_single.getCount();
        } else if (flag == 1) {
            pageNo_team = adapter_cur_single.getCount();
        } else if (flag == 2) {
            pageNo_product = adapter_cur_single.getCount();
        }
    }

    private void singleOrMultipleListDisplay() {
        // In single mode the list container is shown here, but emptyViewDisplay may hide it again
        // once the response has been checked.
        if (bSingleList) {
            multipleView.setVisibility(View.GONE);
            layout_init_view.setVisibility(View.VISIBLE);
        } else {
            multipleView.setVisibility(View.VISIBLE);
            layout_init_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void emptyViewDisplay(boolean bEmpty) {
        if (bEmpty) {
            layout_init_empty_content.setVisibility(View.VISIBLE);
            layout_init_view.setVisibility(View.GONE);
            Utils.showToastShort(activity, "没有更多数据~");
        } else {
            layout_init_empty_content.setVisibility(View.GONE);
            // When results exist, the list container follows the mode, so it stays hidden while
            // the combined view is showing.
            layout_init_view.setVisibility(bSingleList ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void supplierMore() {
        // The steps run in this order: set flag and the title, switch to single mode (which zeroes
        // the offsets), install a fresh adapter, then request, so the list starts from offset 0.
        flag = FLAG_SUPPLIER;
        tv_listview_single.setText("供应商");
        ControlDisplay(true);
        adapter_cur_single = new SearchSupplierAdapter(activity);
        listview_single.setAdapter(adapter_cur_single);
        requestNetDate_search();
    }

    @Override
    public void teamMore() {
        // Same sequence as supplierMore, for the team category.
        flag = FLAG_TEAM;
        tv_listview_single.setText("团队");
        ControlDisplay(true);
        adapter_cur_single = new SearchTeamAdapter(activity);
        listview_single.setAdapter(adapter_cur_single);
        requestNetDate_search();
    }

    @Override
    public void productMore() {
        // Same sequence as supplierMore, for the product category.
        flag = FLAG_PRODUCT;
        tv_listview_single.setText("商品");
        ControlDisplay(true);
        adapter_cur_single = new SearchProductAdapter(activity);
        listview_single.setAdapter(adapter_cur_single);
        requestNetDate_search();
    }

    @Override
    public void supplierItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps in the combined view pass their category explicitly instead of reading the flag
        // field.
        itemClickLogic(parent, position, FLAG_SUPPLIER);
    }

    @Override
    public void teamItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClickLogic(parent, position, FLAG_TEAM);
    }

    @Override
    public void productItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClickLogic(parent, position, FLAG_PRODUCT);
    }

    /**
     * The flag parameter hides the field of the same name. The item at position is cast to the
     * entity type of that category, so the adapter behind parent must hold that type.
     */
    private void itemClickLogic(AdapterView<?> parent, int position, int flag) {
        if (flag == FLAG_SUPPLIER) {
            GlobalSearch.SupplierEntity.SuArrEntity entity = (GlobalSearch.SupplierEntity.SuArrEntity) parent.getItemAtPosition(position);
            UiHelper.startSupplierTeamHostActivityBySupplierId(this.activity, entity.getSupplier_id());
        } else if (flag == FLAG_TEAM) {
            GlobalSearch.TeamEntity.TeamArrEntity entity = (GlobalSearch.TeamEntity.TeamArrEntity) parent.getItemAtPosition(position);
            UiHelper.startTeamBusinessPage(this, entity.getTeam_name(), entity.getTeam_avatar(), entity.getTeam_id());
        } else if (flag == FLAG_PRODUCT) {
            GlobalSearch.SupplierProductEntity.SpArrEntity entity = (GlobalSearch.SupplierProductEntity.SpArrEntity) parent.getItemAtPosition(position);
            // The product detail page receives the team id taken from the intent extra, along with
            // false.
            UiHelper.startProductDetail(activity, teamId, false, entity.getProduct_id());
        }
    }
}
