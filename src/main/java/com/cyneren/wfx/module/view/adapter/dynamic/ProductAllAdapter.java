/*
 * Routes taps on product rows to screens scoped by teamId. Row and image taps open the product
 * detail directly. Share and cart taps must first pass the cooperation-status check in bshop() and
 * the inherited quantity check before the forward or order screen opens. teamId stays null if the
 * one-argument constructor is used and setTeamId is never called, and it is then passed on as
 * null.
 */
package com.cyneren.wfx.module.view.adapter.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.shop.ProductListAdapter;

public class ProductAllAdapter extends ProductListAdapter {

    /**
     * Forwarded unchanged to every screen this adapter opens, so all of them act on the same team.
     */
    private String teamId;

    public ProductAllAdapter(Activity context) {
        super(context);
    }

    public ProductAllAdapter(Activity context, String teamId) {
        super(context);
        this.teamId = teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    protected void onConvertViewClick(Product_Arr p) {
        UiHelper.startProductDetail(mContext, teamId, p.product_id);
    }

    @Override
    protected void onProductImgClick(Product_Arr pr) {
        UiHelper.startProductDetail(mContext, teamId, pr.product_id);
    }

    @Override
    protected void onShareClick(Product_Arr pr) {
        // && short-circuits, so a blocked status shows its hint and hasQuantity is never
        // evaluated.
        if (bshop() && hasQuantity(pr)) {
            UiHelper.startCreateForwardActivity(mContext, pr.product_id, teamId);
        }
    }

    @Override
    protected void onShopCartClick(Product_Arr pr) {
        if (bshop() && hasQuantity(pr)) {
            UiHelper.startOrderMainActivity(mContext, pr.product_id, teamId);
        }
    }

    // Allowed when no status is set or the cooperation succeeded; known blocking states show a hint.
    private boolean bshop() {
        boolean bs = true;
        if (!TextUtils.isEmpty(b_status)) {
            if (b_status.equals("forbid")) {
                bs = false;
                ToastUtil.showMessage(mContext, "您的分销合作已被取消 请联系供应商");
            } else if (b_status.equals("apply")) {
                bs = false;
                ToastUtil.showMessage(mContext, "您的分销合作正在审核");
            } else if (b_status.equals("cancel")) {
                bs = false;
                ToastUtil.showMessage(mContext, "您已取消该供应商的分销合作");
            } else if (!b_status.equals("success")) {
                bs = false;
            }
        }
        return bs;
    }

}
