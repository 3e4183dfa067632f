/*
 * Shows one team's profile screen as the passive view half of a presenter pair. It reads the team
 * id and related flags from the launching intent, binds every widget, then builds a
 * TeamInfoPresenter that calls back into the View methods here to fill in the header, tags,
 * avatars and description and to pick a layout for leaders, managers, ordinary members or
 * outsiders. Clicks, toggle changes and activity results are not handled locally but forwarded to
 * that presenter. The presenter therefore has to exist before any forwarded event arrives, and it
 * is released in onDestroy.
 */
package com.cyneren.wfx.module.team.teamInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.Team;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.TeamMemberAvatar;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;

import java.util.List;

/**
 * Team info activity
 */
public class TeamInfoActivity extends BaseActivity implements TeamInfoContract.View {

    /**
     * Public intent extra keys for the agree id and source id. Both values are read in preInit and
     * handed to the presenter unchanged.
     */
    public static final String AGREE_ID_TAG = "agreeid";
    public static final String SOURCE_ID = "sourceId";
    /**
     * Launch parameters copied from the intent in preInit. Any string extra that is absent leaves
     * its field null.
     */
    private String teamId;
    private String team_banner;
    private String agreeId;
    private String sourceId;

    private SimpleDraweeView teamAvatarImageView;
    private SimpleDraweeView teamBGImage;
    private TextView avatarArrowTv;
    private TextView descTitleTv;
    private TextView teamNumberTv;
    private TextView exitTeamTv;
    private TextView applyToJoinTv;
    private View applyToJoinLayout;
    private View exitLayout;

    private LinearLayout teamDescLayout;
    private TextView descriptionTv;

    private LinearLayout teamTagLayout;

    private LinearLayout teamMemberLayout;
    private LinearLayout teamAvatarLayout;
    private TextView teamMemberNumTv;
    private TextView teamLeaderBenefitsTv;
    private TextView teamSuppliersTv;
    private TextView teamProductManageTv;

    private TextView teamAchievementTv;
    private TextView teamManagerVerifyTv;
    private TextView teamLeaderVerifyTv;
    private TextView joinTeamVerifyNumTv;
    private TextView teamConfigTv;
    private TextView inviteMemberTv;
    private TextView reportTv;

