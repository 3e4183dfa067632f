/*
 * Drives the per-receiver rows of a multi-receiver order. Each row binds one
 * MultiReceiverOrderBean's shipping way, address, SKU, quantity, customer message and a total that
 * adds shipping to quantity times unit price. Row clicks open a shipping selector, an address
 * picker started for result, or a shared SKU dialog. Quantity and SKU changes are written back
 * into the bean and reported through OnReceiverParamsChangedListener, and deletions are reported
 * through both listeners. showSkuDialog stores the clicked row's holder, bean and position in
 * fields that the SpecificationsView callbacks read, so the dialog must be opened before its
 * labels are used.
 */
package com.cyneren.wfx.module.order.multiOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.MultiReceiverOrderBean;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.order.CategoryBean;
import com.cyneren.wfx.bean.order.CategoryItem;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWay;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.ProductInfoLogic;
import com.cyneren.wfx.module.mine.memeber.MemberListActivity;
import com.cyneren.wfx.module.order.ShipSelector;
import com.cyneren.wfx.module.view.adapter.BaseRecyclerAdapter;
import com.cyneren.wfx.module.view.widget.DigitalRegulator;
import com.cyneren.wfx.module.view.widget.specification.SpecificationsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 多收件人adapter
public class MultiReceiverAdapter extends BaseRecyclerAdapter<MultiReceiverOrderBean> implements ShipSelector.OnNotifyListener {
    /**
     * Confirm button and label container inside the SKU dialog view; both are looked up once, when
     * that view is first inflated in showSkuDialog.
     */
    TextView ensureModifyBtn;
    LinearLayout lv_specification;
    // 当前输入数字的数字输入框
    public DigitalRegulator currentShowingAmountET;
    /**
     * Row most recently changed by an address click, a quantity change or a complete SKU pick; it
     * stays -1 until one of these happens.
     */
    public int currentRefreshPosition = -1;
    // 客户留言内容，以订单对象为key
    public Map<Object, String> editValue = new HashMap<>();
    // 运费选择的监听
    private ShipSelector.OnChangeValueListener onChangeValueListener;
    /**
     * Row state for the open SKU dialog: this holder, productBean, multiReceiverOrderBean and
     * position are all assigned in showSkuDialog and read by the shared label callbacks.
     */
    MultiReceiverViewHolder holder;
    private boolean shouldShowDelBtn;
    private boolean hasTurnToFormal;
    // 收货信息变化通知
    private OnReceiverParamsChangedListener onReceiverParamsChangedListener;
    /**
     * Shared by every row; its callbacks act on whichever row showSkuDialog last stored, not on
     * the row that created it.
     */
    SpecificationsView specificationsView = new SpecificationsView(mContext, new SpecificationsView.ILabelSelectedListener() {

        @Override
        public void onLabelSelected(List<CategoryItem> items) {
            // checkSelectedAll returns true while the chosen labels do not resolve to exactly one
            // SKU. For example, with two categories and only one label picked, the row's regulator
            // is zeroed and the handler stops here.
            if (checkSelectedAll(items, multiReceiverOrderBean)) {
                // 没有完全选择完属性
                setUnselectedSkuView(holder, position);
                return;
            }

            // 选择了全部的标签
            currentRefreshPosition = position;

            multiReceiverOrderBean.selectedItems = items;
            // Exactly one SKU was matched, so index 0 is the selection.
            SkuBean tempSku = multiReceiverOrderBean.selectedSkus.get(0);

            // 显示已经选中的规格文字
            String skuStr = tempSku.getSkuContent();
            // An empty SKU description is shown as "默认".
            multiReceiverOrderBean.skuContent = (TextUtils.isEmpty(skuStr) ? "默认" : skuStr);
            // The row's unit price becomes the SKU's member price, which setTotalPrice later
            // multiplies by the quantity.
            multiReceiverOrderBean.tradeArr.total_price = tempSku.getVip_price();
            // 库存处理
            long nowInventroy = tempSku.getQuantity();
            holder.vdigitalRegulator.setMax_value(nowInventroy);
            // With zero stock the maximum stays 0 and the current number is left unchanged;
            // otherwise the count resets to 1 and cannot go below 1.
            if (nowInventroy > 0) {
                setDefaultNum(holder, 1);
                holder.vdigitalRegulator.setMin_value(1);
            }
        }

        @Override
        public void onCancelSelectedLabel() {
            // Clearing a label leaves the selection incomplete, so the row is reset the same way
            // as for a partial pick.
            setUnselectedSkuView(holder, position);
        }
    });
    /**
     * Dialog content view, inflated on the first showSkuDialog call and reused by every later
     * dialog.
     */
    View v;
    ProductBean productBean;
    private DialogPlus skuDialog;
    /**
     * Supplies the text colour and background resource ids for pressed, normal and disabled labels
     * in the SKU dialog.
     */
    private final SpecificationsView.ICateGoryLabelConfig cateGoryLabelConfig = new SpecificationsView.ICateGoryLabelConfig() {

        @Override
        public int getPressedTextColor() {
            return R.color.white;
        }

        @Override
        public int getPressedBackGround() {
            return R.drawable.rectangle_round_orange_solid;
        }

        @Override
        public int getNormalTextColor() {
            return R.color.color_333;
        }

        @Override
        public int getNormalBackGround() {
            return R.drawable.rectangle_round_black_stroke_white_bg;
        }

        @Override
        public int getDisableTextColor() {
            return R.color.color_ccc;
        }

        @Override
        public int getDisableBackGround() {
            return R.drawable.rectangle_round_black_stroke_gray_bg;
        }
    };
    /**
     * Category groups of the product shown in the dialog, parsed in showSkuDialog.
     */
    List<CategoryBean> categoryBeans;
    MultiReceiverOrderBean multiReceiverOrderBean;
    String cacheProductId;
    int position;

