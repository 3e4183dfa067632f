/*
 * Binds TeamMember rows into a sectioned member list with a header at position 0 and another where
 * manager or owner rows give way to plain members, so it relies on mList being ordered with those
 * rows first. In edit mode each row shows a selection button, and a non-owner cannot select
 * manager or owner rows. Clicks are forwarded to OnContentClickListener rather than handled here.
 * Selection lives in each TeamMember's selected flag, which getSelectedNum and
 * getSelectedMembersAndPositions read back. setNums and setSort_type should be called before
 * binding so the headers and amount label have their values.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MemberManagerAdapter extends BaseRecyclerAdapter<TeamMember> {
    public int memberAll;
    /**
     * Header counts come from setNums, not from counting mList, so they can differ from the rows
     * actually loaded.
     */
    public int managerNum, memberNum;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, parent, false);
        return new MemberManagerViewHolder(v);
    }

    /**
     * Maps sort_type to the label shown beside each amount; null, empty or any unknown key gives
     * "" because the switch has no default.
     */
    private String getSortType() {
        String sortKey = "";
        if (TextUtils.isEmpty(sort_type)) {
            sortKey = "";
        } else {
            switch (sort_type) {
                case "total":
                    sortKey = "总成交额";
                    break;
                case "month":
                    sortKey = "月成交额";
                    break;
                case "day":
                    sortKey = "今日成交额";
                    break;
            }

        }
        return sortKey;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final TeamMember data) {
        // Every visibility, enabled state and drawable is reset first because holders are
        // recycled; a row that was disabled or showed a header would otherwise keep that look.
        MemberManagerViewHolder holder = (MemberManagerViewHolder) viewHolder;
        holder.titleTv.setVisibility(View.GONE);
        holder.titleLine.setVisibility(View.GONE);
        holder.selectCB.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        holder.selectCB.setEnabled(true);
        holder.contentLayout.setEnabled(true);
        holder.selectCB.setButtonDrawable(R.drawable.selector_member_list);
        // Owners may select anyone, but a non-owner in edit mode gets manager and owner rows
        // disabled and greyed; getSelectedNum applies the same rule when counting.
        if (!isOwner && isEditMode && data.isManagerOrOwner()) {
            holder.selectCB.setEnabled(false);
            holder.contentLayout.setEnabled(false);
            holder.selectCB.setButtonDrawable(R.drawable.radio_select_gray);
        }
        holder.sortKeyTv.setText(getSortType());
        holder.amountTv.setText(data.amount);
        // Section headers: managers first, then a header where the member section starts
        if (RealPosition == 0) {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleLine.setVisibility(View.VISIBLE);
            holder.titleTv.setText("团队管理(" + managerNum + "人)");

        } else {
            // Compares with the previous row, e.g. [owner, manager, member, member] shows the
            // manager header at 0 and the member header only at 2; a list with no manager rows
            // still gets the manager header at 0 and never a member header.
            TeamMember last = mList.get(RealPosition - 1);
            if (last.isManagerOrOwner() && !data.isManagerOrOwner()) {
                holder.titleTv.setVisibility(View.VISIBLE);
                holder.titleLine.setVisibility(View.VISIBLE);
                holder.titleTv.setText("团队成员(" + memberNum + "人)");
            }
        }

        if (data.isManagerOrOwner()) {

            holder.memberTitleTv.setVisibility(View.VISIBLE);
            // Manager rows get one badge; the other manager-or-owner rows get the owner badge in a
            // different colour.
            if (data.isManager()) {
                holder.memberTitleTv.setText("管理员");
                holder.memberTitleTv.setBackgroundResource(R.drawable.rectangle_round_yellow);
            } else {
                holder.memberTitleTv.setText("团长");
                holder.memberTitleTv.setBackgroundResource(R.drawable.rectangle_round_green);
            }
        } else {
            holder.memberTitleTv.setVisibility(View.GONE);
        }
        // Name falls back from team_nickname to getNickname(); the explicit "" clears text left
        // from a recycled row.
        if (!TextUtils.isEmpty(data.team_nickname)) {
            holder.memberNameTv.setText(data.team_nickname);
        } else {
            if (!TextUtils.isEmpty(data.getNickname())) {
                holder.memberNameTv.setText(data.getNickname());
            } else {
                holder.memberNameTv.setText("");
            }
        }
        // The checked state only mirrors data.selected; nothing here flips it, so a tap shows no
        // change until the listener updates the item and the row is rebound.
        holder.selectCB.setChecked(data.selected);
        holder.selectCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    // The button is only visible in edit mode, so its click always reports edit
                    // mode as true.
                    onContentClickListener.onContentClick(RealPosition, data, true);
                }


            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    // A row tap reports the current mode, letting the listener choose between
                    // toggling selection and opening the member.
                    onContentClickListener.onContentClick(RealPosition, data, isEditMode);
                }
            }
        });

        holder.memberAvatarImage.setImageURI(Uri.parse(Utils.qiniuUrlProcess(data.avatar)));
    }

    private boolean isOwner;
    private String sort_type;
    private OnContentClickListener onContentClickListener;

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Toggled only through setEditMode, which also rebinds every row.
     */
    private boolean isEditMode;

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.onContentClickListener = listener;
    }

    /**
     * Stores the counts shown in the two headers, and their sum in memberAll.
     */
    public void setNums(int managerNum, int memberNum) {
        this.managerNum = managerNum;
        this.memberNum = memberNum;
        memberAll = managerNum + memberNum;
    }


    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        // Leaving edit mode clears selected on every loaded item, so entering it again starts with
        // nothing selected.
        if (!editMode) {
            for (TeamMember t : mList) {
                t.selected = false;
            }
        }
        // A full rebind is needed because every row's button visibility and enabled state depend
        // on the mode.
        notifyDataSetChanged();
    }

    /**
     * The boolean tells the receiver whether the click should act as a selection toggle.
     */
    public interface OnContentClickListener {
        void onContentClick(int position, TeamMember data, boolean isEditMode);
    }


    public MemberManagerAdapter(Context mContext, List<TeamMember> mList) {
        super(mContext, mList);
    }

    public MemberManagerAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Counts selected rows using the selectability rule from onBind: with an owner, member A and
     * member B all flagged, an owner gets 3 and a non-owner gets 2, since manager and owner rows
     * may carry selected=true after a select-all.
     */
    int getSelectedNum() {
        int num = 0;
        for (TeamMember teamMember : mList) {
            if (isOwner) {
                if (teamMember.selected) {
                    num++;
                }
            } else {
                if (!teamMember.isManagerOrOwner() && teamMember.selected) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Clears and refills both lists in parallel, so ids.get(k) sits at mList index
     * positions.get(k); unlike getSelectedNum it includes every selected item whatever its role.
     * If either list is null nothing is done.
     */
    void getSelectedMembersAndPositions(List<TeamMember> ids, List<Integer> positions) {
        if (ids != null && positions != null) {
            ids.clear();
            positions.clear();
            for (int i = 0; i < mList.size(); i++) {
                TeamMember teamMember = mList.get(i);
                if (teamMember.selected) {
                    ids.add(teamMember);
                    positions.add(i);
                }
            }
        }
    }

    /**
     * Looks each child view up once per inflated row so onBind does no findViewById calls.
     */
    private class MemberManagerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public SimpleDraweeView memberAvatarImage;
        public TextView memberTitleTv;
        public TextView memberNameTv;
        public RadioButton selectCB;
        public View contentLayout;
        private TextView amountTv, sortKeyTv;

        private View bottomLine, titleLine;

        public MemberManagerViewHolder(View itemView) {
            super(itemView);
            this.bottomLine = itemView.findViewById(R.id.bottomLine);
            this.titleLine = itemView.findViewById(R.id.titleLine);
            this.titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            this.memberAvatarImage = (SimpleDraweeView) itemView.findViewById(R.id.memberAvatarImage);
            this.memberTitleTv = (TextView) itemView.findViewById(R.id.memberTitleTv);
            this.memberNameTv = (TextView) itemView.findViewById(R.id.memberNameTv);
            this.selectCB = (RadioButton) itemView.findViewById(R.id.selectCB);
            this.contentLayout = itemView.findViewById(R.id.contentLayout);
            this.amountTv = (TextView) itemView.findViewById(R.id.amountTv);
            this.sortKeyTv = (TextView) itemView.findViewById(R.id.sortKeyTv);
        }
    }

}
