/*
 * Hosts a team's page: a blurred banner with a title, and a tab pager with a chat tab, a product
 * tab and a post tab, chosen by team settings and platform. Launch extras are read into fields
 * first. A TeamBusinessPresenter is then asked for team info and answers through the
 * TeamBusinessView methods here, chiefly initTabsInfo and refreshTeamInfoUI. initTabsInfo uses the
 * presenter's apply-window data to either show the apply overlay for outsiders or refresh the
 * RongIM group cache for members, then rebuilds fragments, tab names, adapter and tab strip
 * together. One TeamChatController, shared by addFragments, onResume, onActivityResult and
 * onDestroy, drives the chat tab and the broadcast bar.
 */
package com.cyneren.wfx.module.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.TeamInfo.OwnerUserInfo;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.StartChatEvent;
import com.cyneren.wfx.logic.GroupInfoCacheLogic;
import com.cyneren.wfx.logic.LoadGroupInfoLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.message.im.MessageController;
import com.cyneren.wfx.module.message.im.TeamChatController;
import com.cyneren.wfx.module.message.im.TeamChatInfoBean;
import com.cyneren.wfx.module.message.im.TeamEnterFragment;
import com.cyneren.wfx.module.team.teambusiness.ITeamBusinessPresenter;
import com.cyneren.wfx.module.team.teambusiness.TeamBusinessPresenter;
import com.cyneren.wfx.module.team.teambusiness.TeamBusinessView;
import com.cyneren.wfx.module.view.PopWelcomeTeam;
import com.cyneren.wfx.module.view.adapter.business.BusinessPageAdapter;
import com.cyneren.wfx.module.view.widget.GestureConflictViewPage;
import com.cyneren.wfx.module.view.widget.dialog.CreateTeamResultDialog;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabIndicator;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class TeamBusinessActivity extends BaseActivity implements BusinessPageAdapter.BusinessPageAdapterDelegate, CreateTeamResultDialog.CreateTeamDialogDelegate, TeamBusinessView, PopWelcomeTeam.PopWelComeTeamDelegate {

    /**
     * Values held in isFromManager: 1 is unknown, 2 is an invite from a leader or manager, 3 is an
     * invite from an ordinary member.
     */
    public static final int INVITE_UNKNOW = 1;
    private final int REQUEST_CODE_TEAM_INFO = 1000;
    private static final String defaultBannerURL = "res://com.cyneren.wfx/" + R.drawable.team_default_banner;
    /**
     * Pager indexes used by the page-change listener to decide when the broadcast bar belongs on
     * screen.
     */
    public static final int TEAM_TAB_CHAT = 0;
    public static final int TEAM_TAB_PRODUCT = 1;
    public Conversation.ConversationType conversationType;
    public ChatUserInfo userInfo;
    public boolean isFromCreateTeam = false;
    public static final int INVITE_LEAD_OR_MANAGER = 2;
    public static final int INVITE_FROM_MEMBER = 3;
    private GestureConflictViewPage mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private SlidingTabIndicator slidingTabIndicator;
    private TextView tv_business_banner_title;
    private ImageView id_team_business_more;
    private View ll_broadcast, iv_business_back_bar, id_team_search;
    private String team_background;
    private SimpleDraweeView iv_business_banner_bg;

    private BusinessPageAdapter businessPageAdapter;

    /**
     * One accessibility label per tab index, applied in order by setContentDescriptions.
     */
    private String[] contentDescriptions = {"msg", "pro", "zone"};

    private PopWelcomeTeam popWelcomeTeam;

    /**
     * Starts as an empty member and is replaced, or set to null, by setUpByApplyWindowInfo. It is
     * passed into addFragments to pick the chat fragment.
     */
    private TeamMember teamMember = new TeamMember();

    private CreateTeamResultDialog createTeamResultDialog;

    private String group_id;
    private String shopId;
    /**
     * Kept parallel to tabs: addFragments fills both in the same order, so index i of each
     * describes the same page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabs = new ArrayList<>();
    /**
     * Holds one of the INVITE_* constants. It defaults to INVITE_LEAD_OR_MANAGER when the launch
     * intent does not carry it.
     */
    private int isFromManager;
    private String agreeId;

    /**
     * Filled by refreshTeamInfoUI. It is read by the apply window and by TeamEnterFragment, so it
     * stays an empty list until the presenter first reports.
     */
    private List<TeamMember> managers = new ArrayList<>();

    private TeamInfo teamInfo;
    private DialogPlus applyDialog;
    private TeamChatController teamChatController;


    private String team_id;

    private ITeamBusinessPresenter iTeamBusinessPresenter;

    private int chat_allowed = 0;

    private boolean isInvite;

    /**
     * Ensures the requested start tab is applied only on the first pager setup, so later rebuilds
     * do not jump back to it.
     */
    private boolean isFirstInitTab = true;
    private int requirePosition = 0;
    private TeamEnterFragment teamChatFragment;
    private String sourceId;
    private List<TeamInfo.BottomButton> bottomButtons;
    private TeamPostFragment teamPostFragment;
    /**
     * Last banner that was loaded, or "none" after the default image was set. refreshBanner
     * compares against it to skip reloading the same image.
     */
    String banner = "";
    /**
     * Fades the banner in from fully transparent to opaque over 1000 ms once Fresco sets the final
     * image. Intermediate images and failures are ignored.
     */
    private ControllerListener teamBgControllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            AlphaAnimation aa = new AlphaAnimation(0f, 1f);
            aa.setDuration(1000);
            aa.start();
            iv_business_banner_bg.setAnimation(aa);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }
    };
    private int bannerHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before userInfo and team_id are used below and by the presenter's
        // first request.
        getDataByBundle();
        if (userInfo != null) {
            refreshTeamTitle(userInfo.getName());
        }
        iTeamBusinessPresenter = new TeamBusinessPresenter(this, this);
        // Starts the info load whose answer reaches initTabsInfo and refreshTeamInfoUI.
        iTeamBusinessPresenter.sendRequestUpdateTeamInfo(this);
        // Banner height in pixels for 100 dp, later passed to Utils.qiniuBlurUrl. For example, 300
        // px on a density-3 screen.
        bannerHeight = Utils.dp2px(this, 100);
        // Runtime permissions exist only from API 23, so RongIM gets this listener only there.
        if (Build.VERSION.SDK_INT >= 23) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onPermissionRequest(final String[] permissions, final int requestCode) {
                    // For each permission, it asks again directly when the system wants a
                    // rationale. Otherwise it shows a settings prompt if the permission is still
                    // denied. The loop stops at the first permission that needs no rationale,
                    // whether or not a prompt appeared.
                    for (final String permission : permissions) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            requestPermissions(new String[]{permission}, requestCode);
                        } else {
                            int chmod = checkSelfPermission(permission);
                            if (chmod != PackageManager.PERMISSION_GRANTED) {
                                new AlertDialog.Builder(TeamBusinessActivity.this)
                                        .setMessage("你需要在设置里打开以下权限:" + permission)
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                requestPermissions(new String[]{permission}, requestCode);
                                            }
                                        })
                                        .setNegativeButton("取消", null).create().show();
                            }
                            break;
                        }
                    }
                }
            });
        }
    }


    @Override
    public void setAgreeId(String setAgreeId) {
        this.agreeId = setAgreeId;
    }

    @Override
    public void disableButtons() {
        // The tab layout exists only after setUpPager has run, so before the first tab build both
        // calls are skipped, including the more button.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.disableButtons();
            id_team_business_more.setEnabled(false);
        }
    }

    @Override
    public void enableButtons() {
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.enableButtons();
            id_team_business_more.setEnabled(true);
        }
    }

    @Override
    public void setIsFromManger(boolean isFromManger) {
        // Maps the presenter's flag onto the INVITE_* constants. INVITE_UNKNOW can only come from
        // the launch intent.
        this.isFromManager = isFromManger ? INVITE_LEAD_OR_MANAGER : INVITE_FROM_MEMBER;
    }

    @Override
    public void onPopWelcomeClick() {
        iTeamBusinessPresenter.onApplyToJoinClick();
    }

    @Subscribe
    public void onEventMainThread(final StartChatEvent startChatEvent) {
        // Rebuilds every tab with an empty team description. It needs teamInfo to be already
        // loaded, because addFragments reads teamInfo.team.
        addFragments(teamMember, "");
    }

    @Override
    protected void initView() {
        super.initView();
        iv_business_back_bar = findViewById(R.id.iv_business_back_bar);
        tv_business_banner_title = (TextView) findViewById(R.id.tv_business_banner_title);
        id_team_business_more = (ImageView) findViewById(R.id.id_team_business_more);
        iv_business_banner_bg = (SimpleDraweeView) findViewById(R.id.iv_business_banner_bg);
        id_team_search = findViewById(R.id.id_team_search);
        ll_broadcast = findViewById(R.id.ll_broadcast);
        slidingTabIndicator = new SlidingTabIndicator();
        slidingTabIndicator.setColor(getResources().getColor(R.color.white));
        slidingTabIndicator.setPaddingBottom(Utils.dp2px(this, 2));
        slidingTabIndicator.setPaddingLeft(Utils.dp2px(this, 34));
        slidingTabIndicator.setPaddingRight(Utils.dp2px(this, 34));
        popWelcomeTeam = new PopWelcomeTeam((ViewStub) findViewById(R.id.pop_welcome_team));
        popWelcomeTeam.setPopWelComeTeamDelegate(this);
        id_team_business_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the team info screen with REQUEST_CODE_TEAM_INFO, passing the banner view
                // and the current background URL.
                UiHelper.startNewTeamInfoActivity(TeamBusinessActivity.this, iv_business_banner_bg, team_background,
                        team_id, REQUEST_CODE_TEAM_INFO);
            }
        });
        iv_business_back_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shown only when the activity was opened with the create_team extra set.
        showCreateTeamResultDialog();
        // Shows the background passed in the intent right away, before the presenter's own info
        // arrives.
        if (!TextUtils.isEmpty(team_background)) {
            refreshBanner(team_background);
        }
        id_team_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startTeamProductSearchResultActivity(TeamBusinessActivity.this, "", team_id);
            }
        });
    }


    @Override
    public void initTabsInfo(TeamInfo info, TeamBusinessPresenter.ApplyWindowInfo welComeUIInfo) {
        this.teamInfo = info;
        // The order matters. teamMember must be set before addFragments uses it, and updateChatUI
        // reads the fragment list and tab layout that addFragments builds.
        setUpByApplyWindowInfo(welComeUIInfo);
        addFragments(teamMember, teamInfo.team.team_description);
        updateChatUI(info);
    }

    private void setUpByApplyWindowInfo(TeamBusinessPresenter.ApplyWindowInfo applyWindowInfo) {
        // With no apply-window data, the member is cleared. addFragments will then always use the
        // TeamEnterFragment path for chat.
        if (applyWindowInfo == null) {
            teamMember = null;
        } else {
            teamMember = applyWindowInfo.getMemberTeamRelation().tm;
            if (teamMember != null) {
                // Attaches the loaded group and team records and a blank owner record, so the
                // member object carries team data into the chat bean.
                teamMember.setTeam_groupinfo(teamInfo.group);
                teamMember.team_info = teamInfo.team;
                teamMember.setOwner_userinfo(new OwnerUserInfo());
            }
            completionMemberInfo(applyWindowInfo);
            // Outsiders get the open-team record cleared, search hidden and the apply overlay
            // shown. Members get the group cache refreshed, search shown and the overlay hidden.
            if (applyWindowInfo.isNotInTeam()) {
                PreferenceUtil.getInstance().closeOpenTeamRecord(getTeamId());
                id_team_search.setVisibility(View.INVISIBLE);
                popWelcomeTeam.showApplyWindow(
                        getTeamId(),
                        teamInfo.team.team_description,
                        managers,
                        applyWindowInfo);
            } else {
                refreshGroupInfo(teamInfo);
                id_team_search.setVisibility(View.VISIBLE);
                popWelcomeTeam.hideApplyPage();
            }
        }
    }

    private void updateChatUI(TeamInfo info) {
        // The underline is drawn only with two or more tabs. For example, with chat off and not on
        // the YL platform, only the post tab exists, so there is no underline.
        if (fragments.size() <= 1) {
            mSlidingTabLayout.setUnderLine(false);
        } else {
            mSlidingTabLayout.setUnderLine(true);
        }
        // When the response has no extended menubar, the previously stored bottomButtons are kept.
        if (info.extended_menubar != null) {
            bottomButtons = info.extended_menubar.button;
        }
    }

    /**
     * May return null until a response with an extended menubar has been processed.
     */
    public List<TeamInfo.BottomButton> getBottomButtons() {
        return bottomButtons;
    }

    private void completionMemberInfo(TeamBusinessPresenter.ApplyWindowInfo applyWindowInfo) {
        teamMember = applyWindowInfo.getMemberTeamRelation().tm;
        if (teamMember != null) {
            teamMember.setTeam_groupinfo(teamInfo.group);
            teamMember.team_info = teamInfo.team;
        }
    }

    @Override
    public void joinTeamSuccess() {
        if (popWelcomeTeam != null) {
            // Updates the RongIM group cache, then asks for team info again so the member data and
            // tabs reflect the new membership.
            refreshGroupInfo(teamInfo);
            //重新获取成员列表
            iTeamBusinessPresenter.sendRequestUpdateTeamInfo(this);
        }
    }


    @Override
    public String getSourceId() {
        return this.sourceId;
    }

    /**
     * @function 申请加入弹出窗口
     */
    @Override
    public void showApplyDialog() {
        // The dialog is inflated once and reused on later calls. Each of its three options
        // dismisses it after acting.
        if (applyDialog == null) {
            final View content = LayoutInflater.from(this).inflate(R.layout.layout_select_apply_teamway, null);
            DialogPlusBuilder builder = DialogPlus.newDialog(this);
            builder.setContentHolder(new ViewHolder(content));
            applyDialog = builder.create();
            //i have enter key tv
            View iHaveEnterKey = content.findViewById(R.id.iHaveEnterKeyTv);
            //applyToJoin tv
            View applyToJoin = content.findViewById(R.id.applyToJoinTv);
            //cancel
            View cancel = content.findViewById(R.id.cancelTv);

            iHaveEnterKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iTeamBusinessPresenter.startApplyToJoinTeamByKey();
                    applyDialog.dismiss();
                }
            });

            applyToJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iTeamBusinessPresenter.startApplyToJoinTeam();
                    applyDialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyDialog.dismiss();
                }
            });

        }
        applyDialog.show();
    }

    @Override
    public boolean isInvite() {
        return this.isInvite;
    }

    @Override
    public boolean isFromManager() {
        // True only for INVITE_LEAD_OR_MANAGER. This is also the case when the intent gave no
        // value.
        return this.isFromManager == INVITE_LEAD_OR_MANAGER;
    }

    @Override
    public boolean isInvaiteUNknow() {
        return this.isFromManager == INVITE_UNKNOW;
    }

    @Override
    public String getAgreeId() {
        return this.agreeId;
    }

    @Override
    public void refreshTeamInfoUI(TeamInfo teamInfo, List<TeamMember> managers) {
        // Stored for later use by the apply window and TeamEnterFragment.
        this.managers = managers;
        // Only a newly created team pushes its group info to the RongIM cache here. Other teams
        // get this in setUpByApplyWindowInfo.
        if (isFromCreateTeam) {
            refreshGroupInfo(teamInfo);
        }
        refreshTeamTitle(teamInfo.team.team_name);
        refreshBanner(teamInfo.team.team_background);
    }

    private void refreshGroupInfo(final TeamInfo teamInfo) {
        // Observable.create runs its body when subscribed, on the calling thread. The body builds
        // a RongIM Group from the group id, team name and parsed avatar URI and stores it in the
        // RongIM cache. It never emits, so the action below is never invoked.
        final Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final Group group = new Group(getGroupId(), teamInfo.team.team_name, Utils.parseStr2Uri(teamInfo.team.team_avatar));
                RongIM.getInstance().refreshGroupInfoCache(group);
            }
        });
        // If loading the group info yields no response, the user's group list is requested in the
        // background with the value 1001.
        final LoadGroupInfoLogic loadGroupInfoLogic = new LoadGroupInfoLogic(new LoadGroupInfoLogic.OnResult() {
            @Override
            public void onResult(TeamBean response) {
                if (response == null) {
                    new GroupInfoCacheLogic().requestMyGroupListInBackGround(1001);
                }
            }
        });
        // The load is started before the observable is subscribed, so the cache refresh runs after
        // the load begins.
        loadGroupInfoLogic.start(getGroupId(), false);
        observable
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                });
    }


    @Override
    public void refreshBanner(String bannerURL) {
        // An empty URL loads the default image only once, switching banner to "none". A new
        // non-empty URL loads the URL returned by Utils.qiniuBlurUrl(url, 0, bannerHeight). For
        // example, "b.jpg" twice in a row loads only once.
        if (TextUtils.isEmpty(bannerURL) && !banner.equals("none")) {
            banner = "none";
            setBannerURL(Uri.parse(defaultBannerURL));
        } else if (!TextUtils.isEmpty(bannerURL) && !banner.equals(bannerURL)) {
            banner = bannerURL;
            setBannerURL(Uri.parse(Utils.qiniuBlurUrl(bannerURL, 0, bannerHeight)));
        }
    }

    @Override
    public void refreshTeamTitle(String teamTitle) {
        setTitleText(teamTitle);
    }

    @Override
    public String getTeamId() {
        return team_id;
    }


    @Override
    public String getGroupId() {
        // Falls back to the id of the chat user from the launch intent and caches it. This relies
        // on userInfo having been set, which getDataByBundle does only when the intent carries
        // extras.
        if (TextUtils.isEmpty(group_id)) {
            group_id = userInfo.getId();
        }
        return group_id;
    }

    @Override
    public void setGroupId(String groupId) {
        // Keeps the chat user's id in step with group_id, because removeConversation reads the id
        // from userInfo.
        userInfo.setId(groupId);
        this.group_id = groupId;
    }


    @Override
    public void setTeamId(String teamId) {
        this.team_id = teamId;
    }

    @Override
    public String getShopId() {
        // Read from preferences on first use and cached in the field for later calls.
        if (TextUtils.isEmpty(shopId)) {
            shopId = PreferenceUtil.getInstance().getShopId();
        }
        return shopId;
    }

    @Override
    public void showNotExist() {
        showToast("团队不存在");
    }

    @Override
    public void removeConversation() {
        // Deletes the local group conversation keyed by the chat user's id. Success and error
        // results are ignored.
        MessageController.removeConversation(Conversation.ConversationType.GROUP, userInfo.getId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private void setBannerURL(Uri uri) {
        // setOldController lets Fresco reuse the banner's current controller, and the listener
        // adds the fade-in when the image is set.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(teamBgControllerListener)
                .setUri(uri)
                .setOldController(iv_business_banner_bg.getController())
                .build();
        iv_business_banner_bg.setController(controller);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops fragment and adapter references. With businessPageAdapter null, removeFragments
        // does nothing on any later rebuild.
        teamChatFragment = null;
        fragments.clear();
        businessPageAdapter = null;
        if (applyDialog != null) {
            applyDialog.dismiss();
        }
    }

    public void showCreateTeamResultDialog() {
        if (isFromCreateTeam) {
            createTeamResultDialog = new CreateTeamResultDialog(this, this);
            createTeamResultDialog.show();
        }
    }

    public void dismissCreateTeamResultDialog() {
        // Nulling the field makes a second dismiss, for example from onDestroy, a no-op.
        if (createTeamResultDialog != null) {
            createTeamResultDialog.dismiss();
            createTeamResultDialog = null;
        }
    }

    @Override
    public void invitation() {
        // Needs teamInfo, including its owner, to be loaded. It also dereferences
        // createTeamResultDialog, which exists only for newly created teams.
        UiHelper.goAddMembersActivity(this, teamInfo.team.team_name, teamInfo.team.team_avatar, teamInfo.owner.isManagerOrOwner(), team_id);
        createTeamResultDialog.dismiss();
    }

    private void getDataByBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras every field keeps its default, and userInfo stays null.
        if (bundle != null) {
            userInfo = (ChatUserInfo) bundle.getSerializable("key_sender");
            if (userInfo == null) {
                // A missing sender still yields an empty ChatUserInfo, so getGroupId and
                // setGroupId can use it.
                userInfo = new ChatUserInfo();
            }
            team_id = bundle.getString("team_id");
            agreeId = intent.getStringExtra("agreeid");
            sourceId = intent.getStringExtra("sourceId");

            // Some values come straight from the intent rather than the bundle; both read the same
            // extras.
            isFromManager = intent.getIntExtra("isfromManager", INVITE_LEAD_OR_MANAGER);
            team_background = bundle.getString("key_team_background", "");
            isInvite = getIntent().getBooleanExtra("isfrommsg", false);
            // Read after the "key_team_background" extra, so team_background ends up holding this
            // key's value, or "" when it is absent.
            team_background = bundle.getString("team_background", "");
            conversationType = Conversation.ConversationType.GROUP;
            // Start tab index from the "requite_position" extra, used once in setUpPager.
            requirePosition = bundle.getInt("requite_position", 0);
            isFromCreateTeam = bundle.getBoolean("create_team");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 15 closes the open-team record and reloads team info. Request 2016 turns a
            // chosen product into a card message for the chat.
            if (requestCode == 15) {
                PreferenceUtil.getInstance().closeOpenTeamRecord(getTeamId());
                MLog.e("test", "onActivityResult REQUEST_JOINTEAM ");
                iTeamBusinessPresenter.sendRequestUpdateTeamInfo(this);
            } else if (requestCode == 2016) {
                if (data == null) {
                    return;
                }
                Product_Arr product_arr = (Product_Arr) data.getSerializableExtra("shop_arr");
                if (product_arr == null) {
                    return;
                }
                String comment = data.getStringExtra("comment");
                // Builds the card's click link from product and team ids. For example, product 42
                // in team 7 gives "ylwfx:goods:good_id=42&team_id=7".
                String click_url =
                        "ylwfx:goods:good_id="
                                + product_arr.product_id+"&team_id="+product_arr.team_id;
                Message message = MessageController.getCarsMsg(
                        click_url,
                        product_arr.yl_desc,
                        product_arr.title,
                        product_arr.img,
                        false);
                if (this.teamChatController != null) {
                    // The card and the typed comment go out only if a chat tab controller exists.
                    this.teamChatController.sendForwardCardMessage(message, comment);
                }
            }
        } else if (resultCode == 100) {
            MLog.e("test", "onActivityResult REQUEST_TEAM_SETTING ");
            iTeamBusinessPresenter.sendRequestUpdateTeamInfo(this);
        } else if (resultCode == 101 || resultCode == 300) {
            PreferenceUtil.getInstance().closeOpenTeamRecord(getTeamId());
            MLog.e("test", "onActivityResult RESULT_EXIT_TEAM ");
            removeConversation();
            // Finishing is posted 80 ms later on this thread's Handler, after the conversation
            // removal has been requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },80);
        }
        // Every result reaches the chat controller, except a 2016 result with missing data or
        // product, which returns earlier.
        if (this.teamChatController != null) {
            this.teamChatController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_business_combination;
    }


    @Override
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public List<String> getTabNames() {
        return tabs;
    }

    void setUpPager() {
        // Runs on every addFragments call, each time creating a new adapter that reads the current
        // fragments and tabs through the delegate methods.
        mViewPager = (GestureConflictViewPage) findViewById(R.id.viewpager);
        businessPageAdapter = new BusinessPageAdapter(this, this);
        mViewPager.setAdapter(businessPageAdapter);
        // Give the SlidingTabLayout the ViewPager, this must be done AFTER the ViewPager has had
        // it's PagerAdapter set.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setChildId(R.id.vp_action);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setCustomTabView(R.layout.item_business_tab, R.id.tv_business_tab_title);
        mSlidingTabLayout.setTabBackGroundColor(getResources().getColor(R.color.transparent));
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mSlidingTabLayout.setmTabHeight((int) getResources().getDimension(R.dimen.tab_height));
        mSlidingTabLayout.setTabTitleColor(getResources().getColor(R.color.white));
        setContentDescriptions();
        mSlidingTabLayout.setViewPager(mViewPager);
        // A rebuild keeps whatever page setAdapter leaves selected instead of jumping back to
        // requirePosition.
        if (isFirstInitTab) {
            isFirstInitTab = false;
            mViewPager.setCurrentItem(requirePosition, false);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the chat page is dragged, the broadcast bar moves left by the scrolled
                // pixels. For example, a 540 px swipe shifts it -540. On any other page it is
                // hidden. This applies only when the controller reports the broadcast as shown.
                if (teamChatController != null && teamChatController.isShow_broadcast()) {
                    if (position != TEAM_TAB_CHAT) {
                        ll_broadcast.setVisibility(View.GONE);
                    } else {
                        ll_broadcast.setTranslationX(-positionOffsetPixels);
                        ll_broadcast.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Covers jumps, such as tab taps, that may not pass through the chat branch of
                // onPageScrolled.
                if (position != TEAM_TAB_CHAT) {
                    ll_broadcast.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void setContentDescriptions() {
        int pageCount = contentDescriptions.length;
        // Labels go by index, so the tab at position i gets contentDescriptions[i].
        for (int i = 0; i < pageCount; i++) {
            // If we've got a custom tabview, it's likely that generated page title's aren't
            // actually being displayed. This will populate tabs which would otherwise be empty
            // with their titles for a11y.
            mSlidingTabLayout.setContentDescription(i, contentDescriptions[i]);
        }
    }

    void setUpTabColor() {
        // Every tab shares the same white indicator, transparent dividers and white selected
        // titles.
        mSlidingTabLayout.setCustomTabColorizer(
                new SlidingTabLayout.TabColorizer() {
                    @Override
                    public SlidingTabIndicator getIndicator(int position) {
                        return slidingTabIndicator;
                    }

                    @Override
                    public int getDividerColor(int position) {
                        return getResources().getColor(R.color.transparent);
                    }

                    @Override
                    public int getSelectedTitleColor(int position) {
                        return getResources().getColor(R.color.white);
                    }
                });
    }

    void addFragments(TeamMember teamMember, String team_description) {
        // Old fragments leave the adapter before the lists are cleared, so the adapter is not left
        // holding pages that are no longer listed.
        removeFragments();
        this.fragments.clear();
        tabs.clear();
        chat_allowed = teamInfo.team.chat_allowed;
        // The chat tab exists only when chat_allowed is 1. It is passed an opened flag that is
        // true when chat_opened is 0.
        if (teamInfo.team.chat_allowed == 1) {
            TeamChatInfoBean teamChatInfoBean = TeamChatInfoBean.getInstance(
                    userInfo,
                    team_id,
                    teamMember,
                    team_description,
                    teamInfo.team.chat_opened == 0,
                    Conversation.ConversationType.GROUP,
                    teamInfo.team.team_name);
            teamChatInfoBean.setChatExendedBean(teamInfo.extended);
            // 创建fragment
            if (teamChatController != null) {
                // A previous controller is destroyed before being replaced, so only one drives the
                // broadcast bar and the chat at a time.
                teamChatController.onDestroy();
            }
            teamChatController = TeamChatController.getInstance(
                    this,
                    teamChatInfoBean,
                    ll_broadcast);
            if (teamMember != null && teamMember.team_info != null) {
                teamChatController.popMessage(teamMember.team_info.team_announcement);
            }
            //非申请加入  或者是会话页面返回的话 则跳转到RYConversationFragment
            if (teamMember!=null&&(
                    PreferenceUtil.getInstance().getOpenTeamRecord(team_id)
                    ||teamMember==null||teamMember.getIs_owner()==1))
            {
                //空白页面  然后拉起聊天
                ConversationFragment fragment = new ConversationFragment();

                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                        .appendQueryParameter("targetId", getGroupId()).build();

                fragment.setUri(uri);
                this.fragments.add(fragment);
            }else {
                teamChatFragment = TeamEnterFragment.getInstance(
                        teamChatInfoBean,
                        this.managers);
                this.fragments.add(teamChatFragment);
            }
            // The tab name is added after the fragment in both branches, keeping tabs aligned with
            // fragments.
            tabs.add("消息");
        }
        // On the YL platform, products come next. For example, with chat off this gives tabs "商品"
        // then "动态".
        if (JalvaDorConstant.isYLPlatform() ) {
            tabs.add("商品");
            this.fragments.add(TeamProductAllFragment.newInstance(false, false, team_id, ""));
        }
        // The post tab is always last and is told whether the viewer is a manager or the owner.
        teamPostFragment = TeamPostFragment.newInstance(false, team_id,iTeamBusinessPresenter.isManagerOrOwner());
        this.fragments.add(teamPostFragment);
        tabs.add("动态");
        // The pager is set up before the tab colours, because setUpTabColor uses the tab layout
        // that setUpPager looks up.
        setUpPager();
        setUpTabColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (teamChatController != null) {
            teamChatController.onResume();
        }
    }

    private void removeFragments() {
        // Skipped before the first pager setup and after detachment, when no adapter exists.
        if (businessPageAdapter!=null&&Utils.isListNotEmpty(this.fragments)) {
            businessPageAdapter.removeAllView(this.fragments);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the dialog and the chat controller are released here. The controller may be absent
        // if chat was never enabled.
        dismissCreateTeamResultDialog();
        if (teamChatController != null) {
            teamChatController.onDestroy();
        }
    }

    private void setTitleText(String group_name) {
        // The banner title view is found in initView and must exist before the first title is set.
        tv_business_banner_title.setText(group_name);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
