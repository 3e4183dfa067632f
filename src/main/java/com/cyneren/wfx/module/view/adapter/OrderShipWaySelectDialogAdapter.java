/*
 * Binds shipping-way entries to rows that show a label, a detail text and a radio button. The
 * checked state comes from the owning list view's checked position, not from a flag stored on each
 * item.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWay;

import java.util.List;

public class OrderShipWaySelectDialogAdapter extends ArrayListAdapter<OrderShipWay>{

	public OrderShipWaySelectDialogAdapter(Activity context) {
		super(context);
	}
	public OrderShipWaySelectDialogAdapter(Activity context,List<OrderShipWay> list) {
		super(context,list);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Holder pattern: views are looked up once when a row is inflated, then reused through the
		// tag when the row is recycled.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.item_order_ship_way,
					null);
			holder = new ViewHolder();
            holder.shipWayTv = (TextView) convertView.findViewById(R.id.shipWayTv);
            holder.shipPriceTv = (TextView) convertView.findViewById(R.id.shipPrice);
            holder.selectCB = (RadioButton) convertView.findViewById(R.id.selectCB);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		OrderShipWay entity= mList.get(position);
		holder.shipWayTv.setText(entity.label);
        holder.shipPriceTv.setText(entity.detail);
        // The check is set on every bind so a recycled row never keeps the previous row's state;
        // with position 1 checked, only row 1 shows a checked button.
        holder.selectCB.setChecked(mListView.getCheckedItemPosition()==position);
		return convertView;
	}

	private class ViewHolder {
		TextView shipWayTv;
        TextView shipPriceTv;
        RadioButton selectCB;
	}


}
