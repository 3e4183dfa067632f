/*
 * Offers a choice of share actions for one item: a nine-picture share run by a presenter, a single
 * card share to WeChat Moments through ShareUtil, closing the popup, or leaving for other share
 * options. getDataByBundle reads the item and its picture list from the intent extras and builds
 * the presenter before the layout is set, so each click handler finds them ready. After a click,
 * when a source id was passed in, a forwarding record is posted through ProductRequestController,
 * whose request callbacks only hide the loading dialog. ShareSDK results for the card share arrive
 * on this activity as its PlatformActionListener and are shown as toasts.
 */
package com.cyneren.wfx.module.view.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.ProductRequestController;
import com.cyneren.wfx.module.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareWechatMomentActivity extends BaseActivity implements PlatformActionListener {

    private RelativeLayout rlNineShare, rlCardShare;
    private TextView tv_other_share;
    private ImageView ivPopClose;

    private ShareInfo shareInfo;
    private List<String> pics = new ArrayList<>();
    private IShareMultiplePicPresenter iShareMultiplePicPresenter;

    private String team_id;
    private String f_id;
    private String from_id;
    private ProductRequestController productRequestController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised here, before the presenter is built or any click can start a
        // share.
        ShareSDK.initSDK(this);
        ShareUtil.setAsMAIFOUShare();

        getDataByBundle();

        super.setContentView(R.layout.activity_share_wechat_monent);
        rlNineShare = (RelativeLayout) findViewById(R.id.rl_nine_share);
        rlCardShare = (RelativeLayout) findViewById(R.id.rl_card_share);
        tv_other_share = (TextView) findViewById(R.id.tv_other_share);
        ivPopClose = (ImageView) findViewById(R.id.iv_pop_close);
        ivPopClose.setOnClickListener(this);

        rlNineShare.setOnClickListener(this);
        rlCardShare.setOnClickListener(this);
        tv_other_share.setOnClickListener(this);

        productRequestController = new ProductRequestController(this);
    }

    /**
     * 返回结果码为1000时，把结果传回上一个界面并关闭当前界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1000:
                setResult(1000);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(int connectionType, String responseHead) {
        super.onResponseSuccess(connectionType, responseHead);
        hideLoadingDialog();
    }

    @Override
    public void onResponseFail(String respStatus, int connectionType, String responseHead) {
        super.onResponseFail(respStatus, connectionType, responseHead);
        hideLoadingDialog();
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_share_wechat_monent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the extras: share_info is parsed from JSON into shareInfo, and pics from a JSON string
     * array. A missing, empty or literal "null" pics extra falls back to a one-item list holding
     * shareInfo's image path, so a pics extra of ["a.jpg","b.jpg"] gives two pictures while "null"
     * gives just the cover image. The WeChat share type is set on shareInfo before the presenter
     * is built with it and the list.
     */
    private void getDataByBundle() {
        Intent intent = getIntent();
        String strPics = intent.getStringExtra("pics");
        String share_info = intent.getStringExtra("share_info");
        team_id = intent.getStringExtra("key_team_id");

        if (!TextUtils.isEmpty(share_info)) {
            shareInfo = JSON.parseObject(share_info, ShareInfo.class);
        }

        if (!TextUtils.isEmpty(strPics) && !strPics.equals("null")) {
            pics = JSON.parseArray(strPics, String.class);
        } else {
            pics = new ArrayList<>();
            pics.add(shareInfo.getImgPath());
        }

        shareInfo.setWechatShareType();
        f_id = intent.getStringExtra("f_id");
        from_id = intent.getStringExtra("from_id");
        IShareView shareView = new ShareView() {
            @Override
            public void shareFail(String error) {
                super.shareFail(error);
            }
        };
        iShareMultiplePicPresenter = new ShareMultiplePicPresenter(shareView, this, shareInfo, pics);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every button, close included, does nothing when no share_info extra was parsed.
        if (shareInfo != null) {
            switch (v.getId()) {
                case R.id.iv_pop_close:
                    // Besides itself, close finishes the first activity held by
                    // DataSource.getLastActivities, when that list has any.
                    if (DataSource.getLastActivities() != null && DataSource.getLastActivities().size() > 0) {
                        ((Activity) DataSource.getLastActivities().get(0)).finish();
                    }
                    finish();
                    break;
                case R.id.rl_nine_share:
                    iShareMultiplePicPresenter.ninePicturesShare();
                    break;
                case R.id.rl_card_share:
                    // The card share posts message, image and link with this activity as listener;
                    // a false return means the share did not start, and it is reported as the
                    // client being unavailable.
                    boolean shareSuccess = ShareUtil.wechatMomentShare(this, shareInfo.getMessage(), "", Utils.qiniuUrlProcess(shareInfo.getImgPath(), 80), shareInfo.getUrl(), this);
                    if (!shareSuccess) {
                        showToast(R.string.wechat_client_inavailable);
                    }
                    break;

                case R.id.tv_other_share:
                    finishActivity();
                    break;
            }
            // Runs after every click that gets past the null check, whichever button it was. With
            // team_id set the record names "team" and team_id, otherwise "supplier" and from_id:
            // team_id "7" with from_id "3" posts "team","7", while an empty team_id posts
            // "supplier","3".
            if (!TextUtils.isEmpty(from_id)) {
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                productRequestController.postCreateFoward("bshop", preferenceUtil.getShopId(), "wechat", TextUtils.isEmpty(team_id) ? "supplier" : "team", TextUtils.isEmpty(team_id) ? from_id : team_id, "tmp_product", f_id);
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int currentTask, HashMap<String, Object> hashMap) {
        showToast("分享完成");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToast("取消分享");
    }
}
