/*
 * Decides whether to show the stored advertisement and ties its dialog to the host activity's
 * lifecycle. It registers itself as the activity's lifecycle listener, parses the stored ad JSON,
 * builds the dialog and asks Fresco for the image at the dialog's box size. The dialog is shown
 * only when the bitmap arrives and the activity has not been destroyed.
 */
package com.cyneren.wfx.module.view.widget.dialog.advertisement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.bean.login.AdvertisementBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.FrescoUtils;

public class AdvertisementUtils implements ComponentLifeStateListener {
    private AdvertisementDialog advertisementDialog;

    private boolean isDestroy = false;

    public void showAdvertisement(Context context) {
        if (context instanceof ComponentActivity) {
            ((ComponentActivity) context).componentLifeStateListener = AdvertisementUtils.this;
        }
        final PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String strAdsBean = preferenceUtil.getStartAds();
        AdvertisementBean advertisementBean = null;
        if (!TextUtils.isEmpty(strAdsBean)) {
            advertisementBean = JSON.parseObject(strAdsBean, AdvertisementBean.class);
        }
        if (advertisementBean != null && JalvaDorConstant.isYLPlatform()) {
            // The dialog exists before the image loads, so onDestroy can tear it down even while a
            // load is pending.
            advertisementDialog = new AdvertisementDialog(context, advertisementBean);
            // Without an image URL the dialog is created but never shown.
            if (!TextUtils.isEmpty(advertisementBean.src_url)) {
                Point point = Utils.getScreenPictureSize(advertisementBean.w, advertisementBean.h, 0, 0, 40, 50);
                FrescoUtils.setDataSubscriber(context.getApplicationContext(), new FrescoUtils.FrescoGetBitmapResult() {
                    @Override
                    public void onLoadBitmapFinished(Bitmap bitmap) {
                        // The bitmap may arrive after onDestroy, and this flag stops the dialog
                        // from appearing on a destroyed activity.
                        if (!isDestroy) {
                            advertisementDialog.showDialog(bitmap);
                        }
                    }
                }, Utils.parseStr2Uri(advertisementBean.src_url), point.x, point.y);
            }
        }
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onDestroy(String tag) {
        // Set before destroying the dialog so a load result that arrives later is dropped.
        isDestroy = true;
        if (advertisementDialog != null) {
            advertisementDialog.destroy();
        }
    }
}
