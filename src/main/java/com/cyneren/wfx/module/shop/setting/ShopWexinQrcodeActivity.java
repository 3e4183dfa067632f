/*
 * Edits a shop's WeChat QR code image and, in group-buying mode, a reminder text shown with it. A
 * picked photo comes back through the CameraCore callbacks and is uploaded through
 * QiNiuUploadHelper. The returned URL is kept in qrcodeUrl and previewed. On save, group-buying
 * mode hands the reminder and URL back to the caller, while normal mode sends the URL to the
 * server by one of two requests chosen by ShopSettingActivity.isVShop and returns the updated
 * MyShopDataBean. The can_edit extra makes the screen read-only by disabling upload, the reminder
 * field and the save button.
 */
package com.cyneren.wfx.module.shop.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.module.BaseActivity;

import java.util.List;

import okhttp3.Call;

public class ShopWexinQrcodeActivity extends BaseActivity implements CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener {

    private View view_upload;
    private View view_qrcode;
    private SimpleDraweeView iv_qrcode;
    private View view_line;
    private View view_reminder;
    private EditText et_reminder;
    private TextView tv_weixin_tip;

    private DialogPlus mPhotoCropDialog;
    private QiNiuUploadHelper mQiNiuUploadHelper;
    private GalleryHelper mGalleryHelper;
    private CameraCore mCameraCore;

    private MyShopDataBean myShopDataBean;