    public MultiReceiverAdapter(Context mContext) {
        super(mContext);
    }

    public MultiReceiverAdapter(Context mContext, List<MultiReceiverOrderBean> mList) {
        super(mContext, mList);
    }

    public void setShouldShowDelBtn(boolean shouldShowDelBtn) {
        this.shouldShowDelBtn = shouldShowDelBtn;
    }

    public void setHasTurnToFormal(boolean hasTurnToFormal) {
        this.hasTurnToFormal = hasTurnToFormal;
    }

    @Override
    public long getItemId(int position) {
        // The header row gets 100 and the footer 200. Data rows use the bean's hashCode, shifted
        // past the header: with a header, position 3 reads mList.get(2). An empty list yields 0.
        long itemId = 0;
        if (getHeaderView() != null && position == 0) {
            itemId = 100;
        } else if (getFooterView() != null && position == getItemCount() - 1) {
            itemId = 200;
        } else {
            if (Utils.isListNotEmpty(mList)) {
                int realPosition = position;
                if (getHeaderView() != null) {
                    realPosition--;
                }
                itemId = mList.get(realPosition).hashCode();
            }
        }
        return itemId;

    }

    public void setOnReceiverParamsChangedListener(OnReceiverParamsChangedListener onReceiverParamsChangedListener) {
        this.onReceiverParamsChangedListener = onReceiverParamsChangedListener;
    }

