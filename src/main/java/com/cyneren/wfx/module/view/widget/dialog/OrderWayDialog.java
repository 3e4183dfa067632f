/*
 * Bottom sheet that shows two order ways from the fixed reports array in a ListView through
 * ItemPayWayAdapter. Tapping a row goes through dismissDialog and then calls
 * OrderWayClickListener: position 0 maps to onOrderCustomerBuy and any other position to
 * onPurchase. Taps on the background and on the cancel button also go through dismissDialog.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.adapter.shopcart.ItemPayWayAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderWayDialog extends BaseDialog implements android.widget.AdapterView.OnItemClickListener {

    private Context context;
    private ListView lv_report_list;
    /**
     * Order matters: onItemClick maps index 0 to onOrderCustomerBuy and index 1, or any later one,
     * to onPurchase.
     */
    private String[] reports = {"代客下单", "采购下单"};
    private List<String> items = new ArrayList<String>();
    private ItemPayWayAdapter reportAdapter;
    private OrderWayClickListener reportClickListener;

    public OrderWayDialog(Context context) {
        super(context, R.layout.layout_report_dialog, R.style.MyDialog);
        this.context = context;
        WindowManager.LayoutParams params = getParams();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.anim_menu_bottombar;
        lv_report_list = (ListView) findViewById(R.id.lv_report_list);
        findViewById(R.id.v_fenge).setVisibility(View.GONE);
        findViewById(R.id.tv_pay_title).setVisibility(View.VISIBLE);
        ViewGroup rl_report_bg = (ViewGroup) findViewById(R.id.rl_report_bg);
        rl_report_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        lv_report_list.setOnItemClickListener(this);

        // items must be filled before the adapter is built from it. parseArrToReport clears the
        // list first, so calling it again would not duplicate rows.
        parseArrToReport();
        reportAdapter = new ItemPayWayAdapter(context, items);
        lv_report_list.setAdapter(reportAdapter);

    }

    /**
     * Dismisses only when the constructing context is an Activity. With any other Context,
     * background, cancel and row taps leave the sheet open.
     */
    private void dismissDialog() {
        if (context instanceof Activity) {
            View rl_content = ((Activity) context).findViewById(R.id.rl_content);
            dismiss();

        }
    }

    public OrderWayDialog setOrderWayClickListener(OrderWayClickListener reportClickListener) {
        this.reportClickListener = reportClickListener;
        return this;
    }

    private void parseArrToReport() {
        items.clear();
        for (String report : reports) {
            items.add(report);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener below is still called even when dismissDialog closed nothing.
        dismissDialog();
        if (reportClickListener != null) {
            if (position == 0) {
                reportClickListener.onOrderCustomerBuy();
            } else {
                reportClickListener.onPurchase();
            }
        }
    }

    public interface OrderWayClickListener {
        void onOrderCustomerBuy();

        void onPurchase();
    }

}
