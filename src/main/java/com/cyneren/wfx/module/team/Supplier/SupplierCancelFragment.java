/*
 * Lists the team's suppliers whose cooperation has ended, using a SupplierAdapter in CANCEL mode
 * so each row says who cancelled. initView wires up the pull-to-refresh list and loads page zero.
 * Pull-down reloads from page zero, and pull-up fetches the next page through the same
 * requestCancelList. The adapter holds the page counter, which the success handler advances after
 * appending.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.view.View;
import android.widget.AdapterView;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.supplier.SupplierListModle;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;

import okhttp3.Call;

/**
 * 已取消合作
 */
public class SupplierCancelFragment extends SupplierBaseFragment implements PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshListView refreshListView;
    private SupplierAdapter supplierAdapter;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_supplier_cancel;
    }

    @Override
    public void initView(View view) {
        // Must come first, because the base call fills teamId, which requestCancelList sends.
        super.initView(view);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshLV);

        refreshListView.setOnRefreshListener(this);
        supplierAdapter = new SupplierAdapter(getActivity(), getTestData(), SupplierAdapter.Type.CANCEL);
        refreshListView.setAdapter(supplierAdapter);
        refreshListView.setOnItemClickListener(this);
        setEmptyView(refreshListView, "还没有终止合作的供应商");
        initData();
    }

    private void initData() {
        supplierAdapter.setPageZero();
        requestCancelList();
    }


    private void requestCancelList() {
        // Asks NetworkRepository.requestSuppliers for the "terminated" status at the adapter's
        // current page. The loading dialog opens in onBefore and closes in both outcome handlers.
        NetworkRepository.requestSuppliers(teamId, "terminated", supplierAdapter.getPage(), new BaseHttpCallBack<SupplierListModle>() {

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
                // A zero page marks a reload, so existing rows are cleared before appending; later
                // pages only append.
                if (supplierAdapter.getPage() == 0)
                    supplierAdapter.clear();
                supplierAdapter.addAll(response.getList());
                supplierAdapter.pagePlusOne();

                refreshListView.onRefreshComplete();
                // With 10 or more rows, e.g. exactly 10, both directions stay enabled so another
                // page can load. With 9 or fewer, the list switches to pull-down only, which ends
                // further loads.
                if (response.getList().size() >= 10) {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        requestCancelList();

    }
}
