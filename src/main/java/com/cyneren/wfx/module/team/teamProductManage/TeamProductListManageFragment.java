/*
 * Shows the team product list in a pull-to-refresh list with a three-tab filter bar (supplier,
 * sort, category) and acts as the view for the presenter. User gestures, filter picks and per-row
 * operations from TeamProductManageListAdapter are forwarded to mPresenter. The presenter answers
 * through the view methods, which fill, page, reorder or empty the adapter. Paging state lives in
 * the adapter: pull-down and filter changes reset it to 0, and each delivered page adds one.
 * mPresenter is set when a presenter is built with this fragment as its view, which must happen
 * before initView because initView calls start.
 */
package com.cyneren.wfx.module.team.teamProductManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rock.android.tagselector.model.DataBean;
import com.rock.android.tagselector.model.Tags;
import com.rock.android.tagselector.views.TagSelectView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.ShopProductArrResult;
import com.cyneren.wfx.bean.SupplierTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductListAdapter;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductListContract;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.widget.productallCategoryMenu.ProductAllSortMenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 团队商品列表
 */

public class TeamProductListManageFragment extends BaseFragment implements ShopProductListAdapter.OnOperateProductListener, ShopProductListContract.TeamProductListManagerView {


    /**
     * Label of the first category entry; setTags and initTagSelector put it at index 0, and
     * updateTag inserts after it.
     */
    public static final String TAG_NAME_ALL = "全部";
    /**
     * Request code the presenter passes when it opens category editing for a product.
     */
    public static final int REQUEST_TAG_EDIT = 100;
    protected ArrayListAdapter<ShopProductArr> mAdapter;
    /**
     * Request code handled in onActivityResult, where result code 204 triggers a list refresh and
     * a category reload.
     */
    public static final int REQUEST_BSELECT_PRODUCT = 101;

    protected ShopProductListContract.ShopProductListPresenter mPresenter;

    protected TextView emptyText1;

    protected TextView emptyText2;




    protected ViewGroup contentView;
    protected PullToRefreshListView ptrListView;
    /**
     * Main-thread handler used by pullToRefresh to delay refreshRunnable.
     */
    protected Handler handler = new Handler();

