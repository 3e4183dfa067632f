/*
 * Edits the shop's logo, name, description and QQ, and opens the QR code and decoration screens
 * for a MyShopDataBean taken from the intent or built for the user's own shop. isVShop splits the
 * logic in two. A V shop is shown from the bean and fetches its description from the server. The
 * user's own (B) shop is shown from values kept in PreferenceUtil. A logo change runs from the
 * photo dialog through the CameraCore callback onSuccess, then a Qiniu upload, then
 * onUploadSuccess, which stores the path and sends the update request for that shop type. Child
 * screens return an updated bean through onActivityResult, and Back returns the bean as RESULT_OK.
 */
package com.cyneren.wfx.module.shop.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import java.util.List;

import okhttp3.Call;

public class ShopSettingActivity extends BaseActivity implements CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener {


    public static final String SHOPID = "shop_id";

    /**
     * Request codes matched in onActivityResult to adopt the bean a child screen returns.
     */
    public static final int REQUEST_TITLE = 1;
    public static final int REQUEST_DESC = 2;
    public static final int REQUEST_QQ = 3;
    public static final int REQUEST_DECORAROR = 4;
    public static final int REQUEST_QRCODE = 5;

    private SimpleDraweeView iv_logo;

    private View view_shop_name;
    private View view_shop_desc;
    private View view_shop_qrcode;
    private View view_shop_qq;
    private View view_shop_decorator;

    private TextView tv_shop_name;
    private TextView tv_shop_desc;
    private TextView tv_shop_qq;

    private CameraCore mCameraCore;
    private DialogPlus mPhotoDialog;
    private GalleryHelper mGalleryHelper;
    private MyShopDataBean myShopDataBean;
    private QiNiuUploadHelper mQiNiuUploadHelper;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_shop_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_bar_title.setText("设置店铺信息");

        mGalleryHelper = new GalleryHelper();
        // Both helpers get this activity as context and as listener: camera and gallery results
        // arrive through the CameraResult methods, and upload results through onUploadSuccess and
        // onUploadFailed.
        mCameraCore = new YLCameraCore(this, this);
        mQiNiuUploadHelper = new QiNiuUploadHelper(this, this);

        iv_logo = (SimpleDraweeView) findViewById(R.id.iv_logo);
        view_shop_name = findViewById(R.id.view_shop_name);
        view_shop_desc = findViewById(R.id.view_shop_desc);
        view_shop_qrcode = findViewById(R.id.view_shop_qrcode);
        view_shop_qq = findViewById(R.id.view_shop_qq);
        view_shop_decorator = findViewById(R.id.view_shop_decorator);

        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_desc = (TextView) findViewById(R.id.tv_shop_desc);
        tv_shop_qq = (TextView) findViewById(R.id.tv_shop_qq);

        tv_bar_right_title.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        view_shop_name.setOnClickListener(this);
        view_shop_desc.setOnClickListener(this);
        view_shop_qrcode.setOnClickListener(this);
        view_shop_qq.setOnClickListener(this);
        view_shop_decorator.setOnClickListener(this);

