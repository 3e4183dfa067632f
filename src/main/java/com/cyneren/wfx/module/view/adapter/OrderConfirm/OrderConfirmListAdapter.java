/*
 * Binds one row per supplier trade on an order-confirmation screen. Each row nests a
 * TradeContentAdapter for the trade's items. It also offers a coupon toggle (fetched from the
 * network the first time), a shipping method picked in a DialogPlus dialog, an invoice toggle, a
 * customer message field and a supplier chat link. Choices live on the TradeArr itself, so they
 * survive view recycling and each bind redraws from them. setTotalPrice recomputes the trade total
 * and the host is told through OnChangeValueListener.onChangePrice. When hasTurnToFormal is true,
 * rows become read-only.
 */
package com.cyneren.wfx.module.view.adapter.OrderConfirm;

import android.app.Activity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.Coupon;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWay;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.DoubleUtil;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.adapter.OrderShipWaySelectDialogAdapter;
import com.cyneren.wfx.module.view.trade.TradeContentAdapter;
import com.cyneren.wfx.module.view.widget.NoScrollListView;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderConfirmListAdapter extends ArrayListAdapter<TradeArr> {

    /**
     * Host callbacks for price changes and invoice taps. May be null, and every call site checks
     * before calling.
     */
    private OnChangeValueListener onChangeValueListener;
    /**
     * The setter does not redraw, so a new value shows only on the next bind.
     */
    private boolean hasTurnToFormal;


    public void setHasTurnToFormal(boolean hasTurnToFormal) {
        this.hasTurnToFormal = hasTurnToFormal;
    }

    public void setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
        this.onChangeValueListener = onChangeValueListener;
    }

    public OrderConfirmListAdapter(Activity context) {
        super(context);
    }

    /**
     * Customer messages keyed by row position as a string, such as "0" or "2". Written by
     * GenericTextWatcher and read back on bind so a recycled EditText shows the message of its
     * current row.
     */
    public Map<String, String> editValue = new HashMap<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_confirm, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // don't show divider on last item
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            // Re-shows the divider on a recycled view that last held the final row.
            if (holder.divider.getVisibility() == View.GONE) {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        final TradeArr item = mList.get(position);
        // A fresh nested adapter is built on every bind, so the inner list always shows this
        // trade's items.
        TradeContentAdapter adapter = new TradeContentAdapter(mContext, item.trade_item_arr);
        holder.orderConfirmContentLV.setAdapter(adapter);

        final ViewHolder holder1 = holder;
        // 优惠券
        if (item.voucher_avilable == 1) {
            holder.couponLayout.setVisibility(View.VISIBLE);
        } else {
            holder.couponLayout.setVisibility(View.GONE);
        }

        // With a coupon whose amount is 5.0, the label gets " ¥5.0" appended. Without one, only
        // the base string shows.
        String temp = "";
        if (item.couponValue != null) {
            temp = " ¥" + item.couponValue.getAmountAsDouble();
        }

        holder.couponText.setText(mContext.getString(R.string.canBeUsedcoupon) + temp);
        // The listener is attached before the setChecked call below. A recycled toggle whose state
        // differs from this trade therefore fires it, and the guard that follows turns that into a
        // no-op.
        holder.couponToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Returns when the toggle already matches is_used_voucher. Only a real user change
                // gets past this point.
                if ((item.is_used_voucher == 1 && isChecked) || (item.is_used_voucher == 0 && !isChecked)) {
                    return;
                }
                if (isChecked) {
                    // The flag is set before any request. A rebind during the request then keeps
                    // the toggle checked.
                    item.is_used_voucher = 1;
                    // When no coupon is cached, it is fetched by supplier_id and the total is
                    // updated in the callback. The return below skips the immediate update.
                    if (item.couponValue == null) {
                        //请求优惠券
                        NetworkRepository.requestVoucher(item.supplier_id, new BaseHttpCallBack<Coupon>() {
                            @Override
                            public void onBefore(OkHttpRequest request) {
                                super.onBefore(request);
                                // A progress dialog covers the request and is dismissed in
                                // onAfter, whether the request succeeds or fails.
                                LoadingDialogController.getInstance().showProgressDialog("", mContext);
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                LoadingDialogController.getInstance().dismissProgressDialog();
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                super.onError(call, e);
                                // The flag is reset before the rows are bound again, so the row
                                // that holds this trade shows the coupon unchecked.
                                item.is_used_voucher = 0;
                                ToastUtil.showMessage(mContext, mContext.getString(R.string.voucherRequestFailed));
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onResponse(Coupon response) {
                                super.onResponse(response);
                                item.couponValue = response;
                                // The total is stored on the trade here; all rows are then bound
                                // again so the coupon text and total show in the row that holds
                                // this trade, even if this view has been recycled.
                                setTotalPrice(item, holder1);
                                if (onChangeValueListener != null) {
                                    onChangeValueListener.onChangePrice();
                                }
                                notifyDataSetChanged();
                            }
                        });

                        return;
                    }
                } else {
                    // Unchecking clears the flag, and the total below is recomputed without the
                    // discount. couponValue stays cached for the next check.
                    item.is_used_voucher = 0;
                }
                setTotalPrice(item, holder1);

                if (onChangeValueListener != null) {
                    onChangeValueListener.onChangePrice();
                }
            }
        });
        // Brings the toggle in line with the trade's stored coupon choice.
        holder.couponToggle.setChecked(item.is_used_voucher == 1);


        //配送方式
        enableShipWay(item, holder);

        // With no ship way chosen, the shipping text is cleared.
        showShip(item.orderShipWay, holder);

        holder.confirmShipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on each tap for this trade, replacing the one held by the
                // adapter before it is shown.
                initSelectShipWayDialog(item, holder1);
                showShipWayDialog();
            }
        });


        // The position tag is set before the stored text is restored. Watchers then record the
        // restored text under this row's key. A missing entry gives null, which clears the field.
        setEditTextListener(position, holder);

        holder.customerMessageET.setText(editValue.get(holder.customerMessageET.getTag()));

        setEditTextEnable(holder);


        //代开发票
        if (item.isCheckedGetInvoice) {
            holder.invoiceInfoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.invoiceInfoLayout.setVisibility(View.GONE);
        }

        // The invoice toggle is offered only when the supplier allows at least one invoice type
        // and the screen is editable.
        if (Utils.isListNotEmpty(item.allow_invoice_types) && !hasTurnToFormal) {
            holder.isNeedInvoiceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.isNeedInvoiceLayout.setVisibility(View.GONE);
        }

        // If the recycled toggle differs, the setChecked below fires this listener. It writes the
        // trade's own value back and asks for another bind.
        holder.isNeedInvoiceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isCheckedGetInvoice = isChecked;
                notifyDataSetChanged();
            }
        });

        holder.isNeedInvoiceToggle.setChecked(item.isCheckedGetInvoice);

        enableInvoiceInfoEdit(item, holder);
        //发票监听
        holder.invoiceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host opens invoice editing for this row and is expected to set invoiceDetail
                // on the trade.
                if (onChangeValueListener != null) {
                    onChangeValueListener.onClickInvoice(position);
                }
            }
        });

        setInvoiceInfoView(item.invoiceDetail, holder);

        // Recomputed on every bind so the total reflects the current ship way and coupon state.
        setTotalPrice(item, holder);

        // supplier_info must be non-null, and its customer_service_open flag counts as open only
        // when it equals "1".
        final boolean isOpen = item.supplier_info.customer_service_open.equals("1");

        if (!isOpen) {
            holder.contactServerParent.setVisibility(View.GONE);
        } else {
            holder.contactServerParent.setVisibility(View.VISIBLE);
        }
        holder.contactServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing supplier user id or closed service shows a toast. Otherwise a private
                // chat opens with the supplier's id and title.
                if (TextUtils.isEmpty(item.supplier_info.userId) || !isOpen) {
                    ToastUtil.showMessage(mContext, "该供应商暂未开通客服系统");
                    return;
                }
                UiHelper.goChat(mContext, "", item.supplier_info.userId, item.supplier_info.supplier_title, "", Conversation.ConversationType.PRIVATE);
            }
        });

        holder.supplierNameTv.setText("由 " + item.supplier_info.supplier_title + " 配送发货");
        return convertView;
    }

    private void enableShipWay(TradeArr item, ViewHolder holder) {

        // Shipping cannot be changed when the screen is read-only or the trade has no postage
        // options. The arrow is removed to show it.
        if (hasTurnToFormal || item.postage == null) {
            holder.shipPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.confirmShipLayout.setEnabled(false);
        } else {
            holder.shipPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            holder.confirmShipLayout.setEnabled(true);
        }

    }

    /**
     * The invoice row is clickable only while editable, and the arrow icon follows the same state.
     */
    private void enableInvoiceInfoEdit(TradeArr item, ViewHolder holder) {
        holder.invoiceInfoLayout.setEnabled(!hasTurnToFormal);

        if (hasTurnToFormal) {
            holder.invoiceInfoValueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.invoiceInfoValueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        }

    }


    /**
     * A read-only message field gets a transparent background and is disabled, so it looks like
     * plain text.
     */
    private void setEditTextEnable(ViewHolder holder) {
        if (hasTurnToFormal) {
            holder.customerMessageET.setBackgroundResource(R.color.transparent);
            holder.customerMessageET.setEnabled(false);
        } else {
            holder.customerMessageET.setBackgroundResource(R.color.color_f6);
            holder.customerMessageET.setEnabled(true);
        }
    }

    /**
     * The tag is updated on every bind, so any watcher on this EditText writes under the row it
     * currently shows. Each bind adds another watcher.
     */
    private void setEditTextListener(int position, ViewHolder holder) {
        holder.customerMessageET.setTag(String.valueOf(position));
        holder.customerMessageET.addTextChangedListener(new GenericTextWatcher(holder.customerMessageET));
    }

    /**
     * Only afterTextChanged does work. It stores the full text under the view's tag at the moment
     * of the change.
     */
    class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editValue.put((String) view.getTag(), s.toString());
        }
    }


    /**
     * Adds parsed shipping_price to parsed total_price. If a coupon is in use and loaded, it
     * subtracts what Utils.getUsedMoney returns for that total and coupon amount. For example, 8
     * and 92.5 with no coupon give 100.5. The result is stored on the trade for the host, then
     * shown.
     */
    private void setTotalPrice(TradeArr trade, ViewHolder holder) {
        //订单总价
        double shipPrice = 0;
        if (trade.orderShipWay != null) {
            shipPrice = Utils.str2Double(trade.orderShipWay.shipping_price);
        }
        double total = shipPrice + Utils.str2Double(trade.total_price);
        if (trade.is_used_voucher == 1) {
            if (trade.couponValue != null) {
                total = DoubleUtil.sub(total, Utils.getUsedMoney(total, trade.couponValue.getAmountAsDouble()));
            }
        }
        trade.totalPriceIncludShipping = total;
        SpannableStringBuilder ssb = new SpannableStringBuilder("合计: ");
        SpannableString ss = new SpannableString(Utils.getPriceValue(String.valueOf(total)));
        // The color span covers only the formatted price, not the "合计: " label.
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        holder.priceInAllTv.setText(ssb);
    }


    /**
     * 选择配送方式
     */

    private DialogPlus selectShipMethodDialog;

    /**
     * Builds the dialog for one trade and stores it for showShipWayDialog. With no postage it
     * returns early and the previously built dialog, if any, is kept.
     */
    private void initSelectShipWayDialog(final TradeArr tradeArr, final ViewHolder holder) {
        //初始化 选择配送方式

        if (tradeArr.postage == null) {
            return;
        }
        final List<OrderShipWay> orderShipWays = tradeArr.postage.postage_items;

        final View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_sheep_method, null);
        DialogPlusBuilder builder = DialogPlus.newDialog(mContext)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(dialogContent));
        selectShipMethodDialog = builder.create();
        TextView cancel = (TextView) dialogContent.findViewById(R.id.selectShipCancel);
        View confirm = dialogContent.findViewById(R.id.selectShipConfirm);
        final ListView selectShipListView = (ListView) dialogContent.findViewById(R.id.selectShipListView);
        // Single choice mode lets getCheckedItemPosition report the pending pick until confirm.
        selectShipListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        OrderShipWaySelectDialogAdapter adapter = new OrderShipWaySelectDialogAdapter(mContext, orderShipWays);
        adapter.setListView(selectShipListView);
        selectShipListView.setAdapter(adapter);

        // Restores the trade's saved choice as checked and lets the host refresh the price.
        if (tradeArr.selectedPostagePosition > -1) {
            //设置选中
            selectShipListView.setItemChecked(tradeArr.selectedPostagePosition, true);

            //回调设置总价
            if (onChangeValueListener != null) {
                onChangeValueListener.onChangePrice();
            }
        }


        // A tap only marks the item. The trade changes only when confirm is pressed.
        selectShipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectShipListView.setItemChecked(position, true);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到原始，配送方式,防止关闭、取消之类
                if (tradeArr.selectedPostagePosition > -1 && tradeArr.selectedPostagePosition < orderShipWays.size()) {
                    OrderShipWay last = orderShipWays.get(tradeArr.selectedPostagePosition);
                    if (last != null) {
                        int lastInt = orderShipWays.lastIndexOf(last);
                        if (selectShipListView.getCheckedItemPosition() != lastInt) {
                            selectShipListView.setItemChecked(lastInt, true);
                        }
                    }

                    notifyDataSetChanged();
                }

                selectShipMethodDialog.dismiss();
            }
        });
        //如果只有一条
        if (orderShipWays.size() == 1) {
            tradeArr.orderShipWay = orderShipWays.get(0);
            selectShipListView.setItemChecked(0, true);
            tradeArr.selectedPostagePosition = 0;
            cancel.setText("关闭");
            cancel.setTextColor(mContext.getResources().getColor(R.color.white));
            cancel.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff5236));
            confirm.setVisibility(View.GONE);
            if (onChangeValueListener != null) {
                onChangeValueListener.onChangePrice();
            }
        } else {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked position in range is saved as the trade's ship way. Otherwise a
                    // toast asks for a choice and orderShipWay is cleared while
                    // selectedPostagePosition is left as it was. A redraw then recomputes the
                    // total either way.
                    int position = selectShipListView.getCheckedItemPosition();
                    if (position >= 0 && position < orderShipWays.size()) {
                        tradeArr.selectedPostagePosition = position;
                        tradeArr.orderShipWay = orderShipWays.get(position);
                    } else {
                        ToastUtil.showMessage(mContext, "请选择配送方式");
                        tradeArr.orderShipWay = null;
                    }
                    selectShipMethodDialog.dismiss();
                    if (onChangeValueListener != null) {
                        onChangeValueListener.onChangePrice();
                    }
                    notifyDataSetChanged();
                }
            });

        }


    }


    /**
     * Does nothing until a dialog has been built.
     */
    private void showShipWayDialog() {
        if (selectShipMethodDialog != null) {
            selectShipMethodDialog.show();
        }
    }


    private void showShip(OrderShipWay orderShipWay, ViewHolder holder) {
        String value = "";
        if (orderShipWay != null) {
            value = orderShipWay.value;
        }
        holder.shipPriceTv.setText(value);
    }


    /**
     * Shows the invoice type from invoiceTypeToChinese, two spaces, then the content, or empty
     * text when no invoice detail is set.
     */
    private void setInvoiceInfoView(InvoiceDetail detail, final ViewHolder holder) {
        String s = "";
        if (detail != null) {
            s = detail.invoiceTypeToChinese() + "  " + detail.invoice_content;
        }
        holder.invoiceInfoValueTv.setText(s);
    }

    /**
     * onChangePrice follows coupon and shipping changes so the host can recompute its overall
     * price. onClickInvoice passes the tapped row's position.
     */
    public interface OnChangeValueListener {
        void onChangePrice();

        void onClickInvoice(int position);
    }


    /**
     * Views of one row, looked up once and kept in the row's tag. The ship price text and the
     * coupon text and toggle are searched only inside their parent layouts.
     */
    protected class ViewHolder {
        private TextView shipPriceTv;

        private NoScrollListView orderConfirmContentLV;

        private EditText customerMessageET;

        private RelativeLayout isNeedInvoiceLayout;

        private TextView isNeedInvoiceTv;

        private ToggleButton isNeedInvoiceToggle;

        private RelativeLayout invoiceInfoLayout;

        private TextView invoiceInfoValueTv;

        private TextView priceInAllTv;

        private TextView supplierNameTv;

        private LinearLayout contactServerLayout;

        private View confirmShipLayout;

        private View contactServerParent;

        private View divider;

        private View couponLayout;

        private TextView couponText;

        private ToggleButton couponToggle;

        public ViewHolder(View view) {
            confirmShipLayout = view.findViewById(R.id.confirmShipLayout);
            shipPriceTv = (TextView) confirmShipLayout.findViewById(R.id.yunfei_price);
            supplierNameTv = (TextView) view.findViewById(R.id.supplierNameTv);
            orderConfirmContentLV = (NoScrollListView) view.findViewById(R.id.orderConfirmContentLV);
            isNeedInvoiceLayout = (RelativeLayout) view.findViewById(R.id.isNeedInvoiceLayout);
            isNeedInvoiceToggle = (ToggleButton) view.findViewById(R.id.isNeedInvoiceToggle);
            isNeedInvoiceTv = (TextView) view.findViewById(R.id.isNeedInvoiceTv);
            invoiceInfoLayout = (RelativeLayout) view.findViewById(R.id.invoiceInfoLayout);
            invoiceInfoValueTv = (TextView) view.findViewById(R.id.invoiceInfoValueTv);
            contactServerLayout = (LinearLayout) view.findViewById(R.id.contactServerLayout);
            customerMessageET = (EditText) view.findViewById(R.id.customerMessageET);
            priceInAllTv = (TextView) view.findViewById(R.id.priceInAllTv);
            divider = view.findViewById(R.id.divider);
            contactServerParent = view.findViewById(R.id.contactServerParent);
            couponLayout = view.findViewById(R.id.couponLayout);
            couponText = (TextView) couponLayout.findViewById(R.id.contentText);
            couponToggle = (ToggleButton) couponLayout.findViewById(R.id.toggleButton);
        }
    }

}
