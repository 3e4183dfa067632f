/*
 * Lets the shop owner pick one of two banner layouts, avatar on the left or centered, by swiping a
 * two-page ZoomInViewPager, and optionally replace the banner image. preInit reads the
 * MyShopDataBean extra and builds the camera, gallery and upload helpers. initView binds the
 * pager, indicator and title, selects the page for the stored style and shows the current banner
 * on both pages. A picked photo is only kept as a local path in the adapter and previewed; on save
 * it is uploaded first, and the upload callback passes its URL to requestModifyShopInfo. That
 * method maps the current page to a style string and sends one of two requests. The protected
 * hooks let subclasses change the title, adapter, intent handling and result.
 */
package com.cyneren.wfx.module.shop.setting.shopBackground;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shop.setting.BShopInfoBean;
import com.cyneren.wfx.module.shop.setting.ShopSettingActivity;
import com.cyneren.wfx.module.view.widget.LinePageIndicator;
import com.cyneren.wfx.module.view.widget.zoomInViewPager.ZoomInViewPager;

import java.util.List;

import okhttp3.Call;

public class SetShopBackgroundActivity extends BaseActivity implements QiNiuUploadHelper.OnFinishListener {

    protected   ZoomInViewPager viewPager;
    protected   PagerAdapter mAdapter;
    protected   TextView backgroundTypeTv;
    protected   Button changeBackgroundBtn;
    protected   TextView notifyTv;

    protected   LinePageIndicator viewPagerIndicator;


    protected MyShopDataBean mMyShopBean;
    protected DialogPlus  mPhotoDialog;
    protected CameraCore  mCameraCore;
    protected GalleryHelper mGalleryHelper;
    protected QiNiuUploadHelper mUploadHelper;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_set_shop_background;
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = (ZoomInViewPager) findViewById(R.id.viewPager);
        backgroundTypeTv = (TextView) findViewById(R.id.backgroundTypeTv);
        changeBackgroundBtn = (Button) findViewById(R.id.changeBackgroundBtn);
        notifyTv = (TextView) findViewById(R.id.notifyTv);
        viewPagerIndicator = (LinePageIndicator) findViewById(R.id.viewPagerIndicator);

        changeBackgroundBtn.setOnClickListener(this);
        tv_bar_right_title.setOnClickListener(this);



        initAdapter();
        viewPager.setAdapter(mAdapter);
        // With the limit equal to the page count, both pages stay attached instead of being
        // destroyed and re-added while swiping.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
        initIndicator();
        viewPagerIndicator.setViewPager(viewPager);

        setTitle(getActivityTitle());
        setRightTitle("保存");

