/*
 * Shows a centered dialog with a product image, a title and a QR code built from the bean's share
 * URL, plus a row of image buttons that share or save a snapshot of the dialog. The constructor
 * stores the bean and then calls initView, which fills the views, starts the Fresco image load and
 * binds the buttons. A loading dialog appears when the image load starts and is dismissed 240 ms
 * after Fresco reports the final image or a failure. Each button press renders the root view to a
 * temporary JPEG and hands its path to a new SharePicturePresenter.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.QRCode;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.album.BitmapUtils;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.BaseDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterSharePresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.SharePicturePresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.SharePresenter;

import java.io.File;

public class ShareQRDialog extends BaseDialog implements SharePresenter.ISharePresenterView {

    protected Context mContext;

    private ShareQRBean shareQRBean;

    /**
     * Must run after shareQRBean is set, since the title, image URL and QR content all come from
     * it. The QR bitmap is kept in qr_bitmap so onDetachedFromWindow can recycle it.
     */
    private void initView() {
        iv_product_icon = (SimpleDraweeView) findViewById(R.id.iv_product_icon);
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        iv_advertisement_close = (ImageView) findViewById(R.id.iv_advertisement_close);
        iv_advertisement_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareQRDialog.this.dismiss();
            }
        });
        tv_share_title.setText(shareQRBean.title);
        loadImage();
        qr_bitmap = QRCode.createQRCode(shareQRBean.share_url);
        iv_qr.setImageBitmap(qr_bitmap);
        ViewGroup rl_qr_bottom = (ViewGroup) findViewById(R.id.rl_qr_bottom);
        bindListener(rl_qr_bottom);
    }

    private SharePicturePresenter sharePictureAction;

    /**
     * Numbers only the ImageView children, in layout order, and stores that number as the view's
     * tag; other children are skipped without using up a number. For children ImageView, TextView,
     * ImageView the tags are 0 and 1, so the second image maps to SHARE_WEIXIN_FRIEND.
     */
    private void bindListener(final ViewGroup viewGroup) {
        int nums = viewGroup.getChildCount();
        int index = 0;
        for (int i = 0; i < nums; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ImageView) {
                viewGroup.getChildAt(i).setTag(index);
                index++;
                viewGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = Integer.parseInt(v.getTag().toString());
                        SharePlatform sharePlatFormType = null;
                        // Tags 0 to 4 map to platforms; any higher tag leaves the platform null,
                        // so that click does nothing.
                        switch (index) {
                            case 0:
                                sharePlatFormType = SharePlatform.SHARE_WEIXIN;
                                break;
                            case 1:
                                sharePlatFormType = SharePlatform.SHARE_WEIXIN_FRIEND;
                                break;
                            case 2:
                                sharePlatFormType = SharePlatform.SHARE_QQ_ZONE;
                                break;
                            case 3:
                                sharePlatFormType = SharePlatform.SHARE_WEIBO;
                                break;
                            case 4:
                                //保存二维码
                                sharePlatFormType = SharePlatform.SAVE_PICTURE;
                                break;
                        }
                        if (sharePlatFormType != null) {
                            // Renders the lv_root view into a temporary JPEG named after the
                            // current time in milliseconds, so the shared picture holds the
                            // product image, title and QR code as currently shown; 2048 is passed
                            // to bitmap2File as given.
                            File file = BitmapUtils.bitmap2File(DataSource.getWfxTmpFile(System.currentTimeMillis() + ".jpg"), Utils.getBitmapFromView(ShareQRDialog.this.findViewById(R.id.lv_root)), 2048);
                            // A new presenter is created on every click and replaces the previous
                            // one in sharePictureAction; this dialog is passed as its view and so
                            // receives onShareFinished.
                            sharePictureAction = new SharePicturePresenter(mContext, file.getPath(), shareQRBean.shareInfo, afterSharePresenter, ShareQRDialog.this);
                            sharePictureAction.shareByType(sharePlatFormType);
                        }
                    }
                });
            }
        }
    }

    public ShareQRDialog(Context context, ShareQRBean shareQRBean, AfterSharePresenter afterSharePresenter) {
        super(context, R.layout.dialog_share_qr, R.style.MyDialog);
        mContext = context;
        // The window is centered and made 40 dp narrower than the width stored in
        // JalvadorApplication.mWidth.
        WindowManager.LayoutParams wl = getParams();
        wl.gravity = Gravity.CENTER;
        wl.width = JalvadorApplication.mWidth - Utils.dp2px(context, 40);
        wl.windowAnimations = R.style.anim_menu_bottombar;
        this.afterSharePresenter = afterSharePresenter;

        ShareSDK.initSDK(context);
        // The bean is assigned before initView, which reads it immediately.
        this.shareQRBean = shareQRBean;
        initView();
    }

    private SimpleDraweeView iv_product_icon;
    private TextView tv_share_title;
    private ImageView iv_qr;
    private ImageView iv_advertisement_close;
    private Bitmap qr_bitmap;//二维码图片

    private AfterSharePresenter afterSharePresenter;

    /**
     * Final image and failure both end the loading dialog, so it is dismissed whether or not the
     * product image loads; intermediate images are ignored.
     */
    private ControllerListener teamBgControllerListener = new
            BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    ShareQRDialog.this.onLoadingFinish();
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    ShareQRDialog.this.onLoadingFinish();
                }
            };

    private void loadImage() {
        LoadingDialogController.getInstance().showProgressDialog("", mContext);
        LoadingDialogController.getInstance().showProgressDialog("", mContext);
        // The image URL goes through Utils.qiniuUrlProcess with 0 and 230 dp; passing the old
        // controller lets Fresco reuse it when the image view already has one.
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setControllerListener(teamBgControllerListener)
                        .setUri(Utils.qiniuUrlProcess(shareQRBean.url, 0, Utils.dp2px(getContext(), 230)))
                        .setOldController(iv_product_icon.getController())
                        .build();
        iv_product_icon.setController(draweeController);
    }

    /**
     * Dismisses the loading dialog 240 ms later through a Handler created on the calling thread,
     * which therefore needs a Looper.
     */
    private void onLoadingFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogController.getInstance().dismissProgressDialog();
            }
        }, 240);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the QR pixels once the dialog leaves the window; the null check and
        // reset keep a second detach from recycling it again.
        if (qr_bitmap != null) {
            qr_bitmap.recycle();
            qr_bitmap = null;
        }
    }

    /**
     * Required by ISharePresenterView; this dialog does nothing when sharing ends.
     */
    @Override
    public void onShareFinished() {
    }

    /**
     * Input for the dialog: url is the product image, title the heading text, share_url the text
     * encoded in the QR code, and shareInfo is passed on to SharePicturePresenter.
     */
    public static class ShareQRBean {
        public String url;//图片地址
        public String title;
        public String share_url;
        public ShareInfo shareInfo;
    }
}
