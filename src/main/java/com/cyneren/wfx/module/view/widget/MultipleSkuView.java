/*
 * Shows one editable price row per SkuBean in a vertical list inside a scroll view, and keeps each
 * row's retail price inside that row's allowed range. setData stores the list and rebuilds every
 * row, and each ItemView binds one inflated row to one SkuBean. checkPrice and checkAllPrice read
 * the typed prices and correct any that are out of range. They then write the resulting text back
 * into the SkuBean objects of the list that was passed in.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.comm.EditTextUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.CreateProLogic;
import com.cyneren.wfx.logic.ProductInfoLogic;
import com.cyneren.wfx.logic.SkuUtils;

import java.util.ArrayList;
import java.util.List;

public class MultipleSkuView extends ScrollView {
    /**
     * Holds the caller's list itself, not a copy, so price checks update the caller's SkuBean
     * objects.
     */
    public List<SkuBean> skuBeanList = new ArrayList<>();
    private Context                context;
    private LayoutInflater         inflater;
    private List<ItemView>         itemViews     = new ArrayList<>(); //当前显示的所有view
    /**
     * When true, a tap on a row's input pane only moves focus to the price field and does not
     * force the soft keyboard open.
     */
    private boolean                isShowKeyBoard = false;

    public MultipleSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<SkuBean> skuBeanList) {
        this.skuBeanList = skuBeanList;
        refreshView();
    }

    public boolean isShowKeyBoard() {
        return isShowKeyBoard;
    }

    public MultipleSkuView setShowKeyBoard(boolean showKeyBoard) {
        isShowKeyBoard = showKeyBoard;
        return this;
    }

    private void refreshView() {
        // A ScrollView may hold only one direct child, so the old row container is removed before
        // a new one is added. itemViews is cleared at the same time so it matches the rows on
        // screen. A null list leaves the view empty.
        this.removeAllViews();
        itemViews.clear();
        if (skuBeanList != null) {
            ViewGroup rootView = getRotView();
            for (SkuBean skuBean : skuBeanList) {
                View v = inflater.inflate(getItemView(), null);
                ItemView itemView = new ItemView();
                itemView.buildItemView(v, skuBean);
                itemViews.add(itemView);
                rootView.addView(v);
            }
            this.addView(rootView);
        }
    }

    /**
     * Checks only the row whose price field has focus, so the other rows are left untouched.
     */
    public void checkPrice(){
        if(itemViews!=null){
            for(ItemView itemView:itemViews){
                if(itemView.et_sell_price.isFocused()){
                    itemView.checkPriceRange();
                }
            }
        }
    }

    public boolean checkAllPrice() {
        boolean outRange = false;
        if(itemViews!=null){
            for(ItemView itemView:itemViews) {
                // Every row is checked, without stopping at the first failure, so each
                // out-of-range price gets its toast, is corrected and is written back. The result
                // is true if any row was out of range.
                boolean iteamOutRange = itemView.checkPriceRange();
                if(iteamOutRange)
                    outRange = true;
            }
        }
        return outRange;
    }

    private ViewGroup getRotView() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(param);
        return linearLayout;
    }

    private int getItemView() {
        return R.layout.item_muliti_crate_pro;
    }

    class ItemView {

        private SkuBean skuBean;
        TextView     tv_real_price;
        EditText     et_sell_price;
        View         tv_rmb_unit;
        View         input_pane;
        /**
         * Index 0 is the lowest and index 1 the highest allowed retail price.
         */
        double[]     priceRange;


        private void buildItemView(View view, SkuBean skuBean) {
            if (skuBean != null) {
                this.skuBean = skuBean;
                TextView tv_option = (TextView) view.findViewById(R.id.tv_option);
                TextView tv_retail_price = (TextView) view.findViewById(R.id.tv_retail_price);
                tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);
                et_sell_price = (EditText) view.findViewById(R.id.et_sell_price);
                tv_rmb_unit = (View) view.findViewById(R.id.tv_rmb_unit);
                input_pane = (View) view.findViewById(R.id.input_pane);

                tv_option.setText(SkuUtils.setOptionToItemValue(skuBean, " "));
                tv_retail_price.setText(CreateProLogic.getPriceRangeStr(skuBean));
                priceRange = CreateProLogic.getPriceRange(skuBean);
                // A negative upper bound means no upper limit: a range of {10, -1} becomes {10,
                // Double.MAX_VALUE}, so any price of 10 or more passes.
                if(priceRange[1]<0)
                    priceRange[1] =  Double.MAX_VALUE;
                et_sell_price.setText(Utils.formatPrice(skuBean.getRetail_price()));
                tv_real_price.setText(Utils.getPriceValue(skuBean.getVip_price()));

                // The whole input pane acts as a tap target for the price field.
                input_pane.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //激活Edittext
                        et_sell_price.requestFocus();

                        if(!isShowKeyBoard) {
                            InputMethodManager imm = (InputMethodManager) JalvadorApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_sell_price, InputMethodManager.SHOW_FORCED);
                        }
                    }
                });

            }

        }

        public boolean checkPriceRange(){
            // Applies the price filter to the field before its text is read.
            EditTextUtil.filterEditTextForPrice(et_sell_price);
            boolean  outRange = false;
            if(priceRange!=null){
                String strPrice = et_sell_price.getText().toString();
                double price = Utils.str2Double(strPrice);
                // A price of 5 against the range {10, 100} falls below index 0, so the row is
                // marked out of range and a toast is shown.
                if (price < priceRange[0] || price > priceRange[1]) {
                    outRange = true;
                    ToastUtil.showMessage(context,"零售价需在可销售区间内");
                }
                if(outRange){
                    // The replacement value comes from ProductInfoLogic.getPrice, given the typed
                    // price and the range, and is formatted back into the field.
                    double current_price = ProductInfoLogic.getPrice(price, priceRange);
                    et_sell_price.setText(Utils.formatPrice(current_price));
                }
                // Whether or not the text changed, the field's current text is stored as the
                // SkuBean's retail price, so a check also saves the edit.
                skuBean.setRetail_price(et_sell_price.getText().toString());
            }
            return outRange;
        }
    }


}
