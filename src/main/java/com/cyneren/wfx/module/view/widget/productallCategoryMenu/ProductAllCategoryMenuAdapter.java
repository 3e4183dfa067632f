/*
 * Backs both lists of the category menu, with one RadioButton per tag showing the tag's name. In
 * short-text mode each button is narrowed to the screen width minus the child list width, so its
 * text stays clear of the child list overlay. setData replaces the contents, and getData exposes
 * the live list that the menu indexes into.
 */
package com.cyneren.wfx.module.view.widget.productallCategoryMenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.rock.android.tagselector.interfaces.SelectorAdapter;
import com.rock.android.tagselector.model.DataBean;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.product.ProductTagBase;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

public class ProductAllCategoryMenuAdapter extends ArrayListAdapter<ProductTagBase> implements SelectorAdapter {

    /**
     * Toggled by the menu when the child list appears or disappears. Every bound row reads it.
     */
    private boolean isShortText;

    public ProductAllCategoryMenuAdapter(Activity context) {
        super(context);
    }

    public ProductAllCategoryMenuAdapter(Activity context, List<ProductTagBase> list) {
        super(context, list);
    }

    public void setShortText(boolean isShortText) {
        this.isShortText = isShortText;
        // Rebinding all visible rows applies the new width at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_productall_category_menu, parent, false);
            holder = new ViewHolder();
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the RadioButton's parent in item_productall_category_menu to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.radioButton.getLayoutParams();

        if (isShortText) {
            // Example: with mWidth 1080 and dip2px returning 750, the button is 330 pixels wide,
            // which matches the child list's left margin.
            lp.width = JalvadorApplication.mWidth - Utils.dip2px(mContext, ProductAllCategoryMenu.CHILD_WIDTH);
        } else {
            // Both branches set the width, because a recycled convertView may still carry the
            // other mode's width.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        holder.radioButton.setText(mList.get(position).name);

        return convertView;
    }

    @Override
    public void setData(List<? extends DataBean> list) {
        //如果是更新数据,先把以前存的数据清除
        if (mList != null) {
            // Clears before adding, so repeated calls replace the rows rather than append to them.
            // The cast assumes every element is a ProductTagBase.
            mList.clear();
        }
        addAll((List<ProductTagBase>) list);
    }

    @Override
    public List<ProductTagBase> getData() {
        return mList;
    }

    @Override
    public int getItemHeight() {
        // A fixed value, the same for every row and not measured from the layout.
        return 50;
    }

    class ViewHolder {
        public RadioButton radioButton;
    }
}
