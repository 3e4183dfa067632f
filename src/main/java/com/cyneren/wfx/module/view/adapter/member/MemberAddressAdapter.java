/*
 * Shows one member's addresses, one row each, with name, mobile, the formatted address and a
 * marker on the default one. Each row's arrow carries its own address entity as a tag. A tap on
 * the arrow opens the edit-address screen with that address as JSON and the stored member_id. When
 * isForChooseAddress is set, the screen is started for a result with request code 1002 and a
 * choose flag. Otherwise it is started as a plain activity. member_id has to be set before any
 * tap, or the customer-id extra is sent as null.
 */
package com.cyneren.wfx.module.view.adapter.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.comm.AddressUtil;
import com.cyneren.wfx.module.order.address.ActivityEditAddress;
import com.cyneren.wfx.module.view.adapter.BaseViewHolder;
import com.cyneren.wfx.module.view.adapter.MyAdapter;

import java.util.List;

public class MemberAddressAdapter extends MyAdapter<Address_arrEntity> implements View.OnClickListener {
    private String member_id;
    private boolean isForChooseAddress;

    public MemberAddressAdapter(List<Address_arrEntity> datas, Context context) {
        super(datas, context);
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public boolean isForChooseAddress() {
        return isForChooseAddress;
    }

    /**
     * Returns the adapter itself so the flag can be set in a chain right after construction.
     */
    public MemberAddressAdapter setIsChooseAddaress(boolean isChooseAddaress) {
        isForChooseAddress = isChooseAddaress;
        return this;
    }

    @Override
    protected int getItemRes() {
        return R.layout.item_address_list;
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindViewById(View convertView, BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        viewHolder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
        viewHolder.tvCustomerMobile = (TextView) convertView.findViewById(R.id.tv_customer_mobile);
        viewHolder.tvAddressDetail = (TextView) convertView.findViewById(R.id.tv_address_detial);
        viewHolder.icon_select = (ImageView) convertView.findViewById(R.id.icon_select);
        viewHolder.iv_right_arrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
        // Every row's arrow shares this adapter as its listener, so onClick tells rows apart only
        // by the tag that setItemValue puts on the arrow.
        viewHolder.iv_right_arrow.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_arrow: {
                Object tag = v.getTag();
                Intent intent = new Intent(mContext, ActivityEditAddress.class);
                intent.putExtra("key_view_type", 0);
                // The tag is the Address_arrEntity stored in setItemValue, serialized with
                // fastjson so the edit screen gets a string extra rather than the object.
                intent.putExtra("key_address_arr", JSON.toJSONString(tag));
                intent.putExtra("key_customer_id", member_id);
                // The choose-address path casts mContext to Activity so it can get a result back,
                // so this adapter must then be built with an Activity context.
                if (isForChooseAddress) {
                    intent.putExtra("key_choose_address", true);
                    ((Activity) mContext).startActivityForResult(intent, 1002);
                } else
                    mContext.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void setItemValue(int position, BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        Address_arrEntity address_arrEntity = getItem(position);
        viewHolder.tvCustomerMobile.setText(address_arrEntity.getMobile());
        viewHolder.tvCustomerName.setText(AddressUtil.getName(mContext, address_arrEntity));
        viewHolder.tvAddressDetail.setText(AddressUtil.getAddressDetail(address_arrEntity));
        // The tag is rewritten on every bind because row views are reused, and a stale tag would
        // open the wrong address.
        viewHolder.iv_right_arrow.setTag(address_arrEntity);

        // Only a default_tag of exactly 1 shows the marker. INVISIBLE rather than GONE keeps the
        // icon's space, so the text does not shift between rows.
        int visibility = address_arrEntity.getDefault_tag() == 1 ? View.VISIBLE : View.INVISIBLE;
        //设置默认选中的地址
        viewHolder.icon_select.setVisibility(visibility);
    }


    class ViewHolder extends BaseViewHolder {
        private TextView tvCustomerName, tvAddressDetail;
        private TextView tvCustomerMobile;
        private ImageView icon_select;
        private ImageView iv_right_arrow;
    }
}
