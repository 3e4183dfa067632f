/*
 * Shows the screen that follows a successful group-buy creation and lets the user share it.
 * onCreate finds the close button and six share rows and sends all their clicks to this activity's
 * onClick. It then builds a ShareGroupBuyPresenter from the pt_product_id and img_url extras.
 * onClick turns the clicked view id into a SharePlatform and hands it to the presenter. The close
 * button and the back key both return RESULT_OK to the caller.
 */
package com.cyneren.wfx.module.shop.combinationgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareGroupBuyConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.ShareGroupBuyPresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.SharePresenter;

/**
 * Implements ISharePresenterView so the presenter can call onShareFinished, which does nothing
 * here.
 */
public class CreateGroupBuySuccessActivity extends BaseActivity implements SharePresenter.ISharePresenterView {
    private ImageView close;

    private LinearLayout llWeiXin;
    private LinearLayout llWeiXinFriend;
    private LinearLayout llQqZone;
    private LinearLayout llQq;
    private LinearLayout llWeiBo;
    private LinearLayout llCopy;

    /**
     * Created once at the end of onCreate and reused for every share click.
     */
    private SharePresenter sharePresenter;

    @Override
    protected int getContentViewRes() {
        return R.layout.create_combination_group_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById below needs a content view in place, so the lookups come after the super
        // call.
        super.onCreate(savedInstanceState);

        close = (ImageView) findViewById(R.id.close);

        llWeiXin = (LinearLayout) findViewById(R.id.ll_wei_xin);
        llWeiXinFriend = (LinearLayout) findViewById(R.id.ll_wei_xin_friend);
        llQqZone = (LinearLayout) findViewById(R.id.ll_qq_zone);
        llQq = (LinearLayout) findViewById(R.id.ll_qq);
        llWeiBo = (LinearLayout) findViewById(R.id.ll_wei_bo);
        llCopy = (LinearLayout) findViewById(R.id.ll_copy);

        // Each view uses the activity itself as its listener, so all these clicks end up in
        // onClick below.
        llCopy.setOnClickListener(this);
        close.setOnClickListener(this);
        llWeiXin.setOnClickListener(this);
        llWeiXinFriend.setOnClickListener(this);
        llQqZone.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llWeiBo.setOnClickListener(this);

        Intent intent = getIntent();
        // Either extra is null if the caller left it out, and it goes into the config unchanged.
        String pt_product_id = intent.getStringExtra("pt_product_id");
        String imgUrl = intent.getStringExtra("img_url");
        sharePresenter = new ShareGroupBuyPresenter(this,new ShareGroupBuyConfig(this,pt_product_id,imgUrl),this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, including ids this switch ignores.
        super.onClick(v);

        int id = v.getId();
        // Stays null for the close button and for any unlisted id, so no share request is made for
        // those.
        SharePlatform sharePlatform = null;
        switch (id) {
            case R.id.close:
                // setResult comes before finish(), which hands the result on.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.ll_wei_xin:
                sharePlatform = SharePlatform.SHARE_WEIXIN;
                break;
            case R.id.ll_wei_xin_friend:
                sharePlatform = SharePlatform.SHARE_WEIXIN_FRIEND;
                break;
            case R.id.ll_qq_zone:
                sharePlatform = SharePlatform.SHARE_QQ_ZONE;
                break;
            case R.id.ll_qq:
                sharePlatform = SharePlatform.SHARE_QQ;
                break;
            case R.id.ll_wei_bo:
                sharePlatform = SharePlatform.SHARE_WEIBO;
                break;
            case R.id.ll_copy:
                sharePlatform = SharePlatform.SHARE_COPY;
                break;
        }
        if (sharePlatform != null) {
            sharePresenter.shareByType(sharePlatform);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the super call finishes, matching the close button so callers
        // see RESULT_OK either way.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onShareFinished() {

    }
}
