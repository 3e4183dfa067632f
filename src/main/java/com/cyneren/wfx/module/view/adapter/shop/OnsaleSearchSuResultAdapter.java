/*
 * Shows supplier-grouped search results as one flat list of product rows. setData and AddData both
 * walk supplier_arr and each supplier's product_arr, and copy the supplier's title onto every
 * product so that each row can display it. setData replaces the rows and AddData appends to them,
 * so pages of results can accumulate. Rows are recycled through a ViewHolder in the view tag, and
 * the image is loaded with a fixed size of 65 by 65.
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
import com.cyneren.wfx.bean.shop.Product_Arr;
import com.cyneren.wfx.bean.shop.ShopSearchGoodsResult;
import com.cyneren.wfx.bean.shop.Supplier_Arr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * OnsaleSearchSuResultAdapter 搜索上架货品结果Adapter
 */
public class OnsaleSearchSuResultAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Only ever holds an ArrayList, either this one or the one built in setData, so AddData can
	 * always append to it.
	 */
	private List<Product_Arr> data = new ArrayList<Product_Arr>();

	public OnsaleSearchSuResultAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(ShopSearchGoodsResult data) {
		// Flattening keeps supplier order and then product order. For example, supplier A with two
		// products and supplier B with one give the rows A1, A2, B1.
		List<Product_Arr> p_l = new ArrayList<>();
		for (Supplier_Arr s_a : data.supplier_arr) {
			for (Product_Arr p_r : s_a.product_arr) {
				// Writes onto the incoming bean objects themselves, so the caller's
				// ShopSearchGoodsResult also carries the titles afterwards.
				p_r.supplier_title = s_a.supplier_title;
				p_l.add(p_r);
			}
		}
		this.data = p_l;
		notifyDataSetChanged();
	}

	/**
	 * Builds the new rows the same way as setData, then adds them after the existing rows.
	 * Products already shown are not removed, so the same product can appear twice.
	 */
	public void AddData(ShopSearchGoodsResult data) {
		List<Product_Arr> p_l = new ArrayList<>();
		for (Supplier_Arr s_a : data.supplier_arr) {
			for (Product_Arr p_r : s_a.product_arr) {
				p_r.supplier_title = s_a.supplier_title;
				p_l.add(p_r);
			}
		}
		this.data.addAll(p_l);
		notifyDataSetChanged();
	}

	public List<Product_Arr> getData() {

		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it does not identify a product across updates.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row is inflated only when there is nothing to recycle, and its child views,
		// including the supplier title, are looked up once.
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.search_resultp_supplier_item, null);
			viewHolder = new ViewHolder();
			viewHolder.product_name = (TextView) convertView
					.findViewById(R.id.product_name);
			viewHolder.product_img = (TImgView) convertView
					.findViewById(R.id.product_img);
			viewHolder.vip_price = (TextView) convertView
					.findViewById(R.id.vip_price);
			viewHolder.product_like = (TextView) convertView
					.findViewById(R.id.product_like);
			viewHolder.product_price = (TextView) convertView
					.findViewById(R.id.product_price);
			viewHolder.product_sell_count = (TextView) convertView
					.findViewById(R.id.product_sell_count);
			viewHolder.supplier_title = (TextView) convertView
					.findViewById(R.id.supplier_title);

			// Recycled rows take their holder from the tag instead of looking the views up again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Product_Arr pr = data.get(position);
		viewHolder.product_name.setText(pr.title);
		// supplier_title was filled in during setData or AddData, not by the search result for
		// each product.
		viewHolder.supplier_title.setText(pr.supplier_title);
		viewHolder.product_like.setText("转发" + pr.forward_count + "次");
		viewHolder.product_sell_count.setText("已销售" + pr.sell_count + "件");
		viewHolder.vip_price.setText(Utils.eran_moneyWithRemark(
				pr.max_retail_price, pr.vip_price));
		viewHolder.product_price.setText(Html.fromHtml("¥ " + pr.vip_price));
		// Unlike the plain result adapter, this one passes an explicit size of 65f by 65f with the
		// image.
		viewHolder.product_img.setImageURI_HasActualSize(pr.img, 65f, 65f);

		return convertView;
	}

	protected class ViewHolder {
		private TextView product_name;
		private TImgView product_img;
		private TextView vip_price;
		private TextView product_like;
		private TextView product_price;
		private TextView supplier_title;
		private TextView product_sell_count;
	}

}
