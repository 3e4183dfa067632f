/*
 * Offers the ways to invite members to a team: a hand-entry screen, an invitation page and several
 * social share targets through ShareSDK. getDataByBundle builds the share title, message and image
 * from the launching extras and requests the invite URL, which onResponseSuccess stores in the
 * share info. When no team name was passed, onCreate fetches team info, rebuilds the share text
 * and image from it, and sets isAdmin when the current shop is a manager or the owner. onClick
 * reads this shared state, and each share's outcome comes back as a toast through the
 * PlatformActionListener callbacks.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.GetResourceUtil;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.TeamInfoController;
import com.cyneren.wfx.http.modle.TeamInfoRequestModule;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class AddMembersActivity extends BaseActivity implements  PlatformActionListener {
    private RelativeLayout rlAddByHand,
            rlAddByWeixin,
            rlAddByWeixinFriend,
            rlAddByQq,
            rlAddBySina,
            addByQZone,rlAddMyFriend;
    private String team_id;
    private String shop_id;
    /**
     * Starts false, is overwritten by the "key_is_admin" extra, and combineManagers can later only
     * set it true, never false; it is handed to the invitation page.
     */
    private boolean isAdmin = false;
    /**
     * Extra sections asked for together with the team info.
     */
    private static String[] defaultTeamAdditional = {"managers", "owner"};
    private TeamInfoRequestModule teamInfoRequestModule;
    private String team_name;
    private String team_avatar;
    /**
     * Created only in getDataByBundle when the intent has extras; while it is null, onClick
     * ignores hand entry and every share target.
     */
    private ShareInfo shareInfo;
    /**
     * Raw invite URL from the server; null until the invite URL response arrives.
     */
    private String my_share_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised here, before any share call in onClick can run.
        ShareSDK.initSDK(this);
        ShareUtil.setAsYLShare();
        rlAddMyFriend = (RelativeLayout) findViewById(R.id.rl_add_my_friend);
        rlAddByHand = (RelativeLayout) findViewById(R.id.rl_add_by_hand);
        rlAddByWeixin = (RelativeLayout) findViewById(R.id.rl_add_by_weixin);
        rlAddByWeixinFriend = (RelativeLayout) findViewById(R.id.rl_add_by_weixin_friend);
        rlAddByQq = (RelativeLayout) findViewById(R.id.rl_add_by_qq);
        rlAddBySina = (RelativeLayout) findViewById(R.id.rl_add_by_sina);
        addByQZone = (RelativeLayout) findViewById(R.id.add_by_q_zone);
        rlAddMyFriend.setOnClickListener(this);
        rlAddByHand.setOnClickListener(this);
        rlAddByWeixin.setOnClickListener(this);
        rlAddByWeixinFriend.setOnClickListener(this);
        rlAddByQq.setOnClickListener(this);
        rlAddBySina.setOnClickListener(this);
        addByQZone.setOnClickListener(this);
        setTitleRes(R.string.str_title_add_member);
        getDataByBundle();
        shop_id = PreferenceUtil.getInstance().getShopId();
        // A null or empty team name triggers a team info fetch using the team id and the stored
        // shop id.
        if (TextUtils.isEmpty(team_name)) {
            teamInfoRequestModule = new TeamInfoRequestModule(defaultTeamAdditional, team_id, shop_id);
            teamInfoRequestModule.requestTeamInfo(new BaseHttpCallBack<TeamInfo>() {
                @Override
                public void onBefore(OkHttpRequest request) {
                    super.onBefore(request);
                    showLoadingDialog("");
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    disMissLoadingDiaLog();

                }

                @Override
                public void onResponse(TeamInfo response) {
                    super.onResponse(response);
                    disMissLoadingDiaLog();
                    // Only its effect on isAdmin is used here; the returned list is not kept.
                    combineManagers(response);
                    team_name = response.team.team_name;
                    team_avatar = response.team.team_avatar;
                    // Rebuilds the share text and image with the fetched name and avatar,
                    // replacing what getDataByBundle built from the missing name.
                    shareInfo.setMessage(GetResourceUtil.getString(AddMembersActivity.this, R.string.str_add_member_share_content, team_name));
                    shareInfo.setTitle(GetResourceUtil.getString(AddMembersActivity.this, R.string.str_add_member_share_title, team_name));
                    shareInfo.setImgPath(team_avatar);
                }
            });
        }
    }

    /**
     * Copies the managers list so the team info's own list is left unchanged, appends the owner
     * when present, and sets isAdmin when an entry's b_id equals this shop id and that entry
     * reports manager-or-owner. For example, managers [A] and an owner O whose b_id equals shop_id
     * give [A, O] and isAdmin true.
     */
    private List<TeamMember> combineManagers(TeamInfo teamInfo) {
        List<TeamMember> managers;
        if (Utils.isListNotEmpty(teamInfo.managers)) {
            managers = new ArrayList<>(teamInfo.managers);
        } else {
            managers = new ArrayList<>();
        }
        if (teamInfo.owner != null) {
            managers.add(teamInfo.owner);
        }
        for (TeamMember item : managers){
            if (item.getB_id().equals(shop_id) && item.isManagerOrOwner()){
                isAdmin = true;
            }
        }
        return managers;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_add_member;
    }

    private void getDataByBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            team_id = bundle.getString("key_team_id");
            isAdmin = bundle.getBoolean("key_is_admin");
            team_name = bundle.getString("key_team_name");
            team_avatar = bundle.getString("teamavatar");
            shareInfo = new ShareInfo();
            shareInfo.setMessage(GetResourceUtil.getString(this, R.string.str_add_member_share_content, team_name));
            shareInfo.setTitle(GetResourceUtil.getString(this, R.string.str_add_member_share_title, team_name));
            shareInfo.setImgPath(team_avatar);
            TeamInfoController teamInfoController = new TeamInfoController(this);
            // The invite URL reply comes back through onResponseSuccess, not through a callback
            // object like the team info fetch.
            teamInfoController.requestInviteUrl(team_id,PreferenceUtil.getInstance().getPassport_id());
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        hideLoadingDialog();
        // The response body is used unchanged as the share URL; the wechatMomentShare call reads
        // this field, the other share targets read it through shareInfo.
        my_share_url = response;
        shareInfo.setUrl(my_share_url);
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Handled before the shareInfo check, so the invitation page opens even when no share
            // info was built.
            case R.id.rl_add_my_friend:
                UiHelper.startInvitationMemberPage(this,isAdmin,team_id);
                break;
        }
        if (shareInfo != null) {
            // The image path passes through Utils.qiniuUrlProcess with 80, and every share target
            // below gets that result.
            String imgUrl = Utils.qiniuUrlProcess(shareInfo.getImgPath(), 80);
            switch (v.getId()) {
                case R.id.rl_add_by_hand:
                    // The hand-entry screen gets only the team id; it reads it back under the same
                    // "key_team_id" key.
                    Intent intent = new Intent(AddMembersActivity.this, AddMemberByHandActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_team_id", team_id);
                    intent.putExtras(bundle);              //把需要保存的数据封装在bundle里，然后传递过去
                    intentToActivity(intent, false, true);
                    break;
                case R.id.rl_add_by_weixin:
                    // A false return from the share helper shows the client-unavailable toast.
                    if (!ShareUtil.wechatAppShare(AddMembersActivity.this, shareInfo.getTitle(), shareInfo.getMessage(), imgUrl, shareInfo.getUrl(), this)) {
                        showToast(R.string.wechat_client_inavailable);
                    }
                    break;
                case R.id.rl_add_by_weixin_friend:
                    if (!ShareUtil.wechatMomentShare(AddMembersActivity.this, shareInfo.getTitle(), shareInfo.getMessage(), imgUrl, my_share_url, this)) {
                        showToast(R.string.wechat_client_inavailable);
                    }

                    break;
                case R.id.rl_add_by_qq:
                    ShareUtil.tencentQQAppShare(AddMembersActivity.this, shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getMessage(), imgUrl, this);
                    break;
                case R.id.rl_add_by_sina:
                    // This target takes a single text, so message and URL are joined with two
                    // spaces.
                    ShareUtil.sinaAppShare(AddMembersActivity.this, shareInfo.getMessage() + "  " + shareInfo.getUrl(), imgUrl, this);
                    break;
                case R.id.add_by_q_zone:
                    ShareUtil.qqZoneAppShare(AddMembersActivity.this, shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getMessage(), imgUrl, getString(R.string.AppName), "www.shareapp.example", this);
                    break;
            }
        }
    }

    /**
     * ShareSDK reports each share's outcome through this and the next two callbacks, each showing
     * one toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }
}
