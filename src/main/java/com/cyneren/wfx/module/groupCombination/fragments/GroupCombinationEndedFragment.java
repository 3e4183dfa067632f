/*
 * Lists ended group combinations by requesting status code 3 with its own adapter, and opens each
 * tapped row's edit screen with 3 as the fourth argument.
 */
package com.cyneren.wfx.module.groupCombination.fragments;

import com.cyneren.wfx.bean.GroupCombinationBean;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.groupCombination.adapter.GroupCombinationEndedListAdapter;
import com.cyneren.wfx.module.view.adapter.BaseRecyclerAdapter;

public class GroupCombinationEndedFragment extends BaseCombinationListFragment {


    @Override
    protected BaseRecyclerAdapter<GroupCombinationBean> getAdapter() {
        return new GroupCombinationEndedListAdapter(getActivity());
    }

    @Override
    public void startRequest() {
        requestData(3);
    }

    @Override
    protected void startEdit(GroupCombinationBean data) {
        // Same argument GroupCombinationAllFragment passes for rows whose status is 3.
        UiHelper.startEditGroupProductByActivity(getActivity(), data.pt_product_id, data.team_id, 3, 3, 101);

    }
}
