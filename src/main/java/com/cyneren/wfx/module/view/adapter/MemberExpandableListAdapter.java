/*
 * Feeds an expandable list with exactly two groups, managers and members, which the constructor
 * creates. Each TeamMember goes to group 0 when is_manager or is_owner is 1 and to group 1
 * otherwise. The constructor and addAll both use this rule, and tm_arr keeps the flat list of
 * everything added. Group headers show the counts passed to addAll rather than the group sizes.
 * Child rows show a name, an optional role badge and an avatar, and a paging counter is held for
 * callers.
 */
package com.cyneren.wfx.module.view.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.TeamMember.TeamMemberExpandable;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.List;

public class MemberExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Index 0 is the manager group and index 1 the member group; getGroupView and addAll rely on
     * that order.
     */
    private List<TeamMemberExpandable> teamMemberExpandables = new ArrayList<>();
    private List<TeamMember> tm_arr;
    /**
     * Counts shown in the group titles. Only addAll sets them and clear leaves them as they are,
     * so they stay 0 when data arrives only through the constructor.
     */
    private int managerNum;
    private int memberNum;
    private int page;

    public MemberExpandableListAdapter(List<TeamMember> tm_arr) {
        TeamMemberExpandable teamMemberExpandable1 = new TeamMemberExpandable();
        teamMemberExpandable1.title = "团队管理";
        teamMemberExpandable1.tm_arr = new ArrayList<>();

        TeamMemberExpandable teamMemberExpandable2 = new TeamMemberExpandable();
        teamMemberExpandable2.title = "团队成员";
        teamMemberExpandable2.tm_arr = new ArrayList<>();

        teamMemberExpandables.add(teamMemberExpandable1);
        teamMemberExpandables.add(teamMemberExpandable2);

        if (tm_arr != null) {
            this.tm_arr = tm_arr;
            for (TeamMember teamMember : tm_arr) {
                if (teamMember.is_manager == 1 || teamMember.is_owner == 1) {
                    teamMemberExpandable1.tm_arr.add(teamMember);
                }
                else {
                    teamMemberExpandable2.tm_arr.add(teamMember);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return teamMemberExpandables.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return teamMemberExpandables.get(groupPosition).tm_arr.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return teamMemberExpandables.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return teamMemberExpandables.get(groupPosition).tm_arr.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group, and hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_memberexpandablegroup, null);
            viewHolder = new GroupViewHolder();
            viewHolder.titleTv = (TextView)convertView.findViewById(R.id.titleTv);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (GroupViewHolder)convertView.getTag();
        }

        TeamMemberExpandable teamMemberExpandable = (TeamMemberExpandable)getGroup(groupPosition);
        int num = 0;

        // Example: after addAll(list, 3, 12) the headers read 团队管理(3人) and 团队成员(12人), whatever the
        // group sizes are; any other group position would show 0.
        if (groupPosition == 0) {
            num = managerNum;
        }
        else if (groupPosition == 1) {
            num = memberNum;
        }
        StringBuilder sb = new StringBuilder(teamMemberExpandable.title);

        sb.append("(").append(num).append("人)");
        viewHolder.titleTv.setText(sb.toString());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_memberexpandablechildview, null);
            holder.memberAvatarImage = (SimpleDraweeView)convertView.findViewById(R.id.memberAvatarImage);
            holder.memberNameTv = (TextView)convertView.findViewById(R.id.memberNameTv);
            holder.memberTitleTv = (TextView)convertView.findViewById(R.id.memberTitleTv);
            convertView.setTag(holder);
        }
        else {
            holder = (ChildViewHolder)convertView.getTag();
        }

        TeamMember teamMember = (TeamMember)getChild(groupPosition, childPosition);

        // Prefers team_nickname, then the general nickname, and otherwise clears the text so a
        // recycled row shows no stale name.
        if (!TextUtils.isEmpty(teamMember.team_nickname)) {
            holder.memberNameTv.setText(teamMember.team_nickname);
        }
        else if (!TextUtils.isEmpty(teamMember.getNickname())) {
            holder.memberNameTv.setText(teamMember.getNickname());
        }
        else {
            holder.memberNameTv.setText("");
        }

        if (teamMember.is_manager == 1 || teamMember.is_owner == 1) {
            holder.memberTitleTv.setVisibility(View.VISIBLE);

            // A member flagged as both manager and owner gets the manager badge.
            if (teamMember.is_manager == 1) {
                holder.memberTitleTv.setText("管理员");
                holder.memberTitleTv.setBackgroundResource(R.drawable.rectangle_round_yellow);
            }
            else {
                holder.memberTitleTv.setText("团长");
                holder.memberTitleTv.setBackgroundResource(R.drawable.rectangle_round_green);
            }
        }
        else {
            holder.memberTitleTv.setVisibility(View.GONE);
        }

        holder.memberAvatarImage.setImageURI(Uri.parse(Utils.qiniuUrlProcess(teamMember.avatar)));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView titleTv;
    }

    class ChildViewHolder {
        SimpleDraweeView memberAvatarImage;
        TextView memberNameTv;
        TextView memberTitleTv;
    }

    /**
     * A null list changes nothing, not even the counts or a refresh. Otherwise the members are
     * appended to tm_arr and sorted into the two groups by the constructor's rule, and the header
     * counts are replaced rather than added to.
     */
    public void addAll(List<TeamMember> teamMembers, int managerNum, int memberNum) {
        if (teamMembers != null) {
            // With no flat list yet, the passed list itself is adopted, so the caller's later
            // changes to it reach this adapter.
            if (this.tm_arr == null) {
                this.tm_arr = teamMembers;
            }
            else {
                this.tm_arr.addAll(teamMembers);
            }

            for (TeamMember teamMember : teamMembers) {
                if (teamMember.is_manager == 1 || teamMember.is_owner == 1) {
                    this.teamMemberExpandables.get(0).tm_arr.add(teamMember);
                }
                else {
                    this.teamMemberExpandables.get(1).tm_arr.add(teamMember);
                }
            }

            this.managerNum = managerNum;
            this.memberNum = memberNum;

            notifyDataSetChanged();
        }
    }

    /**
     * The group lists are cleared only when tm_arr exists. The header counts and page are kept,
     * and a refresh happens either way.
     */
    public void clear() {
        if (this.tm_arr != null) {
            this.tm_arr.clear();

            for (TeamMemberExpandable teamMemberExpandable : teamMemberExpandables) {
                teamMemberExpandable.tm_arr.clear();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Paging counter for callers; the adapter never reads it itself.
     */
    public void pagePlusOne() {
        page++;
    }

    public int getPage() {
        return page;
    }

    public void setPageZero() {
        page = 0;
    }
}
