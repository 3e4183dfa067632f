/*
 * Shows campaigns of every status with the status badge turned on, and picks the bottom button
 * labels, icons and actions by status. Status 1 offers edit and share, status 2 offers share and
 * group list, and status 3 offers only group list. setBottomLayout and both click hooks switch on
 * the same status values, so each label matches the action that runs.
 */
package com.cyneren.wfx.module.groupCombination.adapter;

import android.content.Context;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.GroupCombinationBean;
import com.cyneren.wfx.logic.UiHelper;

import java.util.List;

public class GroupCombinationAllAdapter extends BaseGroupCombinationListAdapter {

    public GroupCombinationAllAdapter(Context mContext) {
        super(mContext);
    }

    public GroupCombinationAllAdapter(Context mContext, List<GroupCombinationBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected boolean isShowStatusTv() {
        return true;
    }

    @Override
    protected void setBottomLayout(GroupCombinationViewHolder viewHolder, int RealPosition, final GroupCombinationBean data) {
        // Status 1 and 2 set the left layout VISIBLE, and every branch resets the text and icons.
        // This is needed because a recycled holder may still carry a status 3 layout that hid the
        // left button.
        switch (data.status) {
            case 1://未开启
                viewHolder.leftBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.leftBottomTv.setText("编辑");
                viewHolder.leftBottomTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_combination_editor_gray, 0, 0, 0);
                viewHolder.rightBottomTv.setText("分享");
                viewHolder.rightBottomTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_combination_share_gray, 0, 0, 0);
                break;
            case 2://进行中
                viewHolder.leftBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.leftBottomTv.setText("分享");
                viewHolder.leftBottomTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_combination_share_gray, 0, 0, 0);
                viewHolder.rightBottomTv.setText("团列表");
                viewHolder.rightBottomTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_combination_list_gray, 0, 0, 0);
                break;
            case 3:
                viewHolder.leftBottomLayout.setVisibility(View.GONE);
                viewHolder.rightBottomTv.setText("团列表");
                viewHolder.rightBottomTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_combination_list_gray, 0, 0, 0);
                break;
        }
    }

    @Override
    protected void onLeftClick(int RealPosition, GroupCombinationBean data) {
        // Status 1 opens the edit screen with the product and team ids, and status 2 shares. Any
        // other status does nothing; for status 3 the left button is hidden anyway.
        switch (data.status) {
            case 1://未开启
                UiHelper.startEditGroupProductByActivity(mContext, data.pt_product_id, data.team_id, 3, 2, 101);
                break;
            case 2://进行中
                onShare(data);
                break;
        }
    }

    @Override
    protected void onRightClick(int RealPosition, GroupCombinationBean data) {
        // The right action is share for status 1 and the inherited group list page for status 2
        // and 3, matching the labels set in setBottomLayout.
        switch (data.status) {
            case 1://未开启
                onShare(data);
                break;
            case 2://进行中
                super.onRightClick(RealPosition, data);
                break;
            case 3:
                super.onRightClick(RealPosition, data);
                break;
        }
    }
}
