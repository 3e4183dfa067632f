/*
 * Lists teams by name and avatar, reusing the contacts row layout. MyAdapter inflates the row,
 * caches views through bindViewById and binds each TeamBean in setItemValue. The alphabet header
 * in that layout is always hidden.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.BaseViewHolder;
import com.cyneren.wfx.module.view.adapter.MyAdapter;

import java.util.List;

public class TeamAdapter extends MyAdapter<TeamBean> {

    public TeamAdapter(List<TeamBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected int getItemRes() {
        // Same layout as the contacts list, so the view ids below match ContactsAdapter.
        return R.layout.item_constancts;
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindViewById(View convertView, BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        viewHolder.icon_user = (SimpleDraweeView) convertView.findViewById(R.id.icon_user);
        viewHolder.tv_chat_name = (TextView) convertView.findViewById(R.id.tv_chat_name);
        viewHolder.sort_key_layout = (ViewGroup) convertView.findViewById(R.id.sort_key_layout);
        viewHolder.sort_key = (TextView) convertView.findViewById(R.id.sort_key);
        viewHolder.item_line = convertView.findViewById(R.id.item_line);
    }

    @Override
    protected void setItemValue(int position, BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        TeamBean chatUserInfo = getItem(position);
        viewHolder.tv_chat_name.setText(chatUserInfo.getGroup_name());
        // 48dp is converted to pixels for the current density and passed to Utils.qiniuUrlProcess
        // together with the group avatar URL.
        int width = Utils.dp2px(mContext, 48);
        // The placeholder is set only when the view has a Fresco hierarchy. It shows the default
        // team image until the URL loads.
        if (viewHolder.icon_user.getHierarchy() != null) {
            viewHolder.icon_user.getHierarchy().setPlaceholderImage(R.drawable.team_avatar_default);
        }
        viewHolder.icon_user.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(chatUserInfo.getGroup_avatar(), width)));

        // Team rows have no sort sections, so the header is hidden on every bind, recycled views
        // included.
        viewHolder.sort_key_layout.setVisibility(View.GONE);
    }

    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView icon_user;
        TextView tv_chat_name;
        TextView sort_key;
        ViewGroup sort_key_layout;
        View item_line;
    }


}
