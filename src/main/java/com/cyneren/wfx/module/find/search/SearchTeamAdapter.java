/*
 * Builds team rows for search results, showing a rounded team avatar and the team name.
 */
package com.cyneren.wfx.module.find.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.GlobalSearch;
import com.cyneren.wfx.module.view.widget.TImgView;

public class SearchTeamAdapter extends SearchBaseAdapter<GlobalSearch.TeamEntity.TeamArrEntity> {


    public SearchTeamAdapter(Activity context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        GlobalSearch.TeamEntity.TeamArrEntity entity = mList.get(position);
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_find_main_team_item, null);
        TImgView iv_logo = (TImgView) convertView.findViewById(R.id.iv_logo);
        ImageView ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);

        iv_logo.setAsRound(2);
        // The avatar loads team_avatar at the size40 dimension in pixels for both sides, with
        // default_avatar as the placeholder.
        iv_logo.setImageURI_HasActualSize(entity.getTeam_avatar(), mContext.getResources().getDimension(R.dimen.size40),
                mContext.getResources().getDimension(R.dimen.size40)).setPlaceholderImage(R.drawable.default_avatar);
        // Only the title is bound. The other views looked up above keep whatever the layout or a
        // recycled row gave them.
        tv_title.setText(entity.getTeam_name());
        return convertView;
    }
}
