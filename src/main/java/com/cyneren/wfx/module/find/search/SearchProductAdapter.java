/*
 * Builds product rows for search results, showing the title, two prices, the supplier name and a
 * square image.
 */
package com.cyneren.wfx.module.find.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.GlobalSearch;
import com.cyneren.wfx.module.view.widget.TImgView;

public class SearchProductAdapter extends SearchBaseAdapter<GlobalSearch.SupplierProductEntity.SpArrEntity> {

    public SearchProductAdapter(Activity context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        GlobalSearch.SupplierProductEntity.SpArrEntity entity = mList.get(position);
        // A recycled row is reused as is. A new row is inflated with no parent, so no container
        // layout params are applied at inflate time.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_find_main_supplier_product_item, null);
        TImgView iv_logo = (TImgView) convertView.findViewById(R.id.iv_logo);
        ImageView ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tv_third_price = (TextView) convertView.findViewById(R.id.tv_third_price);
        TextView tv_sell_price = (TextView) convertView.findViewById(R.id.tv_sell_price);
        TextView tv_supplier_name = (TextView) convertView.findViewById(R.id.tv_supplier_name);

        tv_title.setText(entity.getTitle());
        // Each price gets a yen sign prefix: vip_price goes in the third-price view and
        // retail_price in the sell-price view. For example, a vip_price of 9.9 shows as "￥9.9".
        tv_third_price.setText("￥"+entity.getVip_price());
        tv_sell_price.setText("￥"+entity.getRetail_price());
        tv_supplier_name.setText(entity.getSupplier_title());
        // getDimension returns pixels, so the image is requested at the size64 dimension for both
        // width and height.
        iv_logo.setImageURI_HasActualSize(entity.getImg(), mContext.getResources().getDimension(R.dimen.size64),
                mContext.getResources().getDimension(R.dimen.size64));
        return convertView;
    }
}
