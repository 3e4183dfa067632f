/*
 * Builds a display string from a SKU's up to four option values.
 */
package com.cyneren.wfx.logic;

import android.text.TextUtils;

import com.cyneren.wfx.bean.product.SkuBean;

import java.util.ArrayList;
import java.util.List;

public class SkuUtils {

    public static String setOptionToItemValue(SkuBean skuBean,String split){
        StringBuilder options = new StringBuilder();
        List<String> listOption = new ArrayList<>();
        listOption.clear();
        if (skuBean == null) return "";
        if (!TextUtils.isEmpty(skuBean.getOption1())) {
            listOption.add(skuBean.getOption1());
        }
        if (!TextUtils.isEmpty(skuBean.getOption2())) {
            listOption.add(skuBean.getOption2());
        }
        if (!TextUtils.isEmpty(skuBean.getOption3())) {
            listOption.add(skuBean.getOption3());
        }
        if (!TextUtils.isEmpty(skuBean.getOption4())) {
            listOption.add(skuBean.getOption4());
        }
        // Non-empty options among option1 to option4 are joined with split and no trailing
        // separator, so "Red", empty, "XL" with "/" give "Red/XL". A null SKU gives an empty
        // string, and a SKU with no options gives the fixed fallback label.
        for (int i=0;i<listOption.size();++i) {
            options.append(listOption.get(i));
            if (i != listOption.size() - 1) options.append(split);
        }
        if (options.length() == 0) {
            options.append("默认");
        }
        return  options.toString();
    }

}
