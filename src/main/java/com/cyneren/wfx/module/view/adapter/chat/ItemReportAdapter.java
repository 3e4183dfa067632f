/*
 * List adapter for report reasons: each row inflates item_report and shows the bean's name in a
 * CheckedTextView checked from the bean's isSelect flag. Selection lives in the beans, so change
 * it there and call notifyDataSetChanged to redraw.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.ReportBean;

import java.util.List;

/**
 * 举报原因列表: 显示名称, 选中的一项打勾
 */
public class ItemReportAdapter extends BaseAdapter {
    private Context context;
    private List<ReportBean> list;

    public ItemReportAdapter(Context context, List<ReportBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReportBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come back with the old row's state, so both the text and the check state
        // are set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        }
        CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.tv_report_name);
        tv.setText(list.get(position).getName());
        tv.setChecked(list.get(position).isSelect());
        return convertView;
    }
}
