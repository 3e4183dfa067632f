/*
 * List adapter showing one order-method string per row, reusing the item_report row layout. Only
 * the text of its CheckedTextView is set here; the check state is left as the row layout or choice
 * mode has it.
 */
package com.cyneren.wfx.module.view.adapter.shopcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cyneren.wfx.R;

import java.util.List;

/**
 * 下单方式列表 (同举报列表的行布局)
 */
public class ItemPayWayAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ItemPayWayAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled row is offered; the text is set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        }
        ((CheckedTextView) convertView.findViewById(R.id.tv_report_name)).setText(list.get(position));
        return convertView;
    }
}
