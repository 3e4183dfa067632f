/*
 * Computes intersections of string lists and SkuBean lists with nested loops, so the cost is the
 * product of the two sizes. Each pair of equal elements adds one entry, which means duplicates
 * multiply. For example, [a, a] against [a] yields [a, a], and [a] against [a, a] also yields [a,
 * a].
 */
package com.cyneren.wfx.comm;

import com.cyneren.wfx.bean.product.SkuBean;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    private final static String TAG = "ListUtils";

    /**
     * 计算 List1 与 List2 的交集,目前总是返回 false
     */
    public static boolean checkIntersection(List<String> skuBeanList1,
                                            List<String> skuBeanList2) {
        // Returns false when either list is null.
        if (skuBeanList1 == null || skuBeanList2 == null) {
            return false;
        }
        List<String> interSectionBeans = new ArrayList<String>();
        for (String skuBean1 : skuBeanList1) {
            for (String skuBean2 : skuBeanList2) {
                if (skuBean1.equals(skuBean2)) {
                    interSectionBeans.add(skuBean1);
                }
            }
        }
        return false;

    }

    public static List<String> getIntersectionList(List<String> skuBeanList1,
                                                   List<String> skuBeanList2) {
        // Returns null, not an empty list, when either side is null. The result follows the order
        // of skuBeanList1.
        if (skuBeanList1 == null || skuBeanList2 == null) {
            return null;
        }
        List<String> interSectionBeans = new ArrayList<String>();
        for (String skuBean1 : skuBeanList1) {
            for (String skuBean2 : skuBeanList2) {
                if (skuBean1.equals(skuBean2)) {
                    interSectionBeans.add(skuBean1);
                }
            }
        }
        return interSectionBeans;

    }

    /**
     * Both lists must be non-null, and so must every sku id in the shorter list. Beans match by
     * getSku_id, and the returned beans come from the shorter list in its order. When the sizes
     * are equal, skuBeanList1 is treated as the shorter one.
     */
    public static List<SkuBean> getInterSectionBean(List<SkuBean> skuBeanList1,
                                                    List<SkuBean> skuBeanList2) {

        List<SkuBean> shortList, longList;
        // 拿到较短和较长的数组
        if (skuBeanList1.size() <= skuBeanList2.size()) {
            shortList = skuBeanList1;
            longList = skuBeanList2;
        } else {
            longList = skuBeanList1;
            shortList = skuBeanList2;
        }

        List<SkuBean> interSectionBeans = new ArrayList<SkuBean>();
        for (SkuBean skuBean1 : shortList) {
            for (SkuBean skuBean2 : longList) {
                if (skuBean1.getSku_id().equals(skuBean2.getSku_id())) {
                    interSectionBeans.add(skuBean1);
                }
            }
        }
        return interSectionBeans;
    }

}
