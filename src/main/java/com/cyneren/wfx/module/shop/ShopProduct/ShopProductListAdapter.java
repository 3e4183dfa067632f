/*
 * Binds shop products into list rows and turns each row's action button into either one direct
 * operation or a popover menu of operations, forwarding the chosen one to an
 * OnOperateProductListener. getView fills a recycled row through its ViewHolder. When a product
 * carries op_info, its op list decides the button icon and what a click does. A click on a row
 * with more than one operation goes through showPopupWindow, which reuses a single inflated menu
 * layout shared by all rows, shows only the entries named in op, and replaces any earlier
 * PopoverView. Menu clicks reach PopwindowClickListener, which calls the listener and dismisses
 * the popover; the single-operation path calls the listener without a null check, so
 * setOnOperateProductListener has to be called before rows can be clicked.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.widget.PopoverView;

import java.util.List;

public class ShopProductListAdapter extends ArrayListAdapter<ShopProductArr> {

    /**
     * One menu content view, inflated once in the constructor and handed to every new PopoverView;
     * showPopupWindow detaches it from its previous parent each time.
     */
    private View popWindowView;
    private OnOperateProductListener onOperateProductListener;
    /**
     * The popover currently held, if any; showPopupWindow replaces it and PopwindowClickListener
     * dismisses it after a menu choice.
     */
    private PopoverView popoverView;
    /**
     * Container the popover is shown over; showPopupWindow passes it with the action button's
     * frame to showPopoverFromRectInViewGroup.
     */
    private ViewGroup rootView;

    public void setOnOperateProductListener(OnOperateProductListener onOperateProductListener) {
        this.onOperateProductListener = onOperateProductListener;
    }

    public ShopProductListAdapter(Activity context, ViewGroup rootView) {
        this(context, null, rootView);
    }

    public ShopProductListAdapter(Activity context, List<ShopProductArr> list, ViewGroup rootView) {
        super(context, list);
        // Inflated without a parent so it can be attached to whichever PopoverView is created
        // later; mInflater comes from the base adapter, which super(...) has already set up.
        this.popWindowView = mInflater.inflate(R.layout.layout_shop_product_edit_pop, null);
        this.rootView = rootView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopProductArr productArr = mList.get(position);
        // The image URL goes through Utils.qiniuUrlProcess with the default_pic_size dimension in
        // pixels before it is parsed into a Uri.
        holder.productImg.setImageURI(Uri.parse(Utils.qiniuUrlProcess(productArr.img, mContext.getResources().getDimensionPixelSize(R.dimen.default_pic_size))));
        holder.productSellCount.setText("销量 " + productArr.sell_count);
        holder.productName.setText(productArr.title);
        holder.readNumTv.setText("浏览 " + productArr.visit);

        // 设置动态内容
        final Product_Arr.OpInfo info = productArr.op_info;
        // The placeholder is set on every bind so the action button shows the "more" drawable
        // until an image URI is set or loaded.
        GenericDraweeHierarchy hierarchy = holder.edit.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.shop_product_more);

        // With no op_info the row always shows the price layout and the action button has no
        // click listener.
        if (info != null) {
            // An empty or null alert shows the purchase and sale prices; a non-empty alert shows
            // the dynamic layout with that text and blanks vipPrice.
            if (TextUtils.isEmpty(info.alert)) {
                // 没有动态文案时，显示采购价和售价
                holder.vipPrice.setText("采购 " + mContext.getString(R.string.rmb) + productArr.vip_price);
                holder.bottomDynamicLayout.setVisibility(View.GONE);
                holder.bottomSalePriceLayout.setVisibility(View.VISIBLE);
                holder.salePriceTv.setText(getRetailPriceText(productArr));
            } else {
                holder.bottomTextView.setText(info.alert);
                holder.bottomDynamicLayout.setVisibility(View.VISIBLE);
                holder.vipPrice.setText("");
                holder.bottomSalePriceLayout.setVisibility(View.GONE);
            }

            // The bottom icon is requested at 14dp converted to pixels for this device.
            int pixSize = Utils.dp2px(mContext, 14);
            holder.bottomImage.setImageURI(Uri.parse(Utils.qiniuUrlProcess(info.icon, pixSize)));

            // With an empty op list no image URI is set here, and the click listener below finds
            // nothing to run.
            final List<String> operations = info.op;
            if (operations.size() > 0) {
                if (operations.size() == 1) {
                    String op = operations.get(0);
                    // Only "delete" gets its own icon; any other single operation, including a
                    // name not listed, keeps the "more" drawable. For example ["delete"] shows
                    // icon_shop_product_delete and ["share"] shows shop_product_more.
                    int res = R.drawable.shop_product_more;
                    switch (op) {
                        case "delete":
                            res = R.drawable.icon_shop_product_delete;
                            break;
                        case "edit":
                            break;
                        case "top":
                            break;
                        case "share":
                            break;
                        case "up":
                            break;
                        case "down":
                            break;
                    }
                    // "res:/" followed by a resource id is the Fresco URI form for a local
                    // drawable.
                    holder.edit.setImageURI(Uri.parse("res:/" + res));
                } else {
                    // With two or more operations the button uses the "more" icon, the same one
                    // restored when the popover closes.
                    holder.edit.setImageURI(Uri.parse("res:/" + R.drawable.shop_product_more));
                }
            }
            // The listener captures this bind's holder, position, operations and productArr; it is
            // replaced the next time this view is bound.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isListNotEmpty(operations)) {
                        if (operations.size() > 1) {  // 多个操作项时弹出菜单
                            showPopupWindow(holder, position, operations);
                        } else {
                            // The operation name is mapped to a code 0 to 5 and then dispatched;
                            // "up" and "down" both lead to onUpOrDown, and a name not listed
                            // leaves -1 so nothing is called.
                            int needTop = -1;
                            String opInfo = operations.get(0);
                            switch (opInfo) {
                                case "edit":
                                    needTop = 0;
                                    break;
                                case "share":
                                    needTop = 1;
                                    break;
                                case "top":
                                    needTop = 2;
                                    break;
                                case "delete":
                                    needTop = 3;
                                    break;
                                case "down":
                                    needTop = 4;
                                    break;
                                case "up":
                                    needTop = 5;
                                    break;
                            }
                            switch (needTop) {
                                case 0:
                                    onOperateProductListener.onEdit(productArr);
                                    break;
                                case 1:
                                    onOperateProductListener.onShare(productArr);
                                    break;
                                case 2:
                                    onOperateProductListener.onTop(productArr);
                                    break;
                                case 3:
                                    onOperateProductListener.onDelete(productArr);
                                    break;
                                case 4:
                                case 5:
                                    onOperateProductListener.onUpOrDown(productArr);
                                    break;
                            }
                        }
                    }
                }
            });
        } else {
            // Removes the listener a previous bind may have left on this recycled view.
            holder.edit.setOnClickListener(null);
            holder.vipPrice.setText("采购  " + mContext.getString(R.string.rmb) + productArr.vip_price);
            holder.bottomDynamicLayout.setVisibility(View.GONE);
            holder.bottomSalePriceLayout.setVisibility(View.VISIBLE);
            holder.salePriceTv.setText(getRetailPriceText(productArr));
        }

        return convertView;
    }

    @NonNull
    protected String getRetailPriceText(ShopProductArr productArr) {
        return mContext.getString(R.string.rmb) + productArr.price;
    }

    /**
     * Builds and shows a fresh popover anchored at the row's action button, listing only the
     * entries named in operations, each bound to the product at position.
     */
    private void showPopupWindow(final ViewHolder holder, int position, List<String> operations) {
        View createdFromViewArrow = holder.edit;

        // A View can have only one parent, so the shared menu view is removed from the previous
        // popover before a new PopoverView takes it.
        final ViewGroup parent = (ViewGroup) popWindowView.getParent();
        if (parent != null) {
            parent.removeView(popWindowView);
        }


        int intrinsicWidth = Utils.dp2px(mContext, 50);
        // Each entry is 50dp wide, plus one extra entry's width; for example three operations give
        // 4 × 50dp = 200dp by 48dp. Every string in operations counts, including unknown or
        // repeated names.
        int width = intrinsicWidth * (operations.size() + 1); // 50为一个条目的宽度
        int height = Utils.dp2px(mContext, 48);

        FrameLayout editLayout = (FrameLayout) popWindowView.findViewById(R.id.editLayout);
        TextView editTv = (TextView) editLayout.findViewById(R.id.editTv);
        // The edit label comes from the overridable getEditTextContent.
        editTv.setText(getEditTextContent());
        FrameLayout topLayout = (FrameLayout) popWindowView.findViewById(R.id.topLayout);
        FrameLayout shareLayout = (FrameLayout) popWindowView.findViewById(R.id.shareLayout);
        FrameLayout deleteLayout = (FrameLayout) popWindowView.findViewById(R.id.deleteLayout);
        FrameLayout upOrDownLayout = (FrameLayout) popWindowView.findViewById(R.id.upOrDownLayout);

        final ShopProductArr productArr = mList.get(position);


        // Each entry listener holds the product taken at the moment the menu opens, so the choice
        // applies to that product.
        editLayout.setOnClickListener(new PopwindowClickListener(productArr));
        topLayout.setOnClickListener(new PopwindowClickListener(productArr));
        shareLayout.setOnClickListener(new PopwindowClickListener(productArr));
        deleteLayout.setOnClickListener(new PopwindowClickListener(productArr));
        upOrDownLayout.setOnClickListener(new PopwindowClickListener(productArr));


        // All entries are hidden first because the shared layout keeps the visibility left by the
        // last menu shown.
        editLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        upOrDownLayout.setVisibility(View.GONE);

        TextView upOrDownTv = (TextView) popWindowView.findViewById(R.id.upOrDownTv);
        for (String operation : operations) {
            switch (operation) {
                case "edit":
                    editLayout.setVisibility(View.VISIBLE);
                    break;
                case "top":
                    topLayout.setVisibility(View.VISIBLE);
                    break;
                case "share":
                    shareLayout.setVisibility(View.VISIBLE);
                    break;
                case "delete":
                    deleteLayout.setVisibility(View.VISIBLE);
                    break;
                // "up" and "down" share one entry whose icon and text are set per operation; if
                // both appear, the later one in the list wins.
                case "up":
                    upOrDownLayout.setVisibility(View.VISIBLE);
                    upOrDownTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_pop_selling, 0, 0);
                    upOrDownTv.setText("上架");
                    break;
                case "down":
                    upOrDownLayout.setVisibility(View.VISIBLE);
                    upOrDownTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_pop_unselling, 0, 0);
                    upOrDownTv.setText("下架");
                    break;
            }
        }
        // Any earlier popover is dismissed and dropped before a new one is built, so at most one
        // is held at a time.
        if (popoverView != null) {
            popoverView.dissmissPopover(false);
            popoverView = null;
        }

        popoverView = new PopoverView(mContext, popWindowView);
        popoverView.DELTA = 10;
        popoverView.setPopoverArrowDownDrawable(R.drawable.icon_shop_popover_down_arrow);
        popoverView.setPopoverBackgroundDrawable(R.drawable.shape_shop_product_popup);
        popoverView.setPadding(0, 0, Utils.dp2px(mContext, 15), 0);
        popoverView.setContentSizeForViewInPopover(new Point(width, height));
        // The delegate swaps the action button to the "open" drawable while the popover shows and
        // restores the "more" drawable after it is dismissed.
        popoverView.setDelegate(new PopoverView.PopoverViewDelegate() {
            @Override
            public void popoverViewWillShow(PopoverView view) {
                holder.edit.setImageURI(Uri.parse("res:/" + R.drawable.shop_product_more_open));
            }

            @Override
            public void popoverViewDidShow(PopoverView view) {

            }

            @Override
            public void popoverViewWillDismiss(PopoverView view) {

            }

            @Override
            public void popoverViewDidDismiss(PopoverView view) {
                holder.edit.setImageURI(Uri.parse("res:/" + R.drawable.shop_product_more));
            }
        });
        popoverView.showPopoverFromRectInViewGroup(rootView, PopoverView.getFrameForView(createdFromViewArrow), 2, true);
    }

    /**
     * Subclasses can override the edit entry's label; the default is "编辑".
     */
    protected String getEditTextContent() {
        return "编辑";
    }

    /**
     * Menu entry click handler that dispatches on the clicked view's id to the matching listener
     * callback for its product.
     */
    class PopwindowClickListener implements View.OnClickListener {

        private ShopProductArr productArr;

        public PopwindowClickListener(ShopProductArr productArr) {
            this.productArr = productArr;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click does nothing and the popover stays open.
            if (onOperateProductListener != null) {
                switch (v.getId()) {
                    case R.id.topLayout:
                        onOperateProductListener.onTop(productArr);
                        break;
                    case R.id.editLayout:
                        onOperateProductListener.onEdit(productArr);
                        break;
                    case R.id.shareLayout:
                        onOperateProductListener.onShare(productArr);
                        break;
                    case R.id.deleteLayout:
                        onOperateProductListener.onDelete(productArr);

                        break;
                    case R.id.upOrDownLayout:

                        onOperateProductListener.onUpOrDown(productArr);
                        break;
                    default:
                        break;
                }
                // Dismisses the popover after any click, including ids the switch does not list.
                popoverView.dissmissPopover(true);
            }
        }
    }

    /**
     * Receives product operations from both the row button and the popover; up and down share
     * onUpOrDown, and the shown presenter derives the direction from the product's published
     * value.
     */
    public interface OnOperateProductListener {
        void onEdit(ShopProductArr productArr);

        void onTop(ShopProductArr product);

        void onDelete(ShopProductArr product);

        void onShare(ShopProductArr product);

        void onUpOrDown(ShopProductArr product);
    }

    /**
     * Holds the views of one inflated row, looked up once and stored as the row's tag so rebinding
     * skips findViewById.
     */
    class ViewHolder {
        private SimpleDraweeView productImg;
        private TextView productName;
        private TextView readNumTv; // 浏览量
        private TextView productSellCount; // 销量
        private TextView txtDsc;
        private TextView bottomTextView;
        private SimpleDraweeView bottomImage;
        private TextView txtDsc02;
        private TextView vipPrice;
        private SimpleDraweeView edit;
        private View bottomDynamicLayout; // 动态内容布局
        private View bottomSalePriceLayout; // 下方售价布局
        private TextView salePriceTv; // 售价文本

        public ViewHolder(View view) {
            productImg = (SimpleDraweeView) view.findViewById(R.id.product_img);
            productName = (TextView) view.findViewById(R.id.product_name);
            readNumTv = (TextView) view.findViewById(R.id.readNumTv);
            productSellCount = (TextView) view.findViewById(R.id.product_sell_count);
            txtDsc = (TextView) view.findViewById(R.id.txt_dsc);
            bottomTextView = (TextView) view.findViewById(R.id.bottomTextView);
            bottomImage = (SimpleDraweeView) view.findViewById(R.id.bottomImage);
            txtDsc02 = (TextView) view.findViewById(R.id.txt_dsc02);
            vipPrice = (TextView) view.findViewById(R.id.vip_price);
            edit = (SimpleDraweeView) view.findViewById(R.id.edit);

            bottomDynamicLayout = view.findViewById(R.id.bottomDynamicLayout);

            bottomSalePriceLayout = view.findViewById(R.id.bottomSalePriceLayout);
            salePriceTv = (TextView) view.findViewById(R.id.bottomSalePriceTextView);

        }
    }
}
