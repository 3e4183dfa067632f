/*
 * Searches a shop by keyword and shows two result sections, on-sale products and goods-source
 * suppliers, both fetched by one ShopController request that carries a limit and offset for each.
 * Replies reach onResponseSuccess. On the first page it replaces the adapters' data, and on later
 * pages it appends, then sets the section headers and the empty pane. Past keywords are kept in
 * preferences as one semicolon-joined string, newest first, and gethistory_key loads them into the
 * history grid. A new search or pull-down resets both offsets to zero, and pull-up moves both
 * forward by ten.
 */
package com.cyneren.wfx.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.bean.shop.ShopSearcResult;
import com.cyneren.wfx.http.controller.ShopController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.product.ProductAllActivity;
import com.cyneren.wfx.module.view.adapter.shop.OnsaleSearchResultAdapter;
import com.cyneren.wfx.module.view.adapter.shop.OnsaleSearchSuResultAdapter;
import com.cyneren.wfx.module.view.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the scroll view's refresh listener, so the onPull methods below do the
 * paging, and every controller reply comes back through the inherited onResponseSuccess and
 * onResponseFail.
 */
public class SearchPActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    @ViewInject(R.id.edit_search)
    private EditText edit_search;
    @ViewInject(R.id.delete_txt)
    private TextView delete_txt;
    @ViewInject(R.id.p_gridview)
    private GridView p_gridview;
    @ViewInject(R.id.rl_empty_pane)
    private ViewGroup viewGroup;
    @ViewInject(R.id.img_clear)
    private ImageView img_clear;
    @ViewInject(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView pull_refresh_scrollview;
    @ViewInject(R.id.supplier_listview)
    private NoScrollListView supplier_listview;
    @ViewInject(R.id.search_history)
    private LinearLayout search_history;
    @ViewInject(R.id.onsale_listview)
    private NoScrollListView onsale_listview;
    @ViewInject(R.id.saled_txt)
    private TextView saled_txt;
    @ViewInject(R.id.huoyuan_txt)
    private TextView huoyuan_txt;
    @ViewInject(R.id.back)
    private TextView back;
    /**
     * Adapter for the history grid, filled from the stored keyword string.
     */
    private SearchAdapter adpter;
    private OnsaleSearchResultAdapter onsaleAdapter;
    private OnsaleSearchSuResultAdapter suResultAdapter;
    private ShopController controller;
    /**
     * Page size and start position sent with each request for the on-sale and goods sections;
     * every method that changes them changes both pairs together.
     */
    private int onsale_limit = 10;
    private int onsale_offset = 0;
    private int goods_limit = 10;
    private int goods_offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new ShopController(this);

        adpter = new SearchAdapter(this);

        p_gridview.setAdapter(adpter);

        onsaleAdapter = new OnsaleSearchResultAdapter(this);
        onsale_listview.setAdapter(onsaleAdapter);

        suResultAdapter = new OnsaleSearchSuResultAdapter(this);
        supplier_listview.setAdapter(suResultAdapter);

        supplier_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rows are the goods sources' products, so the position indexes the supplier
                // list's own data.
                com.cyneren.wfx.bean.shop.Product_Arr p = suResultAdapter.getData().get(position);

                // The row's clickurl picks the target. Empty opens the product page. A URL with
                // the allgoods marker opens all of that supplier's products, and one with the
                // supplier marker opens the supplier's home. Any other non-empty URL does nothing.
                String click_url = p.clickurl;
                if (TextUtils.isEmpty(click_url)) {
                    toPDetailActivity(p.product_id, p.supplier_id, null);
                } else if (click_url.contains("ylwfx:allgoods:supplier_id")) {
                    // 商品全部页面哦
                    toProAll(suResultAdapter.getData().get(position).supplier_id);

                } else if (click_url.contains("ylwfx:supplier:supplier_id")) {
                    // 商家主页
                    toBigBHome(suResultAdapter.getData().get(position).supplier_id);
                }
            }

        });
        onsale_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product_Arr p = onsaleAdapter.getData().get(position);

                String click_url = p.clickurl;
                if (TextUtils.isEmpty(click_url)) {
                    // On-sale rows pass their team_id to the product page, while supplier rows
                    // pass null.
                    toPDetailActivity(p.product_id, p.supplier_id, p.team_id);
                } else if (click_url.contains("ylwfx:allgoods:supplier_id")) {
                    // 商品全部页面哦
                    toProAll(p.supplier_id);

                } else if (click_url.contains("ylwfx:supplier:supplier_id")) {
                    // 商家主页
                    toBigBHome(p.supplier_id);
                }
            }
        });

        delete_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the stored history, then setData(null) empties the grid, because getCount
                // treats a null array as zero rows.
                PreferenceUtil.getInstance().setSearchkey("");
                adpter.setData(null);
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, even one added character, so results from an older keyword
                // never stay under a changed box. The clear icon shows only while there is text.
                String s_key = edit_search.getText().toString();
                if (TextUtils.isEmpty(s_key)) {
                    img_clear.setVisibility(View.GONE);

                } else {
                    img_clear.setVisibility(View.VISIBLE);

                }
                // Both lists are cleared in place and redrawn, and their headers are hidden; new
                // rows appear only after the next search reply.
                onsaleAdapter.getData().clear();
                onsaleAdapter.notifyDataSetChanged();
                suResultAdapter.getData().clear();
                suResultAdapter.notifyDataSetChanged();
                huoyuan_txt.setVisibility(View.GONE);
                saled_txt.setVisibility(View.GONE);
                // History comes back only when the box is empty; otherwise it stays as it was.
                if (TextUtils.isEmpty(edit_search.getText())) {
                    search_history.setVisibility(View.VISIBLE);
                }
            }
        });

        img_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged, which already clears the lists. This handler
                // also hides the results and reloads the history grid.
                edit_search.setText("");
                pull_refresh_scrollview.setVisibility(View.GONE);
                search_history.setVisibility(View.VISIBLE);
                huoyuan_txt.setVisibility(View.GONE);
                saled_txt.setVisibility(View.GONE);
                gethistory_key();

            }
        });

        pull_refresh_scrollview.setOnRefreshListener(this);

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the system handles it.
                boolean isConsume = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    search();
                    isConsume = true;
                }
                return isConsume;
            }
        });
    }

    private void hideKeyBoard() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the view that currently has focus.
        methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void toProAll(String supplier_id) {
        Intent i = new Intent(this, ProductAllActivity.class);
        // ProductAllActivity reads the supplier under the extra key "supplier_id".
        i.putExtra("supplier_id", supplier_id);
        startActivity(i);
    }

    private void toBigBHome(String supplier_id) {
        UiHelper.startSupplierTeamHostActivityBySupplierId(this, supplier_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history each time the screen comes back to the front, so the grid matches the
        // stored string.
        gethistory_key();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.search_shopmain;
    }

    /**
     * Bound by xUtils annotation injection: back closes the screen, and the search text button
     * runs the same search as the keyboard action.
     */
    @OnClick(value = {R.id.back, R.id.tv_search})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // A failed request only closes the loading dialog and stops the refresh spinner; the lists
        // stay as they were.
        disMissLoadingDiaLog();
        pull_refresh_scrollview.onRefreshComplete();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        pull_refresh_scrollview.setVisibility(View.VISIBLE);
        pull_refresh_scrollview.onRefreshComplete();
        search_history.setVisibility(View.GONE);
        ShopSearcResult result = JSON.parseObject(response, ShopSearcResult.class);

        // An empty or missing page leaves the current rows alone. Offset 0 replaces the list, and
        // later pages append; after one pull-up, onsale_offset is 10, so ten new rows go after the
        // first ten.
        if (result.sale.product_arr != null && result.sale.product_arr.size() > 0) {
            if (onsale_offset == 0) {
                onsaleAdapter.setData(result.sale.product_arr);
            } else {
                onsaleAdapter.getData().addAll(result.sale.product_arr);
                onsaleAdapter.notifyDataSetChanged();
            }
        }

        // The headers follow the total count, not the page size, so a later page that returns no
        // rows still keeps a section visible.
        if (result.sale.count == 0) {
            saled_txt.setVisibility(View.GONE);
            onsale_listview.setVisibility(View.GONE);
        } else {
            saled_txt.setVisibility(View.VISIBLE);
            onsale_listview.setVisibility(View.VISIBLE);
        }

        if (result.goods_source.supplier_arr != null && result.goods_source.supplier_arr.size() > 0) {
            // Both offsets always move together, so the on-sale offset also tells whether this is
            // the first supplier page.
            if (onsale_offset == 0) {
                suResultAdapter.setData(result.goods_source);
            } else {
                suResultAdapter.AddData(result.goods_source);
            }
        }

        if (result.goods_source.count == 0) {
            huoyuan_txt.setVisibility(View.GONE);
            supplier_listview.setVisibility(View.GONE);
        } else {
            huoyuan_txt.setVisibility(View.VISIBLE);
            supplier_listview.setVisibility(View.VISIBLE);
        }

        // Must run after the header visibilities above are set, because it decides emptiness from
        // them.
        checkShowEmptyView();
        // With no results at all, paging is switched off; otherwise only pulling from the end is
        // allowed.
        if (result.goods_source.count == 0 && result.sale.count == 0) {
            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starts again from the first page of both sections with the current box text.
        onsale_limit = 10;
        onsale_offset = 0;
        goods_limit = 10;
        goods_offset = 0;
        controller.shop_follow_search_like(PreferenceUtil.getInstance().getShopId(), edit_search.getText().toString()
                .trim(), onsale_limit, onsale_offset, goods_limit, goods_offset);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Each pull asks for the next ten: after two pulls the request carries limit 10, offset 20
        // for each section.
        onsale_limit = 10;
        onsale_offset += 10;
        goods_limit = 10;
        goods_offset += 10;
        controller.shop_follow_search_like(PreferenceUtil.getInstance().getShopId(), edit_search.getText().toString()
                .trim(), onsale_limit, onsale_offset, goods_limit, goods_offset);

    }

    private void toPDetailActivity(String p_id, String su_id, String team_id) {
        // Opens the product page from the team id and product id; the team id is null for rows
        // from the supplier list.
        UiHelper.startProductDetail(SearchPActivity.this, team_id, p_id);
    }

    /**
     * Shows the history keywords. The array may be null, and each tap re-runs that keyword's
     * search.
     */
    private class SearchAdapter extends BaseAdapter {

        private String[] his_data;
        private Context context;

        public SearchAdapter(Context context) {
            this.context = context;
        }

        public void setData(String[] his_data) {
            this.his_data = his_data;
            notifyDataSetChanged();
        }

        public String[] getData() {
            return this.his_data;
        }

        @Override
        public int getCount() {
            // A null array counts as no rows, so the grid can be cleared with setData(null).
            return his_data == null ? 0 : his_data.length;
        }

        @Override
        public Object getItem(int position) {
            return his_data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_p_item, null);
                viewHolder = new ViewHolder();
                viewHolder.key = (TextView) convertView.findViewById(R.id.tag);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.key.setText(his_data[position]);
            // The listener is set on every bind, so a recycled view always points at its current
            // position. setText triggers afterTextChanged, which clears the old results first. The
            // request then goes straight to the controller, not through search(), so the history
            // order stays the same.
            viewHolder.key.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    edit_search.setText(his_data[position]);
                    controller.shop_follow_search_like(PreferenceUtil.getInstance().getShopId(),
                            his_data[position], onsale_limit, onsale_offset, goods_limit, goods_offset);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView key;
        }

    }

    private void gethistory_key() {
        // Splitting "shoes;hats" gives two entries, newest first. An empty stored string leaves
        // the grid as it is.
        if (!TextUtils.isEmpty(PreferenceUtil.getInstance().getSearchkey())) {
            String key[] = PreferenceUtil.getInstance().getSearchkey().split(";");
            adpter.setData(key);
        }
    }

    private void checkShowEmptyView() {
        boolean isEmpty = false;
        // Empty means both section headers are hidden, which happens when both counts in the last
        // reply were zero.
        isEmpty = saled_txt.getVisibility() == View.GONE && huoyuan_txt.getVisibility() == View.GONE;
        if (!isEmpty) {
            viewGroup.removeAllViews();
            pull_refresh_scrollview.setVisibility(View.VISIBLE);
        } else {
            // A fresh empty layout is inflated each time, and removeAllViews runs first so the
            // pane never holds two copies.
            View views = getLayoutInflater().inflate(R.layout.activity_empty_search_with_text, null);
            viewGroup.removeAllViews();
            viewGroup.addView(views);

            TextView tv_empty_notice = (TextView) views.findViewById(R.id.tv_empty_notice);
            TextView tv_action_item = (TextView) views.findViewById(R.id.tv_action_item);
            ImageView img_empty = (ImageView) views.findViewById(R.id.img_empty);
            img_empty.setBackgroundResource(R.drawable.no_search);
            tv_empty_notice.setText("抱歉，没有搜到您要的信息~");
            tv_action_item.setText("");
            tv_action_item.setVisibility(View.GONE);

            // While the empty notice shows, both the results and the history are hidden.
            pull_refresh_scrollview.setVisibility(View.GONE);
            search_history.setVisibility(View.GONE);
        }
    }

    private void search() {
        // The text is trimmed, and blank input sends nothing and stores nothing.
        String search_key = edit_search.getText().toString().trim();
        if (!TextUtils.isEmpty(search_key)) {
            onsale_limit = 10;
            onsale_offset = 0;
            goods_limit = 10;
            goods_offset = 0;

            // A new keyword is put in front: stored "shoes;hats" plus "bag" becomes
            // "bag;shoes;hats". Repeating "hats" matches exactly and leaves the string unchanged,
            // without moving it to the front.
            if (!TextUtils.isEmpty(PreferenceUtil.getInstance().getSearchkey())) {
                String[] key = PreferenceUtil.getInstance().getSearchkey().split(";");
                List<String> key_list = new ArrayList<String>();
                for (int i = 0; i < key.length; i++) {
                    key_list.add(key[i]);
                }
                if (!key_list.contains(search_key)) {
                    PreferenceUtil.getInstance().setSearchkey(
                            search_key + ";" + PreferenceUtil.getInstance().getSearchkey());
                }
            } else {
                // The first keyword is stored alone, with no separator.
                PreferenceUtil.getInstance().setSearchkey(search_key);
            }
            controller.shop_follow_search_like(PreferenceUtil.getInstance().getShopId(), search_key, onsale_limit,
                    onsale_offset, goods_limit, goods_offset);

        }
    }
}
