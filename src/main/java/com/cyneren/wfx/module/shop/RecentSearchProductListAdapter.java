/*
 * Binds Product_Arr search results to rows that show the image, the title, both prices with a
 * currency symbol from resources, and a source line chosen by fromtype. Tapping a row opens that
 * product's detail through UiHelper. Rows are recycled through a ViewHolder kept in each row's
 * tag.
 */
package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

public class RecentSearchProductListAdapter extends ArrayListAdapter<Product_Arr> {

    public RecentSearchProductListAdapter(Activity context) {
        super(context);
    }


    public RecentSearchProductListAdapter(Activity context, List<Product_Arr> list) {
        super(context, list);
    }

    /**
     * Holds the view lookups for item_recent_search_result. Its private fields can be read in
     * getView because it is an inner class of the adapter.
     */
    protected class ViewHolder {
        private SimpleDraweeView productImg;
        private TextView productName;
        private TextView agentPriceTv;
        private TextView priceTv;
        private TextView fromTv;

        public ViewHolder(View view) {
            productImg = (SimpleDraweeView) view.findViewById(R.id.product_img);
            productName = (TextView) view.findViewById(R.id.product_name);
            agentPriceTv = (TextView) view.findViewById(R.id.agentPriceTv);
            priceTv = (TextView) view.findViewById(R.id.priceTv);
            fromTv = (TextView) view.findViewById(R.id.fromTv);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recent_search_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Product_Arr item = (Product_Arr) mList.get(position);
        holder.agentPriceTv.setText("代理价: " + mContext.getString(R.string.rmb) + item.vip_price);
        holder.priceTv.setText("零售价: " + mContext.getString(R.string.rmb) + item.retail_price);
        // 各类来源
        if ("team".equals(item.fromtype)) {
            holder.fromTv.setText("来自: " + item.team_name);
        } else if ("supplier".equals(item.fromtype)) {
            holder.fromTv.setText("来自: " + item.supplier_title);
        } else {
            // Any other fromtype, including null, clears the text so a recycled row does not keep
            // the previous item's source. The literal-first equals calls also handle a null
            // fromtype without throwing.
            holder.fromTv.setText("");
        }

        // The image is requested at 75dp converted to pixels, the same size ProductListAdapter
        // uses.
        int dp75 = Utils.dp2px(mContext, 75);
        holder.productImg.setImageURI(Uri.parse(Utils.qiniuUrlProcess(item.img, dp75)));
        holder.productName.setText(item.title);

        // The listener is replaced on every bind, so the row opens the item now at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startProductDetail(mContext, item.team_id, item.product_id);
            }
        });
        return convertView;
    }
}
