/*
 * Single-choice list of member levels for one supplier. Each row shows a level name and a check
 * mark, visible when the bean's select flag is set. Tapping a row clears the flag on every other
 * level, sets it on the tapped one, remembers that level and redraws, so getSelectedLevel reports
 * the last tap.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.TeamCoopSuppliersBean;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

public class MemberLevelAdapter extends ArrayListAdapter<TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean> {

    public MemberLevelAdapter(Activity context) {
        super(context);
    }

    public MemberLevelAdapter(Activity context, List<TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean> list) {
        super(context, list);
    }

    /**
     * Null until a row is tapped in this adapter instance.
     */
    private TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean mLevelsBean;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_member_level_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean bean = (TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean) getItem(position);
        holder.tv_member_level.setText(bean.getName());
        if (bean.isSelect()){
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the selection changes.
            holder.iv_select.setVisibility(View.INVISIBLE);
        }

        // The listener is rebound on every bind so that a recycled view acts on its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });

        return convertView;
    }

    /**
     * Walks all items so that exactly one ends up selected. For example, tapping row 2 of 4 leaves
     * the flags false, false, true, false.
     */
    private void select(int position){
        for ( int i = 0; i < mList.size(); i++){
            TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean bean = (TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean) getItem(i);
            if ( i == position ) {
                bean.setSelect(true);
                mLevelsBean = bean;
            } else {
                bean.setSelect(false);
            }
            mList.set(i , bean);
        }
        // Redraws so every visible row refreshes its check mark.
        notifyDataSetChanged();
    }

    public TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean getSelectedLevel(){
        return mLevelsBean;
    }

    public static final class ViewHolder {

        public TextView tv_member_level;
        public ImageView iv_select;

        public ViewHolder(View convertView) {
            tv_member_level = (TextView) convertView.findViewById(R.id.tv_member_level);
            iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
        }
    }
}
