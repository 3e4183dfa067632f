/*
 * Shows one row per SKU in a scrollable vertical list where the buyer sets a purchase quantity for
 * each. The caller hands in the SKU list and bulk rule, then calls updateViews. That call rebuilds
 * every row when the row count differs from the SKU count, and otherwise rebinds each row in
 * place. A quantity change from a row's stepper or its number dialog writes into the shared SKU
 * list, reprices the whole list through TradeLogic, rebinds all rows and then notifies the
 * listener. onDestroy dismisses the dialogs that rows opened.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.Bulk_ruleEntity;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.SkuUtils;
import com.cyneren.wfx.logic.TradeLogic;
import com.cyneren.wfx.module.order.OnActivityStateChange;
import com.cyneren.wfx.module.view.widget.dialog.DigitalRegulatorDialog;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListView extends ScrollView implements OnActivityStateChange {
    /**
     * Shared with every row; each row reads its SKU by index, so the order here must match the
     * order of itemViews.
     */
    private List<SkuBean> skuBeanList = new ArrayList();
    /**
     * Kept parallel to skuBeanList; a size mismatch between the two is what makes updateViews
     * rebuild everything.
     */
    private List<ItemView> itemViews = new ArrayList();
    private LayoutInflater inflater;
    /**
     * May stay null; when set it runs after prices have been recomputed and rows rebound.
     */
    private OnSkuNumberChanger skuNumberChanger;
    /**
     * Read at each quantity change, so whatever rule is set at that moment is the one used for
     * repricing.
     */
    private Bulk_ruleEntity bulk_ruleEntity;

    public PurchaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setNumberChangeListener(OnSkuNumberChanger skuNumberChanger) {
        this.skuNumberChanger = skuNumberChanger;
    }

    public interface OnSkuNumberChanger {
        public void onNumberChange();
    }

    public void setData(List<SkuBean> datas) {
        // Only stores the list reference; nothing is redrawn until updateViews runs.
        skuBeanList = datas;
    }

    public void setBulk_ruleEntity(Bulk_ruleEntity bulk_ruleEntity) {
        this.bulk_ruleEntity = bulk_ruleEntity;
    }

    /**
     * Only a row that has been tapped holds a dialog; only the latest dialog of each row is
     * dismissed.
     */
    @Override
    public void onDestroy() {
        if (itemViews != null) {
            for (ItemView itemView : itemViews) {
                // the dialog only exists once its item has been clicked
                if (itemView.digitalRegulatorDialog != null) {
                    itemView.digitalRegulatorDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Builds a fresh vertical container with one inflated row per SKU, in list order, and swaps it
     * in as the only child, because a ScrollView accepts just one direct child.
     */
    private synchronized void refreshView() {
        itemViews.clear();
        if (skuBeanList != null) {
            ViewGroup view = getRotView();
            for (int i = 0; i < skuBeanList.size(); i++) {
                ItemView itemView = new ItemView();
                itemView.bindViewById();
                // The index given here is how the row later finds its SKU in skuBeanList.
                itemView.setItemValue(i);
                itemViews.add(itemView);
                view.addView(itemView.convertView);
            }
            if (getChildCount() > 0) {
                removeAllViews();
            }
            addView(view);
        }
    }

    /**
     * Example: three rows shown and a new list of four SKUs gives a size mismatch, so all rows are
     * rebuilt; three and three rebinds row i to SKU i without inflating anything.
     */
    public void updateViews() {
        if (skuBeanList.size() != itemViews.size()) {
            refreshView();
        } else {
            int i = 0;
            for (ItemView itemView : itemViews) {
                itemView.updateView(i);
                i++;
            }
        }
    }

    private ViewGroup getRotView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * One row's views and callbacks, tied to one index of skuBeanList; it takes changes from both
     * the stepper and the number dialog.
     */
    class ItemView implements DigitalRegulator.DigitalRegulatorDelegate, View.OnClickListener, DigitalRegulatorDialog.IChangeDigitalRegulator {

        TextView tv_option_item;
        TextView tv_sku_price;
        TextView tv_sku_vip_price;
        TextView tv_sku_title_vip_price;
        TextView tv_title_sell_out;

        DigitalRegulator numController;
        /**
         * Replaced on each tap of the number, so only the most recent dialog is kept.
         */
        private DigitalRegulatorDialog digitalRegulatorDialog;

        private View convertView;
        private int position;


        /**
         * Stepper callback: stores the new count on the SKU at the reported index, reprices the
         * list with the bulk rule, and rebinds every row so the listener sees current values.
         */
        @Override
        public void onDigitalValueChanged(int position, long digital_value) {
            this.position = position;
            skuBeanList.get(position).setNum(digital_value);
            // Must run before updateViews so the rows show the recomputed real prices.
            TradeLogic.setRealPrice(skuBeanList, bulk_ruleEntity);
            updateViews();

            if (skuNumberChanger != null) {
                skuNumberChanger.onNumberChange();
            }
        }


        public void bindViewById() {
            // Inflated without a parent; the row view is attached later by refreshView.
            convertView = inflater.inflate(R.layout.item_purchase,
                    null);
            numController = (DigitalRegulator) convertView.findViewById(R.id.view_number_controller);
            tv_sku_price = (TextView) convertView.findViewById(R.id.tv_sku_price);
            tv_option_item = (TextView) convertView.findViewById(R.id.tv_option_item);
            tv_sku_vip_price = (TextView) convertView.findViewById(R.id.tv_sku_vip_price);
            tv_sku_title_vip_price = (TextView) convertView.findViewById(R.id.tv_sku_title_vip_price);
            tv_title_sell_out = (TextView) convertView.findViewById(R.id.tv_title_sell_out);
            numController.setDigitalRegulatorDelegate(this);
            numController.getTvNumber().setOnClickListener(this);
            // The number text is made non-editable and non-focusable, so a tap reaches onClick and
            // opens the dialog instead of the keyboard.
            numController.getTvNumber().setInputType(InputType.TYPE_NULL);
            numController.getTvNumber().setFocusable(false);
        }

        @Override
        public void onClick(View v) {
            // Seeded with the stepper's current value; the chosen number comes back through
            // onNumberChanged.
            digitalRegulatorDialog = new DigitalRegulatorDialog(tv_option_item.getContext());
            digitalRegulatorDialog.setItemIndex(position);
            digitalRegulatorDialog.setDefaultNumber(numController.getCurrent_digital_value());
            digitalRegulatorDialog.setmChangeDigitalRegulator(this);
            digitalRegulatorDialog.show();
        }

        /**
         * Dialog callback: the number is written into the stepper text and
         * checkValueCorrectness(true) runs on it. The stepper's resulting value, not the raw num,
         * is then stored on the SKU at this row's position, followed by the same repricing and
         * refresh as a stepper change.
         */
        @Override
        public void onNumberChanged(int itemIndex, int childIndex, long num) {
            numController.getTvNumber().setText(String.valueOf(num));
            numController.checkValueCorrectness(true);
            skuBeanList.get(position).setNum(numController.getCurrent_digital_value());
            TradeLogic.setRealPrice(skuBeanList, bulk_ruleEntity);
            updateViews();

            if (skuNumberChanger != null) {
                skuNumberChanger.onNumberChange();
            }
        }

        public void setItemValue(int position) {
            this.position = position;
            updateView(position);
        }

        public void updateView(int position) {
            SkuBean skuBean = skuBeanList.get(position);
            // The stepper is capped at the SKU's stock quantity.
            numController.setMax_value(skuBean.getQuantity());
            numController.setDefaultNumber(skuBean.getNum());
            double vip_price = Utils.str2Double(skuBean.getVip_price());
            // Shows the lower of the parsed VIP price and the real price; for example, VIP "12.5"
            // and real 10.0 displays 10.0.
            double price = Math.min(vip_price, skuBean.getReal_price());

            tv_sku_price.setText(Utils.getPriceValue(String.valueOf(price)));
            tv_sku_vip_price.setVisibility(View.GONE);
            tv_sku_title_vip_price.setVisibility(View.GONE);
            // Zero or negative stock marks the row as sold out: the stepper is hidden and the text
            // is dimmed to 60% opacity. The else branch restores both, which is needed because
            // rows are rebound in place.
            if (skuBean.getQuantity() <= 0) {
                tv_title_sell_out.setVisibility(View.VISIBLE);
                numController.setVisibility(View.GONE);
                tv_sku_vip_price.setAlpha(0.6f);
                tv_sku_title_vip_price.setAlpha(0.6f);
                tv_option_item.setAlpha(0.6f);
            } else {
                tv_title_sell_out.setVisibility(View.GONE);
                numController.setVisibility(View.VISIBLE);
                tv_sku_vip_price.setAlpha(1.0f);
                tv_sku_title_vip_price.setAlpha(1.0f);
                tv_option_item.setAlpha(1.0f);
            }
            // Gives the stepper this row's index; onDigitalValueChanged uses the index it receives
            // to pick the SKU.
            numController.setPosition(position);
            tv_option_item.setText(SkuUtils.setOptionToItemValue(skuBean, ";"));
        }
    }
}
