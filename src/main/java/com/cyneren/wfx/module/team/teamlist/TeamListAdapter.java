/*
 * Fills each item_team_list row with a team's avatar, name and member count, plus a group header
 * taken from ownerType. Rows are recycled through a ViewHolder stored in the view's tag. A header
 * appears only where ownerType differs from the previous row, so each group must be contiguous in
 * the list to get a single header. Row clicks call onContentLayoutClick, which subclasses can
 * override.
 */
package com.cyneren.wfx.module.team.teamlist;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.Teams;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

public class TeamListAdapter extends ArrayListAdapter<Teams.TeamArrEntity.OwnerEntity> {
    public TeamListAdapter(Activity ctx) {
        super(ctx);
    }

    public TeamListAdapter(Activity ctx,List<Teams.TeamArrEntity.OwnerEntity> list) {
        super(ctx,list);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_team_list, null);
            vh = new ViewHolder(view);
            vh.teamLogoImage = (SimpleDraweeView)view.findViewById(R.id.teamLogoImage);
            vh.teamMemberNumTv = (TextView)view.findViewById(R.id.teamMemberNumTv);
            vh.teamNameTv = (TextView)view.findViewById(R.id.teamNameTv);
            vh.teamTypeTv = (TextView)view.findViewById(R.id.teamTypeTv);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // final so the click listener created below captures this row's entity.
        final Teams.TeamArrEntity.OwnerEntity entity = mList.get(position);
        // getDimension returns pixels as a float; it is truncated to int and passed to
        // Utils.qiniuUrlProcess along with the avatar URL.
        int size = (int)mContext.getResources().getDimension(R.dimen.my_team_pic_size);
        vh.teamLogoImage.setImageURI(Uri.parse(Utils.qiniuUrlProcess(entity.team_avatar, size)));
        vh.teamNameTv.setText(entity.team_name);
        vh.teamMemberNumTv.setText("成员 "+entity.members_num);

        // Show the group title only on the first item of each owner type
        if (TextUtils.isEmpty(entity.ownerType)){
            vh.teamTypeTv.setVisibility(View.GONE);
        } else{
            // Both branches set visibility explicitly because a recycled row keeps whatever
            // visibility it had before. Example: ownerTypes [A, A, B] show headers on rows 0 and 2
            // and hide row 1.
            if(position == 0){
                vh.teamTypeTv.setVisibility(View.VISIBLE);
            }else{
                // ownerType is non-empty here, so calling equals on it is safe; a null ownerType
                // on the previous row gives false and shows the header.
                boolean isShowTitle = !entity.ownerType.equals(mList.get(position - 1).ownerType);
                if(isShowTitle){
                    vh.teamTypeTv.setVisibility(View.VISIBLE);
                }else{
                    vh.teamTypeTv.setVisibility(View.GONE);
                }
            }
        }

        // The separator line copies the header's visibility, so the two always appear and
        // disappear together.
        vh.teamTypeTvLine.setVisibility(vh.teamTypeTv.getVisibility());
        vh.teamTypeTv.setText(entity.ownerType);


        // A new listener is set on every bind, replacing the old one on a recycled row, so a click
        // always refers to the entity currently shown.
        vh.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentLayoutClick(entity);
            }
        });

        return view;
    }

    protected void onContentLayoutClick(Teams.TeamArrEntity.OwnerEntity entity){
        UiHelper.startTeamBusinessPage(mContext, entity.team_name, entity.team_avatar, entity.id);
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    protected class ViewHolder {
        private View contentLayout;
        private View teamTypeTvLine;
        private SimpleDraweeView teamLogoImage;
        private TextView teamNameTv;
        private TextView teamMemberNumTv;
        private TextView teamTypeTv;


        public ViewHolder(View view) {
            contentLayout = view.findViewById(R.id.contentLayout);
            teamTypeTv = (TextView)view.findViewById(R.id.teamTypeTv);
            teamLogoImage = (SimpleDraweeView)view.findViewById(R.id.teamLogoImage);
            teamNameTv = (TextView)view.findViewById(R.id.teamNameTv);
            teamMemberNumTv = (TextView)view.findViewById(R.id.teamMemberNumTv);
            teamTypeTvLine = view.findViewById(R.id.teamTypeTvLine);

        }
    }
}
