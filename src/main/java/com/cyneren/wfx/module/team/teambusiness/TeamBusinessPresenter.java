/*
 * Loads a team's details and the current user's relation to it, then turns that relation into a
 * status code and join-button appearance for the team page. sendRequestUpdateTeamInfo starts the
 * chain: with no team id known it resolves one from the group id through the local database,
 * refreshing the group list once on a miss, then fetches team info, and that response fires the
 * relation request. Server replies come back through onResponseSuccess and onResponseFail, keyed
 * by connection id. meInTeamStatus and applyWindowInfo are shared state written on the relation
 * reply and read by onApplyToJoinClick and by the view through initTabsInfo.
 */
package com.cyneren.wfx.module.team.teambusiness;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CounterCalculator;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.CacheGroupEvent;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.http.modle.TeamInfoRequestModule;
import com.cyneren.wfx.logic.GroupInfoCacheLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the response listener for both request controllers and as the activity's lifecycle
 * listener, so onDestroy can tear down what the constructor set up.
 */
public class TeamBusinessPresenter implements ITeamBusinessPresenter, IDataResponse, ComponentLifeStateListener {
    /**
     * finishCount is empty, so the counter reaching its limit has no effect here.
     */
    CounterCalculator.ICountChangeCallBack countChangeCallBack = new CounterCalculator.ICountChangeCallBack() {
        @Override
        public void finishCount(int identification) {

        }
    };
    private CounterCalculator counterCalculator;
    /**
     * One instance is reused for every relation reply, and the view gets this same object through
     * initTabsInfo.
     */
    private ApplyWindowInfo applyWindowInfo = new ApplyWindowInfo();
    private BaseActivity context;
    private TeamInfoRequestModule teamInfoRequestModule;

    private TeamBusinessView teamBusinessView;
    private TeamInfo teamInfo;
    // 100 管理员, 101 团主, 102 陌生人, 103 申请中, 104 被邀请, 105 团队已满, 106/107 成员, 108 团队已删除
    private int meInTeamStatus = 0;
    /**
     * Cached team id, filled lazily from the view by getTeamId or from the database lookup through
     * setTeamId.
     */
    private String teamId;
    /**
     * Set only by the 3160 reply and null until then; onApplyToJoinClick's invite branch reads it.
     */
    private MemberTeamRelation meTeamRelation;
    private MemberInfoRequestController memberInfoRequestController;
    private TeamRequestController teamRequestController;
    /**
     * The owner or manager whose passport id matches the source id; set by resetInviteRole and
     * needed by checkRequestAgreeId.
     */
    private TeamMember inviter;
    /**
     * Shared tag for the counter and for the background group-list request, and the value
     * CacheGroupEvent is matched against.
     */
    private static final int COUNTER_IDENTIFY = 1000;
    private final int MAX_REQUEST = 2;
    /**
     * Only setFirstRequest changes it; while it is false, autoUpdateCalculateCounter does nothing.
     */
    private boolean firstRequest = false;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Set just before each team info request and consumed by its response to fire exactly one
     * relation request; a 3120 failure clears it.
     */
    volatile boolean haveRequestTeamInfo = false;
    /**
     * Set by combineManagers; nothing here resets it to false, so once true it stays true.
     */
    private boolean isManagerOrOwner = false;


