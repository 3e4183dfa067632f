/*
 * Shows a paged, pull-to-refresh list of group combinations fetched for one status code, and opens
 * an edit screen when a row is tapped. The adapter's page counter is the shared state. Pull-down
 * zeroes it before startRequest, and pull-up reuses it. onDataResponse replaces rows on page zero,
 * appends them otherwise, and then advances the counter. Subclasses change only the status code,
 * adapter and edit arguments, through startRequest, getAdapter and startEdit.
 */
package com.cyneren.wfx.module.groupCombination.fragments;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.GroupCombinationBean;
import com.cyneren.wfx.bean.GroupCombinationResult;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.groupCombination.adapter.BaseGroupCombinationListAdapter;
import com.cyneren.wfx.module.view.adapter.BaseRecyclerAdapter;

import okhttp3.Call;

public class BaseCombinationListFragment extends BaseFragment {

    protected PullToRefreshRecyclerView ptrListView;
    protected BaseRecyclerAdapter<GroupCombinationBean> mAdapter;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_base_combination_list;
    }

    protected Handler handler = new Handler();
    /**
     * Posted through handler so the list enters its refreshing state after a delay, both from
     * initView and from refresh(true).
     */
    protected Runnable ptrRunn = new Runnable() {
        @Override
        public void run() {
            ptrListView.setRefreshing();
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        ptrListView = (PullToRefreshRecyclerView) view.findViewById(R.id.combinationListView);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ptrListView.setLayoutManager(ll);

        View emptyView = DefaultEmptyViewHelper.getEmptyView(getActivity(), "暂无内容", 0);
        ptrListView.setEmptyView(emptyView);

        // Taken from getAdapter so subclasses choose the adapter; it must be set before the
        // listeners below use mAdapter.
        mAdapter = getAdapter();
        ptrListView.setAdapter(mAdapter);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is reset first so the request asks for page zero and onDataResponse
                // clears the old rows.
                mAdapter.setPageZero();
                startRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Keeps the current page, which onDataResponse already advanced past the last
                // loaded one.
                startRequest();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                onListItemClick(position, (GroupCombinationBean) data);

            }
        });

        handler.postDelayed(ptrRunn, 500);


    }

    protected void onListItemClick(int position, GroupCombinationBean data) {
        startEdit(data);
    }


    protected void startEdit(GroupCombinationBean data) {
        UiHelper.startEditGroupProductByActivity(getActivity(), data.pt_product_id, data.team_id, 3, 1, 101);
    }

    public void startRequest() {
        requestData(2);
    }

    /**
     * The page comes from the adapter, so callers set it first; onAfter runs on success or
     * failure, ending the refresh and toggling the empty view.
     */
    protected void requestData(int status) {
        NetworkRepository.requestGroupCombinationList(status, mAdapter.getPage(), null, null, new BaseHttpCallBack<GroupCombinationResult>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(GroupCombinationResult response) {
                super.onResponse(response);
                onDataResponse(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                ptrListView.onRefreshComplete();
                showOrHideEmptyView();
            }
        });
    }

    protected void onDataResponse(GroupCombinationResult response) {
        // Page zero means a fresh load, so earlier rows are dropped before the new ones are added.
        if (mAdapter.getPage() == 0) {
            mAdapter.clear();
        }
        mAdapter.addAll(response.pt_product_arr);
        // Fewer than 10 rows marks the last page: 7 rows switch to pull-down only, while exactly
        // 10 keep pull-up enabled for the next page.
        if (response.pt_product_arr.size() < 10) {
            ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        mAdapter.pagePlusOne();
        ptrListView.onRefreshComplete();
    }


    protected BaseRecyclerAdapter<GroupCombinationBean> getAdapter() {
        return new BaseGroupCombinationListAdapter(getActivity());
    }


    /**
     * true replays the refreshing state after 300 ms; false reloads page zero at once without it.
     * Does nothing before initView has found the list.
     */
    public void refresh(boolean isPullToRefresh) {
        if (ptrListView != null) {
            if (isPullToRefresh) {
                handler.postDelayed(ptrRunn, 300);
            } else {
                mAdapter.setPageZero();
                startRequest();
            }
        }
    }

    public void showOrHideEmptyView() {
        if (null != ptrListView.getEmptyView()) {
            // Counts rows on the adapter attached to the RecyclerView, so the empty view appears
            // only when no rows are shown.
            if (ptrListView.getRefreshableView().getAdapter().getItemCount() == 0) {
                ptrListView.getEmptyView().setVisibility(View.VISIBLE);
            } else {
                ptrListView.getEmptyView().setVisibility(View.GONE);
            }
        }
    }


}