        initData();
    }

    private void initData() {
        myShopDataBean = (MyShopDataBean) getIntent().getSerializableExtra("MyShopDataBean");
        //没有传入MyShopDataBean时，使用自己的店铺
        if (myShopDataBean == null)
            myShopDataBean = newMyOwnShop();
        //防止 info为空
        if (myShopDataBean.vshop.info == null)
            myShopDataBean.vshop.info = new ShopInfoBean();

        // The fields set here depend on the shop type, so the two branches fill the screen from
        // different sources.
        if (isVShop(myShopDataBean)) {
            //如果是V店铺，显示的是pic_path和title，其余信息通过另一个接口去请求获得
            iv_logo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(myShopDataBean.vshop.pic_path)));
            tv_shop_name.setText(myShopDataBean.getTitle());
            if (myShopDataBean.vshop.info.qq != null)
                tv_shop_qq.setText(myShopDataBean.vshop.info.qq);
            // The description is filled only when this response arrives; until then tv_shop_desc
            // shows whatever the layout holds.
            requestBShopInfo();

        } else {
            //如果是B店铺，显示的是shop_logo和shop_title,
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();

            // This branch reads only the stored preferences, not the bean, so the logo has to be
            // written back to preferences after an update to appear here next time.
            iv_logo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(preferenceUtil.getShopLogo())));
            tv_shop_name.setText(preferenceUtil.getShopTitle());
            tv_shop_desc.setText(preferenceUtil.getShopDesc());
            tv_shop_qq.setText(preferenceUtil.getShopQQ());
        }
    }

    /**
     * Builds a bean that wraps the Vshop returned by GetMyOwnShop; it is used when the intent
     * carries none.
     */
    private MyShopDataBean newMyOwnShop() {
        MyShopDataBean myShopDataBean = new MyShopDataBean();
        myShopDataBean.vshop = MyShopDataBean.Vshop.GetMyOwnShop();
        return myShopDataBean;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("MyShopDataBean", myShopDataBean);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Returns true when v_shop_id is null or differs from the stored shop id. Example: v_shop_id
     * "12" with stored id "12" gives false, so the B shop endpoints are used; a null id gives
     * true. vshop must be non-null. ShopDecoratorActivity also uses this check.
     */
    public static boolean isVShop(MyShopDataBean myShopDataBean) {
        if (myShopDataBean.vshop.v_shop_id == null || !myShopDataBean.vshop.v_shop_id.equals(PreferenceUtil.getInstance().getShopId()))
            return true;
        else
            return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_logo:
                showPhotoDialog();
                break;
            case R.id.view_shop_name:
                // The text currently shown is passed on, so the editor starts from what the user
                // sees rather than from the bean.
                String name = tv_shop_name.getText().toString();
                UiHelper.startModifyInfoBaseActivity(ShopSettingActivity.this, "店铺名称", name, 20, myShopDataBean, REQUEST_TITLE);
                break;
            case R.id.view_shop_desc:
                String introduction = tv_shop_desc.getText().toString();
                UiHelper.startModifyInfoBaseActivity(ShopSettingActivity.this, "店铺介绍", introduction, 200, myShopDataBean, REQUEST_DESC);
                break;
            case R.id.view_shop_qq:
                String qq = tv_shop_qq.getText().toString();
                UiHelper.startModifyInfoBaseActivity(ShopSettingActivity.this, "客服QQ", qq, 0, myShopDataBean, REQUEST_QQ);
                break;
            case R.id.view_shop_qrcode:
                UiHelper.startShopQRcodeActivity(ShopSettingActivity.this, myShopDataBean);
                break;
            case R.id.view_shop_decorator:
                UiHelper.startShopDecoratorActivity(ShopSettingActivity.this, myShopDataBean);
                break;
        }
    }

    private void showPhotoDialog() {
        // The photo dialog is built once, on the first tap, and reused after that.
        if (mPhotoDialog == null)
            mPhotoDialog = mGalleryHelper.getPhotoDialog(this, mCameraCore);
        mPhotoDialog.show();
    }

    //V店铺
    private void requestBShopInfo() {
        // The response is copied into the bean's vshop so that later whole-bean updates and child
        // screens see the server values. Only the description is shown on screen; the name stays
        // as getTitle gave it.
        NetworkRepository.requestVShop(myShopDataBean.vshop.v_shop_id, new BaseHttpCallBack<BShopInfoBean>() {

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
                myShopDataBean.vshop.shop_banner = response.getShop_banner();
                myShopDataBean.vshop.b_id = response.getB_id();
                myShopDataBean.vshop.shop_title = response.getTitle();
                myShopDataBean.vshop.passport_id = response.getPassport_id();
                myShopDataBean.vshop.shop_desc = response.getDesc();
                tv_shop_desc.setText(response.getDesc());
            }
        });

    }

    private void requestUpdateShopPicPath() {
        // Only the new logo path is passed here; every other argument is null.
        NetworkRepository.requestUpdateShopInfo(null, null, myShopDataBean.vshop.pic_path, null, null, new BaseHttpCallBack<String>() {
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
            public void onResponse(String response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                onUpdatePicPathResult();
                // Saves the new logo to preferences, because the B shop branch of initData reads
                // the logo from there.
                PreferenceUtil.getInstance().setShopLogo(myShopDataBean.vshop.pic_path);
            }
        });

    }

    private void requestUpdateVShopPicPath() {
        // Sends the whole bean, whose pic_path onUploadSuccess has already set to the uploaded
        // result.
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
                onUpdatePicPathResult();
            }
        });
    }

    private void onUpdatePicPathResult() {
        com.cyneren.wfx.comm.commomUtil.Utils.showToastShort(this, "修改成功");
        iv_logo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(myShopDataBean.vshop.pic_path)));
    }

    @Override
    public void onSuccess(String path) {
        // Receives the local path of the photo the user picked or took and uploads it; the result
        // comes back in onUploadSuccess.
        mQiNiuUploadHelper.startUpload(path);
    }

    @Override
    public void onGetListSuccess(List<String> items) {
        // Only the first path is used; an empty list would throw IndexOutOfBoundsException.
        onSuccess(items.get(0));
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onSinglePhotoSuccess(int position, String url) {

    }

    @Override
    public void onUploadSuccess(List<String> result) {
        // The path must be in the bean before either request, because both update paths and
        // onUpdatePicPathResult read vshop.pic_path.
        myShopDataBean.vshop.pic_path = result.get(0);
        if (isVShop(myShopDataBean))
            requestUpdateVShopPicPath();
        else
            requestUpdateShopPicPath();

    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the camera helper first, so it can handle its own photo requests
        // before the bean codes below are checked.
        mCameraCore.onResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST_TITLE:
                case REQUEST_DESC:
                case REQUEST_QQ:
                case REQUEST_DECORAROR:
                case REQUEST_QRCODE:
                    MyShopDataBean bean = (MyShopDataBean) data.getSerializableExtra("MyShopDataBean");
                    if (bean != null) {
                        myShopDataBean = bean;
                        // Name, description and QQ are refreshed from the returned bean, but the
                        // logo is not. For a V shop the name now comes from vshop.shop_title
                        // instead of getTitle.
                        tv_shop_name.setText(myShopDataBean.vshop.shop_title);
                        tv_shop_desc.setText(myShopDataBean.vshop.shop_desc);
                        tv_shop_qq.setText(myShopDataBean.vshop.info.qq);
                    }
                    break;
            }
        }
    }
}
