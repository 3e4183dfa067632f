/*
 * Lists group combinations of every status by requesting status code 0, and opens the edit screen
 * with an argument chosen from each row's own status.
 */
package com.cyneren.wfx.module.groupCombination.fragments;

import com.cyneren.wfx.bean.GroupCombinationBean;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.groupCombination.adapter.GroupCombinationAllAdapter;
import com.cyneren.wfx.module.view.adapter.BaseRecyclerAdapter;

public class GroupCombinationAllFragment extends BaseCombinationListFragment {

    @Override
    public void startRequest() {
        requestData(0);
    }

    @Override
    protected BaseRecyclerAdapter<GroupCombinationBean> getAdapter() {
        return new GroupCombinationAllAdapter(getActivity());
    }

    @Override
    protected void startEdit(GroupCombinationBean data) {
        // Rows with status 1, 2 or 3 pass 2, 1 or 3 as the fourth argument, the same values the
        // not-started, base and ended lists pass; any other status opens nothing.
        switch (data.status) {
            case 1:
                UiHelper.startEditGroupProductByActivity(getActivity(), data.pt_product_id, data.team_id, 3, 2, 101);
                break;
            case 2:
                UiHelper.startEditGroupProductByActivity(getActivity(), data.pt_product_id, data.team_id, 3, 1, 101);
                break;
            case 3:
                UiHelper.startEditGroupProductByActivity(getActivity(), data.pt_product_id, data.team_id, 3, 3, 101);
                break;
            default:
                break;
        }

    }
}
