/*
 * Renders one row per fulfilment record. A row shows either tracking details (company, number,
 * update time and latest tracking message) or a block for a package sent without express delivery.
 * Both blocks live in one layout, and each bind chooses which one is visible.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.trade.Fulfill;
import com.cyneren.wfx.bean.trade.LastResult;
import com.cyneren.wfx.module.mine.GlobalUtils;

import java.util.List;

public class ShippingInfoAdapter extends ArrayListAdapter<Fulfill>{

	public ShippingInfoAdapter(Activity context) {
		super(context);
	}
	
	public  ShippingInfoAdapter(Activity context,List<Fulfill> list) {
		super(context,list);
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.layout_my_order_logistics, null);
			holder.layout_logistics_no_need = (LinearLayout)view.findViewById(R.id.layout_logistics_no_need);
            holder.layout_logistics_item = (LinearLayout)view.findViewById(R.id.layout_logistics_item);
            holder.layout_pack_no = (LinearLayout) view.findViewById(R.id.layout_pack_no);
            holder.tv_logistics_no_need_pack_no = (TextView) view.findViewById(R.id.tv_logistics_no_need_pack_no);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Fulfill entity = mList.get(position);
        // Package numbering appears only when the list holds more than one entry, so a single
        // package shows no number.
        if (mList.size() > 1) {
            holder.layout_pack_no.setVisibility(View.VISIBLE);
        } else {
            holder.layout_pack_no.setVisibility(View.GONE);
        }
        // Both blocks are hidden first so a recycled row never keeps the block left over from its
        // previous position.
        holder.layout_logistics_no_need.setVisibility(View.GONE);
        holder.layout_logistics_item.setVisibility(View.GONE);

		// An is_no_express of 0 selects the tracking block; any other value selects the no-express
		// block.
		if (entity.is_no_express == 0) {

            holder.layout_logistics_item.setVisibility(View.VISIBLE);

            // These views are found again on each bind rather than kept in the holder.
            TextView tv_pack_no = (TextView)view.findViewById(R.id.tv_pack_no);
            TextView tv_logistics_company = (TextView)view.findViewById(R.id.tv_logistics_company);
            TextView tv_logistics_no = (TextView)view.findViewById(R.id.tv_logistics_no);
            TextView tv_logistics_text = (TextView)view.findViewById(R.id.tv_logistics_text);
            TextView tv_logistics_time = (TextView)view.findViewById(R.id.tv_logistics_time);
            // Numbering is one-based, so position 2 shows "3:".
            tv_pack_no.setText((position + 1) + ":");
            tv_logistics_company.setText(entity.tracking_company);
            tv_logistics_no.setText(entity.tracking_number);
            tv_logistics_time.setText(GlobalUtils.formatTime(entity.updated_at + ""));

            // Only the first tracking entry is shown. A null express record, a null result list or
            // an empty one falls back to a fixed message.
            if (entity.lastExpress != null && entity.lastExpress.lastResult != null && entity.lastExpress.lastResult.size() > 0) {
                LastResult entity_logistics = entity.lastExpress.lastResult.get(0);
                String text = entity_logistics.context;
                tv_logistics_text.setText(text);
            } else {
                tv_logistics_text.setText("没有物流信息");
            }
        } else {

            // Uses the same one-based numbering after a fixed prefix, so position 0 shows package
            // 1.
            holder.tv_logistics_no_need_pack_no.setText("包裹" + (position + 1) + ":");
            holder.layout_logistics_no_need.setVisibility(View.VISIBLE);
        }

		return view;
	}

	class ViewHolder {
        LinearLayout layout_logistics_no_need;
        LinearLayout layout_logistics_item;
        LinearLayout layout_pack_no;
        TextView tv_logistics_no_need_pack_no;

	}
}
