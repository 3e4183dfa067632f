/*
 * A full-width dropdown popup for choosing one of three fixed order filters, built once in the
 * constructor. Show toggles the popup: when opening it checks cb_title and drops it below the
 * given view. The dismiss listener restores the background alpha to 1 and unchecks cb_title.
 * Choosing a row stores index_check, passes that position to the listener, copies the row text
 * into the title TextView, redraws the rows and closes the popup.
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPopup {
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        public abstract void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * Row 0 is highlighted at the start, matching the first option.
     */
    private int index_check=0;
    public PopupWindow popupwindow;
    private Activity activity;
    private ListView listview;

    public MyOrderPopup(final Activity activity, final TextView tv_title,CheckBox cb_title) {
        this.cb_title=cb_title;
        this.tv_parent_title=tv_title;
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.layout_order_popupwindow, null);
        listview = (ListView) view.findViewById(R.id.listview);
        // Creates the three options. Highlighting follows index_check and does not read bCheck.
        for (int i = 0; i < 3; i++) {
            Bean bean = new Bean();
            if (i == 0) {
                bean.text = "全部订单";
                bean.bCheck = true;
            } else if (i == 1) {
                bean.text = "采购订单";
                bean.bCheck = false;

            } else if (i == 2) {
                bean.text = "代销订单";
                bean.bCheck = false;
            }
            listdata.add(bean);
        }
        listview.setAdapter(adapter);
        popupwindow = new PopupWindow(activity);
        popupwindow.setContentView(view);
        // The transparent background together with the focusable and outside-touchable settings
        // lets a tap outside the popup close it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        activity.getWindowManager().getDefaultDisplay().getHeight();
        // The popup is set to the display's width, and its height wraps its content.
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        popupwindow.setWidth(w);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                GlobalUtils.backgroundAlpha(activity, 1f);
                cb_title.setChecked(false);
            }
        });

    }
    private CheckBox cb_title;
    private TextView tv_parent_title;

    public void Show(View v) {
        // The background is dimmed even when the call closes the popup; the dismiss listener then
        // sets it back to 1.
        GlobalUtils.backgroundAlpha(activity, 0.9f);
        if (popupwindow.isShowing()) {
            popupwindow.dismiss();
        } else {
            cb_title.setChecked(true);
            popupwindow.showAsDropDown(v);
        }
    }

    private List<Bean> listdata = new ArrayList<>();
    private Adapter adapter = new Adapter();

    class Bean {
        String text;
        boolean bCheck;
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int i) {
            return listdata.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.layout_order_popupwindow_item, null);
            }
            final Bean bean = listdata.get(i);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            RelativeLayout layout_content = (RelativeLayout) convertView.findViewById(R.id.layout_content);
            layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives 0, 1 or 2, in the order the options were added in the
                    // constructor.
                    index_check=i;
                    if (onItemClickListener!=null)onItemClickListener.onItemClick(index_check);
                    tv_parent_title.setText(bean.text);
                    adapter.notifyDataSetChanged();
                    popupwindow.dismiss();
                }
            });
            tv_title.setText(bean.text);

            // The highlight is reset before it is reapplied, because recycled row views keep the
            // state of their earlier row.
            iv_check.setVisibility(View.INVISIBLE);
            tv_title.setTextColor(activity.getResources().getColor(R.color.color_333));
            if (i==index_check){// 选中项高亮
                iv_check.setVisibility(View.VISIBLE);
                tv_title.setTextColor(activity.getResources().getColor(R.color.color_ff5236));
            }
            return convertView;
        }
    }
}
