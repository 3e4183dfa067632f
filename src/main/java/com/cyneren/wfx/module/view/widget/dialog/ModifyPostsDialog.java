/*
 * Bottom-sheet menu of actions on one post: share, feed, top, essence and delete. init binds the
 * buttons and adapts them to the post's flags, the admin flag and a platform check. Each action
 * tap records an action string and sends it with the post id through TeamModifyPostController,
 * which is built with the caller's IDataResponse. When onResponseSuccess or onResponseFail is
 * called, it turns the last recorded action into a toast, so it reports whichever action was
 * tapped most recently.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.http.controller.TeamModifyPostController;
import com.cyneren.wfx.module.BaseActivity;

public class ModifyPostsDialog extends BaseDialog implements View.OnClickListener {
    public ModifyPostsDialog(BaseActivity context, PostBean.Posts posts, boolean isAdmin, IDataResponse dataResponse,ModifyPostsDelegate delegate) {
        super(context, R.layout.activity_team_modify_post, R.style.MyDialog);
        this.mActivity = context;
        WindowManager.LayoutParams params = getParams();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.anim_menu_bottombar;
        modifyPostsDelegate = delegate;
        this.post = posts;
        this.isAdmin = isAdmin;
        // The controller gets the caller's IDataResponse, not this dialog.
        mController = new TeamModifyPostController(dataResponse);
        mController.setContext(context);
        // init runs last because it reads post and isAdmin, which are assigned above.
        init();
    }

    private ModifyPostsDelegate modifyPostsDelegate;
    protected PostBean.Posts post;
    protected boolean isAdmin;
    protected TextView feedToYouLiaoTv;
    /**
     * The most recent action string. It is public, overwritten on every action tap, and read later
     * by getActionAsWord.
     */
    public String action;
    protected TextView setEssenceTv;
    protected TextView setTopTv;
    protected TextView deleteTv;
    protected TextView cancelTv;
    protected TextView shareTv;
    protected LinearLayout layoutcontent;

    protected TeamModifyPostController mController;
    protected BaseActivity mActivity;


    protected void init() {
        layoutcontent = (LinearLayout) findViewById(R.id.layout_content);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        deleteTv = (TextView) findViewById(R.id.deleteTv);
        setEssenceTv = (TextView) findViewById(R.id.setEssenceTv);
        setTopTv = (TextView) findViewById(R.id.setTopTv);
        shareTv = (TextView) findViewById(R.id.shareTv);
        feedToYouLiaoTv = (TextView) findViewById(R.id.feedToYouLiaoTv);
        // Each flag is compared with 1, so any other value keeps the default label or visibility.
        if (post.is_feed == 1) {
            feedToYouLiaoTv.setVisibility(View.GONE);
        }
        if (post.is_essence == 1) {
            // Swapping the label here decides which request onClick sends later, because onClick
            // chooses the cancel variant by comparing the current text.
            setEssenceTv.setText(R.string.cancel_essence);
        }
        if (post.is_top == 1) {
            setTopTv.setText(R.string.cancel_top);
        }
        if (!JalvaDorConstant.isYLPlatform()) {
            shareTv.setVisibility(View.GONE);
        }
        shareTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        setEssenceTv.setOnClickListener(this);
        setTopTv.setOnClickListener(this);
        feedToYouLiaoTv.setOnClickListener(this);
        // Runs after the listeners are set. For non-admins the feed, essence and top buttons are
        // hidden, which leaves share (if the platform check passed), delete and cancel.
        if (!isAdmin) {
            feedToYouLiaoTv.setVisibility(View.GONE);
            setEssenceTv.setVisibility(View.GONE);
            setTopTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareTv:
                if (modifyPostsDelegate != null) {
                    modifyPostsDelegate.onShare(post);
                }
                break;
            case R.id.feedToYouLiaoTv:
                action = "feed";
                mController.requestModifyPost(mActivity, post.id, action);
                break;
            case R.id.setTopTv:
                // 调用置顶接口
                action = "top";
                // Example: a post with is_top == 1 shows the cancel_top label, so the action
                // becomes cancel_top. Any other text keeps top.
                if (setTopTv.getText().equals(mActivity.getString(R.string.cancel_top))) {
                    action = "cancel_top";
                }
                mController.requestModifyPost(mActivity, post.id, action);
                break;
            case R.id.setEssenceTv:
                // 调用加精接口
                action = "essence";
                if (setEssenceTv.getText().equals(mActivity.getString(R.string.cancel_essence))) {
                    action = "cancel_essence";
                }
                mController.requestModifyPost(mActivity, post.id, action);
                break;
            case R.id.deleteTv:
                action = "delete";
                mController.requestModifyPost(mActivity, post.id, action);
                // 调用删除接口
                break;
            case R.id.cancelTv:
                dismiss();
                break;
        }
        // Every tap, including one that only started a request, ends here, so the sheet closes
        // whatever was tapped.
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void showToastOnRequestDone(boolean isDone) {
        String doneWord = isDone ? "成功" : "失败";
        ToastUtil.showMessage(getContext(), getActionAsWord() + doneWord);
    }

    /**
     * Maps each known action string to its display word. A null or unknown action gives an empty
     * string, so the toast shows only the outcome word.
     */
    private String getActionAsWord() {
        return "essence".equals(action) ? "加精" :
                "cancel_essence".equals(action) ? "取消加精" :
                        "top".equals(action) ? "置顶" :
                                "cancel_top".equals(action) ? "取消置顶" :
                                        "feed".equals(action) ? "同步到有料" :
                                                "delete".equals(action) ? "删除" :
                                                        "";
    }

    public void onResponseSuccess(int connectionId, String str) {
        // On success the activity is first asked to refresh the team, then the toast appears.
        mActivity.sendBroadcastToRefreshTeam(true);
        showToastOnRequestDone(true);
    }

    public void onResponseFail(String errorCode, int connectionId, String errorMessage) {
        showToastOnRequestDone(false);
    }


    public interface ModifyPostsDelegate {
        void onShare(PostBean.Posts post);
    }
}
