/*
 * Bottom-sheet share dialog that lists share targets in a grid and passes the chosen target to a
 * SharePresenter, which carries out the sharing. The option list is built once from the
 * ShareConfig flags. The same list object backs both the grid adapter and the click handler, so a
 * grid position maps directly to its SharePlatform. Both constructors end in initView: one creates
 * a presenter from a config, the other reuses a given presenter. onDestroy dismisses the dialog,
 * then tears down the presenter.
 */
package com.cyneren.wfx.module.view.widget.dialog.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.widget.dialog.BaseDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.SharePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog implements SharePresenter.ISharePresenterView {

    private SharePresenter shareOptionPresenter;
    private ShareGridView shareOptionView;
    /**
     * Filled only by initDataSource; its order is the grid order and the index used by item
     * clicks.
     */
    private List<ShareGridView.ShareOptionBean> shareOptionBeen = new ArrayList<>();

    public ShareDialog(Context context, ShareConfig shareConfig) {
        super(context, R.layout.share_dialog, R.style.dialog_tip_style);
        initView(new SharePresenter(context, this, shareConfig));
    }

    /**
     * Lets a caller keep its own presenter, whose getShareConfig() then supplies the flags for the
     * option list.
     */
    public ShareDialog(Context context, SharePresenter sharePresenter) {
        super(context, R.layout.share_dialog, R.style.dialog_tip_style);
        initView(sharePresenter);
    }

    private void initView(final SharePresenter sharePresenter) {
        ShareConfig shareConfig = sharePresenter.getShareConfig();
        setLayoutGravity(Gravity.BOTTOM).setWindowAnimation(R.style.anim_menu_bottombar);
        shareOptionView = (ShareGridView) findViewById(R.id.gv_share_options);
        // The list must be filled before setDataSource, because the adapter is built from it at
        // that moment.
        initDataSource(shareConfig.isNineShare(), shareConfig.isShareProductQR());
        shareOptionView.setDataSource(shareOptionBeen);
        shareOptionPresenter = sharePresenter;
        shareOptionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with nine-grid off and product QR on, the list is WEIXIN,
                // WEIXIN_FRIEND, PRODUCT_QR, QQ, WEIBO, QQ_ZONE, COPY, so tapping position 2 calls
                // shareByType(SHARE_PRODUCT_QR).
                SharePlatform type = shareOptionBeen.get(position).type;
                sharePresenter.shareByType(type);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onShareFinished() {

    }

    /**
     * Appends six fixed options plus up to two optional ones, so the list holds six to eight
     * entries. Calling it again would append duplicates, because the list is never cleared. Each
     * icon is a Fresco res URI built from the package name and a drawable id.
     */
    private void initDataSource(boolean isShareNine, boolean isShareProductQR) {

        ShareGridView.ShareOptionBean shareOptionBean0 = new ShareGridView.ShareOptionBean();
        shareOptionBean0.share_item = "微信好友";
        shareOptionBean0.share_option = "res://com.cyneren.wfx/" + R.drawable.myrelay_weixin;
        shareOptionBean0.type = SharePlatform.SHARE_WEIXIN;
        shareOptionBeen.add(shareOptionBean0);

        ShareGridView.ShareOptionBean shareOptionBean1 = new ShareGridView.ShareOptionBean();
        shareOptionBean1.share_item = "朋友圈";
        shareOptionBean1.share_option = "res://com.cyneren.wfx/" + R.drawable.myrelay_weixin_friend;
        shareOptionBean1.type = SharePlatform.SHARE_WEIXIN_FRIEND;
        shareOptionBeen.add(shareOptionBean1);

        // The optional entries sit between the two WeChat options and QQ, so each one that is
        // enabled shifts the position of every later entry by one.
        if (isShareNine) {
            ShareGridView.ShareOptionBean shareOptionBean_nine = new ShareGridView.ShareOptionBean();
            shareOptionBean_nine.share_item = "图文分享";
            shareOptionBean_nine.share_option = "res://com.cyneren.wfx/" + R.drawable.share_nine;
            shareOptionBean_nine.type = SharePlatform.SHARE_NINE;
            shareOptionBeen.add(shareOptionBean_nine);
        }

        if (isShareProductQR) {
            ShareGridView.ShareOptionBean shareOptionBean_qr = new ShareGridView.ShareOptionBean();
            shareOptionBean_qr.share_item = "商品二维码";
            shareOptionBean_qr.share_option = "res://com.cyneren.wfx/" + R.drawable.icon_shop_red_qrcode;
            shareOptionBean_qr.type = SharePlatform.SHARE_PRODUCT_QR;
            shareOptionBeen.add(shareOptionBean_qr);
        }

        ShareGridView.ShareOptionBean shareOptionBean_qq = new ShareGridView.ShareOptionBean();
        shareOptionBean_qq.share_item = "QQ好友";
        shareOptionBean_qq.share_option = "res://com.cyneren.wfx/" + R.drawable.myrelay_qq;
        shareOptionBean_qq.type = SharePlatform.SHARE_QQ;
        shareOptionBeen.add(shareOptionBean_qq);

        ShareGridView.ShareOptionBean shareOptionBean5 = new ShareGridView.ShareOptionBean();
        shareOptionBean5.share_item = "微博";
        shareOptionBean5.share_option = "res://com.cyneren.wfx/" + R.drawable.myrelay_weibo;
        shareOptionBean5.type = SharePlatform.SHARE_WEIBO;
        shareOptionBeen.add(shareOptionBean5);

        ShareGridView.ShareOptionBean shareOptionBean2 = new ShareGridView.ShareOptionBean();
        shareOptionBean2.share_item = "QQ空间";
        shareOptionBean2.share_option = "res://com.cyneren.wfx/" + R.drawable.myrelay_q_zone;
        shareOptionBean2.type = SharePlatform.SHARE_QQ_ZONE;
        shareOptionBeen.add(shareOptionBean2);

        ShareGridView.ShareOptionBean shareOptionBean4 = new ShareGridView.ShareOptionBean();
        shareOptionBean4.share_item = "复制链接";
        shareOptionBean4.share_option = "res://com.cyneren.wfx/" + R.drawable.share_copy_link;
        shareOptionBean4.type = SharePlatform.SHARE_COPY;
        shareOptionBeen.add(shareOptionBean4);
    }

    /**
     * Dismisses first, then lets the presenter release what it holds; the null check only matters
     * if initView never ran to the end.
     */
    public void onDestroy() {
        dismiss();
        if (shareOptionPresenter != null) {
            shareOptionPresenter.onDestroy();
        }
    }

}
