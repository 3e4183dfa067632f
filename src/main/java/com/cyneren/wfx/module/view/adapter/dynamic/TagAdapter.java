/*
 * Shows search keywords as one-line text rows, using the platform simple_list_item_1 layout and
 * the mList held by ArrayListAdapter.
 */
package com.cyneren.wfx.module.view.adapter.dynamic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.Arrays;

/**
 * 搜索历史关键字列表
 */
public class TagAdapter extends ArrayListAdapter<String> {

    public TagAdapter(Activity context) {
        super(context);
    }

    /**
     * Array overload: wraps the keys with Arrays.asList and hands them to the list version.
     */
    public void addAll(String[] keys) {
        addAll(Arrays.asList(keys));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position));
        return convertView;
    }
}
