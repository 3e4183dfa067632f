/*
 * Shows team members found by a search as rows with a round avatar and a display name, reusing
 * rows through a ViewHolder kept in the view tag.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.List;

public class MemberSearchListAdapter extends ArrayListAdapter<TeamMember> {


    public MemberSearchListAdapter(Activity context) {
        super(context);
    }

    public MemberSearchListAdapter(Activity context, List<TeamMember> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_search_memberlist, null);
            holder.imageView = (TImgView)convertView.findViewById(R.id.memberAvatarImage);
            holder.nameTv = (TextView)convertView.findViewById(R.id.memberNameTv);
            // The round shape and placeholder are set once at inflation, and recycled rows keep
            // them.
            holder.imageView.setAsRound();
            holder.imageView.setPlaceholderImage(R.drawable.default_avatar);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        TeamMember tm = mList.get(position);

        // Uses team_nickname when it has text and otherwise falls back to nickname, which may
        // itself be empty.
        if (TextUtils.isEmpty(tm.team_nickname)) {
            holder.nameTv.setText(tm.nickname);
        }
        else {
            holder.nameTv.setText(tm.team_nickname);
        }

        // The avatar is set on every bind, so a recycled row never keeps the previous member's
        // image.
        holder.imageView.setThumbniailUrl(tm.avatar);
        return convertView;
    }

    private class ViewHolder {
        TImgView imageView;
        TextView nameTv;
    }
}
