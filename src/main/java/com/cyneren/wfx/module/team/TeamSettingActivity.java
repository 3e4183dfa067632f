/*
 * Lets a team leader view and change the team's settings, and dismiss the team. The screen starts
 * from a TeamInfo passed in the intent. Toggles and uploaded images are each sent to the server as
 * a one-key JSON edit through requestLeaderEditTeam. Name, description and join-password edits
 * happen in other screens and come back through onActivityResult. A new avatar or background goes
 * from the camera/gallery helper to the upload helper and then to requestModifyTeam.
 * requestPhotoCode, set when the photo dialog opens, decides which field the uploaded URL is
 * written to.
 */
package com.cyneren.wfx.module.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.Constants;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.http.controller.TeamInfoController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队设置页面
 */
public class TeamSettingActivity extends BaseActivity implements CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener {

    /**
     * Intent extra key for the serialized TeamInfo. initPublicViews reads mTeamInfo.team without a
     * null check, so the caller must always supply this extra.
     */
    public static final String TEAM_INFO_TAG = "teaminfo";

    /**入团口令*/
    public static final int REQUEST_CODE_MODIFY_KEY = 15;
    /**
     * Returned to the caller after the team is dismissed. It is separate from RESULT_OK, which is
     * returned after any setting change.
     */
    public static final int RESULT_EXIT_TEAM = 101;
    /**
     * Request codes passed to startInfoModifyActivity. onActivityResult matches them to pick the
     * text view and TeamInfo field that take the returned "content".
     */
    public static final int MODIFY_NAME_CODE = 11;
    public static final int MODIFY_DESCRIPTION_CODE = 12;
    /**修改团队头像*/
    public static final int REQUES_CODE_MODIFYAVATAR = 13;
    /**修改背景*/
    public static final int REQUES_CODE_MODIFYBG = 14;
    /**请求图片的类型（头像，背景等）*/
    private int requestPhotoCode;

    /**
     * Built on the first avatar or background tap and reused for both. Which field an upload goes
     * to depends on requestPhotoCode, not on the dialog.
     */
    private DialogPlus mPhotoDialog;

    private QiNiuUploadHelper mQiNiuUploadHelper;

