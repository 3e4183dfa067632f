/*
 * Shared base for the supplier list fragments. initView reads the team id from the arguments, and
 * the helpers attach an empty-state view and supply the adapter's empty starting list.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.supplier.SupplierModle;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.module.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class SupplierBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Stays null when no arguments were supplied or they hold no team_id.
     */
    protected String teamId;

    @Override
    public void initView(View view) {
        super.initView(view);
        getBundle();
    }

    protected <T extends PullToRefreshAdapterViewBase> void setEmptyView(T pullToRefreshLV, String tip) {
        View emptyView = DefaultEmptyViewHelper.getEmptyView(getActivity(), tip, R.drawable.empty_person);
        pullToRefreshLV.setEmptyView(emptyView);
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getString("team_id");
        }
    }

    /**
     * Returns a new empty list on each call, so each list starts empty until its first response
     * arrives.
     */
    protected List<SupplierModle> getTestData() {
        List<SupplierModle> data = new ArrayList<>();
        return data;
    }
}