    /**
     * Holds the latest image URL, taken from the intent, the shop bean or an upload. Saving in
     * normal mode is skipped while it is empty.
     */
    private String qrcodeUrl;//图片地址
    private boolean isPT;//是否是从拼团页进入
    /**
     * Read from the can_edit extra, defaulting to true. It also decides whether onBackPressed asks
     * before leaving.
     */
    private boolean canEdit;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_shop_qrcode;
    }

    @Override
    protected void initView() {
        super.initView();
        // In normal mode this extra must be present, because its vshop.info fields are read below
        // without a null check.
        myShopDataBean = (MyShopDataBean) getIntent().getSerializableExtra("MyShopDataBean");

        tv_bar_title.setText("微信二维码");
        tv_bar_right_title.setText("保存");
        mGalleryHelper = new GalleryHelper();
        mCameraCore = new YLCameraCore(this,this);
        mQiNiuUploadHelper = new QiNiuUploadHelper(this,this);

        view_upload = findViewById(R.id.view_upload);
        view_qrcode = findViewById(R.id.view_qrcode);
        iv_qrcode = (SimpleDraweeView) findViewById(R.id.iv_qrcode);
        view_line = findViewById(R.id.view_line);
        view_reminder = findViewById(R.id.view_reminder);
        et_reminder = (EditText) findViewById(R.id.et_reminder);
        tv_weixin_tip = (TextView) findViewById(R.id.tv_weixin_tip);

        view_upload.setOnClickListener(this);
        tv_bar_right_title.setOnClickListener(this);
        // initPT has to run after setOnClickListener, which makes view_upload clickable again;
        // otherwise its setClickable(false) for read-only mode would be undone.
        initPT();

        // Runs after initPT, so in normal mode a QR code stored on the shop bean replaces one
        // passed in the weixin_qrcode extra.
        if(!isPT && !TextUtils.isEmpty(myShopDataBean.vshop.info.wexin_qrcode)){
            qrcodeUrl = myShopDataBean.vshop.info.wexin_qrcode;
            showWeixinQrcode(qrcodeUrl);
        }

    }

    private void initPT() {
        isPT = getIntent().getBooleanExtra("isPT",false);
        String reminder = getIntent().getStringExtra("reminder");
        String weixin_qrcode = getIntent().getStringExtra("weixin_qrcode");
        canEdit = getIntent().getBooleanExtra("can_edit",true);
        isShowReminder(isPT);
        // An empty or absent reminder extra falls back to the default prompt text.
        if(!TextUtils.isEmpty(reminder)){
            et_reminder.setText(reminder);
        }else{
            et_reminder.setText("请长按识别二维码进群查询拼团状态,享更多拼团福利!");
        }

        // Puts the cursor after the existing text so typing appends to it.
        et_reminder.setSelection(et_reminder.getText().length());
        if(!TextUtils.isEmpty(weixin_qrcode)){
            qrcodeUrl = weixin_qrcode;
            showWeixinQrcode(weixin_qrcode);
        }

        // In read-only mode uploads stop responding, the text is locked and the save button is
        // hidden, so nothing can be returned or sent.
        if(!canEdit){
            view_upload.setClickable(false);
            et_reminder.setEnabled(false);
            tv_bar_right_title.setVisibility(View.GONE);
        }

        if(isPT){
            tv_bar_title.setText("参团成功后提示");
            tv_weixin_tip.setText("上传您的个人微信二维码，微信二维码将显示在用户分享拼团后，便于多次转发后消费者仍能联系您。");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){

            case R.id.view_upload:
                Utils.hideKeyboard(this);
                showPhotoCropDialog();
                break;
            case R.id.tv_bar_right_title:
                // Group-buying mode makes no request: the caller receives reminder and
                // weixin_qrcode extras with RESULT_OK, and qrcodeUrl may still be null here.
                if(isPT){//保存之后，跳回拼团页
                    Utils.hideKeyboard(this);
                    Intent intent = new Intent();
                    intent.putExtra("reminder",et_reminder.getText().toString().trim());
                    intent.putExtra("weixin_qrcode",qrcodeUrl);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else{
                    // Without an image the save tap does nothing.
                    if(!TextUtils.isEmpty(qrcodeUrl)){
                        if(ShopSettingActivity.isVShop(myShopDataBean)){
                            requestVShopWexinQrcode();
                        }else{
                            requestShopWexinQrcode();
                        }
                    }

                }

                break;

        }

    }

    private void isShowReminder(boolean isPT){
        if(isPT){
            view_reminder.setVisibility(View.VISIBLE);
            et_reminder.setVisibility(View.VISIBLE);
            // Only the group-buying layout zeroes the margins of the QR code container's existing
            // layout params.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_qrcode.getLayoutParams();
            lp.setMargins(0,0,0,0);
        }else{
            view_reminder.setVisibility(View.GONE);
            et_reminder.setVisibility(View.GONE);
        }
    }

    private void showWeixinQrcode(String qrcodeUrl) {
        view_line.setVisibility(View.VISIBLE);
        view_qrcode.setVisibility(View.VISIBLE);
        // The URL goes through qiniuUrlProcess with the application's width and height before the
        // image view loads it.
        iv_qrcode.setImageURI(com.cyneren.wfx.comm.Utils.qiniuUrlProcess(qrcodeUrl,JalvadorApplication.mWidth, JalvadorApplication.mHeight));
    }

    private void showPhotoCropDialog() {
        // The dialog is built once and reused on later taps.
        if (mPhotoCropDialog == null) {
            mPhotoCropDialog = mGalleryHelper.getPhotoDialog(this, mCameraCore);
        }
        mPhotoCropDialog.show();
    }


    /***
     * 保存修改商家微信二维码
     */
    private void requestShopWexinQrcode(){
        NetworkRepository.requestUpdateShopWexinQrcode(qrcodeUrl, new BaseHttpCallBack<String>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                // The bean is changed only after the server accepts the URL, and the shop info is
                // also saved locally before the screen returns.
                myShopDataBean.vshop.info.wexin_qrcode = qrcodeUrl;
                CommonUtils.saveShopInfoBean(myShopDataBean.vshop.info);
                onRequestResult();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // On failure only the loading dialog closes, and the screen stays open so the user
                // can retry.
                disMissLoadingDiaLog();
            }
        });
    }

    /***
     * 保存修改商家微信二维码(vshop)
     */
    private void requestVShopWexinQrcode(){
        // Unlike the other request, this one writes the URL into the bean before sending, because
        // the whole bean is the request body. A failed request leaves the bean already changed.
        myShopDataBean.vshop.info.wexin_qrcode = qrcodeUrl;
        NetworkRepository.requestUpdateVShop(myShopDataBean, new BaseHttpCallBack<BShopInfoBean>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                disMissLoadingDiaLog();
            }

            @Override
            public void onResponse(BShopInfoBean response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                onRequestResult();

            }
        });
    }


    private void onRequestResult(){
        // Returns the bean to the caller and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("MyShopDataBean", myShopDataBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // 七牛上传
    @Override
    public void onSuccess(String path) {
        // A chosen image's local path is uploaded straight away. The preview changes only when
        // onUploadSuccess arrives.
        mQiNiuUploadHelper.startUpload(path);
    }

    @Override
    public void onFail(String error) {

    }
    // 选取图片回调
    @Override
    public void onGetListSuccess(List<String> items) {
        // Only the first item is used, so the list must not be empty.
        onSuccess(items.get(0));
    }

    @Override
    public void onSinglePhotoSuccess(int requestTag, String url) {

    }

    @Override
    public void onUploadSuccess(List<String> result){
        // Takes the first uploaded URL as the new QR code and shows it the same way
        // showWeixinQrcode does.
        qrcodeUrl = result.get(0);
        view_line.setVisibility(View.VISIBLE);
        view_qrcode.setVisibility(View.VISIBLE);
        iv_qrcode.setImageURI(com.cyneren.wfx.comm.Utils.qiniuUrlProcess(qrcodeUrl,JalvadorApplication.mWidth, JalvadorApplication.mHeight));
    }

    @Override
    public void onUploadFailed() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed so camera and gallery results reach mCameraCore and, through it,
        // the upload.
        mCameraCore.onResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Only editable group-buying mode asks before leaving. The first button finishes without
        // setting a result; the second keeps the screen open.
        if(isPT && canEdit){
            Utils_Dialog.ShowTips(this, "是否放弃正在编辑的内容？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }else{
            super.onBackPressed();
        }

    }



}
