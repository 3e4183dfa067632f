/*
 * Drives the post detail screen. start() fetches the post, and onGetPostDetail parses it into
 * postBean, fills the view, then asks for the user's team relation, which decides what the title
 * bar's right button does. Like, comment, delete and modify results return through
 * onResponseSuccess or onResponseFail keyed by connection id. They update postBean and the page
 * through javascript: URLs, and mirror counts into paramPost so the launching screen gets them as
 * the activity result. Index2WebClient turns special links in the page into reply or delete
 * actions. onDestroy nulls the view, and callbacks that check mView then skip their work.
 */
package com.cyneren.wfx.module.post.postDetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.logic.DownLoadFilesLogic;
import com.cyneren.wfx.logic.SimpleDownLoadFiles;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.view.widget.dialog.ModifyPostsDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareIndexConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailPresenter implements PostDetailContract.PostDetailPresenter, IDataResponse {
    /**
     * These are the values of right_type. onRightLayoutClick tests the literal 2 for the team
     * menu, so RIGHT_TYPE_TEAM must keep that value.
     */
    private static final int RIGHT_TYPE_SHARE = 1;
    private static final int RIGHT_TYPE_TEAM = 2;

    private Activity mActivity;
    private PostDetailDataSource mDataSource;
    private PostDetailContract.View mView;
    /**
     * Holds the post parsed from the latest detail response and stays null until the first one
     * arrives. The like, comment, right-button and save paths read postBean.posts.
     */
    private PostBean postBean;

    /**
     * Holds the post handed in under "key_post" by the launching screen, and may be null. When
     * present, its like and comment counts are kept in step with postBean and returned as the
     * activity result.
     */
    private final PostBean paramPost;
    private final boolean flag;
    private final Intent resultDataIntent;
    private final String b_id;
    private String mPostId;
    /**
     * Set in onSendBtnClick: 1 for a reply to the post, 2 for a reply to comment_id. It is read
     * again when the new comment is inserted into the page.
     */
    private int comments_type;
    /**
     * Set from a topiccomment link in the page; it is only sent when comments_type is 2.
     */
    private String comment_id;
    private DownLoadFilesLogic downLoadFilesLogic;
    private DownLoadSharePictures downLoadPicturesTask;
    private ModifyPostsDialog modifyPostsDialog;
    private MemberTeamRelation memberTeamRelation;
    /**
     * Stays 0 until the team relation response arrives; any value other than 2 leads to sharing.
     */
    private int right_type = 0;
    private ShareDialog shareDialog;
    private WebViewProcess webviewprocess = new WebViewProcess();

    /**
     * Holds the page script that removes a comment. It is built when the delete link is clicked
     * and only run after the server confirms the deletion (5008).
     */
    private String jsToRun;

    public PostDetailPresenter(Activity activity, PostDetailContract.View view) {
        mActivity = activity;
        mView = view;
        mDataSource = new PostDetailRepository(activity, this);
        downLoadFilesLogic = new DownLoadFilesLogic((BaseActivity) activity, true);
        downLoadPicturesTask = new DownLoadSharePictures();

        b_id = PreferenceUtil.getInstance().getShopId();
        paramPost = (PostBean) activity.getIntent().getSerializableExtra("key_post");
        flag = activity.getIntent().getBooleanExtra("flag", false);
        resultDataIntent = new Intent();
        mPostId = activity.getIntent().getStringExtra("id");
        // Ties the share dialog's cleanup to the screen's destruction. The assignment replaces any
        // listener set earlier on that activity.
        if (activity instanceof ComponentActivity)
            ((ComponentActivity) activity).componentLifeStateListener = new ComponentLifeStateListener() {
                @Override
                public void onStart(String TAG) {
                }

                @Override
                public void onDestroy(String TAG) {
                    if (shareDialog != null) shareDialog.onDestroy();
                }
            };
    }

    @Override
    public void start() {
        mDataSource.getPostDetail(mPostId);
    }

    @Override
    public void onLayoutAgreeClick() {
        // The checkbox stays disabled until the like or unlike request succeeds or fails; both
        // paths re-enable it, which blocks a second request in flight.
        if (!Utils.isFastDoubleClick()) {
            // 已赞同时取消赞同，未赞同时赞同
            if (mView.isAgreeCbChecked()) {
                mDataSource.requestNetData_unagree(mPostId);
            } else {
                mDataSource.requestNetData_agree(mPostId);
            }
            mView.setAgreeCBEnabled(false);
        }
    }

    @Override
    public void onSaveClick() {
        // Does nothing until the detail has loaded. With images, all of them are downloaded and
        // DownLoadSharePictures finishes the job; without images, the text is copied at once. The
        // progress dialog is dismissed on both paths.
        if (postBean != null) {
            LoadingDialogController.getInstance().showProgressDialog("", mActivity);
            if (com.cyneren.wfx.comm.Utils.isListNotEmpty(postBean.posts.images)) {
                List<String> downloadFileUrls = new ArrayList<>();
                for (PostBean.PostImage url : postBean.posts.images) {
                    downloadFileUrls.add(url.url);
                }
                downLoadFilesLogic.downLoadFiles(downloadFileUrls, downLoadPicturesTask);
            } else {
                LoadingDialogController.getInstance().dismissProgressDialog();
                com.cyneren.wfx.comm.Utils.copyContent(mActivity, postBean.posts.content);
                mView.showSaveSuccessDialog();
            }
        }
    }

    @Override
    public void onSendBtnClick(int replyType, String content) {
        // Empty content sends nothing and leaves the popup open.
        if (!TextUtils.isEmpty(content)) {
            // A replyType of 0 (from onLayoutCommentClick) maps to 1, and the repository then
            // sends posts_id. Any other value maps to 2 and sends comment_id.
            comments_type = replyType == 0 ? 1 : 2;
            mDataSource.requestNetData_detailcomment(mPostId, comment_id, comments_type, content);
        }
    }

    @Override
    public void onLayoutCommentClick() {
        mView.showInputPopBar(0);
    }

    @Override
    public WebViewClient getWebClient() {
        return new Index2WebClient();
    }

    @Override
    public void onRightLayoutClick() {
        // Only the team value opens the modify menu; 0 or the share value shares the post.
        if (right_type == 2) {
            ShowDialog();
        } else {
            onShareClick(postBean.posts);
        }
    }

    private void onShareClick(PostBean.Posts posts) {
        // A new dialog is built on each click; the field keeps the latest one so the lifecycle
        // listener can destroy it.
        shareDialog = new ShareDialog(mActivity, new ShareIndexConfig(posts));
        shareDialog.show();
    }

    private void ShowDialog() {
        // Nothing opens until the relation is known. The dialog is kept in a field because the
        // 3116 success and failure handlers read its action and forward the response to it.
        if (memberTeamRelation != null) {
            modifyPostsDialog = new ModifyPostsDialog((BaseActivity) mActivity, postBean.posts,
                    memberTeamRelation.isManagerOrOwner(), this, new ModifyPostsDialog.ModifyPostsDelegate() {
                @Override
                public void onShare(PostBean.Posts post) {
                    onShareClick(post);
                }
            });
            modifyPostsDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // After this, late network and download callbacks see a null mView and are ignored.
        mActivity = null;
        mDataSource = null;
        mView = null;
    }

    @Override
    public void onResponseSuccess(int connectionId, String resultCodeMsg) {
        // The progress dialog is dismissed before the null-view check, so it is closed even after
        // onDestroy.
        LoadingDialogController.getInstance().dismissProgressDialog();
        if (mView == null) return;
        switch (connectionId) {
            //点赞
            case 5001:
                onLikeOrUnLike(1);
                break;
            //取消点赞
            case 5007:
                onLikeOrUnLike(0);
                break;
            //帖子详情
            case 5002:
                onGetPostDetail(resultCodeMsg);
                break;
            //提交回复信息
            case 5003:
                onGetPostComment(resultCodeMsg);
                break;
            //删除评论
            case 5008:
                // The prepared script removes the comment from the page and is then cleared. The
                // detail is reloaded to refresh the counts.
                mView.webViewLoadUrl(jsToRun);
                jsToRun = "";
                mView.showToast("删除成功");
                mDataSource.getPostDetail(mPostId);
                break;
            case 3116:
                // 3116 results are treated as the outcome of the action chosen in
                // ModifyPostsDialog, which was given this presenter.
                onModifyPostResult(connectionId, resultCodeMsg);
                break;
            case 3160:  //查询用户与团队的关系
                memberTeamRelation = JSON.parseObject(resultCodeMsg, MemberTeamRelation.class);
                mView.showTitleRightLayout();
                // Managers, owners and the post's own shop get the "more" menu. For example, a
                // post with b_id "s1" viewed from shop "s1" by a non-manager still gets it.
                // Everyone else gets a share button on the YL platform, and otherwise the button
                // is hidden.
                if (memberTeamRelation.isManagerOrOwner() ||
                        (postBean.posts.b_id != null && postBean.posts.b_id.equals(PreferenceUtil.getInstance().getShopId()))) {
                    mView.setRightTvBackgroundRes(R.drawable.more);
                    right_type = RIGHT_TYPE_TEAM;
                } else {
                    if (JalvaDorConstant.isYLPlatform()) {
                        mView.setRightTvBackgroundRes(R.drawable.topbar_share);
                        right_type = RIGHT_TYPE_SHARE;
                    } else {
                        mView.hideTitleRightLayout();
                    }
                }
                break;
        }
    }

    private void onModifyPostResult(int connectionId, String resultCodeMsg) {
        // Essence changes are also pushed to the page, while top changes only update postBean.
        // Deleting sets result 1000 and closes the screen. Every path then forwards the response
        // to the dialog.
        if ("essence".equals(modifyPostsDialog.action)) {// 将帖事设置为精华
            String jsStr = "javascript:app.setEssence(1);";
            mView.webViewLoadUrl(jsStr);
            postBean.posts.is_essence = 1;
        } else if ("cancel_essence".equals(modifyPostsDialog.action)) {// 取消精华
            String jsStr = "javascript:app.setEssence(0);";
            mView.webViewLoadUrl(jsStr);
            postBean.posts.is_essence = 0;
        } else if ("top".equals(modifyPostsDialog.action)) {// 置顶
            postBean.posts.is_top = 1;
        } else if ("cancel_top".equals(modifyPostsDialog.action)) {//  取消置顶
            postBean.posts.is_top = 0;
        } else if ("delete".equals(modifyPostsDialog.action)) {// 删除主贴
            setResultIntent(true);
            mActivity.finish();
        }

        modifyPostsDialog.onResponseSuccess(connectionId, resultCodeMsg);
    }

    private void onGetPostComment(String resultCodeMsg) {
        String content = mView.getPopWindowEditTextContent();
        // ${data} is replaced below with the new comment's JSON, so the page can add it without a
        // reload.
        String jsStr = "javascript:app.add(${data});";
        try {
            JSONObject tm = new JSONObject(resultCodeMsg);

            JSONObject info = new JSONObject();
            info.put("comment_id", comment_id);
            info.put("comments_type", comments_type);
            info.put("content", content);
            // The server response only supplies the new id, so the local entry borrows the post's
            // created_at and starts at zero likes.
            info.put("created_at", postBean.posts.created_at);
            info.put("id", tm.getString("id"));
            info.put("liked_num", 0);

            JSONObject dealer = new JSONObject();
            dealer.put("avatar", PreferenceUtil.getInstance().getAvatar());
            dealer.put("dealer_id", "");
            dealer.put("nickname", PreferenceUtil.getInstance().getNickName());

            JSONObject data = new JSONObject();
            data.put("dealer", dealer);
            data.put("info", info);
            // Percent signs are escaped because WebView percent-decodes javascript: URLs; a
            // literal "%" in the comment would otherwise be misread.
            jsStr = jsStr.replace("${data}", data.toString().replace("%", "%25"));
            mView.webViewLoadUrl(jsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These steps run even if building the JSON failed; the page then simply misses the local
        // insert until the reload below.
        mView.setPopWindowEditTextContent("");
        mView.dismissPopWindow();
        mView.showToast("评论成功");
        // The reload syncs the counts, and the broadcast asks team screens to refresh.
        mDataSource.getPostDetail(mPostId);
        if (mActivity instanceof BaseActivity)
            ((BaseActivity) mActivity).sendBroadcastToRefreshTeam(true);
    }

    /**
     * is_liked is 1 after a like and 0 after an unlike. For example, with liked_num at 9 a like
     * stores and shows 10, and an unlike from 10 gives 9. The same number is copied into paramPost
     * and the result intent.
     */
    private void onLikeOrUnLike(int is_liked) {
        mView.setAgreeCBEnabled(true);
        postBean.is_liked = is_liked;
        mView.setAgreeCheckBoxChecked(is_liked == 1);
        int liked_num = postBean.posts.liked_num;
        postBean.posts.liked_num = is_liked == 1 ? ++liked_num : --liked_num;
        if (paramPost != null) {
            paramPost.posts.liked_num = liked_num;
            paramPost.is_liked = is_liked;
            setResultIntent(false);
        }

        mView.setAgreeCBText(com.cyneren.wfx.comm.Utils.get10ThousandsStr(liked_num));
    }

    @Override
    public void onResponseFail(String serverCode, int connectionId, String resultCodeMsg) {
        // Failures of 5002 and 3160 change nothing on screen. The progress dialog is dismissed
        // afterwards even when the view is gone.
        if (mView != null) switch (connectionId) {
            case 3116:
                modifyPostsDialog.onResponseFail(serverCode, connectionId, resultCodeMsg);
                break;
            case 5001:
            case 5007:
                mView.setAgreeCBEnabled(true);
                break;
            case 5003:
                mView.showToast(resultCodeMsg);
                break;
            case 5008:
                mView.showToast("删除失败");
                break;
        }
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    private void onGetPostDetail(String resultCodeMsg) {
        // The response is a JSON array and only its first element is used. A missing or empty
        // array hides the action buttons and skips the team relation request.
        JSONArray jsonArray = JSON.parseArray(resultCodeMsg);
        if (jsonArray == null || jsonArray.size() == 0) {
            mView.hideActionButtons();
            return;
        }
        if (jsonArray.size() > 0) {
            try {
                com.alibaba.fastjson.JSONObject j = (jsonArray.getJSONObject(0));
                postBean = JSON.parseObject(j.toJSONString(), PostBean.class);

                //数据处理填充
                int comment_num = postBean.posts.comment_num;
                // The clamp only affects the displayed text; paramPost receives the raw server
                // value.
                if (comment_num < 0) comment_num = 0;

                mView.setCommentText(String.valueOf(comment_num));

                mView.setAgreeNum(String.valueOf(postBean.posts.liked_num));

                // 设置了 liked_num 和 comment_num 后 再  setResultIntent()
                if (paramPost != null) {
                    paramPost.posts.liked_num = postBean.posts.liked_num;
                    paramPost.posts.comment_num = postBean.posts.comment_num;
                    paramPost.is_liked = postBean.is_liked;
                }
                // This runs after the counts are copied so the returned post carries them. With no
                // paramPost it sets result 0.
                setResultIntent(false);
                // The server's id replaces the one from the intent for all later like, comment and
                // delete requests.
                mPostId = postBean.posts.id;

                // 点赞
                if (postBean.is_liked == 1) {
                    mView.setAgreeCheckBoxChecked(true);
                }

                // The relation is only requested after a successful parse; an exception above
                // leaves the right button unset.
                mDataSource.requestNetData_teamRelation(postBean.posts.team_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three results are possible: 1000 for a deleted post, RESULT_OK with the updated paramPost,
     * or 0 (RESULT_CANCELED) when there is no paramPost.
     */
    private void setResultIntent(boolean isDelete) {
        if (isDelete) {
            mActivity.setResult(1000);
        } else if (paramPost != null) {
            resultDataIntent.putExtra("key_post", paramPost);
            mActivity.setResult(Activity.RESULT_OK, resultDataIntent);
        } else {
            mActivity.setResult(0);
        }
    }

    /**
     * 自定义 客户端
     */
    class Index2WebClient extends WebViewClient {
        /**
         * Page links use these prefixes, and the text after the prefix is a comment id. For
         * example, "ylwfx:topiccomment:42" sets comment_id to "42" and opens the reply bar in
         * comment mode (1).
         */
        String WDWD_TOPICCOMMENT = "ylwfx:topiccomment:";
        String WDWD_COMMENTDELETE = "ylwfx:commentdelete:";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            int index = url.indexOf(WDWD_TOPICCOMMENT);
            if (index != -1) {
                comment_id = url.substring(index + WDWD_TOPICCOMMENT.length());
                mView.showInputPopBar(1);
            } else if ((index = url.indexOf(WDWD_COMMENTDELETE)) != -1) {
                String id = url.substring(index + WDWD_COMMENTDELETE.length());
                String jsStr = "javascript:app.del(${id});";
                // The id is quoted as a JS string literal, with "%" escaped for the URL decoding.
                jsToRun = jsStr.replace("${id}", JSONObject.quote(id).replace("%", "%25"));
                mDataSource.requestNetData_comment_click_delete(id);
            }

            // Every URL, including the two handled above, also goes to processInnerUrl. Returning
            // true stops the WebView from navigating by itself.
            WebViewProcessHelper.processInnerUrl(mView.getWebView(), mActivity, url, webviewprocess);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    class WebViewProcess extends BaseWebViewProcess {
        @Override
        public boolean onOtherUrl(WebView view, Activity activity, String url) {
            // URLs the base class leaves unhandled are routed here. Forum topic pages on the
            // configured domain reload in this view, and anything else opens a separate web view
            // activity. The method always returns true.
            boolean bool = super.onOtherUrl(view, activity, url);
            if (!bool) {
                if (url.contains(PreferenceUtil.getInstance().getYLDomainUrl()) && url.contains("forum/topic")) {
                    mView.loadDefaultUrl(url);
                } else {
                    UiHelper.startYLBaseWebViewActivity(activity, url);
                }
            }
            return true;
        }
    }

    /**
     * 保存到系统剪贴板
     */
    public class DownLoadSharePictures extends SimpleDownLoadFiles {
        @Override
        public void downLoadFileFinished(List<File> fileArray) {
            super.downLoadFileFinished(fileArray);
            LoadingDialogController.getInstance().dismissProgressDialog();
            if (mView == null) return;
            // An empty or missing file list counts as a failed download; otherwise the post text
            // is copied.
            if (!com.cyneren.wfx.comm.Utils.isListNotEmpty(fileArray)) {
                mView.showToast("文件下载失败");
            } else {
                com.cyneren.wfx.comm.Utils.copyContent(mActivity, postBean.posts.content);
                mView.showSaveSuccessDialog();
            }
        }
    }

}
