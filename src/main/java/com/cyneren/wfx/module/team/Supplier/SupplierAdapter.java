/*
 * Renders supplier rows for the applying and cancelled lists. getView recycles views through a
 * SupplierHolder in the view tag and passes the item's AuthInfo to UiHelper.setAuthInfo for the
 * badge views. It then sets avatar and title and chooses the status text from the Type given at
 * construction. The fragments in this package build the adapter with the three-argument
 * constructor, which is the one that sets the type.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.supplier.AuthInfo;
import com.cyneren.wfx.bean.supplier.SupplierModle;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

/**
 * 供应商列表
 */
public class SupplierAdapter extends ArrayListAdapter<SupplierModle> {

    /**
     * Selects the status wording in getView; only the three-argument constructor assigns it.
     */
    private Type type;

    public SupplierAdapter(Activity context) {
        super(context);
    }

    public SupplierAdapter(Activity context, List<SupplierModle> list) {
        super(context, list);
    }

    public SupplierAdapter(Activity context, List<SupplierModle> list, Type type) {
        super(context, list);
        this.type = type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupplierHolder holder = null;
        if (convertView == null) {
            holder = new SupplierHolder();
            convertView = mInflater.inflate(R.layout.item_supplier_apply, null);

            holder.imageview_icon = (SimpleDraweeView) convertView.findViewById(R.id.imageview_icon);
            holder.textview_supplier = (TextView) convertView.findViewById(R.id.textview_supplier);
            holder.supplierMarkIv = (SimpleDraweeView) convertView.findViewById(R.id.supplierMarkIv);
            holder.txt_supplierauth = (TextView) convertView.findViewById(R.id.txt_supplierauth);
            holder.textview_staue = (TextView) convertView.findViewById(R.id.textview_staue);
            holder.linear_bg_auth = (View) convertView.findViewById(R.id.linear_bg_auth);
            convertView.setTag(holder);
        } else {
            holder = (SupplierHolder) convertView.getTag();
        }

        SupplierModle supplierBean = (SupplierModle) getItem(position);
        // The auth fields are read straight from getAuth_info(), so each item is expected to carry
        // one.
        AuthInfo authInfo = supplierBean.getAuth_info();
        UiHelper.setAuthInfo(mContext, authInfo.getName(), authInfo.getColor(), authInfo.getIcon(), holder.linear_bg_auth, holder.supplierMarkIv, holder.txt_supplierauth);

        holder.imageview_icon.setImageURI(Uri.parse(Utils.qiniuUrlProcess(supplierBean.getSupplier_avatar())));
        holder.textview_supplier.setText(supplierBean.getSupplier_title());
        // Every branch writes textview_staue, so a recycled row gets the status that matches the
        // current list type and item.
        switch (type) {

            case APPLY:
                holder.textview_staue.setText("");
                break;

            case CANCEL:
                // For cancelled rows, cancelled_type says who ended the cooperation. "supplier"
                // and "distributor" get their own messages, and anything else, null included, gets
                // the generic one.
                if ("supplier".equals(supplierBean.getCancelled_type())) {
                    holder.textview_staue.setText("供应商已取消合作");
                } else if ("distributor".equals(supplierBean.getCancelled_type())) {
                    holder.textview_staue.setText("您已取消合作");
                } else {
                    holder.textview_staue.setText("已取消合作");
                }
                break;

            default:
                holder.textview_staue.setText("");
                break;
        }

        return convertView;
    }

    /**
     * APPLY leaves the status blank; CANCEL shows who cancelled the cooperation.
     */
    public enum Type {
        APPLY,
        CANCEL
    }

    class SupplierHolder {
        public SimpleDraweeView imageview_icon;
        public TextView textview_supplier;
        public TextView txt_supplierauth;
        public TextView textview_staue;
        public SimpleDraweeView supplierMarkIv;
        public View linear_bg_auth;
    }

}
