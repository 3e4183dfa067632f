/*
 * Lists suppliers currently cooperating with the team in a swipeable pull-to-refresh list backed
 * by a JoinedAdapter. Loading follows the same paging: page zero on start and on pull-down, the
 * next page on pull-up, with the adapter's page counter advanced after each successful response.
 * Swiping a row reveals a 取消代理 button. Its click stores the row index in cancelPosition and sends
 * a cancel request built from that item, and on success the row at that index is removed. Tapping
 * a row opens product selection for that supplier and team.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.SwipePullToRefreshListView;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.supplier.SupplierListModle;
import com.cyneren.wfx.bean.supplier.SupplierModle;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;

import okhttp3.Call;

import swipelistview.SwipeMenu;
import swipelistview.SwipeMenuCreator;
import swipelistview.SwipeMenuItem;
import swipelistview.SwipeMenuListView;

/**
 * 合作中的供应商
 */
public class SupplierJoinedFragment extends SupplierBaseFragment implements PullToRefreshBase.OnRefreshListener2,
        SwipeMenuListView.OnSwipeListener{

    private SwipePullToRefreshListView refreshListView;
    private JoinedAdapter mAdapter;


    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_supplier_joined;
    }

    @Override
    public void initView(View view) {
        // Runs first so teamId is read from the arguments before initData requests the list.
        super.initView(view);
        refreshListView = (SwipePullToRefreshListView) view.findViewById(R.id.pullToRefreshLV);

        refreshListView.setOnRefreshListener(this);
        mAdapter = new JoinedAdapter(getActivity(), getTestData());
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(this);
        setEmptyView(refreshListView, "还没有合作中的供应商");

        // The swipe menu is attached to the inner SwipeMenuListView, not to the pull-to-refresh
        // wrapper.
        SwipeMenuListView swipeMenuListView = refreshListView.getRefreshableView();
        swipeMenuListView.setMenuCreator(creatMenu());
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Saved before the request starts, because the cancel callback removes the row by
                // this index once the server answers.
                cancelPosition = position;
                SupplierModle suppliersBean = (SupplierModle) mAdapter.getItem(position);
                requestSupplierCancel(suppliersBean);
            }
        });

        initData();

    }


    private void initData() {
        mAdapter.setPageZero();
        requestJoinedList();
    }

    private void requestJoinedList() {
        // Requests the "success" status for the current page. On success, page zero clears the
        // rows, the items are appended and the page advances. Pull-up stays enabled only when at
        // least 10 items came back.
        NetworkRepository.requestSuppliers(teamId, "success", mAdapter.getPage(), new BaseHttpCallBack<SupplierListModle>() {

            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                disMissLoadingDiaLog();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(SupplierListModle response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                if (mAdapter.getPage() == 0)
                    mAdapter.clear();
                mAdapter.addAll(response.getList());
                mAdapter.pagePlusOne();

                refreshListView.onRefreshComplete();
                if (response.getList().size() >= 10) {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

        });
    }

    /**
     * Sends the item's id, supplier_id, team_id, owner_b_id, cancelled_op_id and cancelled_reason
     * to NetworkRepository.requestSupplierCancel. Only a successful response removes the row; an
     * error just closes the loading dialog and leaves the list unchanged.
     */
    private void requestSupplierCancel(SupplierModle supplierItemBean) {
        NetworkRepository.requestSupplierCancel(supplierItemBean.getId(), supplierItemBean.getSupplier_id(), supplierItemBean.getTeam_id(),
                supplierItemBean.getOwner_b_id(), supplierItemBean.getCancelled_op_id(), supplierItemBean.getCancelled_reason(), new BaseHttpCallBack<String>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        disMissLoadingDiaLog();
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        disMissLoadingDiaLog();
                        mAdapter.remove(cancelPosition);
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        requestJoinedList();
    }


    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }

    /**
     * Index of the row whose swipe button was pressed last; the cancel success callback reads it.
     */
    private int cancelPosition;

    /**
     * Builds one red menu item, 120 dp wide via Utils.dp2px, titled 取消代理 in white text of size 18.
     * The click listener acts on the row position and does not read the item index.
     */
    private SwipeMenuCreator creatMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                // set item background
                openItem.setBackground(R.color.red);
                // set item width
                openItem.setWidth(Utils.dp2px(getContext(), 120));
                // set item title
                openItem.setTitle("取消代理");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        return creator;
    }


    /**
     * A tap opens the supplier's product selection; cancelling the cooperation goes through the
     * swipe button instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SupplierModle supplierBean = (SupplierModle) parent.getItemAtPosition(position);
        UiHelper.startSupplierSelectProduct(getActivity(), supplierBean.getSupplier_id(), supplierBean.getTeam_id());
    }
}