    public static final String DEFAULT_SORT = "默认排序";
    public static final String UPDATE_TIME_SORT = "按上架时间";
    protected TagSelectView shopProductSelectView;
    /**
     * Taken from the host in onAttach when it implements the interface, otherwise null; it is
     * passed to the tag bar in initTagSelector.
     */
    protected TagSelectView.OnTagViewStatusChangedListener onDialogStatusChangedListener;
    protected List<Tags> tagsDataList;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TagSelectView.OnTagViewStatusChangedListener) {
            onDialogStatusChangedListener = (TagSelectView.OnTagViewStatusChangedListener)context;
        }
    }

    public static TeamProductListManageFragment newInstance() {

        Bundle args = new Bundle();

        TeamProductListManageFragment fragment = new TeamProductListManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        shopProductSelectView = (TagSelectView)rootView.findViewById(R.id.shopProductSelectView);
        ptrListView = (PullToRefreshListView)rootView.findViewById(R.id.ptrListView);
        contentView = (ViewGroup) rootView.findViewById(R.id.contentView);
        // The two text views of the two-line empty view are kept so performEmpty can change them
        // to suit the filter.
        View emptyView = DefaultEmptyViewHelper.getEmptyView2Line(getActivity(), getString(R.string.shop_no_product),
                getString(R.string.hurryToAddProduct), R.drawable.img_shop_product_empty);
        emptyText1 = (TextView) emptyView.findViewById(R.id.emptyTv);
        emptyText2 = (TextView) emptyView.findViewById(R.id.contentTv2);

        ptrListView.setEmptyView(emptyView);

        // Pull-down resets the page so the response replaces the list; pull-up keeps the page so
        // the next page is appended.
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mAdapter.setPageZero();
                mPresenter.requestProductList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestProductList();
            }
        });

        setAdapter();
        ptrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is shifted by one to map it to the adapter's data index,
                // because the wrapped list reserves position 0 for its header.
                int realPosition = position-1;
                final ShopProductArr product = mAdapter.getList().get(realPosition);
                mPresenter.onListItemClick(product);
            }
        });
        // The filter tabs are attached before start so the supplier response can fill tab 0.
        initTagSelector();
        mPresenter.start();


    }

    protected void setAdapter () {
        // setOnOperateProductListener exists only on this adapter type, so an override of
        // setAdapter must still create a TeamProductManageListAdapter for the cast below to hold.
        mAdapter = new TeamProductManageListAdapter(getActivity(),contentView);
        ptrListView.setAdapter(mAdapter);
        ((TeamProductManageListAdapter)mAdapter).setOnOperateProductListener(this);
    }


    /**
     * The adapter's page counter is the page number the presenter sends with each list request.
     */
    @Override
    public int getPage() {
        return mAdapter.getPage();
    }

    @Override
    public void updateSellingTagName(int count, String name) {

    }

    @Override
    public void clearList() {
        mAdapter.clear();
    }

    @Override
    public void addAll(List<ShopProductArr> product_arr) {
        mAdapter.addAll(product_arr);
    }

    @Override
    public int getListCount() {
        return mAdapter.getCount();
    }

    /**
     * isAdded guards getString, which needs an attached fragment. An empty tag_id means no
     * category filter, so the shop-has-no-product texts show; otherwise only the
     * no-product-under-tag text shows.
     */
    @Override
    public void performEmpty(String tag_id) {
        if (isAdded()) {
            if (TextUtils.isEmpty(tag_id)) {
                emptyText1.setText(getString(R.string.shop_no_product));
                emptyText2.setText(getString(R.string.hurryToAddProduct));
            } else {
                emptyText1.setText("");
                emptyText2.setText(R.string.noProductUnderTheTag);
            }
        }
    }

    /**
     * Example: a pull-down sets page 0, so a response of 10 items clears the list, adds them and
     * moves the page to 1; the next pull-up fetches page 1 and appends.
     */
    @Override
    public void onGetShopProductArr(ShopProductArrResult response,String tag_name,String tag_id) {
        updateSellingTagName(response.count, tag_name);
        if (mAdapter.getPage() == 0) {
            mAdapter.clear();
        }
        mAdapter.addAll(response.product_arr);
        // Empty-state texts are updated only when nothing is in the list after adding.
        if (mAdapter.getCount() == 0) {
            performEmpty(tag_id);
        }
        mAdapter.pagePlusOne();

        ptrListView.onRefreshComplete();
        // Fewer than 10 items is taken as the last page, and pull-up stays off until a later
        // response has 10 or more. Example: 4 items leave only pull-down, while 10 enable both.
        if (response.product_arr.size() < 10) {
            ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onRefreshComplete() {
        ptrListView.onRefreshComplete();
    }

    @Override
    public void setPageZero() {
        mAdapter.setPageZero();
    }



    @Override
    public void removeProduct(ShopProductArr product) {
        mAdapter.remove(product);

    }

    /**
     * 设置置顶成功，本地修改序号
     */
    @Override
    public void onTopSuccess(ShopProductArr product) {
        // Moves the topped product to index 0 in place and redraws, without reloading from the
        // server.
        mAdapter.getList().remove(product);
        mAdapter.getList().add(0, product);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void pullToRefresh() {
        // Shows the refresh indicator after 300 ms through refreshRunnable.
        handler.postDelayed(refreshRunnable, 300);
    }



    @Override
    public void setTags(List<ProductCategoryBean> tags) {
        // A null or empty tag list is ignored, which leaves the category tab as it is.
        if (!Utils.isListNotEmpty(tags)) {
            return;
        }
        List<ProductCategoryBean> categoryLocalTags = new ArrayList<ProductCategoryBean>();
        categoryLocalTags.add(new ProductCategoryBean(TAG_NAME_ALL));
        categoryLocalTags.addAll(tags);
        // Tab 2 is the category tab, and its list is rebuilt with TAG_NAME_ALL first.
        shopProductSelectView.getTabView(2).getTagSelectorView().setData(categoryLocalTags);


    }

    @Override
    public void setSupplierTags(List<SupplierTagBean> list) {
        // Tab 0 is the supplier tab; the presenter has already put the all-suppliers entry first.
        shopProductSelectView.getTabView(0).getTagSelectorView().setData(list);
    }

    /**
     * 请求分类
     */
    private void requestTags() {
        // The category reload is delegated to the host and happens only when the fragment is
        // attached to a TeamShopProductManageActivity.
        if (isAdded()) {
            if (getActivity() instanceof TeamShopProductManageActivity) {
                TeamShopProductManageActivity activity = (TeamShopProductManageActivity) getActivity();
                activity.requestTags();
            }
        }
    }

    protected Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {

            ptrListView.setRefreshing();
        }
    };
    /**
     * 当有弹窗显示时，关闭弹窗
     */
    public boolean dismissSortDialog() {
        // Returns true only if a filter dropdown was open and has been closed.
        boolean result = false;
        if (shopProductSelectView.isShowing()) {
            shopProductSelectView.dismissAll();
            result = true;
        }


        return result;
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // The page is reset first so the response replaces the list.
        mAdapter.setPageZero();
        requestProductList();
    }

    public void updateTag(ProductCategoryBean... tag) {
        // Inserts the tags at index 1, after TAG_NAME_ALL, directly into the category tab's
        // current data list.
        shopProductSelectView.getTabView(2).getTagSelectorView().getData().addAll(1, Arrays.asList(tag));

    }

    public void requestProductList() {
        mPresenter.requestProductList();
    }

    /**
     * 初始化供应商、排序、分类三个筛选栏
     */
    protected void initTagSelector() {
        // The supplier and category lists start with only their all entry; setSupplierTags and
        // setTags later replace the tab data with server lists.
        List<SupplierTagBean> supplierListTags = new ArrayList<>();
        List<ProductCategoryBean> sortList = new ArrayList<>();
        List<ProductCategoryBean> categoryLocalTags = new ArrayList<>();
        categoryLocalTags.add(new ProductCategoryBean(TAG_NAME_ALL));
        supplierListTags.add(new SupplierTagBean("全部供应商"));
        sortList.add(new ProductCategoryBean(DEFAULT_SORT));
        sortList.add(new ProductCategoryBean(UPDATE_TIME_SORT));

        // This tab order fixes the index the presenter receives in onSelectTypeClick: 0 is
        // supplier, 1 is sort, 2 is category.
        tagsDataList = new ArrayList<>();
        tagsDataList.add(new Tags().setTags(supplierListTags).setChangeAfterClicked(true).setDefaultTag("供应商"));
        tagsDataList.add(new Tags().setTags(sortList).setChangeAfterClicked(false).setDefaultTag("排序"));
        tagsDataList.add(new Tags().setTags(categoryLocalTags).setChangeAfterClicked(true).setDefaultTag("分类"));
        shopProductSelectView.attach(tagsDataList);

        // Each tab gets its own menu adapter over the same list that its Tags holds.
        ProductAllSortMenuAdapter supplierAdapter = new ProductAllSortMenuAdapter(getActivity(), null);
        supplierAdapter.setData(supplierListTags);
        shopProductSelectView.getTabView(0).getTagSelectorView().setListAdapter(supplierAdapter);

        ProductAllSortMenuAdapter sortAdapter = new ProductAllSortMenuAdapter(getActivity(), null);
        sortAdapter.setData(sortList);
        shopProductSelectView.getTabView(1).getTagSelectorView().setListAdapter(sortAdapter);

        ProductAllSortMenuAdapter categoryAdapter = new ProductAllSortMenuAdapter(getActivity(), null);
        categoryAdapter.setData(categoryLocalTags);
        shopProductSelectView.getTabView(2).getTagSelectorView().setListAdapter(categoryAdapter);

        shopProductSelectView.setOnTagSelectedListener(new TagSelectView.OnTagSelectedListener() {
            @Override
            public void onTagSelected(int selectorListPosition, int tabPosition) {
                // Looks up the bean at the picked position in the tab's current data, so tags set
                // later are what the presenter receives.
                DataBean selectedBean = (DataBean) shopProductSelectView.getTabView(tabPosition).getTagSelectorView().getData().get(selectorListPosition);
                mPresenter.onSelectTypeClick(tabPosition, selectedBean);
            }
        });
        shopProductSelectView.setOnTagViewStatusChangedListener(onDialogStatusChangedListener);
    }


    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_shop_product_list;
    }

    @Override
    public void onTop(ShopProductArr product) {
        // Row operations from the adapter are passed straight to the presenter, which updates the
        // list when the server confirms.
        mPresenter.requestTopAProduct(product);
    }

    @Override
    public void onDelete(ShopProductArr product) {
        mPresenter.onRequestDeleteProduct(product);
    }

    @Override
    public void onUpOrDown(ShopProductArr itemData) {

    }

    @Override
    public void onShare(ShopProductArr itemData) {
        mPresenter.onShare(itemData);
    }


    @Override
    public void onEdit(ShopProductArr itemData) {
        mPresenter.onEdit(itemData);
    }


    @Override
    public void setPresenter(ShopProductListContract.ShopProductListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BSELECT_PRODUCT:
                // Only result code 204 triggers the reload; any other result for this request code
                // is ignored.
                if (resultCode == 204) {
                    refresh();
                    requestTags();
                }
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Each stop asks the presenter to release its share dialog; the check covers a fragment
        // that never had a presenter set.
        if(mPresenter !=null){
            mPresenter.onDestroy();
        }
    }
}
