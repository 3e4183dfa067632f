/*
 * Turns a team post into share content on the YL platform. The constructor builds a ShareIndex
 * record with the shop as owner, the team as source and the post id, and hands it to the
 * after-share presenter. It fills ShareInfo from the post's title, content, first image and both
 * URLs. When the post has images, their URLs become the picture list and nine-image sharing is
 * enabled, while QR sharing stays off.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.config;

import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.bean.ShareIndex;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterShareIndexPresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterSharePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShareIndexConfig extends ShareConfig {
    private ShareInfo shareInfo;
    private List<String> images;
    private AfterShareIndexPresenter afterShareIndexPresenter;

    public ShareIndexConfig(PostBean.Posts post) {
        this(post, null);
    }

    public ShareIndexConfig(PostBean.Posts post, String group_id) {
        ShareInfo shareinfo = new ShareInfo();
        // A non-empty group_id takes priority over the post's own team_id, and a null result is
        // sent as an empty string below.
        String team_id = TextUtils.isEmpty(group_id) ? post.team_id : group_id;
        ShareIndex shareindex = new ShareIndex();
        shareindex.setOwner_id(PreferenceUtil.getInstance().getShopId());
        shareindex.setOwner_type("bshop");
        shareindex.setFrom_type("team");
        shareindex.setFrom_id(team_id == null ? "" : team_id);
        shareindex.setF_type("team_post");
        shareindex.setF_id(post.id);
        afterShareIndexPresenter = new AfterShareIndexPresenter(shareindex);
        String title = "这个话题有点儿意思";
        // An empty or null post title falls back to the fixed default text.
        title = TextUtils.isEmpty(post.title) ? title : post.title;
        String ImgPath = "";
        // For example, a post with three images gives ImgPath as the first URL and an images list
        // of size 3. With no images, images stays null and ImgPath stays empty.
        if (Utils.isListNotEmpty(post.images)) {
            ImgPath = post.images.get(0).url;
            images = new ArrayList<>(post.images.size());
            for (int i = 0; i < post.images.size(); i++) {
                images.add(post.images.get(i).url);
            }
        }
        shareinfo.setTitle(title);
        shareinfo.setMessage(post.content);
        shareinfo.setImgPath(ImgPath);
        shareinfo.setUrl(post.orign_url);
        shareinfo.setShort_url(post.short_url);
        shareInfo = shareinfo;
    }

    @Override
    public boolean isNineShare() {
        // This is true only when the constructor found images, because otherwise images is null.
        return Utils.isListNotEmpty(images);
    }

    @Override
    public List<String> picturesList() {
        return images;
    }

    @Override
    public boolean isShareProductQR() {
        return false;
    }

    @Override
    public String getQRTitle() {
        return null;
    }

    @Override
    public int getSharePlatform() {
        return PLATFORM_YL;
    }

    @Override
    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    @Override
    public AfterSharePresenter getAfterSharePresenter() {
        return afterShareIndexPresenter;
    }
}
