/*
 * Builds share content for a group-buy product whose link and text come from the server. The
 * constructor sets only the image path, then issues requestPtShareUrl. A progress dialog is shown
 * on the given context while the request runs and is dismissed afterwards. On a response the same
 * ShareInfo object is filled in, so a caller holding it from getShareInfo sees the text and URL
 * only after the callback has run. There is no picture list or QR, the platform is
 * PLATFORM_MAI_FOU, and the presenter does nothing.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.config;

import android.content.Context;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.bean.GroupCombinationShareUrlBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterSharePresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.NoneAfterSharePresenter;

import java.util.List;

import okhttp3.Call;

/**
 * 获取拼团的分享链接，用于分享
 */

public class ShareGroupBuyConfig extends ShareConfig {

    private ShareInfo shareInfo;
    private AfterSharePresenter afterSharePresenter;

    public ShareGroupBuyConfig(Context activity, String pt_product_id, String img_url) {
        shareInfo = new ShareInfo();
        shareInfo.setImgPath(img_url);
        afterSharePresenter = new NoneAfterSharePresenter();
        // The callback runs later, so code that reads shareInfo right after construction gets only
        // the image path.
        NetworkRepository.requestPtShareUrl(pt_product_id, new BaseHttpCallBack<GroupCombinationShareUrlBean>() {
            @Override
            public void onAfter() {
                super.onAfter();
                LoadingDialogController.getInstance().dismissProgressDialog();
            }

            @Override
            public void onBefore(OkHttpRequest okHttpRequest) {
                super.onBefore(okHttpRequest);
                LoadingDialogController.getInstance().showProgressDialog("", activity);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(GroupCombinationShareUrlBean response) {
                super.onResponse(response);
                // A null response or a missing pt_share leaves the text fields unset, while pt_url
                // is applied whenever the response itself is non-null.
                if (response != null) {
                    if (response.pt_share != null) {
                        // 分享的标题
                        shareInfo.setMessage(response.pt_share.title);
                        // 分享的描述
                        shareInfo.setTitle(response.pt_share.content);
                    }
                    // 分享的链接
                    shareInfo.setUrl(response.pt_url);
                }
            }
        });
    }


    @Override
    public boolean isNineShare() {
        return false;
    }

    @Override
    public List<String> picturesList() {
        return null;
    }

    @Override
    public int getSharePlatform() {
        return PLATFORM_MAI_FOU;
    }

    @Override
    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    @Override
    public AfterSharePresenter getAfterSharePresenter() {
        return afterSharePresenter;
    }
}
