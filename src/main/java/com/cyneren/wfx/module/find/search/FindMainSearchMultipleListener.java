/*
 * Callbacks for a search screen that shows mixed results: toggling the empty view, opening the
 * full list of products, suppliers or teams, and handling a tap on a row in each.
 */
package com.cyneren.wfx.module.find.search;

import android.view.View;
import android.widget.AdapterView;

public interface FindMainSearchMultipleListener {
    void emptyViewDisplay(boolean isShow);//是否显示空界面

    void productMore();//更多商品

    void supplierMore();//更多分销商

    void teamMore();//更多粉丝团

    void supplierItemClick(AdapterView<?> adapterView, View view, int i, long l);//分销商单次点击

    void teamItemClick(AdapterView<?> adapterView, View view, int i, long l);//粉丝团单次点击

    void productItemClick(AdapterView<?> adapterView, View view, int i, long l);//商品单次点击
}
