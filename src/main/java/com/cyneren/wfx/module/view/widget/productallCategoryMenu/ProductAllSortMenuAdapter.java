/*
 * A list adapter for the drop-down selector, where each row is a RadioButton labelled with a
 * DataBean's name. Its SelectorAdapter methods let the selector replace and read the rows and
 * learn the row height.
 */
package com.cyneren.wfx.module.view.widget.productallCategoryMenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.rock.android.tagselector.interfaces.SelectorAdapter;
import com.rock.android.tagselector.model.DataBean;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序 / 供应商 / 分类下拉菜单的列表: 每行显示 DataBean 的 name (同 ProductAllCategoryMenuAdapter 的行布局)
 */
public class ProductAllSortMenuAdapter extends ArrayListAdapter<DataBean> implements SelectorAdapter {

    public ProductAllSortMenuAdapter(Activity context, List<DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a recycled row just gets its label
        // replaced.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_productall_category_menu, parent, false);
        }
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
        radioButton.setText(mList.get(position).name);
        return convertView;
    }

    @Override
    public void setData(List<? extends DataBean> list) {
        // 先复制: 传入的可能就是 mList 本身 (构造时传入的同一个列表)
        List<DataBean> data = new ArrayList<DataBean>(list);
        // The list is cleared and refilled through addAll, so the list object itself stays the
        // same one that getData hands out.
        mList.clear();
        addAll(data);
    }

    @Override
    public List<DataBean> getData() {
        // Returns the adapter's own backing list, not a copy.
        return mList;
    }

    @Override
    public int getItemHeight() {
        return 50;
    }
}
