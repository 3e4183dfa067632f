/*
 * Action sheet for one post: it reads the post id and admin flag from the intent, sends a top,
 * essence or delete request for that post through TeamModifyPostController, and closes once any
 * request succeeds.
 */
package com.cyneren.wfx.module.team;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.TeamModifyPostController;
import com.cyneren.wfx.module.BaseActivity;

public class TeamModifyPostActivity extends BaseActivity {
    /**
     * Intent extra key for the post id; callers must put the id under this key.
     */
    public static String POST_ID_TAG="postid";
    private TeamModifyPostController mController;

    private TextView deleteTv, setEssenceTv, setTopTv, cancelTv;
    private LinearLayout layoutcontent;
    private String postId;
    private boolean isAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getIntent().getStringExtra(POST_ID_TAG);
        // The admin flag defaults to false when absent, so callers that omit it get the non-admin
        // sheet.
        isAdmin = getIntent().getBooleanExtra("key_is_admin",false);
        mController = new TeamModifyPostController(this);
        layoutcontent = (LinearLayout) findViewById(R.id.layout_content);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        deleteTv = (TextView) findViewById(R.id.deleteTv);
        setEssenceTv = (TextView) findViewById(R.id.setEssenceTv);
        setTopTv = (TextView) findViewById(R.id.setTopTv);
        cancelTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        setEssenceTv.setOnClickListener(this);
        setTopTv.setOnClickListener(this);
        // Non-admins only see delete and cancel.
        if(!isAdmin){
            setEssenceTv.setVisibility(View.GONE);
            setTopTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_team_modify_post;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setTopTv:
                // Each button sends the same request with a different action string; the answer
                // comes back through onResponseSuccess.
                mController.requestModifyPost(this, postId,
                        "top");
                break;
            case R.id.setEssenceTv:
                mController.requestModifyPost(this, postId,
                        "essence");
                break;
            case R.id.deleteTv:
                mController.requestModifyPost(this, postId,
                        "delete");
                break;
            case R.id.cancelTv:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        this.disMissLoadingDiaLog();
        // Any successful response closes the sheet, whichever action it was for.
        finish();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // On failure the sheet stays open, so another action or cancel can still be chosen.
        this.disMissLoadingDiaLog();
    }
}
