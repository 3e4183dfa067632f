/*
 * Base list adapter shared by the supplier, team and product search adapters. Subclasses build the
 * rows, and update() appends a fetched page to whichever list the caller's flag names.
 */
package com.cyneren.wfx.module.find.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyneren.wfx.bean.dynamic.GlobalSearch;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

public class SearchBaseAdapter<T> extends ArrayListAdapter<T> {


    public SearchBaseAdapter(Activity context) {
        super(context);
    }

    public SearchBaseAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // Placeholder row; each concrete search adapter overrides this with its own layout.
        return null;
    }


    /**
     * The flag picks the list to append: 0 is suppliers, 1 is teams and 2 is products. Any other
     * value adds nothing. The cast is unchecked, so the flag must match this adapter's T; for
     * example, flag 1 on a product adapter would put team entities into it. An empty page still
     * calls addAll and then shows the "no more data" toast, which is how paging tells the user the
     * end was reached.
     */
    public void update(List<GlobalSearch.SupplierEntity.SuArrEntity> listdata_supplier,
                       List<GlobalSearch.TeamEntity.TeamArrEntity> listdata_team,
                       List<GlobalSearch.SupplierProductEntity.SpArrEntity> listdata_product, int flag) {
        switch (flag) {
            case 0:
                addAll((List<T>) listdata_supplier);
                if (listdata_supplier.size() == 0)
                    Utils.showToastShort(mContext, "没有更多数据~");
                break;
            case 1:
                addAll((List<T>) listdata_team);
                if (listdata_team.size() == 0)
                    Utils.showToastShort(mContext, "没有更多数据~");
                break;
            case 2:
                addAll((List<T>) listdata_product);
                if (listdata_product.size() == 0)
                    Utils.showToastShort(mContext, "没有更多数据~");
                break;
        }
    }

}
