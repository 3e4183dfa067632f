/*
 * Fragment that lists products currently on sale for the shop id stored in PreferenceUtil, paging
 * through the inherited list, controller and adapter. Three boolean arguments decide whether the
 * title bar, search bar and back label show. newInstance packs the flags into the arguments,
 * onCreate reads them back, and initView applies them and wires a MaterialSearchView whose
 * submitted queries open the search screen and are saved into the suggestion history. Responses
 * are parsed into OnsaleResult and appended to a ProductListAdapter, and a ShopCartFlagController
 * drives the cart badge from onResume until onDestroy cancels it.
 */
package com.cyneren.wfx.module.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shop.OnsaleResult;
import com.cyneren.wfx.comm.ShopCartFlagController;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shopcart.ShoppingCartActivity;

//最近在售
public class RecentSaleFragment extends BaseShopChildFragment implements View.OnClickListener, BaseActivity.ActivityOnBackPressedListener {

    private TextView shopCartTv;
    private View recentSaleTitleBar;
    private View searchBar;
    private TextView tv_back_title;
    /**
     * These flags are set only from the fragment arguments in onCreate. Without arguments all
     * three stay false, which hides the title bar, the search bar and the back label.
     */
    private boolean isShowTitle;
    private boolean isShowSearch;
    private boolean isShowBack;
    private MaterialSearchView search_view;
    protected ShopCartFlagController shopCartFlagController;


    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_recentsale;
    }


    /**
     * The keys must match the ones onCreate reads, or the flags fall back to false.
     */
    public static Bundle getRecentSaleBundle(boolean isShowTitle, boolean isShowSearch, boolean isShowBack) {
        Bundle b = new Bundle();
        b.putBoolean("isShowTitle", isShowTitle);
        b.putBoolean("isShowSearch", isShowSearch);
        b.putBoolean("isShowBack", isShowBack);
        return b;
    }


    public static RecentSaleFragment newInstance(boolean isShowTitle, boolean isShowSearch, boolean isShowBack) {
        RecentSaleFragment fragment = new RecentSaleFragment();
        fragment.setArguments(getRecentSaleBundle(isShowTitle, isShowSearch, isShowBack));
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.isShowTitle = getArguments().getBoolean("isShowTitle");
            this.isShowSearch = getArguments().getBoolean("isShowSearch");
            this.isShowBack = getArguments().getBoolean("isShowBack");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.getRefreshableView().setDividerHeight(0);
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        recentSaleTitleBar = view.findViewById(R.id.recentSaleTitleBar);
        searchBar = view.findViewById(R.id.searchBar);
        tv_back_title = (TextView) view.findViewById(R.id.tv_back_title);
        search_view = (MaterialSearchView) view.findViewById(R.id.search_view);
        search_view.setSuggestions(getHistoryKey());
        search_view.updateSuggestionsBeforeShow(true);
        search_view.setHint(getString(R.string.inputProductName));
        search_view.setSubmitOnClick(true);
        // Submit runs onSubmit and then returns false, so the search view is not told the query
        // was handled. Text changes are ignored.
        search_view.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSubmit(query);
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // The list is pushed down by 49dp only when the title bar shows, so it sits below that
        // bar; otherwise the margin is 0. The search view is shown or hidden with the title bar,
        // not with the search bar.
        int topMargin = 0;
        if (isShowTitle) {
            recentSaleTitleBar.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.VISIBLE);
            topMargin = Utils.dip2px(getActivity(), 49);
        } else {
            recentSaleTitleBar.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
        }

        if (isShowSearch) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        if (isShowBack) {
            tv_back_title.setVisibility(View.VISIBLE);
        } else {
            tv_back_title.setVisibility(View.GONE);
        }
        // The params object is changed in place, and the cast requires mListView's parent to be a
        // FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        params.topMargin = topMargin;

        shopCartTv = (TextView) view.findViewById(R.id.shop_cart_txt);

        shopCartTv.setOnClickListener(this);
        searchBar.setOnClickListener(this);

        shopCartFlagController = new ShopCartFlagController(view.findViewById(R.id.point));
    }


    /**
     * The search screen opens first, then the query is saved, and then the suggestions are
     * reloaded so the new key appears the next time the search opens.
     */
    private void onSubmit(String query) {
        UiHelper.startRecentSaleSearchActivity(getActivity(), "", query);
        saveKey(query);
        search_view.setSuggestions(PreferenceUtil.getHistoryKey());

    }


    private String[] getHistoryKey() {
        return PreferenceUtil.getHistoryKey();
    }


    private void saveKey(String search_key) {
        PreferenceUtil.saveKey(search_key);
    }


    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter = new ProductListAdapter(getActivity());
    }


    @Override
    protected void requestData() {
        super.requestData();
        // Each request asks for the page number the adapter currently holds, for the stored shop
        // id; the false and empty-string arguments are the same on every call.
        controller.getFollow_onsale(PreferenceUtil.getInstance().getShopId(), mAdapter.getPage(), false, "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title bar is visible only when isShowTitle was set, so the cart badge updates only
        // in that layout. Suggestions are reloaded on every resume so keys saved on other screens
        // appear.
        if (recentSaleTitleBar.getVisibility() == View.VISIBLE) {
            shopCartFlagController.displayShopCartFlag(getActivity());
        }
        search_view.setSuggestions(PreferenceUtil.getHistoryKey());


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        shopCartFlagController.cancelTask();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
    }

    @Override
    protected void onProcessResponse(int connectionId, String response) {
        super.onProcessResponse(connectionId, response);
        // New products are appended rather than replacing the list. The size of the returned page
        // decides both the pull-to-refresh mode and whether the page number advances.
        OnsaleResult data_p = JSON.parseObject(response, OnsaleResult.class);
        mAdapter.addAll(data_p.product_arr);
        setPullToRefreshMode(data_p.product_arr.size());
        decidePagePlusOne(data_p.product_arr.size());
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
    }


    @Override
    public void onClick(View v) {
        // The cart text opens ShoppingCartActivity, and the search bar opens the search overlay.
        switch (v.getId()) {
            case R.id.shop_cart_txt:
                Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.searchBar:
                search_view.showSearch();
            default:
                break;
        }
    }

    /**
     * Returns true only when it used the back press to close an open search, and false otherwise
     * so the host handles back as usual.
     */
    @Override
    public boolean onBackClicked() {
        boolean b = false;
        if (search_view.isSearchOpen()) {
            search_view.closeSearch();
            b = true;
        }
        return b;
    }
}
