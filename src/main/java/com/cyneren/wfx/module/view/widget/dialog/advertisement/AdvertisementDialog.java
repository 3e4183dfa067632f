/*
 * Shows a stored advertisement image in a dialog with a close button, and reports closing to the
 * server through AdsRequestController, which calls back into this class as its IDataResponse. The
 * constructor builds the dialog, but the image only appears once showDialog receives a loaded
 * bitmap, and showDialog also clears the stored ad. Closing by the close button or the back key
 * dismisses the dialog, sends the close request and recycles the bitmap. Tapping the image runs
 * the ad's click action instead. The owner calls destroy() to tear the dialog down.
 */
package com.cyneren.wfx.module.view.widget.dialog.advertisement;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.login.AdsClickActionBean;
import com.cyneren.wfx.bean.login.AdvertisementBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.AdsRequestController;
import com.cyneren.wfx.module.view.widget.RoundedImageView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.view.widget.dialog.BaseDialog;

public class AdvertisementDialog extends BaseDialog implements View.OnClickListener, IDataResponse {

    private ImageView iv_close;
    private RoundedImageView iv_advertisement;
    private RelativeLayout rl_advertisement;

    private AdvertisementBean advertisementBean;

    private AdsRequestController adsRequestController;

    /**
     * Bitmap handed over in showDialog; this dialog recycles it on close or destroy, so the caller
     * cannot draw it after that.
     */
    private Bitmap bitmap;

    public AdvertisementDialog(Context context, AdvertisementBean advertisementBean) {
        super(context, R.layout.dialog_advertisement_view, R.style.MyDialog);
        adsRequestController = new AdsRequestController(AdvertisementDialog.this, context);
        this.advertisementBean = advertisementBean;
        // With a null bean no views are looked up and no listeners are set, so showDialog does
        // nothing and the dialog is never shown.
        if (advertisementBean != null) {
            iv_advertisement = (RoundedImageView) findViewById(R.id.iv_advertisement);
            iv_close = (ImageView) findViewById(R.id.iv_close);
            rl_advertisement = (RelativeLayout) findViewById(R.id.rl_advertisement);
            iv_close.setOnClickListener(this);
            iv_advertisement.setOnClickListener(this);
            WindowManager.LayoutParams params = getParams();
            params.gravity = Gravity.BOTTOM;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        requestClickAdvertisement();
                    }
                    // Returning true for every key, not only back, consumes all key events while
                    // the dialog has focus.
                    return true;
                }
            });
        }
    }

    private void requestClickAdvertisement() {
        // Sends the ad id as closed; a failure shows the server message as a toast through
        // onResponseFail, and success is ignored.
        adsRequestController.closeAdvertisement(advertisementBean.ad_id);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onResponseSuccess(int reqTag, String json) {
    }

    @Override
    public void onResponseFail(String code, int reqTag, String msg) {
        ToastUtil.showMessage(JalvadorApplication.instance, msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advertisement:
                // With no click action the tap does nothing and the dialog stays open.
                if (advertisementBean.click != null) {
                    AdsClickActionBean adsClickActionBean = advertisementBean.click;
                    WebViewProcessHelper.processUrl(getContext(), adsClickActionBean.action_type, adsClickActionBean.action_param);
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                requestClickAdvertisement();
                break;

        }
    }

    public void showDialog(Bitmap bitmap) {
        if (advertisementBean != null) {
            this.bitmap = bitmap;
            // Image and container get a pixel size computed from the ad's declared width and
            // height, using the same call and arguments AdvertisementUtils used when requesting
            // the bitmap, so the decoded image matches its box.
            Point point = Utils.getScreenPictureSize(advertisementBean.w, advertisementBean.h, 0, 0, 40, 50);
            updateItemHeight(point);
            // Clearing the stored ad makes AdvertisementUtils find an empty string next time and
            // skip the dialog, so this ad is not offered again.
            PreferenceUtil.getInstance().setStartAds(null);
            iv_advertisement.setImage(bitmap, Utils.dp2px(JalvadorApplication.instance, 3), Utils.dp2px(JalvadorApplication.instance, 3));
            show();
        }
    }

    public void destroy() {
        dismiss();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Both views get the same size, and the container is centered in its parent, so the image sits
     * centered on screen.
     */
    private void updateItemHeight(Point point) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(point.x, point.y);
        iv_advertisement.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(point.x, point.y);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_advertisement.setLayoutParams(params1);
    }

}
