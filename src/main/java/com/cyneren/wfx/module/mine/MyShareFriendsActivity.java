/*
 * Shows a share screen for a title, message, link and image that arrive as Intent extras, and
 * sends them to one of several platforms through ShareUtil or copies title and link to the
 * clipboard. onCreate initialises ShareSDK, reads the extras into the shared ShareInfo through
 * getDataByBundle, binds every button to this activity and loads the image into the preview.
 * onClick picks the target by view id. The activity also serves as the PlatformActionListener for
 * each share call, so the outcome of a share comes back to onComplete, onError or onCancel, which
 * only show a toast.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;

import java.util.HashMap;

public class MyShareFriendsActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener {
    /**
     * Self-reference used as the Glide context in onCreate.
     */
    MyShareFriendsActivity activity = this;
    private LinearLayout layout_weixin;
    private LinearLayout layout_weixin_friend;
    private LinearLayout layout_qq;
    private LinearLayout layout_weibo;
    private LinearLayout layout_q_zone;
    private LinearLayout layout_share_copy;
    private ImageView iv_content;
    private ImageView iv_pop_close;
    private String title;
    private String url;
    private String image_path;
    private String message;
    /**
     * Created with the activity, so it exists before getDataByBundle fills it; an extra missing
     * from the Intent leaves that field null.
     */
    private ShareInfo shareInfo = new ShareInfo();
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_share_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is bound, so the SDK set-up is done before a click can reach a
        // ShareUtil call.
        ShareSDK.initSDK(this);
        ShareUtil.setAsYLShare();
        setContentView(R.layout.activity_my_share_friends);
        // Must run before the Glide load below, because that load reads image_path, which is set
        // here.
        getDataByBundle();
        layout_weixin = (LinearLayout) findViewById(R.id.layout_weixin);
        layout_weixin_friend = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        layout_qq = (LinearLayout) findViewById(R.id.layout_qq);
        layout_weibo = (LinearLayout) findViewById(R.id.layout_weibo);
        layout_q_zone = (LinearLayout) findViewById(R.id.layout_q_zone);
        layout_share_copy = (LinearLayout) findViewById(R.id.layout_share_copy);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        iv_pop_close = (ImageView) findViewById(R.id.iv_pop_close);
        layout_weixin.setOnClickListener(this);
        layout_weixin_friend.setOnClickListener(this);
        layout_qq.setOnClickListener(this);
        layout_weibo.setOnClickListener(this);
        layout_q_zone.setOnClickListener(this);
        layout_share_copy.setOnClickListener(this);
        iv_pop_close.setOnClickListener(this);
        Glide.with(activity).load(image_path).into(iv_content);
    }

    /**
     * Copies the four extras into both the plain fields and shareInfo; getStringExtra returns null
     * for any key the caller did not put.
     */
    private void getDataByBundle(){
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        image_path = intent.getStringExtra("image_path");
        message = intent.getStringExtra("message");
        shareInfo.setTitle(title);
        shareInfo.setUrl(url);
        shareInfo.setImgPath(image_path);
        shareInfo.setMessage(message);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (shareInfo!=null) {
            // Computed once for every click, including the copy and close buttons, which do not
            // use it; the stored image path is passed with the value 80.
            String imgUrl = Utils.qiniuUrlProcess(shareInfo.getImgPath(),80);
            switch (v.getId()){
                case R.id.layout_weixin:
                    // Only the WeChat branch checks the boolean result; a false return shows the
                    // client-unavailable string, while the other branches ignore what ShareUtil
                    // returns.
                    if (!ShareUtil.wechatShare(this, shareInfo.getTitle(), shareInfo.getMessage(), imgUrl, shareInfo.getUrl(), this)) {
                        showToast(R.string.wechat_client_inavailable);
                    }
                    break;
                case R.id.layout_weixin_friend:
                    ShareUtil.wechatMomentShare(this, shareInfo.getTitle(), shareInfo.getMessage(), imgUrl,shareInfo.getUrl(),this);
                    break;
                case R.id.layout_qq:
                    ShareUtil.tencentQQAppShare(this,shareInfo.getTitle(),shareInfo.getUrl(),shareInfo.getMessage(),imgUrl,this);
                    break;
                case R.id.layout_weibo:
                    ShareUtil.sinaShare(this,shareInfo.getMessage(),imgUrl,this);
                    break;
                case R.id.layout_q_zone:
                    // The two empty strings fill the extra parameters of qqZoneShare.
                    ShareUtil.qqZoneShare(this, shareInfo.getTitle(),shareInfo.getMessage(), imgUrl, shareInfo.getUrl(), "","", this);
                    break;
                case R.id.layout_share_copy:
                    // "%1s" only sets a minimum width of one, so a title "Sale" and link "u" give
                    // "Sale u"; a null value prints as "null" and an empty one as a single space.
                    Utils.copyContent(this,String.format("%1s %2s",shareInfo.getTitle(),shareInfo.getUrl()));
                    showToast("复制完成");
                    break;
                case R.id.iv_pop_close:
                    finishActivity();
                    break;
            }
        }
    }

    /**
     * Holds the four share values; each setter returns this so calls can be chained.
     */
    class ShareInfo{
        private String title;
        private String message;
        private String imgPath;
        private String url;

        public String getTitle() {
            return title;
        }

        public ShareInfo setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public ShareInfo setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getImgPath() {
            return imgPath;
        }

        public ShareInfo setImgPath(String imgPath) {
            this.imgPath = imgPath;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public ShareInfo setUrl(String url) {
            this.url = url;
            return this;
        }
    }
    //****ShareSDK callback
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The stack trace goes to the log before the failure toast is shown.
        throwable.printStackTrace();
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

}
