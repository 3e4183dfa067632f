/*
 * Shows search results in a list, one row for each Product_Arr. setData swaps in a new list and
 * asks the list to redraw. getView reuses recycled rows through a ViewHolder stored in the row's
 * tag, so the findViewById lookups run only when a row is first inflated. Each row shows the
 * title, the forward and sales counts, a price line from Utils.eran_moneyWithRemark, the vip price
 * after a yuan sign, and the product image.
 */
package com.cyneren.wfx.module.view.adapter.shop;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * OnsaleSearchResultAdapter 搜索上架货品结果Adapter
 */
public class OnsaleSearchResultAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Starts as an empty list, so getCount returns 0 before setData is first called.
	 */
	private List<Product_Arr> data = new ArrayList<Product_Arr>();

	public OnsaleSearchResultAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<Product_Arr> data) {
		// Keeps the caller's list reference rather than a copy, so later changes by the caller
		// appear after the next notify. notifyDataSetChanged makes the list call getCount and
		// getView again.
		this.data = data;
		notifyDataSetChanged();
	}

	public List<Product_Arr> getData() {

		return data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever setData reorders or replaces rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are looked up once.
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.search_resultp_item, null);
			viewHolder = new ViewHolder();
			viewHolder.product_name = (TextView) convertView
					.findViewById(R.id.product_name);
			viewHolder.product_img = (TImgView) convertView
					.findViewById(R.id.product_img);
			viewHolder.vip_price = (TextView) convertView
					.findViewById(R.id.vip_price);
			viewHolder.product_sell_count = (TextView) convertView
					.findViewById(R.id.product_sell_count);
			viewHolder.product_price = (TextView) convertView
					.findViewById(R.id.product_price);
			viewHolder.product_like = (TextView) convertView
					.findViewById(R.id.product_like);
			// Storing the holder in the tag lets later calls for a recycled row skip every lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Product_Arr pr = data.get(position);
		viewHolder.product_name.setText(pr.title);
		// For example, forward_count 3 gives "转发3次".
		viewHolder.product_like.setText("转发" + pr.forward_count + "次");
		viewHolder.product_sell_count.setText("已销售" + pr.sell_count + "件");
		viewHolder.vip_price.setText(Utils.eran_moneyWithRemark(
				pr.max_retail_price, pr.vip_price));
		// Html.fromHtml parses the string as HTML, so any markup in vip_price is interpreted
		// rather than shown as text.
		viewHolder.product_price.setText(Html.fromHtml("¥ " + pr.vip_price));
		viewHolder.product_img.setImageURI(pr.img);

		return convertView;
	}

	protected class ViewHolder {
		private TextView product_name;
		private TImgView product_img;
		private TextView vip_price;
		private TextView product_sell_count;
		private TextView product_price;
		private TextView product_like;
	}

}
