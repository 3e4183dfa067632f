/*
 * Lists not-started group combinations by requesting status code 1 with its own adapter, and opens
 * each tapped row's edit screen with 2 as the fourth argument.
 */
package com.cyneren.wfx.module.groupCombination.fragments;

import com.cyneren.wfx.bean.GroupCombinationBean;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.groupCombination.adapter.GroupCombinationListNotStartedAdapter;
import com.cyneren.wfx.module.view.adapter.BaseRecyclerAdapter;

public class GroupCombinationNotStartedFragment extends BaseCombinationListFragment {

    @Override
    protected BaseRecyclerAdapter<GroupCombinationBean> getAdapter() {
        return new GroupCombinationListNotStartedAdapter(getActivity());
    }

    @Override
    public void startRequest() {
        requestData(1);
    }

    @Override
    protected void startEdit(GroupCombinationBean data) {
        // Same argument GroupCombinationAllFragment passes for rows whose status is 1.
        UiHelper.startEditGroupProductByActivity(getActivity(), data.pt_product_id, data.team_id, 3, 2, 101);
    }

}
