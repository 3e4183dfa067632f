/*
 * Shows a supplier's products in a pull-to-refresh list that pages ten items at a time, with a
 * two-tab selector above it (tab 0 for category tags, tab 1 for sort order), a search view and an
 * optional title bar with a cart badge. Tag picks, sort picks and pulls set the shared tag,
 * sortType and isOrderDesc fields, reset the adapter's page when needed, and call
 * requestAllProduct. Results come back through onResponseSuccess, which dispatches on connection
 * id. addData fills the adapter and advances its page counter, and that counter sets the next
 * request's offset. initView must run before any request, because it creates the controller and
 * the adapter.
 */
package com.cyneren.wfx.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.rock.android.tagselector.interfaces.ITagSelector;
import com.rock.android.tagselector.interfaces.ITagSelectorTabView;
import com.rock.android.tagselector.model.DataBean;
import com.rock.android.tagselector.model.Tags;
import com.rock.android.tagselector.views.TagSelectView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ProductAllTag;
import com.cyneren.wfx.bean.dynamic.FollowBean;
import com.cyneren.wfx.bean.dynamic.FollowResult;
import com.cyneren.wfx.bean.product.ProductTagArr;
import com.cyneren.wfx.bean.product.ProductTagBase;
import com.cyneren.wfx.bean.shop.OnsaleResult;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.comm.ShopCartFlagController;
import com.cyneren.wfx.http.controller.ShopProductController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.search.SearchResultActivity;
import com.cyneren.wfx.module.shop.ProductListAdapter;
import com.cyneren.wfx.module.shopcart.ShoppingCartActivity;
import com.cyneren.wfx.module.view.adapter.dynamic.ProductAllAdapter;
import com.cyneren.wfx.module.view.widget.productallCategoryMenu.ProductAllCategoryMenu;
import com.cyneren.wfx.module.view.widget.productallCategoryMenu.ProductAllSortMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductAllFragment extends BaseFragment implements View.OnClickListener {
    protected ProductListAdapter mAdapter;
    protected ShopProductController controller;
    protected PullToRefreshListView mPullRefreshListView;
    protected ShopCartFlagController shopCartFlagController;
    protected ViewGroup viewGroup;
    protected TextView default_text, new_text, price_text, tv_bar_right_search, tv_back, point, tv_bar_title;
    protected View default_line, new_line;
    protected View searchLayout;
    protected View titleBarLayout;
    /**
     * Stays null until a sort is picked; while it is empty, getOrder returns "" so no direction is
     * sent.
     */
    protected String sortType;
    protected TagSelectView tagSelectView;
    protected boolean isShowTitle;
    protected String title;
    protected boolean isShowSearch;
    //标签id
    protected String tag = null;
    protected String order = "desc";
    protected String item = "sell_count";
    /**
     * Read only by getOrder, and only once sortType is non-empty.
     */
    protected boolean isOrderDesc = true;
    /**
     * These labels are both the sort menu text and the keys matched in onSelectChangeSort, so
     * editing one changes which case it selects.
     */
    public static final String PRICE_DESC = "售价高至低";
    public static final String PRICE_ASC = "售价低至高";
    public static final String SELL_COUNT_DESC = "销量高至低";
    public static final String PULISH_TIME = "按上架时间";
    public static final String DEFAULT_SORT = "默认排序";

    private MaterialSearchView search_view;
    /**
     * supplier_id starts as "" and onCreate always overwrites it from preferences or from the
     * arguments.
     */
    protected String teamId, supplier_id = "";

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.product_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The keys written here must match the ones read in onCreate; supplier_id from this bundle is
     * read only on the YL platform.
     */
    public static Bundle getProductAllBundle(boolean isShowTitle, boolean isShowSearch, String teamId, String supplier_id) {

        Bundle b = new Bundle();
        b.putBoolean("isShowTitle", isShowTitle);
        b.putBoolean("isShowSearch", isShowSearch);
        b.putString("teamId", teamId);
        b.putString("supplier_id", supplier_id);
        return b;
    }

    /**
     * Use this factory (or set the same bundle) because onCreate reads getArguments() without a
     * null check and would throw without arguments.
     */
    public static ProductAllFragment newInstance(boolean isShowTitle, boolean isShowSearch, String teamId, String supplier_id) {

        ProductAllFragment fragment = new ProductAllFragment();
        fragment.setArguments(getProductAllBundle(isShowTitle, isShowSearch, teamId, supplier_id));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getArguments().getString("teamId");
        isShowSearch = getArguments().getBoolean("isShowSearch");
        isShowTitle = getArguments().getBoolean("isShowTitle");
        // Off the YL platform the supplier comes from stored preferences and the supplier_id
        // argument is ignored; on the YL platform the argument is used.
        if (!JalvaDorConstant.isYLPlatform())
            supplier_id = PreferenceUtil.getInstance().getSupplierId();
        else
            supplier_id = getArguments().getString("supplier_id");

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run first: it binds mPullRefreshListView, point, tv_back and the other views that
        // the lines below use.
        initViewLocal(view);
        controller = new ShopProductController(this);
        shopCartFlagController = new ShopCartFlagController(point);
        // The adapter must exist before requestAllProduct, which reads its page to compute the
        // offset.
        mAdapter = initAdapter();
        View emptyView = DefaultEmptyViewHelper.getEmptyView(getActivity(), getString(R.string.no_product), R.drawable.empty_product);
        mPullRefreshListView.setEmptyView(emptyView);
        mPullRefreshListView.setAdapter(mAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUpToRefresh();
            }
        });
        // The first product request is sent after tag and title are read from the intent, so it
        // uses the values passed in.
        tag = getActivity().getIntent().getStringExtra("tag");
        title = getActivity().getIntent().getStringExtra("title");
        requestAllProduct();
        if (isShowTitle) {

            onShowTitle();
            // Category tags and follow info are fetched only when there is a supplier; with an
            // empty supplier_id, tab 0 keeps just its local "all" entry.
            if (!TextUtils.isEmpty(supplier_id)) {
                requestAllTag();
                controller.get_Shop_follow_info(PreferenceUtil.getInstance().getShopId(), supplier_id);
            }


        } else {
            // Without the title bar onShowTitle is skipped, so title stays exactly as read from
            // the intent, possibly null.
            titleBarLayout.setVisibility(View.GONE);

        }


    }

    protected void requestAllTag() {
        controller.requestAllTag(supplier_id);
    }

    /**
     * Subclass hook; whatever adapter it returns supplies the page counter that drives paging in
     * requestAllProduct and addData.
     */
    protected ProductListAdapter initAdapter() {
        return new ProductAllAdapter(getActivity(), teamId);

    }

    protected void initViewLocal(View view) {


        search_view = (MaterialSearchView) view.findViewById(R.id.search_view);
        // Suggestions come from the stored search history and are refreshed again after each
        // submit in onSubmit.
        search_view.setSuggestions(getHistoryKey());
        search_view.setHint(getString(R.string.inputProductName));
        search_view.setSubmitOnClick(true);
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

        // tagSelectView must be bound before initSelectView, which attaches the tabs to it.
        tagSelectView = (TagSelectView) view.findViewById(R.id.productAllTagSelectView);
        initSelectView();

        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.p_gridview);
        tv_bar_right_search = (TextView) view.findViewById(R.id.tv_bar_right_search);
        default_text = (TextView) view.findViewById(R.id.default_text);
        new_text = (TextView) view.findViewById(R.id.new_text);
        price_text = (TextView) view.findViewById(R.id.price_text);
        default_line = view.findViewById(R.id.default_line);
        new_line = view.findViewById(R.id.new_line);
        tv_bar_title = (TextView) view.findViewById(R.id.tv_title);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        point = (TextView) view.findViewById(R.id.point);
        viewGroup = (ViewGroup) view.findViewById(R.id.rl_empty_pane);
        titleBarLayout = view.findViewById(R.id.titleBarLayout);
        tv_bar_right_search.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        View tv_bar_right_cart = view.findViewById(R.id.tv_bar_right_cart);
        tv_bar_right_cart.setOnClickListener(this);

    }

    /**
     * The order of adds to dataList fixes the tab indices: categories become tab 0 and sorting tab
     * 1, matching the indices used in both listeners below.
     */
    protected void initSelectView() {
        List<Tags> dataList = new ArrayList<>();
        initCategoryTagList(dataList);
        List<DataBean> sortList = getSortList();
        dataList.add(new Tags().setDefaultTag("商品排序").setTags(sortList).setChangeAfterClicked(true));
        if (!JalvaDorConstant.isYLPlatform())
            tagSelectView.setWrapperHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tagSelectView.attach(dataList);
        // Replaces the sort tab's list adapter with ProductAllSortMenuAdapter over the same
        // sortList, which is the list onSelectChangeSort reads through getData.
        tagSelectView.getTabView(1).getTagSelectorView().setListAdapter(new ProductAllSortMenuAdapter(getActivity(), sortList));
        tagSelectView.setOnTagViewStatusChangedListener(new TagSelectView.OnTagViewStatusChangedListener() {
            @Override
            public void onOpened(ITagSelectorTabView openedView) {
                // Opening the sort tab hides the category dropdown, so the two menus never show at
                // once.
                if (openedView == tagSelectView.getTabView(1))
                    tagSelectView.getTabView(0).getTagSelectorView().hide();
            }

            @Override
            public void onClosed(ITagSelectorTabView closedView) {

            }
        });
        tagSelectView.setOnTagSelectedListener(new TagSelectView.OnTagSelectedListener() {
            @Override
            public void onTagSelected(int selectorListPosition, int tabPosition) {
                // Only tabs 0 and 1 exist, so any other position falls through and does nothing.
                switch (tabPosition) {
                    case 0:
                        onProductTagSelected(selectorListPosition, tabPosition);
                        break;

                    case 1:
                        onSelectChangeSort(selectorListPosition, tabPosition);
                        break;
                }
            }
        });
    }

    @NonNull
    protected List<DataBean> getSortList() {
        List<DataBean> sortList = new ArrayList<>();
        sortList.add(new DataBean(PULISH_TIME));
        sortList.add(new DataBean(SELL_COUNT_DESC));
        sortList.add(new DataBean(PRICE_ASC));
        sortList.add(new DataBean(PRICE_DESC));
        return sortList;
    }


    protected void onSelectChangeSort(int selectorListPosition, int tabPosition) {
        DataBean dataBean = (DataBean) tagSelectView.getTabView(tabPosition).getTagSelectorView().getData().get(selectorListPosition);
        // Maps the picked label to field and direction; e.g. PRICE_ASC calls onChangeSort(false,
        // "price"), so getOrder then returns "asc", while PRICE_DESC sends "desc" for the same
        // field.
        switch (dataBean.name) {
            case PULISH_TIME:
                onChangeSort(true, "created_at");
                break;
            case SELL_COUNT_DESC:
                onChangeSort(true, "sell_count");
                break;
            case PRICE_ASC:
                onChangeSort(false, "price");
                break;
            case PRICE_DESC:
                onChangeSort(true, "price");
                break;
        }
    }

    protected void onProductTagSelected(int selectorListPosition, int tabPosition) {
        ProductAllTag productAllTag = (ProductAllTag) tagSelectView.getTabView(tabPosition).getTagSelectorView().getData().get(selectorListPosition);
        // -1 means no child is checked, so the parent's own tag_id is used; with child 2 checked,
        // tag becomes tags.get(2).tag_id.
        if (productAllTag.childCheckedPosition != -1) {
            ProductTagBase productTagBase = productAllTag.tags.get(productAllTag.childCheckedPosition);
            tag = productTagBase.tag_id;
        } else {
            tag = productAllTag.tag_id;
        }
        // Goes through pullDownToRefresh so the page resets to zero and the new tag's list
        // replaces the old rows instead of being appended.
        pullDownToRefresh();
    }

    protected void initCategoryTagList(List<Tags> dataList) {
        List<ProductAllTag> categoryList = new ArrayList<>();
        // A local placeholder that always sits first; fetched categories are appended after it in
        // onProductTagResponse.
        ProductAllTag all = new ProductAllTag();
        all.name = "全部商品";
        categoryList.add(all);
        dataList.add(new Tags().setChangeAfterClicked(true).setTags(categoryList).setDefaultTag(categoryList.get(0).name).setSelector(new ProductAllCategoryMenu(getActivity())));
    }

    /**
     * Saves the query before reloading suggestions so the new term appears in them, then opens the
     * result screen with the supplier, team and query passed as its title.
     */
    private void onSubmit(String query) {
        saveKey(query);
        search_view.setSuggestions(PreferenceUtil.getHistoryKey());
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("supplier_id", supplier_id);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("title", query);
        startActivity(intent);
    }

    private String[] getHistoryKey() {
        return PreferenceUtil.getHistoryKey();

    }

    private void saveKey(String search_key) {
        PreferenceUtil.saveKey(search_key);
    }

    private void onShowTitle() {
        // Outside ProductAllActivity the back button is hidden, matching onViewClick, which
        // finishes only that host.
        if (!(activity instanceof ProductAllActivity))
            tv_back.setVisibility(View.INVISIBLE);
        // The title text is set only when no tag was passed; with a tag the bar keeps its layout
        // text. A null title is turned into "", so later requests send "" rather than null.
        if (tag == null) {
            if (title == null) {
                title = "";
                tv_bar_title.setText("全部商品");
            } else {
                tv_bar_title.setText(title);
            }

        }

    }

    protected void requestAllProduct() {
        // No tag sends a null tags array; otherwise the request filters by a single-element array
        // holding that tag.
        String[] tags = null;
        if (!TextUtils.isEmpty(tag)) {
            tags = new String[]{tag};
        }
        // The offset is page times 10, the same page size addData tests for; e.g. after two loaded
        // pages the page is 2 and the offset is 20.
        controller.getProductList(mAdapter.getPage() * 10, sortType, getOrder(), supplier_id, PreferenceUtil.getInstance().getShopId(), title, teamId, "supplier", tags, null, true);
    }

    protected String getOrder() {
        // Example: sortType "price" with isOrderDesc false gives "asc"; with sortType null the
        // result is "" whatever isOrderDesc is.
        return TextUtils.isEmpty(sortType) ? "" : isOrderDesc ? "desc" : "asc";
    }

    private void resetOffsetAndLimit() {
        // Resetting the page to zero makes the next request start at offset 0 and makes addData
        // clear the old rows.
        mAdapter.setPageZero();
    }

    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search_input:
                UiHelper.startSearchTagActivity(getActivity(), supplier_id, teamId);
                break;
            case R.id.tv_back:
                // Back only finishes the host when it is ProductAllActivity; elsewhere the button
                // is hidden and the click does nothing.
                if (activity instanceof ProductAllActivity) {
                    activity.finish();
                }
                break;

            case R.id.tv_bar_right_search:
                onSearchTitleClick();
                break;

            case R.id.tv_bar_right_cart:
                Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                startActivity(intent);
                break;

        }
    }

    protected void onSearchTitleClick() {
        search_view.showSearch();
    }

    protected void onChangeSort(boolean isOrderDesc, String sortType) {
        this.isOrderDesc = isOrderDesc;
        this.sortType = sortType;
        // The page is reset before the request so the new sort starts from offset 0 and replaces
        // the list.
        resetOffsetAndLimit();
        requestAllProduct();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // Runs for every connection id, so the loading dialog and the pull indicator end even for
        // responses that do not touch the list.
        disMissLoadingDiaLog();
        refreshDone();
        switch (connectionId) {
            // Connection ids 5001, 5002, 5016 and 7100 all carry product pages and go through
            // addData.
            case 5001:

                addData(response);
                break;
            case 5002:
                addData(response);
                break;
            case 5016:
                addData(response);
                break;
            // 关注信息
            case 5013:

                if (!TextUtils.isEmpty(response)) {
                    if (response.equals("{}")) {
                        FollowBean bean = JSON.parseObject(response, FollowBean.class);
                    } else {
                        FollowResult fr = JSON.parseObject(response, FollowResult.class);
                        // Only a non-"{}" body is read, and it updates the adapter's b_status from
                        // the follow info.
                        mAdapter.b_status = fr.follow.b_status;
                    }
                }
                break;
            // 商品标签
            case 3200:
                // A "{}" tag response is skipped, leaving tab 0 with only its local entry.
                if (!response.equals("{}")) {
                    onProductTagResponse(response);
                }
                break;

            case 7100:
                addData(response);
                break;
        }


    }

    private void onProductTagResponse(String response) {
        // Each call appends to tab 0's existing data without clearing it, then refreshes the
        // selector so the new categories show.
        ProductTagArr productTagArr = JSON.parseObject(response, ProductTagArr.class);
        List<ProductAllTag> productAllTags = productTagArr.category_arr;
        ITagSelector tagSelectorView = tagSelectView.getTabView(0).getTagSelectorView();
        tagSelectorView.getData().addAll(productAllTags);
        tagSelectorView.refresh();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // The toast is shown only while the fragment is attached, since getActivity() can return
        // null after detach.
        if (isAdded())
            ToastUtil.showMessage(getActivity(), msg);
        disMissLoadingDiaLog();
        refreshDone();
    }

    public void pullDownToRefresh() {
        resetOffsetAndLimit();
        requestAllProduct();
    }

    /**
     * No reset here: the page already advanced by the last addData gives the offset of the next
     * ten items.
     */
    public void pullUpToRefresh() {
        requestAllProduct();
    }

    private void refreshDone() {
        // onRefreshComplete is posted to the list's message queue, so it runs after the current
        // handling finishes.
        mPullRefreshListView.getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                mPullRefreshListView.onRefreshComplete();
            }
        });


    }

    protected void addData(String response) {

        // On the first page the old rows are cleared first, so a refresh replaces the list instead
        // of appending to it.
        if (mAdapter.getPage() == 0) {
            mAdapter.clear();
        }
        // An empty "{}" body on the first page clears the list and shows a no-products toast;
        // during pull-up paging the loaded rows are kept.
        if ("{}".equals(response)) {
            if (mAdapter.getPage() == 0) {
                mAdapter.clear();
                ToastUtil.showMessage(getActivity(), "无相关商品");
            }
        } else {
            final OnsaleResult info = JSON.parseObject(response, OnsaleResult.class);
            mAdapter.addAll(info.product_arr);
            afterAddData();


            // Posted so the mode change runs on the list's queue after the adapter update.
            mPullRefreshListView.getRefreshableView().post(new Runnable() {
                @Override
                public void run() {
                    // Ten or more items means more may follow, so pull-up paging stays on; e.g. 7
                    // items sets PULL_FROM_START and turns load-more off.
                    if (info.product_arr != null && info.product_arr.size() >= 10) {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                    } else {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            });
            // The page advances only after a non-empty body, so a "{}" response leaves the next
            // offset unchanged.
            mAdapter.pagePlusOne();
        }

    }

    /**
     * Subclass hook called right after each non-empty page is added to the adapter.
     */
    protected void afterAddData() {
    }


    @Override
    public void onResume() {

        super.onResume();
        // The cart badge is refreshed only when the title bar, which holds the point view, is
        // shown.
        if (shopCartFlagController != null && isShowTitle)
            shopCartFlagController.displayShopCartFlag(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No null check, so this relies on initView having created shopCartFlagController.
        shopCartFlagController.cancelTask();
    }


    @Override
    public void onClick(View v) {
        onViewClick(v);

    }
}
