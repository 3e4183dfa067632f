/*
 * Shows a shop's products in a paged pull-to-refresh list, with a three-tab tag selector above it
 * for sale state, sort order and category, and hands list and tag actions to a presenter injected
 * through setPresenter. Results come back through the contract's view callbacks, above all
 * onGetShopProductArr. The adapter's page counter is the shared paging state: pull-down and
 * refresh reset it to zero before asking for data, while pull-up asks for the next page.
 * setPresenter must run before initView, because initView calls mPresenter.start(); onStop tells
 * the presenter onDestroy.
 */
package com.cyneren.wfx.module.shop.ShopProduct.productlist;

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
import com.rock.android.tagselector.model.Tags;
import com.rock.android.tagselector.views.TagSelectView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.ShopProductArrResult;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.ShopProductStateEvent;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductActivity;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductListAdapter;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductListContract;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ShopProductListFragment extends BaseFragment implements ShopProductListAdapter.OnOperateProductListener, ShopProductListContract.View {

    protected ViewGroup contentView;

    protected TagSelectView shopProductSelectView;

    protected PullToRefreshListView ptrListView;
    protected TextView emptyText1;
    protected TextView emptyText2;
    protected ArrayListAdapter<ShopProductArr> mAdapter;
    /**
     * onActivityResult reacts only to REQUEST_BSELECT_PRODUCT.
     */
    public static final int REQUEST_TO_EDIT_PRODUCT = 100, REQUEST_BSELECT_PRODUCT = 101;
    protected List<Tags> tagsDataList;
    /**
     * The handler is created on the fragment's thread, so the delayed refreshRunnable posted by
     * pullToRefresh runs there too.
     */
    protected Handler handler = new Handler();
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Puts the list into its refreshing state, as if the user had pulled it down.
            ptrListView.setRefreshing();
        }
    };

    /**
     * Labels used as tag names in the selector; TAG_NAME_ALL is always the first tag in the
     * category tab.
     */
    public static final String TAG_NAME_ALL = "全部";
    //售卖状态
    public static final String SELLING = "在售", UNSELLING = "已下架";
    //排序
    public static final String PRICE_SORT_DESC = "售价高到低", PRICE_SORT_ASC = "售价低到高",
            SALE_SORT_DESC = "销量高到低", SALE_SORT_ASC = "销量低到高", UPDATE_TIME_SORT = "按上架时间";
    protected ShopProductListContract.ShopProductListPresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is kept only when the host implements it; otherwise it stays null and null
        // is what initTagSelector installs. onAttach runs before initView, so the field is ready
        // in time.
        if (context instanceof TagSelectView.OnTagViewStatusChangedListener) {
            onDialogStatusChangedListener = (TagSelectView.OnTagViewStatusChangedListener) context;
        }
    }

    protected TagSelectView.OnTagViewStatusChangedListener onDialogStatusChangedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_shop_product_list;
    }

    public static ShopProductListFragment newInstance() {

        Bundle args = new Bundle();
        ShopProductListFragment fragment = new ShopProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        shopProductSelectView = (TagSelectView) view.findViewById(R.id.shopProductSelectView);
        ptrListView = (PullToRefreshListView) view.findViewById(R.id.ptrListView);
        contentView = (ViewGroup) view.findViewById(R.id.contentView);
        // The two texts of this empty view are swapped later by performEmpty, depending on whether
        // a tag filter is active.
        View emptyView = DefaultEmptyViewHelper.getEmptyView2Line(getActivity(), getString(R.string.shop_no_product), getString(R.string.hurryToAddProduct),
                R.drawable.img_shop_product_empty);
        emptyText1 = (TextView) emptyView.findViewById(R.id.emptyTv);
        emptyText2 = (TextView) emptyView.findViewById(R.id.contentTv2);
        ptrListView.setEmptyView(emptyView);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page makes onGetShopProductArr clear the old rows when the first
                // page arrives.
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
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter positions because the pull-to-refresh
                // list puts a header row at position 0.
                int realPosition = position - 1;
                ShopProductArr productArr = mAdapter.getList().get(realPosition);
                mPresenter.onListItemClick(productArr);
            }
        });
        initTagSelector();
        // Started last so that presenter callbacks find the adapter and the tag tabs already
        // built.
        mPresenter.start();
    }

    protected void setAdapter() {
        mAdapter = new ShopProductListAdapter(getActivity(), contentView);
        ptrListView.setAdapter(mAdapter);

        ((ShopProductListAdapter) mAdapter).setOnOperateProductListener(this);
    }

    protected void initTagSelector() {
        List<ProductCategoryBean> sellingOrNotList = new ArrayList<>(2), sortList = new ArrayList<>(),
                categoryLocalTags = new ArrayList<>();
        categoryLocalTags.add(new ProductCategoryBean(TAG_NAME_ALL));
        sellingOrNotList.add(new ProductCategoryBean(SELLING));
        sellingOrNotList.add(new ProductCategoryBean(UNSELLING));
        sortList.add(new ProductCategoryBean(UPDATE_TIME_SORT));
        sortList.add(new ProductCategoryBean(PRICE_SORT_DESC));
        sortList.add(new ProductCategoryBean(PRICE_SORT_ASC));
        sortList.add(new ProductCategoryBean(SALE_SORT_DESC));
        sortList.add(new ProductCategoryBean(SALE_SORT_ASC));

        tagsDataList = new ArrayList<>();
        // Tab order is relied on elsewhere: updateSellingTagName writes tab 0, setTags and
        // updateTag change tab 2, and onSelectTypeClick receives the tab index.
        tagsDataList.add(new Tags().setTags(sellingOrNotList).setChangeAfterClicked(true).setDefaultTag(sellingOrNotList.get(0).name));
        tagsDataList.add(new Tags().setTags(sortList).setChangeAfterClicked(false).setDefaultTag("排序"));
        tagsDataList.add(new Tags().setTags(categoryLocalTags).setChangeAfterClicked(true).setDefaultTag("分类"));
        shopProductSelectView.attach(tagsDataList);
        shopProductSelectView.setOnTagSelectedListener(new TagSelectView.OnTagSelectedListener() {
            @Override
            public void onTagSelected(int selectorListPosition, int tabPosition) {
                // The tag is read by index from the tab's current data, so it follows any category
                // list set later by setTags.
                ProductCategoryBean productCategoryBean = (ProductCategoryBean) shopProductSelectView.getTabView(tabPosition).getTagSelectorView()
                        .getData().get(selectorListPosition);
                mPresenter.onSelectTypeClick(tabPosition, productCategoryBean);
            }
        });
        shopProductSelectView.setOnTagViewStatusChangedListener(onDialogStatusChangedListener);
    }

    public void refresh() {
        mAdapter.setPageZero();
        requestProductList();
    }

    @Subscribe
    public void onEventMainThread(ShopProductStateEvent event) {
        mPresenter.onProductStateChanged(event);
    }

    public void requestProductList() {
        mPresenter.requestProductList();
    }

    @Override
    public int getPage() {
        return mAdapter.getPage();
    }

    @Override
    public void updateSellingTagName(int count, String tagName) {
        // For example, count 12 and tagName "name" make the tab read "name(12)".
        shopProductSelectView.getTabView(0).getTextView().setText(tagName + "(" + count + ")");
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

    @Override
    public void performEmpty(String tag_id) {
        // getString needs an attached fragment, so a late callback after detaching is ignored.
        if (isAdded()) {
            // An empty tag_id means no tag filter, so the shop has no products at all; otherwise
            // only the chosen tag is empty.
            if (TextUtils.isEmpty(tag_id)) {
                emptyText1.setText(getString(R.string.shop_no_product));
                emptyText2.setText(getString(R.string.hurryToAddProduct));
            } else {
                emptyText1.setText("");
                emptyText2.setText(R.string.noProductUnderTheTag);
            }
        }
    }

    @Override
    public void onGetShopProductArr(ShopProductArrResult response, String name, String tag_id) {
        // The sale-state tab shows the total count from the response, not the number of rows
        // loaded.
        updateSellingTagName(response.count, name);
        // Page 0 means a fresh load, so old rows are dropped before the new ones are added.
        if (mAdapter.getPage() == 0) {
            mAdapter.clear();
        }
        mAdapter.addAll(response.product_arr);
        if (mAdapter.getCount() == 0) {
            performEmpty(tag_id);
        }
        // The counter advances after each response; for example, a first page of 10 rows moves it
        // from 0 to 1.
        mAdapter.pagePlusOne();
        ptrListView.onRefreshComplete();
        // A page shorter than ten rows is taken as the last one, so pull-up loading is turned off;
        // a full page of ten turns it back on. For example, 10 rows then 4 rows leave page 2 with
        // pull-down only.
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
    public void removeProduct(ShopProductArr lastClickProduct) {
        mAdapter.remove(lastClickProduct);
    }

    @Override
    public void onTopSuccess(ShopProductArr productArr) {
        // Moves the product to the top; if it was not in the list it is still inserted at index 0.
        mAdapter.getList().remove(productArr);
        mAdapter.getList().add(0, productArr);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pullToRefresh() {
        // The refresh starts 300 ms later rather than at once.
        handler.postDelayed(refreshRunnable, 300L);
    }

    @Override
    public void onTop(ShopProductArr productArr) {
        mPresenter.requestTopAProduct(productArr);
    }

    @Override
    public void onDelete(ShopProductArr productArr) {
        mPresenter.onRequestDeleteProduct(productArr);
    }

    @Override
    public void onUpOrDown(ShopProductArr productArr) {
        mPresenter.onUpOrDown(productArr);
    }

    @Override
    public void onShare(ShopProductArr productArr) {
        mPresenter.onShare(productArr);
    }

    @Override
    public void onEdit(ShopProductArr productArr) {
        mPresenter.onEdit(productArr);
    }

    @Override
    public void setTags(List<ProductCategoryBean> tags) {
        // A null or empty list leaves the current category tags unchanged.
        if (Utils.isListNotEmpty(tags)) {
            List<ProductCategoryBean> categoryLocalTags = new ArrayList<>();
            // TAG_NAME_ALL is put back first, since the given list holds only the server's
            // categories.
            categoryLocalTags.add(new ProductCategoryBean(TAG_NAME_ALL));
            categoryLocalTags.addAll(tags);
            shopProductSelectView.getTabView(2).getTagSelectorView().setData(categoryLocalTags);
        }
    }

    public void updateTag(ProductCategoryBean... tag) {
        // Inserting at index 1 keeps TAG_NAME_ALL first; the new tags keep the order in which they
        // were passed.
        shopProductSelectView.getTabView(2).getTagSelectorView().getData().addAll(1, Arrays.asList(tag));
    }

    /**
     * Returns true only when the selector's popup was open and has been closed.
     */
    public boolean dismissSortDialog() {
        boolean result = false;
        if (shopProductSelectView.isShowing()) {
            shopProductSelectView.dismissAll();
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BSELECT_PRODUCT:
                // Result code 204 from the selection screen reloads both the first page of
                // products and the category tags.
                if (resultCode == 204) {
                    //刷新
                    refresh();
                    requestTags();
                }
                break;
        }
    }

    private void requestTags() {
        // Tags are reloaded only through a ShopProductActivity host; with any other host nothing
        // happens.
        if (isAdded() && getActivity() instanceof ShopProductActivity) {
            ShopProductActivity activity = (ShopProductActivity) getActivity();
            activity.requestTags();
        }
    }

    @Override
    public void setPresenter(ShopProductListContract.ShopProductListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop can come before a presenter was set, hence the null check.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