    public void setOnChangeValueListener(ShipSelector.OnChangeValueListener onChangeValueListener) {
        this.onChangeValueListener = onChangeValueListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_receiver_order_list, parent, false);
        return new MultiReceiverViewHolder(v);
    }

    /**
     * Indexes mList directly, so position is a list index, not an adapter position that counts a
     * header.
     */
    public long getBuyQuantity(int position) {
        return mList.get(position).selectedSku.quantityBuy;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final MultiReceiverOrderBean data) {
        // RealPosition serves as the index into mList and is shown plus one, so the first receiver
        // is labelled 1.
        final MultiReceiverViewHolder holder = (MultiReceiverViewHolder) viewHolder;
        holder.confirmShipLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new selector is built on each click over this row's TradeArr, with
                // onChangeValueListener passed through to it.
                ShipSelector selector = new ShipSelector(data.tradeArr, MultiReceiverAdapter.this, onChangeValueListener, mContext);
                selector.showShipWayDialog();
            }
        });
        holder.receiverPosition.setText("收件人 " + (RealPosition + 1));
        showShip(data.tradeArr.orderShipWay, holder);
        setAddress(data.tradeArr.address, holder);
        // The total uses the SKU's bought quantity, which the regulator delegate below keeps
        // current.
        setTotalPrice(data.tradeArr, holder, data.selectedSku.quantityBuy);
        // The tag and watcher are set before the setText below, so the watcher knows which bean
        // the restored text belongs to.
        setEditTextListener(RealPosition, holder);
        holder.customerMessageET.setText(editValue.get(holder.customerMessageET.getTag()));
        setEditTextEnable(holder);
        holder.skuPriceTv.setText(data.tradeArr.total_price);
        holder.skuContentTv.setText(data.skuContent);
        holder.layoutaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which row opened the address picker before it starts.
                currentRefreshPosition = RealPosition;
                Intent intent = new Intent(mContext, MemberListActivity.class);
                // The cast below requires the adapter's context to be an Activity. The chosen
                // address returns to that Activity under request code 1002.
                DataSource.setAddressEditType(1003);
                intent.putExtra("key_choose_address", true);
                ((Activity) mContext).startActivityForResult(intent, 1002);
            }
        });
        // The delegate is cleared while limits and value are set, so changes made during binding
        // cannot reach a delegate left from an earlier binding of this recycled holder. The
        // maximum is the SKU stock only when quantity_setting is 1; otherwise it is
        // Long.MAX_VALUE.
        holder.vdigitalRegulator.setDigitalRegulatorDelegate(null);
        // 初始化库存
        if (data.selectedSku.getQuantity_setting() == 1) {
            // 需要库存限制
            holder.vdigitalRegulator.setMax_value(data.selectedSku.getQuantity());
        } else {
            // 不需要库存限制
            holder.vdigitalRegulator.setMax_value(Long.MAX_VALUE);
        }
        holder.vdigitalRegulator.setMin_value(1);
        // The number is reset only when it differs from the bean's count.
        if (holder.vdigitalRegulator.getCurrent_digital_value() != data.selectedSku.quantityBuy) {
            holder.vdigitalRegulator.setNumberAndCheck(data.selectedSku.quantityBuy);
        }
        holder.vdigitalRegulator.setPosition(RealPosition);
        holder.vdigitalRegulator.setDigitalRegulatorDelegate(new DigitalRegulator.DigitalRegulatorDelegate() {
            @Override
            public void onDigitalValueChanged(int position, long digital_value) {
                // The bean holds the live count, and position is the list index given to the
                // regulator by setPosition.
                data.selectedSku.quantityBuy = digital_value;
                currentRefreshPosition = position;
                if (onReceiverParamsChangedListener != null) {
                    //通知购买数量更改
                    onReceiverParamsChangedListener.onBuyNumChanged(position, digital_value);
                }
            }
        });
        holder.vdigitalRegulator.getTvNumber().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    currentShowingAmountET = holder.vdigitalRegulator;
                }
                // Returning false lets the number field still handle the touch normally.
                return false;
            }
        });
        // Visibility follows shouldShowDelBtn, which the delete handler recomputes after each
        // removal.
        if (!shouldShowDelBtn) {
            holder.delBtn.setVisibility(View.GONE);
        } else {
            holder.delBtn.setVisibility(View.VISIBLE);
        }
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting one assumes a header at adapter position 0, so layout position 2
                // removes mList.get(1).
                int position = holder.getLayoutPosition();
                position--;
                // The message stored under the removed bean is dropped along with it.
                if (editValue.containsKey(mList.get(position))) {
                    editValue.remove(mList.get(position));
                }
                mList.remove(position);
                // Once one receiver remains, later binds hide its delete button.
                shouldShowDelBtn = mList.size() > 1;
                if (onChangeValueListener != null) {
                    onChangeValueListener.onChangePrice();
                }
                if (onReceiverParamsChangedListener != null) {
                    onReceiverParamsChangedListener.onDeleteReceiver();
                }
                // A full rebind renumbers the remaining receivers and reapplies the button
                // visibility.
                notifyDataSetChanged();
            }
        });
        holder.skuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkuDialog(holder, RealPosition);
            }
        });
    }

    /**
     * When hasTurnToFormal is set, the message box is drawn without a background and locked;
     * otherwise it gets the grey background and stays editable.
     */
    private void setEditTextEnable(MultiReceiverViewHolder holder) {
        if (hasTurnToFormal) {
            // 已转正式,留言不可编辑
            holder.customerMessageET.setBackgroundResource(R.color.transparent);
            holder.customerMessageET.setEnabled(false);
        } else {
            holder.customerMessageET.setBackgroundResource(R.color.color_f6);
            holder.customerMessageET.setEnabled(true);
        }
    }

    private void setEditTextListener(int position, MultiReceiverViewHolder holder) {
        holder.customerMessageET.setTag(mList.get(position));
        holder.customerMessageET.addTextChangedListener(new GenericTextWatcher(holder.customerMessageET));
    }

    /**
     * Stores this row's holder, bean, product and position in fields for the shared
     * SpecificationsView callbacks, then builds and shows the dialog.
     */
    private void showSkuDialog(MultiReceiverViewHolder holder, final int position) {
        this.holder = holder;
        multiReceiverOrderBean = mList.get(position);
        productBean = multiReceiverOrderBean.productBean;
        this.position = position;
        // The content view and its two children are inflated once. Every call still builds a new
        // DialogPlus, 350 dp high, around that view.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.layout_multireceiver_order_sku_dialog, null);
            lv_specification = (LinearLayout) v.findViewById(R.id.lv_specifaction);
            ensureModifyBtn = (TextView) v.findViewById(R.id.ensureModifyBtn);
        }
        skuDialog = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(v))
                .setContentHeight(Utils.dp2px(mContext, 350))
                .create();
        // 获得规格标签数据
        if (!productBean.getProduct_id().equals(cacheProductId)) {
            // Parsing is skipped only when the product id equals cacheProductId; in that case the
            // earlier categoryBeans list is reused.
            categoryBeans = ProductInfoLogic.parseProductBeans(productBean);
        }
        specificationsView.setFlowView(lv_specification);
        specificationsView.setCategory(categoryBeans, cateGoryLabelConfig);
        if (multiReceiverOrderBean.selectedSku != null) {
            // 已有选中规格时，初始化规格按钮的选中状态
            initSelectedSku(multiReceiverOrderBean, categoryBeans);
            // For a row that already has a SKU, the labels are rebuilt from its option values and
            // marked by pairing the i-th selected item with the i-th category. This relies on
            // initSelectedSku adding items in category order.
            for (int i = 0; i < multiReceiverOrderBean.selectedItems.size(); i++) {
                SpecificationsView.DataHolder dataHolder = new SpecificationsView.DataHolder();
                dataHolder.setCategoryGroup(categoryBeans.get(i));
                dataHolder.setSelectedCategoryItem(multiReceiverOrderBean.selectedItems.get(i));
                specificationsView.markSelected(dataHolder);
                specificationsView.onCategoryItemProcess(dataHolder);
            }
            specificationsView.setLabelsPressed(multiReceiverOrderBean.selectedItems);
        }

        ensureModifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes selectedSkus from the current labels before the view is asked whether
                // every category has a choice.
                checkSelectedAll(multiReceiverOrderBean.selectedItems, multiReceiverOrderBean);
                if (!specificationsView.isSelectedAll()) {
                    ToastUtil.showMessage(mContext, "你尚未选择规格");
                } else {
                    // 当保存退出后：需要通知修改后的购买数
                    SkuBean sku = multiReceiverOrderBean.selectedSkus.get(0).clone();
                    // The matched SKU is cloned and its count set to 1, and listeners are told
                    // that this row now buys 1.
                    sku.quantityBuy = 1;
                    multiReceiverOrderBean.selectedSku = sku;
                    if (onReceiverParamsChangedListener != null) {
                        onReceiverParamsChangedListener.onBuyNumChanged(position, 1);
                    }
                    skuDialog.dismiss();
                }
            }
        });
        skuDialog.show();
    }

    /**
     * Rebuilds selectedItems from the SKU's option1 to option4, one option per category in order.
     * Categories past the fourth, and empty options, use "默认". Every item whose name equals that
     * value is added, so duplicate names add more than one. selectedItems must already exist,
     * because this method clears and appends to it but never creates it.
     */
    private void initSelectedSku(MultiReceiverOrderBean multiReceiverOrderBean, List<CategoryBean> categoryBeans) {
        SkuBean selectedSku = multiReceiverOrderBean.selectedSku;
        if (multiReceiverOrderBean.selectedItems != null) {
            multiReceiverOrderBean.selectedItems.clear();
        }
        String skuName;
        for (int i = 0; i < categoryBeans.size(); i++) {
            skuName = "默认";
            switch (i) {
                case 0:
                    skuName = selectedSku.getOption1();
                    break;
                case 1:
                    skuName = selectedSku.getOption2();
                    break;
                case 2:
                    skuName = selectedSku.getOption3();
                    break;
                case 3:
                    skuName = selectedSku.getOption4();
                    break;
            }
            if (TextUtils.isEmpty(skuName)) {
                skuName = "默认";
            }
            CategoryBean categoryBean = categoryBeans.get(i);
            List<CategoryItem> categoryItems = categoryBean.getCagetoryItem();
            for (CategoryItem categoryItem : categoryItems) {
                if (categoryItem.getName().equals(skuName)) {
                    multiReceiverOrderBean.selectedItems.add(categoryItem);
                }
            }
        }
    }

    /**
     * Returns false only when items is non-null and resolves to exactly one SKU, and true
     * otherwise, so true means the selection is incomplete. As a side effect it stores the lookup
     * result in the bean's selectedSkus.
     */
    private boolean checkSelectedAll(List<CategoryItem> items, MultiReceiverOrderBean multiReceiverOrderBean) {

        if (null != items) {
            multiReceiverOrderBean.selectedSkus = ProductInfoLogic.getSelectedCategoryItem(items);
            if (null != multiReceiverOrderBean.selectedSkus && multiReceiverOrderBean.selectedSkus.size() == 1) {
                return false;
            }
        }
        // 没有完全选择完属性
        return true;
    }

    /**
     * Pins the row's regulator at 0, with both max and min set to 0, and drops the bean's matched
     * SKUs.
     */
    private void setUnselectedSkuView(MultiReceiverViewHolder holder, int position) {
        MultiReceiverOrderBean multiReceiverOrderBean = mList.get(position);
        holder.vdigitalRegulator.setMax_value(Long.MAX_VALUE);
        setDefaultNum(holder, 0);
        holder.vdigitalRegulator.setMax_value(0);
        holder.vdigitalRegulator.setMin_value(0);
        multiReceiverOrderBean.selectedSkus = null;
    }

    private void setDefaultNum(MultiReceiverViewHolder holder, long i) {
        holder.vdigitalRegulator.setDefaultNumber(i);
    }

    // 设置订单合计金额
    private void setTotalPrice(TradeArr trade, MultiReceiverViewHolder holder, long quantityBuy) {
        // Worked example: shipping "10", unit price "25.5" and quantity 2 give 10 + 2 × 25.5 =
        // 61.0. With no shipping way, the shipping part is 0.
        double shipPrice = 0;
        if (trade.orderShipWay != null) {
            shipPrice = Utils.str2Double(trade.orderShipWay.shipping_price);
        }
        double totalDouble = shipPrice + quantityBuy * Utils.str2Double(trade.total_price);
        // The total is written onto the TradeArr as well as shown after "合计: " in colour
        // color_333.
        trade.totalPriceIncludShipping = totalDouble;
        SpannableStringBuilder ssb = new SpannableStringBuilder("合计: ");
        SpannableString ss = new SpannableString(Utils.getPriceValue(String.valueOf(totalDouble)));
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333)), 0,
                ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        holder.priceInAllTv.setText(ssb);
    }

    private void setAddress(Address_arrEntity address, MultiReceiverViewHolder holder) {
        // Without an address, only the add prompt is visible.
        if (address == null) {
            holder.txtaddress.setVisibility(View.GONE);
            holder.txtdetail.setVisibility(View.GONE);
            holder.txtadd.setVisibility(View.VISIBLE);
        } else {
            // Name and mobile are separated by five spaces. The detail line joins province, city,
            // district and street with no separator.
            holder.txtaddress.setText(address.name + "     " + address.mobile);
            holder.txtdetail.setText(address.province + address.city + address.district + address.address1);
            holder.txtaddress.setVisibility(View.VISIBLE);
            holder.txtdetail.setVisibility(View.VISIBLE);
            holder.txtadd.setVisibility(View.GONE);
        }
    }

    // 显示运费方式
    private void showShip(OrderShipWay orderShipWay, MultiReceiverViewHolder holder) {
        // When there is no shipping way, the label shows an empty string.
        String value = "";
        if (orderShipWay != null) {
            value = orderShipWay.value;
        }
        holder.shipPriceTv.setText(value);
    }

    /**
     * onBuyNumChanged fires on each regulator change, and with 1 after a SKU is confirmed.
     * onDeleteReceiver fires after a row is removed.
     */
    public interface OnReceiverParamsChangedListener {
        void onBuyNumChanged(int position, long buyNum);

        void onDeleteReceiver();
    }

    class MultiReceiverViewHolder extends RecyclerView.ViewHolder {
        private EditText customerMessageET;
        private TextView priceInAllTv;
        private DigitalRegulator vdigitalRegulator;
        private TextView skuPriceTv;
        private TextView skuContentTv;
        private RelativeLayout layoutaddress;
        private ImageView ivrightarrow;
        private TextView txtdetail;
        private TextView txtaddress;
        private TextView txtadd;
        private ImageView ivaddressline;
        private View confirmShipLayout;
        private TextView shipPriceTv;
        private TextView receiverPosition;
        private ImageButton delBtn;
        private View skuLayout;

        public MultiReceiverViewHolder(View itemView) {
            super(itemView);
            customerMessageET = (EditText) itemView.findViewById(R.id.customerMessageET);
            priceInAllTv = (TextView) itemView.findViewById(R.id.priceInAllTv);
            vdigitalRegulator = (DigitalRegulator) itemView.findViewById(R.id.v_digitalRegulator);
            skuPriceTv = (TextView) itemView.findViewById(R.id.skuPriceTv);
            skuContentTv = (TextView) itemView.findViewById(R.id.skuContentTv);
            layoutaddress = (RelativeLayout) itemView.findViewById(R.id.layout_address);
            ivrightarrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
            txtdetail = (TextView) itemView.findViewById(R.id.txt_detail);
            txtaddress = (TextView) itemView.findViewById(R.id.txt_address);
            txtadd = (TextView) itemView.findViewById(R.id.txt_add);
            ivaddressline = (ImageView) itemView.findViewById(R.id.iv_address_line);
            confirmShipLayout = itemView.findViewById(R.id.confirmShipLayout);
            shipPriceTv = (TextView) itemView.findViewById(R.id.yunfei_price);
            receiverPosition = (TextView) itemView.findViewById(R.id.receiverPosition);
            // 运费右侧的右箭头
            shipPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            delBtn = (ImageButton) itemView.findViewById(R.id.delBtn);
            skuLayout = itemView.findViewById(R.id.skuLayout);
        }
    }

    /**
     * Saves the box's text into editValue under the view's tag, which setEditTextListener sets to
     * the row's bean. Because editValue is a HashMap, lookups go through the bean's equals and
     * hashCode.
     */
    class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // 客户留言
            editValue.put(view.getTag(), s.toString());
        }
    }
}
