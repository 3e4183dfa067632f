/*
 * Row variant for campaigns not yet started. The left button is labelled edit, shows an edit icon
 * and opens the product edit screen. The right button is labelled share and calls the inherited
 * onShare.
 */
package com.cyneren.wfx.module.groupCombination.adapter;

import android.content.Context;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.GroupCombinationBean;
import com.cyneren.wfx.logic.UiHelper;

import java.util.List;

public class GroupCombinationListNotStartedAdapter extends BaseGroupCombinationListAdapter {

    public GroupCombinationListNotStartedAdapter(Context mContext) {
        super(mContext);
    }

    public GroupCombinationListNotStartedAdapter(Context mContext, List<GroupCombinationBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setBottomLayout(GroupCombinationViewHolder viewHolder, int RealPosition, final GroupCombinationBean data) {
        viewHolder.leftBottomTv.setText("编辑");
        // The icons are set next to the labels because the base setBottomLayout sets only text.
        viewHolder.leftBottomTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_combination_editor_gray, 0, 0, 0);
        viewHolder.rightBottomTv.setText("分享");
        viewHolder.rightBottomTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_combination_share_gray, 0, 0, 0);

    }

    @Override
    protected void onLeftClick(int RealPosition, GroupCombinationBean data) {
        // Passes the bean's product id and team id to the edit screen; the remaining numeric
        // arguments are fixed for this list.
        UiHelper.startEditGroupProductByActivity(mContext, data.pt_product_id, data.team_id, 3, 2, 101);
    }

    @Override
    protected void onRightClick(int RealPosition, GroupCombinationBean data) {
        onShare(data);
    }
}