        // Page changes are observed through the indicator, which was bound to the pager just
        // above. They only keep the "current" label in step.
        viewPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onViewPagerSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // choosePage runs after the indicator is bound, since it moves the selection through the
        // indicator.
        choosePage();
        setDefaultShopBanner();
    }

    protected void setDefaultShopBanner(){
        // Only the vshop level is checked here. A missing bean or vshop leaves both pages without
        // an image.
        if(mMyShopBean != null && mMyShopBean.vshop != null){
            // The banner URL is passed through qiniuUrlProcess with a size of 251 dp converted to
            // pixels.
            String banner = Utils.qiniuUrlProcess(mMyShopBean.vshop.shop_banner, Utils.dp2px(this, 251));
            setBanner(banner);
        }
    }

    private void setBanner(String banner){
        // Both layouts preview the same image, so each of the two pages gets it. The casts require
        // initAdapter to produce a ShopBackgroundViewPagerAdapter.
        SimpleDraweeView imageView = ((ShopBackgroundViewPagerAdapter) mAdapter).getShopBackgroundImageView(0);
        SimpleDraweeView imageView1 = ((ShopBackgroundViewPagerAdapter) mAdapter).getShopBackgroundImageView(1);

        imageView.setImageURI(banner);
        imageView1.setImageURI(banner);
    }

    protected void choosePage() {
        if(mMyShopBean != null){
            // A non-null bean must carry vshop.info. An empty or unrecognised style selects no
            // page and leaves the label unset, while a null bean labels page 0.
            if(!TextUtils.isEmpty(mMyShopBean.vshop.info.shop_banner_style)) {
                switch (mMyShopBean.vshop.info.shop_banner_style) {
                    case "logo_center":
                        // The label is set directly as well as moving the page, so it does not
                        // depend on a page-change event being delivered.
                        viewPagerIndicator.setCurrentItem(1);
                        onViewPagerSelected(1);
                        break;
                    case "logo_left":
                        viewPagerIndicator.setCurrentItem(0);
                        onViewPagerSelected(0);
                        break;
                }
            }
        }else{
            onViewPagerSelected(0);
        }
    }

    protected void initIndicator(){
        viewPagerIndicator.setCentered(true);
        viewPagerIndicator.setSelectedColor(getResources().getColor(R.color.white));
        viewPagerIndicator.setUnselectedColor(getResources().getColor(R.color.color_99ffffff));
    }

    protected void onViewPagerSelected(int position) {
        // For page 1 the label reads "当前使用: 头像居中".
        String title = mAdapter.getPageTitle(position).toString();
        backgroundTypeTv.setText("当前使用: " + title);
    }

    @Override
    protected void preInit() {
        super.preInit();
        handleIntent();
        mGalleryHelper = new GalleryHelper();
        // Single and list results both end in onGetPhotoSuccess. A list must hold at least one
        // path, and only the first is used. Failures are ignored.
        mCameraCore = new YLCameraCore(new CameraCore.CameraResult() {
            @Override
            public void onSuccess(String path) {
                onGetPhotoSuccess(path);
            }

            @Override
            public void onGetListSuccess(List<String> items) {
                onGetPhotoSuccess(items.get(0));
            }

            @Override
            public void onFail(String error) {

            }
        },this);
        mUploadHelper = new QiNiuUploadHelper(this, this);
    }

    protected void handleIntent(){
        mMyShopBean = (MyShopDataBean) getIntent().getSerializableExtra(
                "MyShopDataBean");
    }

    private void onGetPhotoSuccess(String path) {
        ((ShopBackgroundViewPagerAdapter)mAdapter).setPath(path);
        setBanner("file://"+path);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.changeBackgroundBtn:
                showPhotoDialog();
                break;
            case R.id.tv_bar_right_title:
                onSave();
                break;
            default:
                break;
        }
    }

    protected void onSave() {
        // With no picked image, only the style is saved, with a null banner path. Otherwise the
        // upload runs first and onSinglePhotoSuccess continues the save.
        String path = ((ShopBackgroundViewPagerAdapter)mAdapter).getPath();
        if(TextUtils.isEmpty(path)){
            requestModifyShopInfo(null);
        }else {
            mUploadHelper.startUpload(path);
        }

    }

    private void requestModifyShopInfo(String path) {
        String shop_banner_style = null;
        // Page 0 maps to logo_left and page 1 to logo_center. Any other index leaves the style
        // null.
        switch (viewPager.getCurrentItem()){
            case 0:
                shop_banner_style = "logo_left";
                break;
            case 1:
                shop_banner_style = "logo_center";
                break;
        }
        // Both branches close this dialog in onAfter, which runs after success and after failure
        // alike.
        showLoadingDialog("");
        if(!TextUtils.isEmpty(path)){
            // A new banner URL is written into the bean before either request, so the bean is
            // already changed if the request then fails.
            mMyShopBean.vshop.shop_banner = path;
        }
        if(ShopSettingActivity.isVShop(mMyShopBean)){
            // The vshop path writes the selected style into the bean and sends the whole bean.
            mMyShopBean.vshop.info.shop_banner_style = shop_banner_style;
            NetworkRepository.requestUpdateVShop(mMyShopBean, new BaseHttpCallBack<BShopInfoBean>() {
                @Override
                public void onResponse(BShopInfoBean response) {
                    super.onResponse(response);
                    ToastUtil.showMessage(SetShopBackgroundActivity.this, "保存成功");
                    setActivityResult();
                    finishActivity();
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    // On failure the screen stays open with the user's choice, so saving can be
                    // retried.
                    ToastUtil.showMessage(SetShopBackgroundActivity.this, "保存失败");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    disMissLoadingDiaLog();
                }
            });
        }else{
            final String finalShop_banner_style = shop_banner_style;
            // This branch sends only the path and style. The bean's style changes only after
            // success, and a new banner path is also stored in preferences.
            NetworkRepository.requestUpdateShopBanner(path, shop_banner_style, new BaseHttpCallBack<String>() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    if(!TextUtils.isEmpty(path)){
                        PreferenceUtil.getInstance().setShopBanner(path);
                    }
                    mMyShopBean.vshop.info.shop_banner_style = finalShop_banner_style;
                    CommonUtils.saveShopInfoBean(mMyShopBean.vshop.info);
                    ToastUtil.showMessage(SetShopBackgroundActivity.this, "保存成功");
                    setActivityResult();
                    finishActivity();
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    ToastUtil.showMessage(SetShopBackgroundActivity.this, "保存失败");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    disMissLoadingDiaLog();
                }
            });
        }

    }

    protected void setActivityResult(){
        Intent intent = new Intent();
        // Returns the updated bean with RESULT_OK. Both request callbacks then close the screen.
        intent.putExtra("MyShopDataBean", mMyShopBean);
        setResult(Activity.RESULT_OK, intent);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets mCameraCore receive the camera or gallery result and report it through
        // the callback set up in preInit.
        mCameraCore.onResult(requestCode,resultCode,data);
    }

    private void showPhotoDialog() {
            if (mPhotoDialog == null) {
                // Built once and reused. The crop gets 2 and 1 plus an output of
                // JalvadorApplication.mWidth by half of it, so 1080 gives 1080 by 540.
                mPhotoDialog = mGalleryHelper.getPhotoCropDialog(this, mCameraCore,2,1, JalvadorApplication.mWidth,JalvadorApplication.mWidth/2);
            }
            mPhotoDialog.show();
    }


    protected String getActivityTitle() {
        return "设置店招";
    }

    protected void initAdapter(){
        mAdapter = new ShopBackgroundViewPagerAdapter(this);
    }

    @Override
    public void onSinglePhotoSuccess(int requestTag, String url) {
        // Receives the uploaded image's URL once the upload started in onSave finishes, and
        // completes the save with it.
        requestModifyShopInfo(url);
    }

    @Override
    public void onUploadSuccess(List<String> result) {

    }

    @Override
    public void onUploadFailed() {

    }


}
