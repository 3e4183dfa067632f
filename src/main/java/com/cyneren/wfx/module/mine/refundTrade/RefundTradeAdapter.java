/*
 * Binds refund records to item_refund_trade rows: product image, receiver, creation time, title,
 * unit price, quantity, a status label, the joined product properties and an HTML-coloured price
 * line. getRefundStatusText and getBottomPriceText group the raw status strings into the same four
 * outcomes as the activity's tab titles. Tapping a row opens the refund page for that trade, item
 * and SKU. The tap also passes fragmentIndex, the index of the list page that owns this adapter.
 */
package com.cyneren.wfx.module.mine.refundTrade;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.RefundTradeBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.adapter.dynamic.DateUtil;

import java.util.List;

public class RefundTradeAdapter extends ArrayListAdapter<RefundTradeBean.TradeArrBean> {
    /**
     * The owning page index, from 0 to 4, supplied by RefundTradeFragment.getFragmentIndex and
     * forwarded on row taps.
     */
    private int fragmentIndex;

    public RefundTradeAdapter(Activity context, int fragmentIndex) {
        super(context);
        this.fragmentIndex = fragmentIndex;
    }

    public RefundTradeAdapter(Activity context, List<RefundTradeBean.TradeArrBean> list, int fragmentIndex) {
        super(context, list);
        this.fragmentIndex = fragmentIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_refund_trade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns Object here, hence the cast to the bean type.
        final RefundTradeBean.TradeArrBean bean = (RefundTradeBean.TradeArrBean) getItem(position);
        holder.simpleDraweeView.setImageURI(Uri.parse(Utils.qiniuUrlProcess(bean.getImg())));
        if (bean.getReceiver_name() != null) {
            holder.tv_receiver_name.setText(bean.getReceiver_name());
        }
        holder.tv_create_time.setText(DateUtil.timeMillis2TimeStr(bean.getCreated_at(), false));
        holder.tv_product_name.setText(bean.getTitle());
        holder.tv_product_price.setText("¥" + bean.getItem_price());
        holder.tv_quantity.setText("x" + bean.getQuantity());
        holder.tv_status.setText(getRefundStatusText(bean.getStatus()));
        holder.tv_product_dec.setText(getPropsString(bean.getProps()));
        holder.tv_product_money.setText(getBottomPriceText(bean));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind so the tap always uses the bean currently
                // shown in this row.
                UiHelper.startRefundPage1(mContext, bean.getPrt_trade_id(), bean.getItem_id(), bean.getSku_id(), fragmentIndex);
            }
        });
        return convertView;
    }

    /**
     * 不同状态返回不同的底部价格
     */
    private CharSequence getBottomPriceText(RefundTradeBean.TradeArrBean bean) {

        // The grey labels and coloured amounts are HTML font tags that Html.fromHtml later turns
        // into colour spans.
        String total = "<font color='#999999'>交易金额&nbsp</font>";
        String refund = "<font color='#999999'>退款金额&nbsp</font>";
        String total_price = "<font color='#000000'>¥" + Utils.getDecimal(bean.getTotal_price()) + "</font>";
        String refund_price = "<font color='#ff5236'>¥" + Utils.getDecimal(bean.getRefund_price()) + "</font>";

        // The checks are not chained, but their status sets do not overlap, so at most one assigns
        // priceText. An unknown status leaves it empty and the view shows nothing.
        String status = bean.getStatus();
        String priceText = "";
        if ("apply".equals(status)) {
            priceText = total + total_price;
        }
        if ("refused".equals(status)) {
            priceText = total + total_price;
        }
        if ("refunded".equals(status) ||
                "partially_refunded".equals(status) ||
                "refunding".equals(status)) {
            // Only the refunded, partially refunded and refunding statuses add the refund amount,
            // after four &nbsp gaps. For example, a total of 50 and a refund of 20 show both
            // amounts, each formatted by Utils.getDecimal.
            priceText = total + total_price + "&nbsp&nbsp&nbsp&nbsp" + refund + refund_price;
        }
        if ("closed".equals(status) || "cancelled".equals(status)) {
            priceText = total + total_price;
        }
        return Html.fromHtml(priceText);


    }


    /**
     * 获取商品属性的拼接字符串
     */
    private String getPropsString(String props) {
        // A non-array props string will make this fail.
        JSONArray propsArray = JSONArray.parseArray(props);
        // A null parse result gives an empty description.
        if (propsArray == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Each element adds "label: name" followed by two spaces. For example,
        // [{"label":"颜色","name":"红"},{"label":"尺码","name":"L"}] yields "颜色: 红  尺码: L  ", trailing
        // spaces included.
        for (int i = 0; i < propsArray.size(); i++) {
            JSONObject obj = propsArray.getJSONObject(i);
            builder.append(obj.getString("label"));
            builder.append(": ");
            builder.append(obj.getString("name"));
            builder.append("  ");
        }
        return builder.toString();
    }

    /**
     * Groups the raw statuses into the four labels used as tab titles; any other status gives an
     * empty label.
     */
    private String getRefundStatusText(String status) {
        String text = "";
        if ("apply".equals(status)) {
            text = "待商家处理";
        } else if ("refused".equals(status)) {
            text = "待买家处理";
        } else if ("refunded".equals(status) || "partially_refunded".equals(status) || "refunding".equals(status)) {
            text = "退款成功";
        } else if ("closed".equals(status) || "cancelled".equals(status)) {
            text = "退款关闭";
        }
        return text;
    }


    /**
     * Caches one row's child views; it is public and static, so the views can be reached without
     * an adapter instance.
     */
    public static class ViewHolder {
        public TextView tv_receiver_name;
        public TextView tv_create_time;
        public TextView tv_status;
        public SimpleDraweeView simpleDraweeView;
        public TextView tv_product_name;
        public TextView tv_product_dec;
        public TextView tv_product_price;
        public TextView tv_quantity;
        public TextView tv_product_money;

        /**
         * Two fields are bound to differently named ids: the receiver name uses tv_name and the
         * quantity uses tv_product_num.
         */
        ViewHolder(View convertView) {
            tv_receiver_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            tv_product_dec = (TextView) convertView.findViewById(R.id.tv_product_dec);
            tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            tv_quantity = (TextView) convertView.findViewById(R.id.tv_product_num);
            tv_product_money = (TextView) convertView.findViewById(R.id.tv_product_money);
        }
    }
}
