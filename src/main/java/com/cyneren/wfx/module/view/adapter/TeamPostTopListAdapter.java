/*
 * Lists team post entries as single text rows separated by divider lines. The first row also shows
 * a top line, and the last row's divider runs full width. Each row shows the entry's title, or its
 * content when the title is empty.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamPostTopList;
import com.cyneren.wfx.comm.Utils;

import java.util.List;

public class TeamPostTopListAdapter extends ArrayListAdapter<TeamPostTopList>{

    public TeamPostTopListAdapter(Activity context) {
        super(context);
    }
    public TeamPostTopListAdapter(Activity context, List<TeamPostTopList> list) {
        super(context,list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_teamposttop_listview,
                    null);
            holder = new ViewHolder();

            holder.teamPostTopContentTv = (TextView) convertView
                    .findViewById(R.id.teamPostTopContent);
            holder.line= convertView.findViewById(R.id.line);
            holder.topLine= convertView.findViewById(R.id.topLine);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider's params are cast to the LinearLayout type, so its parent must be a
        // LinearLayout; they are reapplied below to take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
        // The last row gets no left margin, and every other row is indented by 10 dp converted to
        // pixels. Both branches set the margin because rows are recycled.
        if (position == getCount() - 1) {
            params.leftMargin = 0;
        } else {
            params
                    .leftMargin = Utils.dp2px(mContext, 10);
        }

        holder.line.setLayoutParams(params);
        if(position==0){
            holder.topLine.setVisibility(View.VISIBLE);
        }else{
            holder.topLine.setVisibility(View.GONE);
        }
        String content= mList.get(position).title;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the content.
        if (TextUtils.isEmpty(content)){
            content= mList.get(position).content;
        }

        holder.teamPostTopContentTv.setText(content);

        return convertView;
    }

    class ViewHolder {
        TextView teamPostTopContentTv;
        View line;
        View topLine;
    }
}
