/*
 * Shows the trade items of an order on a confirmation screen, one row per item. Each row has a
 * square thumbnail, title, quantity, prices and a specification line, and a tap on the row opens
 * the product detail page. The adapter keeps two lists. The one set by set_Datas drives the count
 * and row binding, and the one set by set_SDatas is only kept and returned by getDatas. Both
 * setters trigger a redraw.
 */
package com.cyneren.wfx.module.view.adapter.OrderConfirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shopcart.PropsArrBean;
import com.cyneren.wfx.bean.shopcart.Trade_item_arr;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.List;

public class OrderConfirmAdapter extends BaseAdapter {
    /**
     * Held separately from the rendered list: never bound to rows, only stored and handed back by
     * getDatas.
     */
    private List<Trade_item_arr> s_datas;
    /**
     * Source of every row. Null until set_Datas is called, which getCount treats as an empty list.
     */
    private List<Trade_item_arr> datas;
    private Context context;
    public OrderConfirmAdapter(Context context) {
        this.s_datas=null;
        this.datas=null;
        this.context=context;
    }

    public void set_SDatas(List<Trade_item_arr> _SDatas) {
        this.s_datas=_SDatas;
        notifyDataSetChanged();
    }
    public void set_Datas(List<Trade_item_arr> _Datas) {
        this.datas=_Datas;
        notifyDataSetChanged();
    }
    public List<Trade_item_arr> getDatas(){
        return this.s_datas;
    }

    @Override
    public int getCount() {
        // A zero count keeps the list from calling getItem or getView before set_Datas has
        // supplied data.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Only reached for positions below getCount, so datas is non-null here.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Trade_item_arr bean = (Trade_item_arr) getItem(position);
        View view = convertView;
        if (view == null) {
            // A new row is inflated only when there is no recycled view. Otherwise every field
            // below is overwritten, so no old item's content survives.
            view = LayoutInflater.from(context).inflate(R.layout.layout_my_orders_detail_item, null);
        }
        TImgView iv_logo = (TImgView) view.findViewById(R.id.iv_logo);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
        TextView tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        TextView tv_specification = (TextView) view.findViewById(R.id.tv_specification);
        TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
        View layout_child = view.findViewById(R.id.layout_child);
        LinearLayout layout=(LinearLayout) view.findViewById(R.id.layout_shop_price);
        View layout_my_order_detail_more_package_tips = view
                .findViewById(R.id.layout_my_order_detail_more_package_tips);
        // The listener is replaced on every bind so a recycled row opens the product of the item
        // now shown, captured through the final bean.
        layout_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ProductId = bean.product_id;
                UiHelper.startProductDetail(context,ProductId);
            }
        });

        // getDimension returns pixels as a float, truncated here. The same value is used for width
        // and height, so the thumbnail is square.
        int width_pic = (int) context.getResources().getDimension(
                R.dimen.size64);
        iv_logo.setActualImageWidth(width_pic);
        iv_logo.setActualImageHeight(width_pic);
        iv_logo.setThumbniailUrl(bean.img);

        tv_title.setText(bean.title);
        // A quantity of 3 shows as "x 3".
        tv_num.setText("x " + bean.quantity);
        // Both the shop price and the pay price show the same bean.price, each with a yuan sign
        // prefix.
        tv_shop_price.setText("¥"+ bean.price);
        tv_pay_price.setText("¥" + bean.price);


        List<PropsArrBean> listdata_props = bean.props_arr;// 规格尺寸
        // props_arr must not be null here. When it is empty, tv_specification is cleared so a
        // recycled view does not keep its last text.
        if (listdata_props.size()>0)
        {
            StringBuilder sb = new StringBuilder();
            for (PropsArrBean listdata_prop : listdata_props)
            {
                // Each property adds "label: name" plus three spaces. Props Color/Red and Size/M
                // give "Color: Red   Size: M   ".
                sb.append(listdata_prop.getLabel()).append(": ")
                        .append(listdata_prop.getName()).append("   ");
            }
            tv_specification.setText(sb.toString());
        }
        else
        {
            tv_specification.setText("");
        }
        return view;
    }

}
