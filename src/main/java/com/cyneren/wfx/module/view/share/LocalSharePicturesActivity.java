/*
 * Prompt page shown after pictures are shared to local storage. It offers three actions: open the
 * WeChat app, go back as the back key does, or close with result code 1000. getContentViewRes
 * names the layout whose views initView looks up.
 */
package com.cyneren.wfx.module.view.share;

import android.view.View;

import com.jalvador.comm.MLog;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

/**
 * 9图分享到本地图片后进行的操作提示页面
 */
public class LocalSharePicturesActivity extends BaseActivity {

    private View tv_share_weixin;
    private View tv_other_share;
    private View iv_close;

    @Override
    protected void initView() {
        super.initView();

        tv_share_weixin=findViewById(R.id.tv_share_weixin);
        tv_other_share=findViewById(R.id.tv_other_share);
        iv_close=findViewById(R.id.iv_close);

        tv_other_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        tv_share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from this launch is shown as a toast and logged, for example
                    // when no launch intent is found because the app is not installed.
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
                } catch (Exception e) {
                    showToast(R.string.wechat_client_inavailable);
                    MLog.printStackTrace(e);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1000 tells the caller the page was closed, not left through the
                // other-share button, which only goes back.
                setResult(1000);
                finish();
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.local_share_picture;
    }
}
