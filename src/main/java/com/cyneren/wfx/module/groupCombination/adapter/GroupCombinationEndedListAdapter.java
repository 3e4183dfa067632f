/*
 * Row variant for ended campaigns. The left button is hidden, and the right one, labelled group
 * list, keeps the inherited action that opens tuan_list_url.
 */
package com.cyneren.wfx.module.groupCombination.adapter;

import android.content.Context;
import android.view.View;

import com.cyneren.wfx.bean.GroupCombinationBean;

import java.util.List;

public class GroupCombinationEndedListAdapter extends BaseGroupCombinationListAdapter {

    public GroupCombinationEndedListAdapter(Context mContext) {
        super(mContext);
    }

    public GroupCombinationEndedListAdapter(Context mContext, List<GroupCombinationBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setBottomLayout(GroupCombinationViewHolder viewHolder, int RealPosition, GroupCombinationBean data) {
        // Nothing here makes the left layout visible again, which holds because every row in this
        // adapter hides it.
        viewHolder.leftBottomLayout.setVisibility(View.GONE);
        viewHolder.rightBottomTv.setText("团列表");
    }
}
