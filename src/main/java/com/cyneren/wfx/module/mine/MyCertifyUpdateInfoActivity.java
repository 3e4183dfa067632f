/*
 * Lets the user pick or shoot front and back ID card photos, uploads each one, and returns both
 * resulting image URLs to the caller. A tap on one of the four upload or change buttons sets
 * is_back_img and opens the photo dialog. The camera or gallery result is forwarded to mCameraCore
 * through onActivityResult, which calls back onSuccess or onGetListSuccess, and requestUploadImage
 * then sends the file. The upload reply becomes a full URL stored in str_img_front or str_img_back
 * according to is_back_img, and confirm returns both only when both are set.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.jalvador.view.widget.LoadingDialog;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.module.BaseActivity;

import java.util.List;

public class MyCertifyUpdateInfoActivity extends BaseActivity implements CameraCore.CameraResult {
    MyCertifyUpdateInfoActivity activity = this;
    @ViewInject(R.id.btn_upload_01)
    private Button btn_upload_01;
    @ViewInject(R.id.btn_upload02)
    private Button btn_upload02;
    @ViewInject(R.id.img_front)
    private ImageView img_front;
    @ViewInject(R.id.img_back)
    private ImageView img_back;
    @ViewInject(R.id.front_img_change)
    private TextView front_img_change;
    @ViewInject(R.id.back_img_change)
    private TextView back_img_change;
    @ViewInject(R.id.layout_id_front)
    private LinearLayout layout_id_front;
    @ViewInject(R.id.layout_id_back)
    private LinearLayout layout_id_back;
    @ViewInject(R.id.layout_id_front_img)
    private FrameLayout layout_id_front_img;
    @ViewInject(R.id.layout_id_back_img)
    private FrameLayout layout_id_back_img;
    private MyRequestController controller;
    /**
     * Local path of the most recently picked or cropped picture; the previews are loaded from it
     * after the upload succeeds.
     */
    private String img_url;
    private GalleryHelper mGalleryHelper;//调用相机
    private CameraCore mCameraCore;//调用相机
    private DialogPlus mPhotoDialog;//底部弹框
    private LoadingDialog mLoadingDialog;
    /**
     * Full URLs of the uploaded front and back images, or those passed in by the caller; both must
     * be set before confirm returns anything.
     */
    private String str_img_front,str_img_back;
    /**
     * Which side the current pick belongs to; it is set on each button tap and read when the
     * upload reply arrives, so it routes the URL to the side chosen last.
     */
    private boolean is_back_img=false;


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_certify_update_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mGalleryHelper = new GalleryHelper();
        mCameraCore = new YLCameraCore(this, this);
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("上传认证资料");
        tv_bar_right_title.setText("确定");

        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are needed; the result goes back as img_front and img_back extras,
                // the keys MyCertifyActivity reads for request 1002.
                if (!TextUtils.isEmpty(str_img_front)&&!TextUtils.isEmpty(str_img_back)) {
                    Intent intent = new Intent();
                    intent.putExtra("img_front", str_img_front);
                    intent.putExtra("img_back", str_img_back);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ToastUtil.showMessage(MyCertifyUpdateInfoActivity.this, "请将认证资料上传完整");
                }
            }
        });
        Intent intent = getIntent();
        String info_img_front = intent.getStringExtra("img_front");
        String info_img_back = intent.getStringExtra("img_back");
        // Images passed in by the caller are shown straight away and count as done, so the user
        // can confirm without uploading again.
        if (!TextUtils.isEmpty(info_img_back)) {
            layout_id_back.setVisibility(View.GONE);
            layout_id_back_img.setVisibility(View.VISIBLE);
            str_img_back = info_img_back;
            Glide.with(this).load(info_img_back).centerCrop().into(img_back);
        }
        if (!TextUtils.isEmpty(info_img_front)) {
            str_img_front = info_img_front;
            layout_id_front.setVisibility(View.GONE);
            layout_id_front_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(info_img_front).centerCrop().into(img_front);
        }

        controller = new MyRequestController(this);
        mLoadingDialog = new LoadingDialog(this, R.style.MyDialog);

    }

    /**
     * These ids have to match the R.id cases below.
     */
    @OnClick({R.id.btn_upload_01, R.id.front_img_change, R.id.btn_upload02, R.id.back_img_change})
    private void onViewClick(View view) {
        // The upload and change buttons for one side behave the same: both re-pick that side and
        // replace its stored URL.
        switch (view.getId()) {
            case R.id.btn_upload_01:
                is_back_img=false;
                toPhotoActivity();
                break;
            case R.id.front_img_change:
                is_back_img=false;
                toPhotoActivity();
                break;
            case R.id.btn_upload02:
                is_back_img=true;
                toPhotoActivity();
                break;
            case R.id.back_img_change:
                is_back_img=true;
                toPhotoActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are passed to mCameraCore, which reports back through the
        // CameraResult callbacks.
        mCameraCore.onResult(requestCode, resultCode, data);

    }

    //打开相机
    private void toPhotoActivity() {
        // The dialog is built once and reused for both sides; is_back_img, not the dialog, records
        // which side is being filled.
        if (mPhotoDialog == null) {
            mPhotoDialog = mGalleryHelper.getPhotoDialog(this, mCameraCore);
        }
        mPhotoDialog.show();
    }
    @Override
    public void onResponseSuccess(int resid, String response) {
        super.onResponseSuccess(resid, response);
        dismiss_dialog();
        String img_response;
        // Any success reply is taken as the upload result, whatever its resid, and treated as a
        // path prefixed with the file host for the current environment; for example, a reply
        // /a/b.jpg in a build that is neither DEBUG nor STAGE becomes the production host followed
        // by /a/b.jpg.
        if (JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.DEBUG) {
            img_response = "https://files.sandbox.app.example" + response;
        } else if (JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.STAGE) {
            img_response = "https://files.stage.app.example" + response;
        } else {
            img_response = "https://files.app.example" + response;
        }
        if (is_back_img){
            str_img_back=img_response;
            layout_id_back.setVisibility(View.GONE);
            layout_id_back_img.setVisibility(View.VISIBLE);
            // The preview shows the local file in img_url, while the stored value is the server
            // URL.
            Glide.with(this).load(img_url).centerCrop().into(img_back);
        }else {
            str_img_front=img_response;
            layout_id_front.setVisibility(View.GONE);
            layout_id_front_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(img_url).centerCrop().into(img_front);
        }
    }

    @Override
    public void onResponseFail(String errorCode, int resid, String error) {
        super.onResponseFail(errorCode, resid, error);
        dismiss_dialog();
        ToastUtil.showMessage(this, error);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading indicator is also ended when the screen goes away, including while an upload
        // is still pending.
        mLoadingDialog.dismissLoading();

    }

    private void dismiss_dialog(){
        mLoadingDialog.dismissLoading();
        mLoadingDialog.dismiss();
    }

    //裁剪完成回调
    @Override
    public void onSuccess(String path) {
        img_url = path;
        requestUploadImage(img_url);
    }

    //相册回调
    @Override
    public void onGetListSuccess(List<String> list) {
        // Only the first path in the list is uploaded.
        img_url = list.get(0);
        requestUploadImage(img_url);
    }

    //上传证件照片
    private void requestUploadImage(String img_url) {
        // An empty path sends nothing and shows no loading dialog.
        if (!TextUtils.isEmpty(img_url)) {
            mLoadingDialog.showMsg("");
            controller.privacy_upload_img(PreferenceUtil.getInstance().getShopId(), img_url);
        }
    }

    @Override
    public void onFail(String reason) {
        // Camera or gallery failures only show the reason; the stored URLs and is_back_img stay as
        // they were.
        ToastUtil.showMessage(this, reason);
    }
}
