/*
 * Shows the team's suppliers whose cooperation is still being applied for, in a pull-to-refresh
 * list backed by a SupplierAdapter in APPLY mode. initView wires up the list, then initData resets
 * the adapter's page to zero and calls requestApplyList. Pull-down repeats that reset, and pull-up
 * requests the next page. The response handler clears the list on page zero, appends the items,
 * advances the page and enables pull-up only when a full page arrived.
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
 * 申请中的
 */
public class SupplierApplyFragment extends SupplierBaseFragment implements PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshListView refreshListView;
    private SupplierAdapter supplierAdapter;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_supplier_apply;
    }

    @Override
    public void initView(View view) {
        // super.initView reads team_id from the arguments, so it must run before initData issues
        // the request that uses teamId.
        super.initView(view);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshLV);

        refreshListView.setOnRefreshListener(this);
        supplierAdapter = new SupplierAdapter(getActivity(), getTestData(), SupplierAdapter.Type.APPLY);
        refreshListView.setAdapter(supplierAdapter);
        refreshListView.setOnItemClickListener(this);
        setEmptyView(refreshListView, "还没有申请中的供应商");

        initData();

    }

    private void initData() {
        supplierAdapter.setPageZero();
        requestApplyList();
    }

    private void requestApplyList() {
        NetworkRepository.requestSuppliersApply(teamId, "apply", supplierAdapter.getPage(), new BaseHttpCallBack<SupplierListModle>() {

            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                // The page is not advanced on error, so the next pull-up asks for the same page
                // again; onRefreshComplete ends the spinner either way.
                super.onError(call, e);
                disMissLoadingDiaLog();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(SupplierListModle response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                // Page zero means a fresh load, so old rows are dropped before the new ones are
                // appended.
                if (supplierAdapter.getPage() == 0)
                    supplierAdapter.clear();
                supplierAdapter.addAll(response.getList());
                supplierAdapter.pagePlusOne();

                refreshListView.onRefreshComplete();
                // Ten or more items suggests another page exists. For example, page 0 returning 10
                // rows sets the page to 1 and allows pull-up, while a later page of 4 rows leaves
                // only pull-down.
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
        requestApplyList();

    }
}
