/*
 * Binds each trade of an order to one item_order_detail row. A row shows a nested list of the
 * trade's line items (through TradeContentAdapter), the shipping label, an optional invoice
 * section, the buyer note and a supplier line. It also holds the two supplier contact buttons, a
 * total and, for one order type, a profit line. getView builds or reuses a ViewHolder, fills the
 * simple fields, then hands the trade to configureContactButtons, setTotalPrice and
 * setProfitPrice. The isPending flag is shared by every row and is copied into each nested
 * adapter.
 */
package com.cyneren.wfx.module.mine.orderDetail;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.order.invoice.InvoiceDetailDialog;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.trade.TradeContentAdapter;
import com.cyneren.wfx.module.view.widget.NoScrollListView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class OrderDetailAdapter extends ArrayListAdapter<TradeArr> {
    /**
     * Read in getView for each row, so a change reaches a row only when that row is bound again.
     */
    private boolean isPending;

    public OrderDetailAdapter(Activity context) {
        super(context);
    }

    public OrderDetailAdapter(Activity context, List<TradeArr> list) {
        super(context, list);
    }


    public void setPending(boolean pending) {
        isPending = pending;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The holder caches the child views once per inflated row; a recycled convertView carries
        // its holder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TradeArr item = mList.get(position);
        // A fresh nested adapter is built on every bind, so it always takes the current isPending
        // and this trade's data. setOpening is true only when status is exactly "open", and status
        // must be non-null because equals is called on it.
        TradeContentAdapter adapter = new TradeContentAdapter(mContext, item.trade_item_arr);
        adapter.setPending(isPending);
        adapter.setOpening(item.status.equals("open"));
        adapter.setPrt_trade_id(item.prt_trade_id);
        holder.orderDetailContentLV.setAdapter(adapter);
        String shipStr = item.shipping_type_label;
        holder.shipWayTv.setText(shipStr);
        // Visibility is set in both branches so a recycled row never keeps the invoice state of
        // the trade it showed before.
        if (item.invoice == null) {
            holder.invoiceLayout.setVisibility(View.GONE);
        } else {
            holder.invoiceLayout.setVisibility(View.VISIBLE);
            holder.invoiceTypeTv.setText(item.invoice.invoiceTypeToChinese());
        }
        configureContactButtons(item, holder);
        setTotalPrice(item, holder);
        setProfitPrice(item, holder);
        // The listener is set again on each bind so it captures this row's trade. The count handed
        // to InvoiceDetailDialog is 7 for a "vat" invoice type and 2 for any other type.
        holder.lookInvoiceDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count;
                if ("vat".equals(item.invoice.invoice_type)) {
                    count = 7;
                } else {
                    count = 2;
                }
                InvoiceDetailDialog dialog = new InvoiceDetailDialog(mContext, item.invoice, count);
                dialog.show();
            }
        });
        holder.buyerCommentTv.setText(item.getNoteHasDefault());
        // supplier_info may be null, as configureContactButtons also handles; the text is then
        // cleared so a recycled row keeps no previous supplier.
        holder.supplierNameTv.setText(item.supplier_info == null ? "" : "由 " + item.supplier_info.supplier_title + " 配送发货");
        return convertView;
    }

    /**
     * Shows a profit line only when fetchOrderType() returns 2. Profit is trade_info.total_price
     * minus the trade's own total_price, so "120" and "100" give 20, formatted by
     * Utils.getDecimal. Every other order type hides the line, which also clears it on recycled
     * rows.
     */
    private void setProfitPrice(TradeArr trade, ViewHolder holder) {
        if (trade.fetchOrderType() == 2) {
            holder.profitTv.setVisibility(View.VISIBLE);
            double shouyi = Utils.str2Double(trade.trade_info.total_price) - Utils.str2Double(trade.total_price);
            String shouyi2 = "收益:  ¥" + Utils.getDecimal(shouyi);
            holder.profitTv.setText(shouyi2);
        } else {
            holder.profitTv.setVisibility(View.GONE);
        }
    }

    /**
     * The total is the shipping price plus a base price. Shipping is 0 when orderShipWay is null.
     * The base comes from trade_info.total_price when create_type is "share" and from the trade's
     * own total_price otherwise. For example, shipping "10" plus a share price of "90" gives
     * 100.0, which is passed to Utils.getPriceValue as "100.0".
     */
    private void setTotalPrice(TradeArr trade, ViewHolder holder) {
        double shipPrice = 0;
        if (trade.orderShipWay != null) {
            shipPrice = Utils.str2Double(trade.orderShipWay.shipping_price);
        }
        String price;
        if ("share".equals(trade.create_type)) {
            price = trade.trade_info.total_price;
        } else {
            price = trade.total_price;
        }
        double total = shipPrice + Utils.str2Double(price);
        SpannableStringBuilder ssb = new SpannableStringBuilder("合计:  ");
        SpannableString ss = new SpannableString(Utils.getPriceValue(String.valueOf(total)));
        // The colour span covers only the amount, so the "合计" label keeps the TextView's own
        // colour.
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        holder.priceInAllTv.setText(ssb);
    }

    /**
     * 禁用两个联系方式按钮
     */
    private void disableContactButtons(ViewHolder holder) {
        // The same enabled flag and 0.5 alpha that configureContactButtons uses for a single
        // unavailable button, applied to both.
        holder.contactByTelLayout.setEnabled(false);
        holder.contactServerLayout.setEnabled(false);
        holder.contactServerLayout.setAlpha(0.5F);
        holder.contactByTelLayout.setAlpha(0.5F);
    }

    /**
     * The chat button is enabled only when customer_service_open is "1", and the phone button only
     * when tel is non-empty. A null supplier disables both. Click listeners are attached in every
     * case, and a disabled view does not deliver touch clicks to them.
     */
    private void configureContactButtons(final TradeArr item, ViewHolder holder) {
        if (item.supplier_info != null) {
            boolean isCanContactServer = ("1".equals(item.supplier_info.customer_service_open));
            holder.contactServerLayout.setEnabled(isCanContactServer);
            holder.contactServerLayout.setAlpha(isCanContactServer ? 1.0F : 0.5F);
            boolean isCanTel = (!TextUtils.isEmpty(item.supplier_info.tel));
            holder.contactByTelLayout.setEnabled(isCanTel);
            holder.contactByTelLayout.setAlpha(isCanTel ? 1.0F : 0.5F);
        } else {
            disableContactButtons(holder);
        }

        holder.contactServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.goChat(mContext, null, item.supplier_info.userId, null, null, Conversation.ConversationType.PRIVATE);
            }
        });
        holder.contactByTelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.callPhone(mContext, item.supplier_info.tel);
            }
        });
    }


    /**
     * Holds the row's child views so getView avoids a findViewById pass on each bind.
     */
    class ViewHolder {
        NoScrollListView orderDetailContentLV;
        //发货说明
        TextView shipWayTv;
        //发票
        LinearLayout invoiceLayout;
        TextView invoiceTypeTv;
        TextView lookInvoiceDetailTv;

        //买家留言
        TextView buyerCommentTv;
        //供应商
        TextView supplierNameTv;
        //联系供应商 根据是否存在手机号码判断
        RelativeLayout contactByTelLayout;
        TextView contactByTelTv;
        //联系客服 是否拥有聊天事件
        RelativeLayout contactServerLayout;
        TextView contactServerTv;
        //合计
        TextView priceInAllTv;
        //收益
        TextView profitTv;

        /**
         * Looks each child up once, when the row is first inflated.
         */
        public ViewHolder(View view) {
            orderDetailContentLV = (NoScrollListView) view.findViewById(R.id.orderDetailContentLV);
            shipWayTv = (TextView) view.findViewById(R.id.shipWayTv);
            invoiceLayout = (LinearLayout) view.findViewById(R.id.invoiceLayout);
            invoiceTypeTv = (TextView) view.findViewById(R.id.invoiceTypeTv);
            lookInvoiceDetailTv = (TextView) view.findViewById(R.id.lookInvoiceDetailTv);
            buyerCommentTv = (TextView) view.findViewById(R.id.buyerCommentTv);
            supplierNameTv = (TextView) view.findViewById(R.id.supplierNameTv);
            contactByTelLayout = (RelativeLayout) view.findViewById(R.id.contactByTelLayout);
            contactByTelTv = (TextView) view.findViewById(R.id.contactByTelTv);
            contactServerLayout = (RelativeLayout) view.findViewById(R.id.contactServerLayout);
            contactServerTv = (TextView) view.findViewById(R.id.contactServerTv);
            priceInAllTv = (TextView) view.findViewById(R.id.priceInAllTv);
            profitTv = (TextView) view.findViewById(R.id.profitTv);
        }
    }
}
