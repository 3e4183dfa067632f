/*
 * Shows a team's product catalogue as a paged list, with a two-entry sort menu and category tags
 * loaded from the team's product categories. Requests pass the team id, the supplier id, the
 * stored shop id and at most one selected tag. When search is enabled, a search header is added to
 * the list. Its measured height drives a snap that settles the list fully on or past the header
 * when scrolling stops. When search is off, a posted runnable moves the selection to position 2
 * after the first page loads or fails.
 */
package com.cyneren.wfx.module.team;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.tagselector.interfaces.ITagSelector;
import com.rock.android.tagselector.model.DataBean;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ProductAllTag;
import com.cyneren.wfx.bean.product.ProductTagBase;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.product.ProductAllFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TeamProductAllFragment extends ProductAllFragment implements View.OnClickListener{
    /**
     * Height of the search header, measured once after its first layout; zero until then.
     */
    private int firstHeaderHeight=0;
    /**
     * Half of firstHeaderHeight; it divides the snap region between the two scroll targets.
     */
    private int threshold=0;//阈值


    public static TeamProductAllFragment newInstance(boolean isShowTitle,boolean isShowSearch, String teamId, String supplier_id) {
        TeamProductAllFragment fragment = new TeamProductAllFragment();
        fragment.setArguments(getProductAllBundle(isShowTitle, isShowSearch, teamId,supplier_id));
        return fragment;
    }

    @Override
    protected void requestAllProduct() {
        // The single selected tag is sent as a one-element array; an empty tag sends null instead.
        String[] tags = null;
        if (!TextUtils.isEmpty(tag)) {
            tags = new String[]{tag};
        }
        // The offset is the page number times ten, so page 2 requests from item 20.
        controller.getProductList(mAdapter.getPage() * 10,
                sortType, getOrder(), supplier_id,
                PreferenceUtil.getInstance().getShopId(), title,teamId,"team",null, tags,false);
    }
    @NonNull
    @Override
    protected List<DataBean> getSortList() {
        List<DataBean> sortList = new ArrayList<>();
        sortList.add(new DataBean("默认排序"));
        sortList.add(new DataBean("按上架时间"));
        return sortList;
    }

    @Override
    protected void onSelectChangeSort(int selectorListPosition, int tabPosition) {
        // The chosen entry is looked up by tab and row, and then matched by its label; the labels
        // must match those built in getSortList, or the selection does nothing.
        DataBean dataBean = (DataBean) tagSelectView.getTabView(tabPosition).getTagSelectorView().getData().get(selectorListPosition);
        switch (dataBean.name) {
            case "按上架时间":
                // The second label sorts by the created_at field, while the default label sends an
                // empty sort field.
                onChangeSort(true,"created_at");
                break;
            case "默认排序":
                onChangeSort(true,"");
                break;
        }
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        if (isShowSearch==true) {
            View header= LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_bar,null);
            mPullRefreshListView.getRefreshableView().addHeaderView(header);
            // Height is only known after layout, so it is read in the first global layout pass,
            // and the listener then removes itself so the values are set only once.
            header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 在这里获取头部View的高度
                    firstHeaderHeight = header.getHeight();
                    threshold=firstHeaderHeight/2;
                    header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if(scrollState == SCROLL_STATE_IDLE){
                            // Snapping is considered only once scrolling stops and the first
                            // visible position is 1. It then looks at the second visible child:
                            // for example, with a 120px header the threshold is 60, so a top of 40
                            // selects position 2, a top of 90 selects 1, and a top of 130 leaves
                            // the list alone.
                            if(((ListView) mPullRefreshListView.getRefreshableView()).getFirstVisiblePosition()==1){
                                View c = ((ListView) mPullRefreshListView.getRefreshableView()).getChildAt(1);
                                if (c != null) {
                                    if (c.getTop() >= 0 &&c.getTop()<=threshold) {
                                        ((ListView) mPullRefreshListView.getRefreshableView()).setSelection(2);
                                    }else  if (c.getTop() >threshold&&c.getTop()<firstHeaderHeight) {
                                        ((ListView) mPullRefreshListView.getRefreshableView()).setSelection(1);
                                    }
                                }
                            }
                        }
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            searchLayout = view.findViewById(R.id.layout_search_input);
            searchLayout.setOnClickListener(this);
            requestAllTag();
        } else {
            // Tags are requested in both modes; only the search header and snapping depend on
            // isShowSearch.
            requestAllTag();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_search_input:
                onSearchClick();
                break;
        }
    }

    @Override
    protected void requestAllTag() {
        NetworkRepository.requestTeamProductCateAsProductAllTag(teamId, new BaseHttpCallBack<ProductAllTag>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                disMissLoadingDiaLog();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(ProductAllTag response) {
                super.onResponse(response);
                List<ProductAllTag> categoryList = new ArrayList<>();
                // Each tag is copied field by field into a ProductAllTag, and the results are
                // appended to the data already held by the first tab's selector, which is then
                // redrawn.
                for(ProductTagBase productTagBase:response.tags){
                    ProductAllTag productAllTag=new ProductAllTag();
                    productAllTag.name=productTagBase.name;
                    productAllTag.category_id=productTagBase.category_id;
                    productAllTag.position=productTagBase.position;
                    productAllTag.tag_id=productTagBase.tag_id;
                    categoryList.add(productAllTag);
                }
                ITagSelector tagSelectorView = tagSelectView.getTabView(0).getTagSelectorView();
                tagSelectorView.getData().addAll(categoryList);
                tagSelectorView.refresh();
            }
        });
    }

    protected void onSearchClick() {
        UiHelper.startTeamProductSearchResultActivity(getActivity(), supplier_id,teamId);
    }

    @Override
    protected void afterAddData() {
        super.afterAddData();
        // Only the first page triggers the selection runnable; it is posted so that it runs after
        // the list has laid out the new rows.
        if(mAdapter.getPage()==0){
            mPullRefreshListView.getRefreshableView().post(setSelectionRunn);
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // A failed first page posts the same runnable, so the list position is set the same way
        // whether loading succeeds or fails.
        if(mAdapter.getPage()==0){
            mPullRefreshListView.getRefreshableView().post(setSelectionRunn);
        }
    }

    private Runnable setSelectionRunn=new Runnable() {
        @Override
        public void run() {
            // With search on, positioning is left to the scroll snap; otherwise the list jumps to
            // position 2.
            if(isShowSearch){
                return;
            }
            ((ListView) mPullRefreshListView.getRefreshableView()).setSelection(2);
        }
    };


}
