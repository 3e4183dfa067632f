/*
 * Binds each EntHome.Features item to a grid cell showing its label and thumbnail image. Cells are
 * sized to a third of the screen width, and every third cell gets a different background.
 */
package com.cyneren.wfx.module.enterprise.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.EntHome;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.List;

public class HomePageGridViewAdapter extends ArrayListAdapter<
		EntHome.Features> {
	/** item布局需要使用 */
	private AbsListView.LayoutParams mParams;

	public HomePageGridViewAdapter(Activity context) {
		super(context);
	}

	public HomePageGridViewAdapter(Activity context,
			List<EntHome.Features> list) {
		super(context, list);

		// Width is a third of the screen width minus one pixel, and height is 90% of that width; a
		// screen width of 1080 gives 359 by 323. Only this constructor sets mParams.
		int width = JalvadorApplication.mWidth / 3 - 1;
		int height = (int) (width * 0.9);
		mParams = new AbsListView.LayoutParams(width, height);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_homepage_grid, parent,
					false);
			convertView.setLayoutParams(mParams);

			holder.actionImage = (TImgView) convertView
					.findViewById(R.id.actionImage);
			holder.actionTv = (TextView) convertView.findViewById(R.id.actionTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions 2, 5, 8 and so on get the special background. It is set on every bind because
		// a recycled view keeps the background it had before.
		if ((position + 1) % 3 == 0)
			convertView.setBackgroundResource(R.drawable.shape_homepagegrid_item_special);
		else
			convertView.setBackgroundResource(R.drawable.shape_homepagegrid_item_normal);

		EntHome.Features entity = mList.get(position);
		holder.actionTv.setText(entity.label);
		holder.actionImage.setThumbniailUrl(entity.img);
		return convertView;
	}

	class ViewHolder {
		TImgView actionImage;
		TextView actionTv;
	}
}
