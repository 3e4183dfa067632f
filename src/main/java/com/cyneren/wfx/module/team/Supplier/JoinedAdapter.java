/*
 * Renders each cooperating supplier as one list row. getView recycles row views through a
 * JoinedHolder kept in the view tag, and fills avatar, title and default level from the
 * SupplierModle at that position. It then hands the commission and selected-product fields to
 * showSplit and showSelectProduct. Both helpers set every view they touch in each branch, so a
 * recycled row never keeps text or colour from an earlier item. Items, inflater and context come
 * from ArrayListAdapter.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.supplier.SupplierModle;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

/**
 * 已经合作的列表
 */
public class JoinedAdapter extends ArrayListAdapter<SupplierModle> {

    public JoinedAdapter(Activity context) {
        super(context);
    }

    public JoinedAdapter(Activity context, List<SupplierModle> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinedHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated once and
        // its views are stored in the tag, letting later calls skip findViewById.
        if (convertView == null) {
            holder = new JoinedHolder();
            convertView = mInflater.inflate(R.layout.item_supplier_joined, null);

            holder.imageview_icon = (SimpleDraweeView) convertView.findViewById(R.id.imageview_icon);
            holder.textview_supplier = (TextView) convertView.findViewById(R.id.textview_supplier);
            holder.textview_price = (TextView) convertView.findViewById(R.id.textview_price);
            holder.textview_level = (TextView) convertView.findViewById(R.id.textview_level);

            holder.textview_selete = (TextView) convertView.findViewById(R.id.textview_selete);
            holder.textview_selete_num = (TextView) convertView.findViewById(R.id.textview_selete_num);
            convertView.setTag(holder);
        } else {
            holder = (JoinedHolder) convertView.getTag();
        }

        SupplierModle supplierBean = (SupplierModle) getItem(position);
        // The avatar string goes through Utils.qiniuUrlProcess before it is parsed into a Uri for
        // the drawee view.
        holder.imageview_icon.setImageURI(Uri.parse(Utils.qiniuUrlProcess(supplierBean.getSupplier_avatar())));
        holder.textview_supplier.setText(supplierBean.getSupplier_title());
        holder.textview_level.setText("团员默认等级: " + supplierBean.getDefault_level_name());

        showSelectProduct(holder.textview_selete, holder.textview_selete_num, supplierBean.getProduct_num());

        showSplit(holder.textview_price, supplierBean.getSplit_type(), supplierBean.getSplit_percentage(), supplierBean.getSplit_level_name());
        return convertView;
    }

    /**
     * Picks the commission text from the split type. "difference" names the level whose price gap
     * is paid out. "percentage" shows the rate, e.g. 15 gives 按成交额15%返佣. Any other value, null
     * included, shows the not-set message.
     */
    private void showSplit(TextView textview_price, String spit_type, int split_percentage, String split_level_name) {
        if ("difference".equals(spit_type)) {
            textview_price.setText("根据" + split_level_name + "等级差价进行返佣");
        } else if ("percentage".equals(spit_type)) {
            textview_price.setText("按成交额" + split_percentage + "%返佣");
        } else {
            textview_price.setText("供应商未设置团长奖励");
        }
    }

    /**
     * A positive count shows 已选商品 in color_999, with e.g. 3 shown as 3种. Zero or less shows 未选商品
     * in color_ff5236 and blanks the count, so a recycled row does not show a stale number.
     */
    private void showSelectProduct(TextView textview_selete, TextView textview_selete_num, int product_num) {
        if (product_num > 0) {
            textview_selete.setText("已选商品");
            textview_selete.setTextColor(mContext.getResources().getColor(R.color.color_999));
            textview_selete_num.setText(product_num + "种");
        } else {
            textview_selete.setText("未选商品");
            textview_selete.setTextColor(mContext.getResources().getColor(R.color.color_ff5236));
            textview_selete_num.setText("");
        }
    }


    class JoinedHolder {
        public SimpleDraweeView imageview_icon;
        public TextView textview_supplier;
        public TextView textview_price;
        public TextView textview_level;
        public TextView textview_selete;        //未选商品
        public TextView textview_selete_num;    //已选种数
    }

}
