/*
 * Builds a shop card that can be saved as an image. It renders a QR code of the shop URL, the
 * title and an optional QQ line from the Vshop passed in the intent, and it loads the shop icon
 * through Fresco while a loading dialog shows. The image listener dismisses the dialog 350 ms
 * after the icon finishes or fails, using a handler whose pending callbacks are dropped in
 * onDestroy. The save button snapshots the whole card view into a JPEG temp file and adds it to
 * the media library.
 */
package com.cyneren.wfx.module.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.QRCode;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shop.setting.ShopInfoBean;
import com.cyneren.wfx.module.view.album.BitmapUtils;

import java.io.File;

/**
 * 小店二维码及图片
 */
public class ShopQRSaveActivity extends BaseActivity {

    private SimpleDraweeView iv_shop_icon;
    private TextView tv_shop_title;
    private TextView tv_qq;
    private ImageView iv_qr;
    private View btn_save_picture;
    private View card_root;
    private MyShopDataBean.Vshop vshop;
    private File file;
    private Bitmap qr_bitmap;

    @Override
    protected int getContentViewRes() {
        return R.layout.shop_qr_view;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes("店铺二维码");
        iv_shop_icon = (SimpleDraweeView) findViewById(R.id.iv_shop_icon);

        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        btn_save_picture = findViewById(R.id.btn_save_picture);
        card_root = findViewById(R.id.card_root);
        // Must run before the lines below, which all read vshop; the intent has to carry a "vshop"
        // extra.
        loadData();

        // The same pixel value is passed for width and height, so the QR image is square.
        int px = Utils.dp2px(this, 260);
        qr_bitmap = QRCode.create2DCode(vshop.getShopUrl(), px, px);
        iv_qr.setImageBitmap(qr_bitmap);
        tv_shop_title.setText(vshop.shop_title);

        loadImg();
        btn_save_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures card_root as currently drawn, so the icon, title, QR code and QQ line
                // all end up in the saved picture.
                Bitmap bitmap = Utils.getBitmapFromView(card_root);
                // The current time in milliseconds makes the file name, so each save writes a new
                // file.
                file = BitmapUtils.bitmap2File(DataSource.getWfxTmpFile(System.currentTimeMillis() + ".jpg"), bitmap, 2048);
                ToastUtil.showMessage(JalvadorApplication.getInstance(), "保存成功");
                Utils.saveImageToMedia(ShopQRSaveActivity.this, file);
            }
        });
        ShopInfoBean shopInfoBean = vshop.info;
        // The QQ line is set only when info exists and qq is non-empty; otherwise the view keeps
        // its layout text.
        if (shopInfoBean != null && !TextUtils.isEmpty(shopInfoBean.qq)) {
            tv_qq.setText("QQ：" + shopInfoBean.qq);
        }
    }

    /**
     * Success and failure both end the loading dialog; intermediate images are ignored, so the
     * dialog stays up until the final image or an error.
     */
    private ControllerListener teamBgControllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            onLoadingFinish();
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            onLoadingFinish();
        }
    };

    private void loadData() {
        vshop = (MyShopDataBean.Vshop) getIntent().getSerializableExtra("vshop");
    }

    private void loadImg() {
        showLoadingDialog("");
        DraweeController controller;
        int px = Utils.dp2px(this, 61);
        // The icon URL is passed through qiniuUrlProcess with a 61 dp size, and the view's
        // existing controller is handed over as the old one.
        controller = Fresco.newDraweeControllerBuilder().setControllerListener(teamBgControllerListener).setUri(Utils.qiniuUrlProcess(vshop.pic_path, 0, px)).setOldController(iv_shop_icon.getController()).build();
        iv_shop_icon.setController(controller);
    }

    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so a delayed dialog dismiss cannot run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Dismisses the loading dialog 350 ms after loading ends instead of at once.
     */
    private void onLoadingFinish() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disMissLoadingDiaLog();
            }
        }, 350);
    }
}
