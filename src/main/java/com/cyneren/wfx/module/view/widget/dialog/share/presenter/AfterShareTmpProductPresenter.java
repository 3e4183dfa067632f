/*
 * Records a share of a temporary product by posting a forward entry through
 * ProductRequestController once the platform name is known. The owner is always the current shop
 * from PreferenceUtil. The source is the team when a team id was given, and the supplier
 * otherwise.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.controller.ProductRequestController;
import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;

/**
 * 临时商品分享
 */
public class AfterShareTmpProductPresenter implements AfterSharePresenter, IDataResponse {
    private String team_id;
    private String from_id;
    private String f_id;
    private String platform;
    private ProductRequestController productRequestController;

    public AfterShareTmpProductPresenter(String team_id, String from_id, String f_id) {
        this.team_id = team_id;
        this.from_id = from_id;
        this.f_id = f_id;
        productRequestController = new ProductRequestController(this);
    }

    @Override
    public void onResponseSuccess(int connectionId, String responseJson) {

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {

    }

    @Override
    public void noticeByType(SharePlatform shareType) {
        platform = AfterShareUtils.getPlatformByType(shareType);
        if (!TextUtils.isEmpty(platform)) {
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            // The arguments come in the same order as the fields AfterShareIndexPresenter sends.
            // For example, team_id "" with from_id "42" gives supplier and 42, while team_id "7"
            // gives team and 7, and from_id is then ignored.
            productRequestController.postCreateFoward("bshop", preferenceUtil.getShopId()
                    , platform,
                    TextUtils.isEmpty(team_id) ? "supplier" : "team",
                    TextUtils.isEmpty(team_id) ? from_id : team_id,
                    "tmp_product", f_id);
        }
    }

    @Override
    public void onDestroy() {
        productRequestController.onDestroy(getClass().getName());
    }
}
