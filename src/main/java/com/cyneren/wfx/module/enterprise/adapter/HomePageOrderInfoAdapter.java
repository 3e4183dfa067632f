/*
 * Binds each EntHome.HoriFeatures item to a row inflated from item_homepage_orderinfo and writes
 * its label into the name text view. The row's views are looked up once and cached in a ViewHolder
 * stored as the row's tag.
 */
package com.cyneren.wfx.module.enterprise.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.EntHome;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

public class HomePageOrderInfoAdapter extends ArrayListAdapter<
		EntHome.HoriFeatures> {
	public HomePageOrderInfoAdapter(Activity context) {
		super(context);
	}

	public HomePageOrderInfoAdapter(Activity context,
			List<EntHome.HoriFeatures> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_homepage_orderinfo, parent,
					false);

			holder.itemNameTv = (TextView) convertView.findViewById(R.id.itemNameTv);
			holder.itemValueTv = (TextView) convertView.findViewById(R.id.itemValueTv);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its ViewHolder, so findViewById is not repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		EntHome.HoriFeatures entity = mList.get(position);
		holder.itemNameTv.setText(entity.label);
		return convertView;
	}

	class ViewHolder {
		TextView itemNameTv;
		TextView itemValueTv;
	}
}