    /**
     * Updated in place when an editor returns, so reopening the name, description or join-password
     * editor shows the latest value.
     */
    private TeamInfo mTeamInfo;
    private TextView shareTeamTv;
    private TextView keyNoticeTv;
    private AlertDialog mDismissDialog;
    private View exitLayout;
    private View enterTeamKeyLayout;
    private TextView enterTeamKeyTv;
    private ToggleButton isTeamAchievementOpenBtn;
    private ToggleButton isBanAllBtn;
    private ToggleButton enterTeamIsNeedVerifyBtn;
    private RelativeLayout teamNameLayout;
    private TextView teamNameTv;
    private RelativeLayout teamInfoLayout;
    private TextView teamInfoTv;
    private TImgView teamAvatarImageView;
    private ToggleButton isPrivateBtn;
    private RelativeLayout setBackgroundLayout;
    private TeamInfoController mController;
    private String teamId;
    private GalleryHelper mGalleryHelper;
    private CameraCore mCameraCore;
    private TeamInfoController mTeamInfoController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        super.initView();
        // Helpers are created before the views and listeners because click handlers and upload
        // callbacks use them. YLCameraCore and QiNiuUploadHelper report back to this activity
        // through the CameraResult and OnFinishListener callbacks.
        mTeamInfoController = new TeamInfoController(this);
        mGalleryHelper = new GalleryHelper();
        mCameraCore =  new YLCameraCore(this,this);
        mQiNiuUploadHelper = new QiNiuUploadHelper(this,this);
        setTitleRes(R.string.teamSetting);
        mTeamInfo = (TeamInfo) getIntent().getSerializableExtra(TEAM_INFO_TAG);
        teamId = getIntent().getStringExtra("teamid");
        // The toggles get their checked states in initPublicViews before setListener attaches
        // change listeners, so showing the current values sends no edit requests. If these two
        // calls were swapped, every initial state would be posted to the server.
        initPublicViews();
        setListener();
        mController = new TeamInfoController(this);
        initRequest();
    }

    /**
     * 拼接put数据
     */
    private String getJsonStr(String key,Object val) {
        // Wraps one field as a JSON object; for example, ("is_enclose", 1) gives {"is_enclose":1}.
        // If put throws, the exception is only printed and the object is returned without the
        // field.
        final JSONObject jObj = new JSONObject();
        try {
            jObj.put(key,val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return  jObj.toString();

    }

    private void initPublicViews() {
        keyNoticeTv = (TextView) findViewById(R.id.keyNoticeTv);
        exitLayout = findViewById(R.id.exitLayout);
        enterTeamKeyLayout = findViewById(R.id.enterTeamKeyLayout);
        enterTeamKeyTv = (TextView) findViewById(R.id.enterTeamKeyTv);
        // With a join password, it is shown and the hint is hidden. With a null or empty one, the
        // hint is shown instead.
        if (!TextUtils.isEmpty(mTeamInfo.team.invitecode)) {
            enterTeamKeyTv.setText(mTeamInfo.team.invitecode);
            keyNoticeTv.setVisibility(View.GONE);
        } else {
            keyNoticeTv.setVisibility(View.VISIBLE);
        }
        isPrivateBtn = (ToggleButton) findViewById(R.id.isPrivateBtn);
        isTeamAchievementOpenBtn = (ToggleButton) findViewById(R.id.isTeamAchievementOpenBtn);
        setBackgroundLayout = (RelativeLayout) findViewById(R.id.setBackgroundLayout);
        setBackgroundLayout.setOnClickListener(this);


        enterTeamIsNeedVerifyBtn = (ToggleButton) findViewById(R.id.enterTeamIsNeedVerifyBtn);
        isBanAllBtn = (ToggleButton) findViewById(R.id.isBanAllBtn);

        teamNameLayout = (RelativeLayout) findViewById(R.id.teamNameLayout);
        teamNameTv = (TextView) findViewById(R.id.teamNameTv);
        teamInfoLayout = (RelativeLayout) findViewById(R.id.teamInfoLayout);
        teamInfoTv = (TextView) findViewById(R.id.teamInfoTv);
        teamAvatarImageView = (TImgView) findViewById(R.id.teamAvatarImageView);
        teamAvatarImageView.setOnClickListener(this);
        teamNameLayout.setOnClickListener(this);
        teamInfoLayout.setOnClickListener(this);
        teamNameTv.setText(mTeamInfo.team.team_name);
        teamInfoTv.setText(mTeamInfo.team.team_description);
        teamAvatarImageView.setAsRound(getResources().getColor(R.color.color_3cdddddd));
        teamAvatarImageView.setPlaceholderImage(R.drawable.default_avatar);
        teamAvatarImageView.setImageURI_HasActualSize(mTeamInfo.team.team_avatar, 60f, 60f);
        // Only the exact value "enclosed" turns verification on and shows the join-password row.
        // Any other value turns it off and hides the row.
        if (mTeamInfo.team.apply_type.equals("enclosed")) {
            enterTeamIsNeedVerifyBtn.setChecked(true);
            enterTeamKeyLayout.setVisibility(View.VISIBLE);
        } else {
            enterTeamIsNeedVerifyBtn.setChecked(false);
            enterTeamKeyLayout.setVisibility(View.GONE);
        }
        // This toggle is inverted: chat_opened 0 means everyone is muted, so the button is
        // checked.
        isBanAllBtn.setChecked(mTeamInfo.team.chat_opened == 0);
        isPrivateBtn.setChecked(mTeamInfo.team.is_enclose == 1);
        isTeamAchievementOpenBtn.setChecked(mTeamInfo.team.performance_allowed == 1);

        // For teams of type "distributor" the dismiss row is hidden, so showDismissDialog cannot
        // be reached.
        if (mTeamInfo.team.type.equals("distributor")) {
            exitLayout.setVisibility(View.GONE);
        }
    }


    private void setListener() {
        // Each toggle sends only its own field as a partial edit, right away, with the team id and
        // the shop id from preferences. No loading dialog is shown for these requests.
        enterTeamIsNeedVerifyBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String json;
                if (isChecked) {
                    enterTeamKeyLayout.setVisibility(View.VISIBLE);
                    // Checked sends "enclosed" and unchecked sends "open", matching the values
                    // initPublicViews reads back.
                    json = getJsonStr("apply_type", "enclosed");
                } else {
                    enterTeamKeyLayout.setVisibility(View.GONE);
                    json = getJsonStr("apply_type", "open");
                }
                mController.requestLeaderEditTeam(teamId, PreferenceUtil.getInstance().getShopId(),json);
            }
        });
        isPrivateBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final String json = getJsonStr("is_enclose", isChecked ? 1 : 0);
                mController.requestLeaderEditTeam(teamId, PreferenceUtil.getInstance().getShopId(), json);
            }
        });
        isTeamAchievementOpenBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final String json = getJsonStr("performance_allowed", isChecked ? 1 : 0);
                mController.requestLeaderEditTeam(teamId, PreferenceUtil.getInstance().getShopId(), json);
            }
        });
        isBanAllBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This reverses the mapping used when loading: checked (mute all) sends
                // chat_opened 0, and unchecked sends 1.
                final String json = getJsonStr("chat_opened", isChecked ? 0 : 1);
                mController.requestLeaderEditTeam(teamId, PreferenceUtil.getInstance().getShopId(), json);
            }
        });
        enterTeamKeyLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }

    private void initRequest() {
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_team_setting;
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            // Closes the loading dialog opened by onUploadSuccess. It also runs after toggle edits
            // that opened none. RESULT_OK tells the caller to refresh.
            case 3115:
                disMissLoadingDiaLog();
                ToastUtil.showMessage(this, "设置成功!");
                setResult(RESULT_OK);
                break;
            // Sets the exit result and broadcasts a team-list refresh before finish, so the caller
            // and any list screens see that the team is gone.
            case 7400:
                ToastUtil.showMessage(this, "解散成功!");
                setResultExit();
                sendBroadcastToRefreshTeamList();
                finish();
                break;
        }
    }

    private void setResultExit() {
        setResult(RESULT_EXIT_TEAM);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.teamAvatarImageView:
                // The photo result comes back later through the camera/upload callbacks. The
                // target is stored here so requestModifyTeam knows whether the URL is the avatar
                // or the background.
                requestPhotoCode = REQUES_CODE_MODIFYAVATAR;
                if (mPhotoDialog == null) {
                    mPhotoDialog = mGalleryHelper.getPhotoDialog(this,mCameraCore);
                }
                mPhotoDialog.show();
                break;
            case R.id.setBackgroundLayout:
                requestPhotoCode = REQUES_CODE_MODIFYBG;
                if (mPhotoDialog == null) {
                    mPhotoDialog = mGalleryHelper.getPhotoDialog(this,mCameraCore);
                }
                mPhotoDialog.show();
                break;
            case R.id.teamNameLayout:
                // The editor returns its text in the "content" extra under this request code. The
                // last argument is the current value to prefill.
                UiHelper.startInfoModifyActivity(this, "团队名称", teamId, MODIFY_NAME_CODE, true, mTeamInfo.team.team_name);
                break;
            case R.id.teamInfoLayout:
                if (mTeamInfo != null) {
                    UiHelper.startInfoModifyActivity(this, "团队介绍", teamId, MODIFY_DESCRIPTION_CODE, true, mTeamInfo.team.team_description);
                }
                break;
            case R.id.teamAchievementLayout:
            final String url = Constants.getTeamAchievementUrl(teamId);
            UiHelper.startYLBaseWebViewActivity(TeamSettingActivity.this,url,false);
                break;
            case R.id.enterTeamKeyLayout:
                // The current join password is passed in, and REQUEST_CODE_MODIFY_KEY routes the
                // result to the join-password branch of onActivityResult.
                UiHelper.startModifyEnterKeyActivity(this, "入团口令", mTeamInfo.team.invitecode, true, teamId, REQUEST_CODE_MODIFY_KEY);
                break;
            case R.id.exitLayout:
                showDismissDialog();
                break;
        }
    }

    private void showDismissDialog() {
        // The confirm dialog is built once and reused. Cancel has no listener and only closes it.
        if (mDismissDialog == null) {
            mDismissDialog = new AlertDialog.Builder(this)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button sends the dismiss request. The outcome
                            // arrives in the 7400 cases of onResponseSuccess and onResponseFail.
                            mTeamInfoController.requestDismissTeam(teamId, PreferenceUtil.getInstance().getShopId());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setTitle("确认要解散当前团队?")
                    .setMessage("解散团队后团队业绩将被删除，请谨慎操作!")
                    .create();
        }
        mDismissDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every result, whatever the request code, before the editor codes below are
        // checked.
        mCameraCore.onResult(requestCode,resultCode,data);
        // Any OK result that carries data ends in setResult(RESULT_OK), even when no branch below
        // matches its request code.
        if (resultCode == RESULT_OK && data != null) {
            final String content = data.getStringExtra("content");
            if (requestCode == MODIFY_NAME_CODE) {
                teamNameTv.setText(content);
                mTeamInfo.team.team_name = content;
                // A name change also broadcasts a team refresh. Description and join-password
                // changes do not.
                sendBroadcastToRefreshTeam(false);
            } else if (requestCode == MODIFY_DESCRIPTION_CODE) {
                teamInfoTv.setText(content);
                mTeamInfo.team.team_description = content;
            } else if (requestCode == REQUEST_CODE_MODIFY_KEY) {
                // An empty returned password shows the hint again but leaves
                // mTeamInfo.team.invitecode and the shown text as they were.
                if (!TextUtils.isEmpty(content)) {
                    enterTeamKeyTv.setText(content);
                    mTeamInfo.team.invitecode = content;
                    keyNoticeTv.setVisibility(View.GONE);
                } else {
                    keyNoticeTv.setVisibility(View.VISIBLE);
                }
            }
            setResult(RESULT_OK);
        }

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // The loading dialog is closed for every failed request, not just the two cases below.
        disMissLoadingDiaLog();
        switch (connectionId) {
            case 3115:
                ToastUtil.showMessage(this, "设置失败!");
                break;
            case 7400:
                showToast("解散失败");
                break;
        }
    }

    /**
     * Picks the JSON field from the requestPhotoCode set in onClick. For the avatar, it also shows
     * the new image right away, before the server confirms.
     */
    private void requestModifyTeam(String path) {
        String json ="";
        if(requestPhotoCode == REQUES_CODE_MODIFYAVATAR){
            json = getJsonStr("team_avatar",path);
            teamAvatarImageView.setImageURI_HasActualSize(path, 60f, 60f);
        }else if (requestPhotoCode == REQUES_CODE_MODIFYBG){
            json = getJsonStr("team_background", path);
        }
        mController.requestLeaderEditTeam(teamId, PreferenceUtil.getInstance().getShopId(), json);
    }
    @Override
    public void onSuccess(String path) {
        // A single picked or captured image is uploaded first. The edit request is sent only once
        // onUploadSuccess returns its URL.
        mQiNiuUploadHelper.startUpload(path);
    }

    @Override
    public void onGetListSuccess(List<String> items) {
        mQiNiuUploadHelper.startUpload((ArrayList<String>) items);
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onSinglePhotoSuccess(int position, String url) {

    }

    @Override
    public void onUploadSuccess(List<String> result) {
        // Only the first uploaded URL is used, so an empty result list would throw here. The
        // loading dialog opened here is closed by onResponseSuccess or onResponseFail.
        showLoadingDialog("");
        requestModifyTeam(result.get(0));
    }

    @Override
    public void onUploadFailed() {
        ToastUtil.showMessage(this, "上传失败");
    }
}
