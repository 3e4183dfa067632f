/*
 * Builds one inflated row for each SkuBean, each with a price field that writes back into that
 * bean on every edit: pt_price in group-buy mode, retail_price otherwise. setData must be called
 * to create rows, and each call rebuilds all of them. The focused field is tracked in currentView.
 * When it loses focus, its price is checked against the range for that bean: an empty price shows
 * a toast, and an out-of-range price is cleared and a warning is shown. isRetailPriceOutOfRange
 * runs the same check over all rows before saving. Protected hooks let subclasses change the hint,
 * the messages, the range and which price is checked.
 */
package com.cyneren.wfx.module.view.adapter.shop.publish;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.comm.EditTextUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.CreateProLogic;
import com.cyneren.wfx.logic.SkuUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishProductSkuView extends LinearLayout {
    /**
     * sku的数据列表
     */
    protected List<SkuBean> skuBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds one price field per row, in row order, so index i matches skuBeanList index i. Both
     * lists are cleared together in setData.
     */
    private List<EditText> et_prices = new ArrayList<>();
    /**
     * 标记是否是拼团商品
     */
    protected boolean isGroupBuy = false;
    /**
     * 标记商品是否不可编辑（true为不可编辑）
     */
    protected boolean isCanNotEdit = false;
    /**
     * 标记是否是初始化输入项
     */
    private boolean isCreate = false;
    /**
     * 当前获得焦点的价格输入框
     */
    private EditText currentView;
    /**
     * 是否显示键盘
     */
    private boolean isShowKeyBoard = false;

    /**
     * Only the attribute-set constructor exists, so the view is meant to be inflated from layout
     * XML; it has no rows until setData is called.
     */
    public PublishProductSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Defaults to an editable view that is not in create mode.
     */
    public void setData(List<SkuBean> skuBeen) {
        setData(skuBeen, false, false);
    }

    /**
     * 加载数据
     *
     * @param skuBeen
     */
    public void setData(List<SkuBean> skuBeen, boolean isDetailMode, boolean isCreate) {
        this.isCanNotEdit = isDetailMode;
        this.isCreate = isCreate;
        // The list is refilled with the caller's SkuBean objects, not copies, so price edits land
        // in the caller's beans.
        skuBeanList.clear();
        et_prices.clear();
        if (Utils.isListNotEmpty(skuBeen)) {
            skuBeanList.addAll(skuBeen);
        }
        refreshView();
    }

    // 是否展示键盘
    public boolean isShowKeyBoard() {
        return isShowKeyBoard;
    }

    // 设置是否展示键盘
    public PublishProductSkuView setShowKeyBoard(boolean isShowKeyBoard) {
        this.isShowKeyBoard = isShowKeyBoard;
        return this;
    }

    public boolean isCreate() {
        return isCreate;
    }

    /**
     * 刷新数据视图
     */
    private void refreshView() {
        // Drops the previous rows before building new ones, so repeated setData calls never stack
        // rows.
        this.removeAllViews();
        if (Utils.isListNotEmpty(skuBeanList)) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                View v = inflater.inflate(getItemView(), null);
                ItemView itemView = new ItemView();
                itemView.buildItemView(v, i);
                this.addView(v);
            }
        }
    }

    private int getItemView() {
        return R.layout.item_publish_product;
    }

    private int getCount() {
        return Utils.isListNotEmpty(skuBeanList) ? skuBeanList.size() : 0;
    }

    private SkuBean getItem(int position) {
        return skuBeanList.get(position);
    }

    /**
     * One instance per row keeps that row's views and also acts as the focus listener for its
     * price field.
     */
    class ItemView implements OnFocusChangeListener {
        /**
         * 价格范围
         */
        double[] priceRange;
        TextView tv_specifications;
        TextView tv_unit_rmb;
        TextView tv_price_range;
        TextView tv_product_price;
        EditText et_real_price;
        View rl_input_pane;
        TextView tv_set_price_title;
        TextView tv_retail_price;//拼团下的零售价
        TextView tv_pt_price;//拼团价
        View ll_price_setting;
        View ll_look_pt_price;
        View price_range;
        View retail_price_pane;

        private void buildItemView(final View view, final int position) {
            tv_specifications = (TextView) view.findViewById(R.id.tv_specifications);
            tv_price_range = (TextView) view.findViewById(R.id.tv_price_range);
            tv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
            et_real_price = (EditText) view.findViewById(R.id.et_real_price);
            rl_input_pane = view.findViewById(R.id.rl_input_pane);
            tv_set_price_title = (TextView) view.findViewById(R.id.tv_set_price_title);//设置拼团价或者是零售价
            tv_retail_price = (TextView) view.findViewById(R.id.tv_retail_price);//零售价
            tv_pt_price = (TextView) view.findViewById(R.id.tv_pt_price);//拼团价
            ll_price_setting = view.findViewById(R.id.ll_price_setting);//拼团价布局
            ll_look_pt_price = view.findViewById(R.id.rl_look_pt_price); //查看拼团价布局
            price_range = view.findViewById(R.id.price_range);
            retail_price_pane = view.findViewById(R.id.retail_price_pane);

            // Added before anything else runs, so et_prices stays index-aligned with the rows.
            et_prices.add(et_real_price);

            tv_unit_rmb = (TextView) view.findViewById(R.id.tv_unit_rmb);
            final SkuBean skuBean = getItem(position);
            tv_specifications.setText(SkuUtils.setOptionToItemValue(skuBean, " "));
            tv_product_price.setText(Utils.getPriceValue(skuBean.getVip_price()));

            priceRange = CreateProLogic.getPriceRange(skuBean);

            // In group-buy mode, the range line is hidden and the field edits pt_price. In detail
            // mode, the price is shown read-only instead of in the setting pane. The retail price
            // shown comes from getPrice in create mode and from getRetail_price otherwise.
            if (isGroupBuy) {
                //拼团
                price_range.setVisibility(View.GONE);
                retail_price_pane.setVisibility(VISIBLE);
                String pt_price = skuBean.getPt_price();
                et_real_price.setText(TextUtils.isEmpty(pt_price) ? "" : Utils.formatPrice(pt_price));
                tv_set_price_title.setText("设置拼团价");
                if (isCanNotEdit) {
                    ll_look_pt_price.setVisibility(VISIBLE);
                    tv_pt_price.setText(Utils.getPriceValue(skuBean.getPt_price()));
                    ll_price_setting.setVisibility(View.GONE);
                } else {
                    ll_price_setting.setVisibility(VISIBLE);
                }
                if (isCreate) {
                    String shop_price = skuBean.getPrice();
                    tv_retail_price.setText(TextUtils.isEmpty(shop_price) ? "" : Utils.getPriceValue(shop_price));
                } else {
                    tv_retail_price.setText(Utils.getPriceValue(skuBean.getRetail_price()));
                }

            } else {
                // In normal mode, the field edits retail_price and the allowed range text is
                // shown.
                retail_price_pane.setVisibility(View.GONE);
                ll_look_pt_price.setVisibility(View.GONE);
                //普通
                String retail_price = skuBean.getRetail_price();
                et_real_price.setText(TextUtils.isEmpty(retail_price) ? "" : Utils.formatPrice(retail_price));
                price_range.setVisibility(VISIBLE);
                tv_price_range.setText(CreateProLogic.getPriceRangeStr(skuBean));
            }
            // A negative upper bound is treated as having no upper limit.
            if (priceRange[1] < 0)
                priceRange[1] = Double.MAX_VALUE;
            // An empty field shows the hint and hides the currency unit.
            if (TextUtils.isEmpty(et_real_price.getText().toString())) {
                et_real_price.setHint(getHintText(position));
                tv_unit_rmb.setVisibility(View.GONE);
            }
            // Tapping anywhere in the pane focuses the field. The keyboard is forced open only
            // when isShowKeyBoard is false.
            rl_input_pane.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_real_price.requestFocus();
                    if (!isShowKeyBoard) {
                        InputMethodManager imm = (InputMethodManager) JalvadorApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_real_price, InputMethodManager.SHOW_FORCED);
                    }
                }
            });
            et_real_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reacts only when this row's field is the focused currentView. Text set by
                    // code, such as clearing it in checkItemPriceValue after focus is lost, is
                    // therefore not written back into the bean.
                    if (currentView != null && currentView == et_real_price && currentView.isFocused()) {
                        EditTextUtil.filterEditTextComm(currentView);
                        String text = currentView.getText().toString();
                        tv_unit_rmb.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(text)) {
                            // The hint is reset only when it differs, which avoids a needless
                            // setHint on every keystroke.
                            if (!getHintText(position).equals(currentView.getHint()))
                                currentView.setHint(getHintText(position));
                            tv_unit_rmb.setVisibility(View.GONE);
                        } else {
                            if (!"".equals(currentView.getHint()))
                                currentView.setHint("");
                        }
                        // Stores the raw text on every change. For example, typing "12.5" leaves
                        // pt_price or retail_price as "12.5" before any formatting.
                        if (isGroupBuy) {
                            skuBean.setPt_price(currentView.getText().toString());
                        } else {
                            skuBean.setRetail_price(currentView.getText().toString());
                        }
                    }
                }
            });

            et_real_price.setOnFocusChangeListener(this);
            // The tag holds the row index, which checkRetailPriceOutOfRange parses to find the
            // bean.
            et_real_price.setTag(position);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus records the field. Losing it validates the field and then clears
            // currentView, so the text watcher stops writing.
            if (hasFocus) {
                currentView = (EditText) v;
            } else {
                //失去焦点时检查价格是否在区间内
                if (currentView != null) {
                    checkRetailPriceOutOfRange();
                    currentView = null;
                }
            }
        }
    }

    /**
     * 检查当前项价格是否在区间范围
     */
    private void checkRetailPriceOutOfRange() {
        // For example, tag 2 selects the third SkuBean.
        int position = Integer.parseInt(currentView.getTag().toString());
        int outRange = checkItemPriceValue(position, currentView);
        // Only result 1 shows the range warning. Result 0 already showed the empty-price toast
        // inside checkItemPriceValue.
        switch (outRange) {
            case 1:
                showWaringMsg();
                break;
        }
    }

    /**
     * 检查最后输入项的值，不在区间值给出提示
     */
    public void checkCurrentInputPrice() {
        // Clearing focus fires onFocusChange, which runs the same range check as when the user
        // leaves the field.
        if (currentView != null) {
            currentView.clearFocus();
        }
    }

    /**
     * 比较输入框价格是否在区间范围内 0表示价格为空 1表示超出范围 2表示在范围内
     *
     * @return
     */
    public boolean isRetailPriceOutOfRange() {
        // Returns true if any row is empty or out of range, and false only when every row checked
        // is in range. Rows are checked in order and the loop stops at the first one that is not
        // in range. For example, rows [in range, empty] give flag 0 and true. With no rows, flag
        // stays 0 and the result is true.
        int flag = 0;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            EditText editPrice = et_prices.get(i);
            flag = checkItemPriceValue(i, editPrice);
            /**
             * 2 表示在范围之内  需要继续判断下一条数据
             */
            if (flag != 2) {
                break;
            }
        }
        boolean b;
        if (flag == 1) {
            showWaringMsg();
            b = true;
        } else {
            b = flag == 0;
        }
        return b;
    }

    /**
     * 检查信息项是否存在价格范围超出
     *
     * @param editPrice
     * @return
     */
    private int checkItemPriceValue(int position, EditText editPrice) {
        // Returns 0 for an empty price, after a toast; 1 when there is no range or the price is
        // outside it; 2 when it is inside. For example, with a range of [10, 20], "25" is cleared
        // and gives 1, while "15" is reformatted and gives 2.
        int flag = 0;
        SkuBean skuBean = getItem(position);
        // The price read comes from getItemPrice, which by default is retail_price even in
        // group-buy mode. Subclasses can override it.
        String retail_price = getItemPrice(skuBean);
        if (TextUtils.isEmpty(retail_price)) {
            //值为空
            ToastUtil.showMessage(JalvadorApplication.getInstance(), getEmptyPriceWaringMsg());
        } else {
            double[] priceRange = getPriceRange(skuBean);
            if (priceRange == null) {
                flag = 1;
            } else {
                // Only exactly -1 means no upper limit here, whereas buildItemView treats any
                // negative bound that way.
                if (priceRange[1] == -1) {
                    priceRange[1] = Double.MAX_VALUE;
                }
                double priceValue = Utils.str2Double(retail_price);
                if (priceValue < priceRange[0] || priceValue > priceRange[1]) {
                    //超出范围，清空价格
                    if (isGroupBuy) {
                        // The bean is cleared before the field, because the unfocused field's
                        // watcher will not write the empty text back.
                        skuBean.setPt_price("");
                    } else {
                        skuBean.setRetail_price("");
                    }
                    editPrice.setHint(getHintText(position));
                    ((ViewGroup) editPrice.getParent()).findViewById(R.id.tv_unit_rmb).setVisibility(View.GONE);
                    editPrice.setText("");
                    flag = 1;
                } else {
                    //在范围之内
                    editPrice.setText(Utils.formatPrice(priceValue));
                    flag = 2;
                }
            }

        }
        return flag;
    }

    /**
     * 获取price字符串的提示
     *
     * @return
     */
    protected String getHintText(int position) {
        // The position is ignored here, but a subclass can use it to give a hint for each row.
        return "零售价须在可销售区间内";
    }

    /**
     * 获取当前规格价格范围
     *
     * @return
     */
    protected double[] getPriceRange(SkuBean bean) {
        // A hook for subclasses. It may return null, which checkItemPriceValue reports as out of
        // range.
        return CreateProLogic.getPriceRange(bean);
    }

    /**
     * 获取当前规格价格
     *
     * @return
     */
    protected String getItemPrice(SkuBean bean) {
        // The default price is the retail price. A subclass can return another field, such as the
        // group-buy price.
        return bean.getRetail_price();
    }

    /**
     * 修改价格后，弹出的错误提示
     *
     * @return
     */
    protected String getWaringMsg() {
        // The default text refers to the group-buy price. getWaringMsg can be overridden to give a
        // message that suits the mode.
        return "拼团价需在拿货价和零售价之间";
    }

    /**
     * 价格范围错误时弹出异常信息
     */
    private void showWaringMsg() {
        ToastUtil.showMessage(JalvadorApplication.getInstance(), getWaringMsg());
    }

    /**
     * 如果零售价为空的提示信息
     *
     * @return
     */
    protected String getEmptyPriceWaringMsg() {
        // Shown by checkItemPriceValue whenever getItemPrice returns an empty value.
        return "零售价不能为空";
    }
}
