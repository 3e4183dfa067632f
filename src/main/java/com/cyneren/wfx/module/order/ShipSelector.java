/*
 * Builds a bottom dialog for choosing a shipping method for one TradeArr and writes the choice
 * into its selectedPostagePosition and orderShipWay. All setup happens in the constructor; if
 * tradeArr.postage is null no dialog is built and showShipWayDialog does nothing. OnNotifyListener
 * lets the caller refresh its list, and OnChangeValueListener lets it recompute the price. The
 * constructor listeners can fire during construction, so setters only affect later events.
 */
package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWay;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.module.view.adapter.OrderShipWaySelectDialogAdapter;

import java.util.List;

public class ShipSelector {

    private DialogPlus selectShipMethodDialog;

    private OnChangeValueListener onChangeValueListener;
    private OnNotifyListener onNotifyListener;

    private Context mContext;
    private final TradeArr tradeArr;

    public ShipSelector(TradeArr tradeArr,
                        OnNotifyListener onNotifyListener,
                        OnChangeValueListener onChangeValueListener,
                        Context mContext) {
        this.onNotifyListener = onNotifyListener;
        this.onChangeValueListener = onChangeValueListener;
        this.mContext = mContext;
        this.tradeArr = tradeArr;
        initSelectShipWayDialog();
    }

    public void setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
        this.onChangeValueListener = onChangeValueListener;
    }

    public void setOnNotifyListener(OnNotifyListener onNotifyListener) {
        this.onNotifyListener = onNotifyListener;
    }

    private void initSelectShipWayDialog() {
        // With no postage data, selectShipMethodDialog stays null.
        if (tradeArr.postage != null) {
            final List<OrderShipWay> orderShipWays = tradeArr.postage.postage_items;
            View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_sheep_method, null);
            DialogPlusBuilder builder = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(dialogContent));
            selectShipMethodDialog = builder.create();
            final TextView cancel = (TextView) dialogContent.findViewById(R.id.selectShipCancel);
            View confirm = dialogContent.findViewById(R.id.selectShipConfirm);
            final ListView selectShipListView = (ListView) dialogContent.findViewById(R.id.selectShipListView);
            selectShipListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // mContext is cast to Activity, so it must be an Activity.
            OrderShipWaySelectDialogAdapter adapter = new OrderShipWaySelectDialogAdapter((Activity) mContext, orderShipWays);
            adapter.setListView(selectShipListView);
            selectShipListView.setAdapter(adapter);

            // A stored choice is checked and the price listener fires at once, during
            // construction.
            if (tradeArr.selectedPostagePosition > -1) { // 已经选择了配送方式
                selectShipListView.setItemChecked(tradeArr.selectedPostagePosition, true);
                if (onChangeValueListener != null) {
                    onChangeValueListener.onChangePrice();
                }
            }
            selectShipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click only moves the check mark; tradeArr changes only on confirm.
                    selectShipListView.setItemChecked(position, true);
                }
            });

            // With no stored choice or one out of range, the first item with is_default 1 is
            // checked and stored; with no default the stored position is left as is. With 3 items
            // and a stored 5, the default is chosen.
            if (tradeArr.selectedPostagePosition <= -1 || tradeArr.selectedPostagePosition >= orderShipWays.size()) {
                // 默认选择一个
                for (int i = 0; i < orderShipWays.size(); i++) {
                    if (orderShipWays.get(i).is_default == 1) {
                        selectShipListView.setItemChecked(i, true);
                        tradeArr.selectedPostagePosition = i;
                        tradeArr.orderShipWay = orderShipWays.get(i);
                        break;
                    }
                }
            }


            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Cancel restores the check mark to the stored choice without changing
                    // tradeArr. lastIndexOf finds the last equal item, which is the stored index
                    // unless an equal item comes later.
                    if (tradeArr.selectedPostagePosition > -1 && tradeArr.selectedPostagePosition < orderShipWays.size()) { // 已经选择了配送方式
                        OrderShipWay last = orderShipWays.get(tradeArr.selectedPostagePosition);
                        if (last != null) {
                            int lastInt = orderShipWays.lastIndexOf(last);
                            // 还原到上一次选择的状态
                            if (selectShipListView.getCheckedItemPosition() != lastInt) {
                                selectShipListView.setItemChecked(lastInt, true);
                            }
                        }
                        if (onNotifyListener != null) {
                            onNotifyListener.notifyDataSetChanged();
                        }
                    }
                    selectShipMethodDialog.dismiss();

                }
            });
            // With one method it is selected automatically, cancel becomes a red "关闭" button,
            // confirm is hidden, and the price listener fires.
            if (orderShipWays.size() == 1) // 邮费只有一种，只需显示一个按钮
            {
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
                        // With nothing checked the position is -1, so a toast asks for a choice
                        // and orderShipWay is cleared while selectedPostagePosition keeps its old
                        // value. Both listeners fire and the dialog closes either way.
                        int position = selectShipListView.getCheckedItemPosition();
                        if (position >= 0 && position < orderShipWays.size()) {
                            tradeArr.selectedPostagePosition = position;
                            tradeArr.orderShipWay = orderShipWays.get(position);
                        } else { // 无法获取到选中项
                            ToastUtil.showMessage(mContext, "请选择配送方式");
                            tradeArr.orderShipWay = null;
                        }
                        if (onNotifyListener != null) {
                            onNotifyListener.notifyDataSetChanged();
                        }
                        if (onChangeValueListener != null) {
                            onChangeValueListener.onChangePrice();
                        }
                        selectShipMethodDialog.dismiss();

                    }
                });

            }
        }
    }

    public void showShipWayDialog() {
        if (selectShipMethodDialog != null) {
            selectShipMethodDialog.show();
        }
    }

    public void dismiss() {
        selectShipMethodDialog.dismiss();
    }

    public interface OnNotifyListener {
        void notifyDataSetChanged();
    }

    public interface OnChangeValueListener {
        void onChangePrice();

        void onClickInvoice(int position);
    }
}