    private View layout_title_bar;
    private TextView tv_back_title;
    private AppBarLayout app_bar_layout;
    private NestedScrollView teamInfoSV;
    private View headerCenterLayout;
    private ImageButton iv_share;
    private ToggleButton isNotGetMessageBtn;
    private ToggleButton setMessageTopBtn;
    /**
     * Three row groups that are shown or hidden together by role: initStatusViews and
     * showNotInTeamView hide all three, and openDefaultRight shows all three.
     */
    private View linearLayout1,linearLayout2,linearLayout3,top_line;
    /**
     * Built on the first showApplyDialog call and reused on later calls.
     */
    private DialogPlus applyDialog;
    /**
     * Created in present() and set to null in onDestroy. Every click and toggle listener in this
     * class dereferences it.
     */
    private TeamInfoContract.TeamInfoPresenter mPresenter;
    /**
     * Both flags fall back to false when the launching intent omits the extra.
     */
    private boolean isInvite;
    private boolean isFromManager;
    /**
     * Public request codes. This class never compares against them itself, because
     * onActivityResult forwards every result to the presenter.
     */
    public static final int REQUEST_TEAM_SETTING = 100;
    public static final int REQUEST_VERIFY = 102;
    public static final int REQUEST_MEMBER_MANAGER = 103;
    public static final int MODIFY_DESCRIPTION_CODE = 12;
    public static final int REQUEST_JOINTEAM = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_new_team_info;
    }


    @Override
    protected void preInit() {
        super.preInit();
        // getStringExtra returns null for a missing key, so teamId, team_banner, agreeId and
        // sourceId may all be null. The boolean extras default to false.
        teamId = getIntent().getStringExtra("teamid");
        team_banner = getIntent().getStringExtra("key_team_background");
        agreeId = getIntent().getStringExtra(AGREE_ID_TAG);
        sourceId = getIntent().getStringExtra(SOURCE_ID);
        isFromManager = getIntent().getBooleanExtra("isfromManager",false);
        isInvite = getIntent().getBooleanExtra("isfrommsg",false);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        super.initView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);  // 获取toolbar
        setSupportActionBar(toolbar);

        tv_back_title = (TextView) findViewById(R.id.backTv);
        app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        headerCenterLayout = findViewById(R.id.headerCenterLayout);
        // Fades the centered header as the app bar collapses. For example, with a total scroll
        // range of 300 and an offset of -150, the alpha is 0.5 and the header is set to 1 - 0.5 =
        // 0.5. At offset 0 it is fully opaque; when fully collapsed it is invisible.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha = (float) Math.abs(verticalOffset) / (float) app_bar_layout.getTotalScrollRange();
                headerCenterLayout.setAlpha(1 - alpha);
            }
        });
        iv_share = (ImageButton) findViewById(R.id.shareBtn);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setImageResource(R.drawable.topbar_share_white);
        // The share button is wired here rather than in setOnClick. onClick routes its id to the
        // presenter's share handler.
        iv_share.setOnClickListener(this);
        teamInfoSV  = (NestedScrollView) findViewById(R.id.teamInfoSV);

        teamTagLayout = (LinearLayout) findViewById(R.id.teamTagLayout);
        initContentView();
        // The supplier and benefit entries start hidden. Only showTeamLeaderView or the matching
        // show methods make them visible again.
        hideTeamSupplier();
        hideBenefitBtn();
        setOnClick();
        // initContentView must run first so that teamBGImage exists and has its placeholder. If
        // there is no banner extra, the URI stays null and the placeholder remains. Otherwise a
        // blurred image is requested at a height of 200dp.
        Uri uriTeamBG = null;
        if (!TextUtils.isEmpty(team_banner)){
            uriTeamBG = Utils.parseStr2Uri(Utils.qiniuBlurUrl(team_banner, 0, Utils.dp2px(this, 200)));
        }
        teamBGImage.setImageURI(uriTeamBG);
    }

    @Override
    protected void present() {
        super.present();
        // Passes the activity twice, once as the context and once as the View, along with every
        // launch parameter read in preInit. The presenter is then started.
        mPresenter = new TeamInfoPresenter(this,teamId,agreeId,sourceId,isInvite,isFromManager,this);
        mPresenter.start();
    }


    /**
     * Looks up the content widgets, sets the background placeholder, and wires both chat toggles.
     * It must run before setOnClick, hideTeamSupplier and hideBenefitBtn, which use the views it
     * assigns.
     */
    private void initContentView(){
        descTitleTv = (TextView) findViewById(R.id.descTitleTv);
        exitLayout = findViewById(R.id.exitLayout);

        applyToJoinLayout = findViewById(R.id.applyToJoinLayout);
        applyToJoinTv = (TextView) findViewById(R.id.applyToJoinTv);
        teamNumberTv = (TextView) findViewById(R.id.teamNumberTv);
        joinTeamVerifyNumTv = (TextView) findViewById(R.id.joinTeamVerifyNumTv);
        exitTeamTv = (TextView) findViewById(R.id.exitTeamTv);

        teamBGImage = (SimpleDraweeView) findViewById(R.id.userBackgroundIV);
        teamBGImage.getHierarchy().setPlaceholderImage(R.drawable.common_placeholder);
        teamAvatarImageView = (SimpleDraweeView) findViewById(R.id.teamAvatarImageView);

        teamDescLayout = (LinearLayout) findViewById(R.id.teamDescLayout);
        descriptionTv = (TextView) findViewById(R.id.descriptionTv);

        teamAvatarLayout = (LinearLayout) findViewById(R.id.teamAvatarLayout);
        teamMemberLayout = (LinearLayout) findViewById(R.id.teamMemberLayout);

        teamMemberNumTv = (TextView) findViewById(R.id.teamMemberNumTv);
        teamLeaderBenefitsTv = (TextView) findViewById(R.id.teamLeaderBenefitsTv);
        teamSuppliersTv = (TextView) findViewById(R.id.teamSuppliersTv);
        teamAchievementTv = (TextView) findViewById(R.id.teamAchievementTv);
        teamLeaderVerifyTv = (TextView) findViewById(R.id.teamLeaderVerifyTv);
        teamManagerVerifyTv = (TextView) findViewById(R.id.teamManagerVerifyTv);
        teamConfigTv = (TextView) findViewById(R.id.teamConfigTv);
        inviteMemberTv = (TextView) findViewById(R.id.inviteMemberTv);
        reportTv = (TextView) findViewById(R.id.reportTv);
        teamProductManageTv = (TextView) findViewById(R.id.teamProductManageTv);

        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);

        avatarArrowTv = (TextView) findViewById(R.id.avatarArrowTv);
        isNotGetMessageBtn = (ToggleButton) findViewById(R.id.isNotGetMessageBtn);
        setMessageTopBtn = (ToggleButton) findViewById(R.id.setMessageTopBtn);
        // CompoundButton.setChecked notifies this listener when the state actually changes. So a
        // call to setMessageBtnChecked also reaches onSetMessageTop with the new value.
        setMessageTopBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.onSetMessageTop(isChecked);
            }
        });
        // Both toggles start disabled, and only setMessageBtnEnable and setNotGetMessageBtnEnable
        // turn them back on.
        setMessageBtnEnable(false);
        setNotGetMessageBtnEnable(false);
        setNotGetMessageCheckedChangeListener();
    }

    /**
     * Sends each listed view's clicks into onClick, where the view id selects the presenter call.
     */
    private void setOnClick(){
        tv_back_title.setOnClickListener(this);
        teamDescLayout.setOnClickListener(this);

        teamMemberLayout.setOnClickListener(this);

        teamLeaderBenefitsTv.setOnClickListener(this);
        teamSuppliersTv.setOnClickListener(this);
        teamAchievementTv.setOnClickListener(this);

        teamLeaderVerifyTv.setOnClickListener(this);
        teamManagerVerifyTv.setOnClickListener(this);
        teamConfigTv.setOnClickListener(this);
        inviteMemberTv.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        exitTeamTv.setOnClickListener(this);

        teamAvatarImageView.setOnClickListener(this);
        applyToJoinLayout.setOnClickListener(this);
        teamProductManageTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            // Tapping the avatar and tapping the config entry both open team settings.
            case R.id.teamAvatarImageView:
            case R.id.teamConfigTv:
                mPresenter.onStartTeamSetting();
                break;

            case R.id.backTv: // 返回
                finish();
                break;
            case R.id.shareBtn:  // 分享
                mPresenter.onShareClick();
                break;

            case R.id.applyToJoinLayout:
                mPresenter.onApplyToJoinClick();
                break;

            case R.id.teamAchievementTv:
                mPresenter.onTeamAchievementClick();
                break;

            case R.id.exitTeamTv:
                mPresenter.onExitTeamClick();
                break;
            case R.id.teamDescLayout:
                mPresenter.onTeamDescLayoutClick();
                break;

            case R.id.teamMemberLayout:
                mPresenter.onMemberLayoutClick();
                break;

            case R.id.teamLeaderBenefitsTv:
                mPresenter.onTeamLeaderBenefitsClick();
                break;

            case R.id.teamSuppliersTv:
                mPresenter.onTeamSupplierClick();
                break;

            case R.id.teamProductManageTv:
                mPresenter.onTeamProductManageClick();
                break;
            // The leader and manager verify entries share a single presenter handler. Which of
            // them is visible depends on the role view shown.
            case R.id.teamLeaderVerifyTv:
            case R.id.teamManagerVerifyTv:
                mPresenter.onVerifyClick();
                break;

            case R.id.inviteMemberTv:
                mPresenter.onInviteMemberClick();
                break;
            case R.id.reportTv:
                mPresenter.onReportClick();
                break;
            default:
                break;

        }
    }

    @Override
    public void initStatusViews() {
        // Hides all three row groups, leaving only the header and the description area.
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
    }

    /**
     * The arrow drawable signals that the member row can be tapped. When the row is disabled, the
     * drawable is cleared so it no longer looks tappable.
     */
    @Override
    public void enableTeamMemberLayout(boolean isEnable){
        teamMemberLayout.setEnabled(isEnable);
        if (isEnable){
            avatarArrowTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        }else{
            avatarArrowTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Leader layout: shows the shared rows plus the leader-only entries.
     */
    @Override
    public void showTeamLeaderView(){
        openDefaultRight();
        linearLayout2.setVisibility(View.VISIBLE);
        teamLeaderBenefitsTv.setVisibility(View.VISIBLE);
        teamSuppliersTv.setVisibility(View.VISIBLE);
        teamLeaderVerifyTv.setVisibility(View.VISIBLE);
        teamConfigTv.setVisibility(View.VISIBLE);
        teamProductManageTv.setVisibility(View.VISIBLE);
        // This must come after openDefaultRight, because that method hides the description arrow.
        // In this order, only leaders see the arrow.
        showDescTvArrow();
    }

    /**
     * Manager layout: shows the shared rows and manager verification, but hides group two again
     * after openDefaultRight made it visible.
     */
    @Override
    public void showTeamManagerView(){
        openDefaultRight();
        teamManagerVerifyTv.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);
    }

    /**
     * Member layout: keeps the shared rows and hides group two along with the benefit, supplier
     * and product entries that a previous role call may have shown.
     */
    @Override
    public void showNormalMemberView(){
        openDefaultRight();
        linearLayout2.setVisibility(View.GONE);
        teamLeaderBenefitsTv.setVisibility(View.GONE);
        teamSuppliersTv.setVisibility(View.GONE);
        teamProductManageTv.setVisibility(View.GONE);
    }

    /**
     * Outsider layout: hides every row group and relabels the exit entry as "申请加入".
     */
    @Override
    public void showNotInTeamView(){
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        exitTeamTv.setText("申请加入");
        hideDescTvArrow();
    }

    private void showDescTvArrow(){
        descriptionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
    }

    private void hideDescTvArrow(){
        descriptionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Inflates the apply-method sheet only once and caches it. Each option tells the presenter
     * which join path was chosen, then dismisses the sheet; cancel just dismisses it.
     */
    @Override
    public void showApplyDialog(){
        if(applyDialog == null){
            View content = LayoutInflater.from(this).inflate(R.layout.layout_select_apply_teamway, null);
            DialogPlusBuilder builder = DialogPlus.newDialog(this);
            builder.setContentHolder(new ViewHolder(content));
            applyDialog = builder.create();

            View iHaveEnterKeyTv = (View) content.findViewById(R.id.iHaveEnterKeyTv);
            View applyToJoinTv = (View) content.findViewById(R.id.applyToJoinTv);
            View cancelTv = (View) content.findViewById(R.id.cancelTv);
            iHaveEnterKeyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.startApplyToJoinTeamByKey();
                    applyDialog.dismiss();
                }
            });

            applyToJoinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.startApplytoJoinTeam();
                    applyDialog.dismiss();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyDialog.dismiss();
                }
            });
        }
        applyDialog.show();
    }

    @Override
    public void setDescText(String content){
        descriptionTv.setText(content);
    }

    @Override
    public void hideTeamSupplier(){
        teamSuppliersTv.setVisibility(View.GONE);
    }

    @Override
    public void showTeamSupplier(){
        teamSuppliersTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBenefitBtn(){
        teamLeaderBenefitsTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBenefitBtn(){
        teamLeaderBenefitsTv.setVisibility(View.GONE);
    }

    @Override
    public void setNotGetMessageBtnEnable(boolean enable) {
        isNotGetMessageBtn.setEnabled(enable);
    }

    @Override
    public void setNotGetMessageBtnChecked(boolean checked) {
        isNotGetMessageBtn.setChecked(checked);
    }

    /**
     * Exposed through the contract so the listener can be attached again. Each change passes both
     * the button and its new state to the presenter.
     */
    @Override
    public void setNotGetMessageCheckedChangeListener() {
        isNotGetMessageBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.onIsNotGetMessageBtnCheckChanged(buttonView,isChecked);
            }
        });
    }

    @Override
    public void hideJoinTeamVerifyNumTv(){
        joinTeamVerifyNumTv.setVisibility(View.GONE);
    }

    @Override
    public void showJoinTeamVerifyNumTv(){
        joinTeamVerifyNumTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setJoinTeamVerifyNum(String num){
        joinTeamVerifyNumTv.setText(num);
    }

    @Override
    public void setShareEnabled(boolean isEnable) {
        iv_share.setEnabled(isEnable);
    }

    @Override
    public void setMessageBtnEnable(boolean b) {
        setMessageTopBtn.setEnabled(b);
    }

    @Override
    public void setMessageBtnChecked(boolean b) {
        setMessageTopBtn.setChecked(b);
    }

    @Override
    public void showTeamProductManage() {
        teamProductManageTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTeamProductManage() {
        teamProductManageTv.setVisibility(View.GONE);
    }

    /**
     * Common setup for in-team roles: shows all three row groups and the achievement, invite and
     * report entries. It labels the exit entry "删除并退出" and clears the description arrow; callers
     * then add or remove role-specific parts.
     */
    private void openDefaultRight(){
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.VISIBLE);
        linearLayout3.setVisibility(View.VISIBLE);
        teamAchievementTv.setVisibility(View.VISIBLE);
        inviteMemberTv.setVisibility(View.VISIBLE);
        reportTv.setVisibility(View.VISIBLE);
        exitTeamTv.setText("删除并退出");
        hideDescTvArrow();
    }

    /**
     * Builds a thin vertical separator, 0.5dp wide and 12dp tall, with 4dp margins on each side
     * and centered vertically. It is placed after the first avatar in setAvatarView.
     */
    private View getAvatarDividerView(){
        int pading = Utils.dp2px(this, 4);
        int height = Utils.dp2px(this, 12);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)Utils.dp2pxFloat(this, 0.5f), height);
        layoutParams.leftMargin = pading;
        layoutParams.rightMargin = pading;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        View view = new View(this);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(getResources().getColor(R.color.color_de));
        return view;
    }


    /**
     * For example, memberNum 5 gives "成员 5人".
     */
    private CharSequence getTeamMemberNumStr(int memberNum){
        return String.format("成员 %d人", memberNum);
    }

    /**
     * Inflates one avatar cell. An empty avatar URL becomes a "res:/" URI for the default
     * drawable.
     */
    private View getNewAvatarView(TeamMemberAvatar teamMember){
        LinearLayout teamMemberLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_team_member_avatar, null);
        SimpleDraweeView avatarImageView = (SimpleDraweeView) teamMemberLayout.findViewById(R.id.avatarImageView);
        avatarImageView.getHierarchy().setPlaceholderImage(R.drawable.default_avatar);
        String strUrl = teamMember.avatar;
        if (TextUtils.isEmpty(strUrl)){
            strUrl = "res:/"+R.drawable.default_avatar;
        }
        String imgUrl = null;
        // "res:/" URIs, including the teammember_more entry added in setAvatarView, are used as
        // they are. Any other value goes through Utils.qiniuUrlProcess with a 30dp size.
        if (strUrl.startsWith("res:/")) {
            imgUrl = strUrl;
        }else {
            imgUrl = Utils.qiniuUrlProcess(teamMember.avatar, Utils.dp2px(this, 30));
        }
        Uri uri = Uri.parse(imgUrl);
        avatarImageView.setImageURI(uri);
        return teamMemberLayout;
    }

    /**
     * A width of 0 with weight 1 makes the tags share the row equally. For example, three tags
     * each get about a third of the width, minus the 4dp left margins.
     */
    private void addTagsToView(String tag){
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        textView.setText(tag);
        int padding = Utils.dp2px(this, 4);
        layoutParams.leftMargin = padding;
        textView.setPadding(padding,0,padding,0);
        textView.setBackgroundResource(R.drawable.rectangle_round_black);
        textView.setTextColor(getResources().getColor(R.color.white));
        teamTagLayout.addView(textView,layoutParams);
    }
    
    /**
     * Every result is handed to the presenter regardless of request code, so the presenter must
     * decide what each code means.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void setTeamInfoView(TeamInfo teamInfo) {
        // The tag row is cleared first so that repeated calls do not add duplicate tags.
        teamTagLayout.removeAllViews();
        Team team = teamInfo.team;
        // For "distributor" teams, a tag built from the supplier title plus "   官方团" is added
        // first, ahead of the team's own tags.
        if (team.type.equals("distributor")){
            String name=teamInfo.supplier.supplier_title+"   官方团";
            addTagsToView(name);
        }
        descTitleTv.setText("介绍");
        teamNumberTv.setText("团号  "+team.team_no);
        setTitle(team.team_name);

        String desc = team.team_description;
        if (TextUtils.isEmpty(desc)){
            desc = getString(R.string.teamDescriptionDefault);
        }
        descriptionTv.setText(desc);
        // Despite its name, pading is the 60dp size passed to qiniuUrlProcess for the avatar.
        int pading = Utils.dp2px(this, 60);
        String avatar = Utils.qiniuUrlProcess(team.team_avatar, pading);
        this.teamAvatarImageView.setImageURI(Uri.parse(avatar));
        Uri uriTeamBG = null;
        // A non-empty background is blurred at a fixed 400 height, unlike the 200dp used in
        // initView. An empty one falls back to the bg_team drawable.
        if (!TextUtils.isEmpty(team.team_background)){
            uriTeamBG = Utils.parseStr2Uri(Utils.qiniuBlurUrl(team.team_background, 0, 400));
        }else {
            uriTeamBG = Uri.parse("res:/" + R.drawable.bg_team);
        }
        this.teamBGImage.setImageURI(uriTeamBG);

            // The team tags are appended after any supplier tag, in list order, and are skipped
            // entirely when the list is empty.
            if (Utils.isListNotEmpty(teamInfo.tags)) {
                for (String tag : teamInfo.tags) {
                    addTagsToView(tag);
                }
            }
    }

    /**
     * Rebuilds the avatar strip and the member count from scratch on each call.
     */
    @Override
    public void setAvatarView(List<TeamMemberAvatar> teamMemberAvatars, boolean isNotInTeam, int memberNum) {
        TeamMemberAvatar last = null;
        teamAvatarLayout.removeAllViews();
        // For outsiders, a teammember_more entry is appended directly to the caller's list. The
        // list therefore grows by one on each call and must be modifiable.
        if (isNotInTeam){
            last = new TeamMemberAvatar();
            last.avatar = "res:/" + R.drawable.teammember_more;
            teamMemberAvatars.add(last);
        }
        teamMemberNumTv.setText(getTeamMemberNumStr(memberNum));
        // The arrow is hidden only when the count is exactly 0, independently of
        // enableTeamMemberLayout.
        if (memberNum == 0){
            avatarArrowTv.setVisibility(View.GONE);
        }else{
            avatarArrowTv.setVisibility(View.VISIBLE);
        }
        
        int avatarPosition = 0;
        for (TeamMemberAvatar teamMember : teamMemberAvatars){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            teamAvatarLayout.addView(getNewAvatarView(teamMember), layoutParams);
            // Layout order example: for three avatars the strip becomes avatar0, divider, avatar1
            // (10dp right margin), avatar2 (10dp right margin). Only the first avatar is followed
            // by a divider.
            if (avatarPosition == 0){
                teamAvatarLayout.addView(getAvatarDividerView());
            }else {
                layoutParams.rightMargin = Utils.dp2px(this, 10);
            }
            avatarPosition ++;
        }  
    }

    @Override
    public void showExitView() {
        exitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBottomView() {
        applyToJoinLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExitView() {
        exitLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideBottomView() {
        applyToJoinLayout.setVisibility(View.GONE);
    }

    @Override
    public void setBottomViewText(int resId) {
        applyToJoinTv.setText(resId);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogController.getInstance().showProgressDialog("",this);
    }

    @Override
    public void showToastByView(String msg) {
        showToast(msg);
    }

    @Override
    public void dismissDialog() {
        disMissLoadingDiaLog();
    }

    /**
     * Left empty because the presenter is constructed directly in present() rather than injected
     * through this method.
     */
    @Override
    public void setPresenter(TeamInfoContract.TeamInfoPresenter presenter) {
        
    }

    /**
     * Lets the presenter release its resources, then drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mPresenter = null;
        
    }

    @Override
    protected boolean takeBackAnimation() {
        return true;
    }
}