    /**
     * The EventBus registration here is undone only in onDestroy, which reaches this object
     * through the ComponentActivity listener hook set below.
     */
    public TeamBusinessPresenter(BaseActivity context, TeamBusinessView teamBusinessView) {
        this.context = context;
        this.teamBusinessView = teamBusinessView;
        // Counter sized by MAX_REQUEST (2), with its callback tagged COUNTER_IDENTIFY.
        counterCalculator = new CounterCalculator(MAX_REQUEST);
        counterCalculator.setCountChangeCallBack(countChangeCallBack, COUNTER_IDENTIFY);
        EventBus.getDefault().register(this);
        if (context instanceof ComponentActivity) {
            ((ComponentActivity) context).componentLifeStateListener = this;
        }

    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onDestroy(String tag) {
        // The module stays null if no team info request was ever prepared, hence the check before
        // cancelling.
        compositeSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
        if (teamInfoRequestModule != null)
            teamInfoRequestModule.cancelRequest();

    }

    @Override
    public void sendRequestUpdateTeamInfo(Context context) {
        // Both controllers are rebuilt on each call and report back to this presenter; they must
        // exist before requestTeamInfo, joinTeam or agreeApplyTeam runs.
        teamRequestController = new TeamRequestController(this, context);
        memberInfoRequestController = new MemberInfoRequestController(context, this);
        String teamId = getTeamId();
        // With no team id, the id is looked up from the group id, and refreshGroups set to true
        // allows one group-list refresh if the local lookup misses.
        if (TextUtils.isEmpty(teamId)) {
            //团队id未知,需要根据groupId查出对应的teamId
            refreshGroups = true;
            findTeamInfoByGroupId(getGroupId());
        } else {
            teamInfoRequestModule = new TeamInfoRequestModule(defaultTeamAdditional, getTeamId(), getShopId());
            requestTeamInfo(getTeamId());
        }
    }

    @Override
    public void startApplyToJoinTeam() {
        UiHelper.startApplyToJoinTeamPage(context, teamId);
    }

    private void requestMemberRelation(String teamId) {
        // Fetches the relation without a loading dialog, passing the agree id currently held by
        // the view.
        memberInfoRequestController.requestMemberTeamRelationNotShowDialog(teamId, getShopId(), getAgreeId());
    }

    private void requestTeamInfo(final String teamId) {
        // A module built earlier is reused as it is; the teamId argument goes only to the
        // controller.
        if (teamInfoRequestModule == null) {
            teamInfoRequestModule = new TeamInfoRequestModule(defaultTeamAdditional, getTeamId(), getShopId());
        }
        teamRequestController.setTeamId(teamId);
        setHaveRequestTeamInfo(true);
        teamInfoRequestModule.requestTeamInfo(new BaseHttpCallBack<TeamInfo>() {
            @Override
            public void onResponse(TeamInfo response) {
                super.onResponse(response);
                teamInfo = response;
                // Order matters: resetInviteRole picks the inviter that checkRequestAgreeId needs
                // before the group id from the response is stored.
                resetInviteRole(teamInfo);
                checkRequestAgreeId();
                setGroupId(teamInfo.group.id);
                // Consuming the flag here means each team info request leads to a single relation
                // request.
                if (haveRequestTeamInfo) {
                    requestMemberRelation(getTeamId());
                    haveRequestTeamInfo = false;
                }
                // The managers list passed to the view has the owner appended.
                teamBusinessView.refreshTeamInfoUI(teamInfo, combineManagers(teamInfo));

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    @Override
    public void startApplyToJoinTeamByKey() {
        UiHelper.startApplyToJonTeamByKeyPage(context, getTeamId());
    }

    @Override
    public void onApplyToJoinClick() {
        // Status 0 (before any relation reply) and every code other than 104 and 102 make the
        // click do nothing.
        switch (meInTeamStatus) {
            case 104:
                //有邀请状态
                if (meTeamRelation.invite != null && !meTeamRelation.invite.status.equals("wait")) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "该邀请已过期");
                    break;
                }

                ChatInfoCacheWarp.updateTeamInfo(JalvadorApplication.getInstance(), teamInfo);
                agreeApplyTeam();
                break;
            case 102:
                // An invite from the owner or a manager is accepted. Otherwise apply_type "open"
                // joins at once, invitecode_allowed 1 shows the apply dialog, and any other value
                // opens the apply page.
                if (isInvite() && isFromManager()) {
                    agreeApplyTeam();
                } else {

                    if (teamInfo.team.apply_type.equals("open")) {
                        joinTeam();
                    } else {
                        if (teamInfo.team.invitecode_allowed == 1) {
                            teamBusinessView.showApplyDialog();
                        } else {
                            UiHelper.startApplyToJoinTeamPage(context, getTeamId());
                        }
                    }
                }
                // Team info is cached whichever way the stranger branch went.
                ChatInfoCacheWarp.updateTeamInfo(JalvadorApplication.getInstance(), teamInfo);

                break;
            default:
                break;
        }
    }

    @Override
    public void joinTeam() {
        teamRequestController.requestMemberJoinTeam(getTeamId(), getSourceId());
    }

    @Override
    public void agreeApplyTeam() {
        // The shop id comes from preferences here, not from the view's getShopId.
        teamRequestController.requestAgreeInvite(PreferenceUtil.getInstance().getShopId(), getAgreeId());
    }

    public void setHaveRequestTeamInfo(boolean haveRequestTeamInfo) {
        this.haveRequestTeamInfo = haveRequestTeamInfo;
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        // The loading dialog is dismissed for every success, before dispatching on the connection
        // id.
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // Both ids are handled as a successful join: the team's open record in preferences is
            // closed and the view is told.
            case 3117:
            case 3118:
                PreferenceUtil.getInstance().closeOpenTeamRecord(getTeamId());
                getTeamBusinessView().joinTeamSuccess();
                break;
            case 3160:
                meTeamRelation = JSON.parseObject(response, MemberTeamRelation.class);
                //通过团队成员的接口判断我在本群的状态
                if (meTeamRelation.tm != null) {
                    //在群里的身份
                    if (meTeamRelation.tm.is_owner == 1) {
                        //团主
                        meInTeamStatus = 101;
                    } else {
                        if (meTeamRelation.tm.is_manager == 1) {
                            //管理员
                            meInTeamStatus = 100;
                        } else {
                            //成员
                            meInTeamStatus = 106;
                        }
                    }
                } else {
                    //不在群里,判断是否是陌生人
                    meInTeamStatus = 102;
                }
                // This overwrites the code just set: an owner stays 101, but a manager (100) or a
                // member (106) ends as 107, and a non-member may become 103, 104, 105 or 108.
                restMemberRelationStatus();
                setFirstRequest(false);
                getTeamBusinessView().initTabsInfo(teamInfo, getApplyWindowInfo());
                // Traced case by case against restMemberRelationStatus, only users in the team
                // reach enableButtons.
                if (!applyWindowInfo.isCanInteractive()) {
                    teamBusinessView.disableButtons();
                } else {
                    teamBusinessView.enableButtons();
                }
                autoUpdateCalculateCounter();
                break;
            case 3219:
                // The raw response body is used as the agree id.
                teamBusinessView.setAgreeId(response);
                break;

        }
    }

    /**
     * Copies the managers list so that appending the owner leaves teamInfo.managers unchanged; for
     * example, two managers plus the owner give three entries.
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
        String shop_id = getShopId();
        for (TeamMember member : managers) {
            // The user counts as manager or owner when a listed member's b_id equals the shop id
            // and that member itself reports the role.
            if (member.getB_id().equals(shop_id) && member.isManagerOrOwner()) {
                isManagerOrOwner = true;
            }
        }
        return managers;

    }

    @Override
    public boolean isManagerOrOwner() {
        return isManagerOrOwner;
    }

    /**
     * Acts only on an invite page with no agree id yet and a resolved inviter, sending a contact
     * invite between the inviter and this user's passport and shop ids.
     */
    private void checkRequestAgreeId() {
        if (TextUtils.isEmpty(getAgreeId()) && isInvite()) {
            if (inviter != null) {
                teamRequestController.sendContactInvite(getTeamId(), inviter.getPassport_id(), inviter.getB_id(), PreferenceUtil.getInstance().getPassport_id(), PreferenceUtil.getInstance().getShopId());
            }
        }
    }

    /**
     * Runs only when a source id is present and no agree id exists. The owner is checked first,
     * then the managers, and a matching manager replaces the owner as inviter; with no match,
     * inviter keeps its earlier value.
     */
    private void resetInviteRole(TeamInfo teamInfo) {
        List<TeamMember> managers = teamInfo.managers;
        String sourceId = getSourceId();
        if (!TextUtils.isEmpty(sourceId) && TextUtils.isEmpty(getAgreeId())) {
            if (sourceId.equals(teamInfo.team.owner_passport_id)) {
                inviter = teamInfo.owner;
                teamBusinessView.setIsFromManger(true);
            }
            if (Utils.isListNotEmpty(managers)) {
                for (TeamMember managerInfo : managers) {
                    if (managerInfo.getPassport_id().equals(sourceId)) {
                        teamBusinessView.setIsFromManger(true);
                        inviter = managerInfo;
                        break;
                    }
                }
            }
        }
    }

    private void autoUpdateCalculateCounter() {
        if (isFirstRequest()) {
            counterCalculator.autoUpdate();
        }
    }

    /**
     * Starts from a white background, "iwantIn" text and black text color; the branches override
     * some of these before all three are stored with the refined status.
     */
    private void restMemberRelationStatus() {
        //是否申请加入
        boolean isApplying = getIsApplying();
        //自己是否在主理群里
        boolean ifInTeam = meTeamRelation.tm != null;
        int bgResId = R.color.white;
        int contentId = R.string.iwantIn;
        int textColor = R.color.black;
        TeamInfo teamInfo = getTeamInfo();
        if (ifInTeam) {
            bgResId = R.drawable.bottom_radius_light_orange;
            if (meTeamRelation.tm.is_owner == 1) {
                meInTeamStatus = 101;
            } else {
                //团员
                meInTeamStatus = 107;
            }
        } else {
            // Checked in order deleted, full, invited, applying, and the first match wins; for
            // example, a full team with a pending application shows teamIsFull and status 105.
            if ("deleted".equals(teamInfo.team.status)) {

                contentId = R.string.teamDeleted;
                //团队不存在
                meInTeamStatus = 108;

            } else if (teamInfo.is_full == 1) {

                contentId = R.string.teamIsFull;
                //团队已满
                meInTeamStatus = 105;
            } else if (isInvite()) {
                bgResId = R.drawable.bottom_radius_light_orange;
                textColor = R.color.white;
                // An invite not from the owner or a manager keeps the "iwantIn" text and status
                // 102, but with an orange background.
                if (isFromManager()) {
                    contentId = R.string.agree;
                    //有邀请状态
                    meInTeamStatus = 104;
                }
            } else if (isApplying) {
                contentId = R.string.applying;
                //已申请且没处理
                meInTeamStatus = 103;
            } else {
                //没有申请
                bgResId = R.drawable.bottom_radius_light_orange;
                // No application: status stays 102 from the caller, with an orange background and
                // white text.
                textColor = R.color.white;

            }
        }
        resetTeamButtonInfo(bgResId, contentId, textColor);

    }

    /**
     * Copies getMeInTeamStatus(), so the status must already be final when this runs.
     */
    private void resetTeamButtonInfo(int bgResId, int nickNameId, int textColor) {
        ApplyWindowInfo applyWindowInfo = getApplyWindowInfo();
        applyWindowInfo.setBgResId(bgResId);
        applyWindowInfo.setContentId(nickNameId);
        applyWindowInfo.setTextColor(textColor);
        applyWindowInfo.setMemberRelation(getMeInTeamStatus());
        applyWindowInfo.setMemberTeamRelation(meTeamRelation);
    }

    private boolean getIsApplying() {
        // A user is applying when a tml record exists and its apply_status is "apply".
        return meTeamRelation.tml != null && meTeamRelation.tml.apply_status.equals("apply");
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // Every failure shows the server's message; only 3120 and 3160 get extra handling.
        ToastUtil.showMessage(JalvadorApplication.getInstance(), msg);
        switch (connectionId) {
            case 3120:
                // After this, a team info response will not trigger a relation request until
                // requestTeamInfo sets the flag again.
                setHaveRequestTeamInfo(false);
                autoUpdateCalculateCounter();
                break;
            case 3160:
                autoUpdateCalculateCounter();
                break;
        }
    }

    @Override
    public String getTeamId() {
        // The view is read only while the cached id is empty; after that the value sticks until
        // setTeamId changes it.
        if (TextUtils.isEmpty(teamId))
            teamId = teamBusinessView.getTeamId();
        return teamId;
    }

    /**
     * Extra sections requested with the team info; managers, group and owner are read from the
     * response above.
     */
    private static String[] defaultTeamAdditional = new String[]{"managers", "group", "owner", "extended", "team_announcement"};
    /**
     * Allows one group-list refresh per lookup chain; it is cleared before that refresh and again
     * when the refresh event arrives.
     */
    volatile boolean refreshGroups = false;

    private void findTeamInfoByGroupId(String groupId) {
        Observable<TeamBean> observable = ContactsDao.getInstance().asyncFindTeamByGroupId(groupId);
        observable.subscribe(buildFindGroupCallback());
    }

    private void requestUpdateChatGroups() {
        refreshGroups = false;
        // The fetch is tagged with COUNTER_IDENTIFY so that its completion event is recognised
        // below.
        new GroupInfoCacheLogic().requestMyGroupListInBackGround(COUNTER_IDENTIFY);
    }

    @Subscribe
    public void onEventMainThread(CacheGroupEvent cacheGroupEvent) {
        // Events with other tags are ignored. Ours retries the lookup with refreshGroups already
        // false, so a second miss ends the chain.
        if (cacheGroupEvent.identification == COUNTER_IDENTIFY) {
            refreshGroups = false;
            findTeamInfoByGroupId(getGroupId());
        }
    }


    private Action1 buildFindGroupCallback() {
        return new Action1() {
            @Override
            public void call(Object o) {

                TeamBean teamInfo = (TeamBean) o;
                TeamBusinessView teamBusinessView = getTeamBusinessView();
                // A miss with no refresh allowed stops here, a hit stores the ids, sets the title
                // and requests team info, and a first miss triggers one group-list refresh.
                if (teamInfo == null && !refreshGroups) {
                    refreshGroups = false;
                } else if (teamInfo != null) {
                    refreshGroups = false;
                    setGroupId(teamInfo.getId());
                    setTeamId(teamInfo.getTeam_id());
                    teamBusinessView.refreshTeamTitle(teamInfo.getGroup_name());
                    if (teamInfoRequestModule == null) {
                        teamInfoRequestModule = new TeamInfoRequestModule(defaultTeamAdditional, getTeamId(), getShopId());
                    }
                    requestTeamInfo(getTeamId());
                } else if (refreshGroups){
                    requestUpdateChatGroups();
                }
            }
        };
    }

    public TeamBusinessView getTeamBusinessView() {
        return teamBusinessView;
    }

    private String getGroupId() {
        return getTeamBusinessView().getGroupId();
    }

    private void setTeamId(String teamId) {
        this.teamId = teamId;
        getTeamBusinessView().setTeamId(teamId);
    }

    /**
     * Only forwards the value to the view; nothing is cached here.
     */
    private void setGroupId(String teamId) {
        this.teamBusinessView.setGroupId(teamId);
    }

    private String getShopId() {
        return getTeamBusinessView().getShopId();
    }

    private String getAgreeId() {
        return getTeamBusinessView().getAgreeId();
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public boolean isInvite() {
        return getTeamBusinessView().isInvite();
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public int getMeInTeamStatus() {
        return meInTeamStatus;
    }

    public boolean isFromManager() {
        return getTeamBusinessView().isFromManager();
    }

    public boolean isFirstRequest() {
        return firstRequest;
    }

    public void setFirstRequest(boolean firstRequest) {
        this.firstRequest = firstRequest;
    }

    public String getSourceId() {
        return getTeamBusinessView().getSourceId();
    }

    public ApplyWindowInfo getApplyWindowInfo() {
        return applyWindowInfo;
    }

    /**
     * Join-button state handed to the view: background, text and text-color resource ids, the
     * relation code and the parsed relation.
     */
    public static class ApplyWindowInfo {
        MemberTeamRelation memberTeamRelation;
        int bgResId;
        int contentId;
        int memberRelation;

        public int getContentId() {
            return contentId;
        }

        /**
         * True for any code except the in-team codes 100, 101, 106 and 107, so 0 before any reply
         * also counts as not in the team.
         */
        public boolean isNotInTeam() {
            return memberRelation != 100
                    && memberRelation != 101
                    && memberRelation != 106
                    && memberRelation != 107;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getBgResId() {
            return bgResId;
        }

        public void setBgResId(int bgResId) {
            this.bgResId = bgResId;
        }

        public void setMemberRelation(int meInTeamStatus) {
            this.memberRelation = meInTeamStatus;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        int textColor;

        /**
         * Needs memberTeamRelation to be set. Non-members get either a white background or the
         * "iwantIn" or "agree" text, so they fail; for example, a stranger with no application has
         * an orange background but "iwantIn", which gives false.
         */
        public boolean isCanInteractive() {
            return (memberTeamRelation.tm != null || contentId != R.string.iwantIn) &&
                    (memberTeamRelation.tm != null || contentId != R.string.agree) &&
                    bgResId != R.color.white;
        }

        public MemberTeamRelation getMemberTeamRelation() {
            return memberTeamRelation;
        }

        public void setMemberTeamRelation(MemberTeamRelation memberTeamRelation) {
            this.memberTeamRelation = memberTeamRelation;
        }


    }
}
