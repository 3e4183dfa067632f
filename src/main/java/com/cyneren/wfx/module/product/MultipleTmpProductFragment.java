/*
 * Holds the multi-SKU price editor for the forward page. The activity must call setProductBean
 * before the fragment is attached. onActivityCreated then hands the product's SKU list to a
 * MultipleSkuView. The activity later calls checkAllPrice and getSkuBeanList, and drives the
 * keyboard hooks.
 */
package com.cyneren.wfx.module.product;

import android.os.Bundle;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.module.view.widget.MultipleSkuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多品
 */
public class MultipleTmpProductFragment extends BaseTmpProductFragment {

    /**
     * Replaced by the product's own SKU list in onActivityCreated, so getSkuBeanList returns the
     * same list object that was given to the view.
     */
    private List<SkuBean> skuBeanList = new ArrayList<>();
    private MultipleSkuView proMulitiItemView;
    private ProductBean productBean;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_create_multi;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a product, proMulitiItemView stays null, and checkAllPrice would fail when it
        // dereferences the view.
        if (productBean != null) {
            skuBeanList = productBean.getSku_arr();
            proMulitiItemView = (MultipleSkuView) rootView.findViewById(R.id.v_promuliti);
            proMulitiItemView.setData(skuBeanList);
        }
    }

    public boolean checkAllPrice() {
        return proMulitiItemView.checkAllPrice();
    }

    public List<SkuBean> getSkuBeanList() {
        return skuBeanList;
    }

    @Override
    public void onShowKeyBoard() {
        if (proMulitiItemView != null) {
            proMulitiItemView.setShowKeyBoard(true);
        }
    }

    @Override
    public void onHideKeyBoard() {
        // Prices are checked before the view's keyboard flag is cleared.
        if (proMulitiItemView != null) {
            proMulitiItemView.checkPrice();
            proMulitiItemView.setShowKeyBoard(false);
        }
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }
}
