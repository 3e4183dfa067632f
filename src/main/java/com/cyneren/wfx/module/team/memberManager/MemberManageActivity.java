/*
 * Shows a team's member list in pages with pull-to-refresh, and lets the user switch into a batch
 * edit mode to select members, remove them from the team or set their level, or sort the list
 * through a dialog. The activity is the view half of a contract with a presenter built in preInit
 * from the intent extras: the presenter drives loading, and the activity renders each page in
 * onGetData and reports back through the overridden contract methods. The page counter, edit flag
 * and member counts live in the adapter, while selection is kept as the selected flag on each
 * TeamMember. The sort dialog writes sort_type and sort_order, which the presenter can read
 * through getSortType and getSortOrder.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.TeamMember.TeamMemberData;
import com.cyneren.wfx.http.controller.MemberManagerRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.MultiRowsRadioGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MemberManageActivity extends BaseActivity implements MemberManagerContract.View {
    private View bottomLayoutParent;
    private View bottomLayoutNormal;
    private View bottomLayoutEdit;
    private TextView batManagerTv;
    private TextView sortTv;
    private CheckBox selectAllRB;
    private TextView deleteMemberTv;
    private TextView setMemberLevelTv;
    private TextView selectNumTv;
    private PullToRefreshRecyclerView membersRecyclerView;


    protected String groupId;
    protected String teamId;
    protected String teamAvatar;
    /**
     * Mirrors the adapter's edit mode and is assigned only at the end of onBatMode; onClick,
     * onBackPressed and notifyKickSuccess read it to decide whether to leave edit mode first.
     */
    private boolean isEditMode;
    private MemberManagerRequestController mController;
    private MemberTeamRelation meTeamRelation;


    // 排序type
    private String sort_type;

    // 排序order
    private String sort_order;

    private MemberManagerAdapter mAdapter;


    // 代码改变全选checkbox状态前置为true，使其监听跳过一次
    private boolean isManualCheck;


    /**
     * Reused buffers that the adapter fills with the currently selected members and their
     * positions before a delete or a level or shop-id request.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private List<TeamMember> selectedMembers = new ArrayList<>();
    private AlertDialog deleteDialog;
    private View layoutSearch;
    private MemberManagerContract.MemberManagerPresenter mPresenter;

    /**
     * Request code matched in onActivityResult, where a reply with result code 300 or RESULT_OK
     * reloads the list from page zero.
     */
    public static final int REQUEST_MEMBERINFO = 100;

    @Override
    protected void preInit() {
        super.preInit();
        groupId = getIntent().getStringExtra("key_team_group_id");
        teamId = getIntent().getStringExtra("teamid");
        teamAvatar = getIntent().getStringExtra("teamavatar");

        // The intent extras are read just above so the presenter factory receives them; building
        // the presenter any earlier would pass it null ids.
        mPresenter = getMemberManagerPresenter();
    }

    @NonNull
    protected MemberManagerPresenter getMemberManagerPresenter() {
        return new MemberManagerPresenter(this, this, groupId, teamId, teamAvatar);
    }

    @Override
    protected void initView() {
        super.initView();
        sortTv = (TextView) findViewById(R.id.sortTv);
        batManagerTv = (TextView) findViewById(R.id.batManageTv);
        selectAllRB = (CheckBox) findViewById(R.id.selectAllRB);
        deleteMemberTv = (TextView) findViewById(R.id.deleteMemberTv);
        setMemberLevelTv = (TextView) findViewById(R.id.setMemberLevelTv);
        selectNumTv = (TextView) findViewById(R.id.selectNumTv);
        bottomLayoutNormal = findViewById(R.id.bottomLayoutNormal);
        bottomLayoutEdit = findViewById(R.id.bottomLayoutEdit);
        bottomLayoutParent = findViewById(R.id.bottomLayoutParent);

        selectAllRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // When code changes the checkbox, it sets isManualCheck first, so this swallows
                // that one callback and leaves member flags untouched.
                if (isManualCheck) {
                    isManualCheck = false;
                    return;
                }
                // An owner can select every entry; anyone else only toggles plain members, so
                // manager and owner entries keep their current flag.
                for (final TeamMember teamMember : mAdapter.getList()) {
                    if (mPresenter.isOwner()) {
                        teamMember.selected = isChecked;
                    } else {
                        if (!teamMember.isManagerOrOwner()) {
                            teamMember.selected = isChecked;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPresenter.setCheckedAll(isChecked);
                if (isChecked) {
                    enableDelBtnAndLevelSettingBtn();
                } else {
                    disableDelBtnAndLevelSettingBtn();
                }
                // The counter label goes back to its fixed text whether select-all was turned on
                // or off.
                selectNumTv.setText("\u5168\u9009");
            }
        });
        // These views share the activity as listener, and onClick dispatches on the view id.
        deleteMemberTv.setOnClickListener(this);
        setMemberLevelTv.setOnClickListener(this);
        sortTv.setOnClickListener(this);
        batManagerTv.setOnClickListener(this);
        membersRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.membersExpandableListView);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        membersRecyclerView.setLayoutManager(ll);

        mAdapter = new MemberManagerAdapter(this);
        layoutSearch = findViewById(R.id.layout_search);
        layoutSearch.setOnClickListener(this);
        tv_bar_right_title.setOnClickListener(this);
        membersRecyclerView.setAdapter(mAdapter);

        // Pulling down asks the presenter to reload, and pulling up asks it for the next page;
        // onGetData later ends the refresh and sets which directions stay enabled.
        membersRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.onPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.onPullUpToRefresh();
            }
        });

        mAdapter.setOnContentClickListener(new MemberManagerAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(int position, TeamMember data, boolean isEditMode) {
                mPresenter.onMemberClick(position, data, isEditMode);
            }
        });
        setTitleRes(R.string.member);
        tv_bar_right_title.setBackgroundResource(R.drawable.topbar_right_add_selector);
        tv_bar_right_title.setOnClickListener(this);

    }

    @Override
    protected void present() {
        super.present();
        mPresenter.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEMBERINFO) {
            // Result code 300 is also what notifyKickSuccess sets, so it is passed on to this
            // activity's caller as well; RESULT_OK only reloads locally.
            if (resultCode == 300) {
                mAdapter.setPageZero();
                pullDown(0);
                setResult(resultCode);
            } else if (resultCode == RESULT_OK) {
                mAdapter.setPageZero();
                pullDown(0);
            }
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so runn is posted
     * to the main looper.
     */
    private Handler handler=new Handler();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The labelled breaks leave the switch exactly as plain breaks would.
        flag:
        switch (v.getId()) {
            case R.id.setMemberLevelTv:
                mPresenter.onSetMemberLevelClick();
                break flag;
            case R.id.deleteMemberTv:
                mAdapter.getSelectedMembersAndPositions(selectedMembers, selectedPositions);
                showDeleteDialog();
                break flag;
            case R.id.sortTv:
                showSortDialog();
                break flag;
            case R.id.batManageTv:
                onBatMode(true);
                break flag;
            case R.id.tv_bar_right_title:
                // In edit mode this first calls onBatMode(false), so in every case the presenter
                // receives false here.
                if (isEditMode) {
                    onBatMode(isEditMode ? false : true);
                }
                mPresenter.onTvbarRightClick(isEditMode);
                break flag;
            case R.id.layout_search:
                onSearchLayoutClick();
                break flag;
        }
    }

    protected void onSearchLayoutClick() {
        Intent intent = new Intent(this, SearchMemberActivity.class);
        intent.putExtra("teamid", teamId);
        startActivity(intent);
    }

    private void showDeleteDialog() {

        // The dialog is built once and reused; its confirm button reads selectedMembers at click
        // time, which onClick refilled just before showing it.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(this)
                    .setMessage("\u786e\u8ba4\u5c06\u9009\u4e2d\u6210\u5458\u4ece\u56e2\u961f\u4e2d\u79fb\u9664?")
                    .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            List<String> memberIds = new ArrayList<>();
                            for (TeamMember selectedMember : selectedMembers) {
                                memberIds.add(selectedMember.id);
                            }
                            // Passes the member id field, not b_id, with 1 when the select-all box
                            // is checked and 0 otherwise.
                            mPresenter.onDeleteMemberClick(memberIds, selectAllRB.isChecked()? 1:0, "");
                        }
                    }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .create();

        }
        deleteDialog.show();
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_member_manage;
    }

    @Override
    public void setPresenter(MemberManagerContract.MemberManagerPresenter presenter) {

    }

    @Override
    public void setPageZero() {
        mAdapter.setPageZero();

    }

    @Override
    public int getPage() {
        return mAdapter.getPage();
    }

    @Override
    public void onGetData(TeamMemberData response) {
        onRefreshDone();

        // The adapter's page is zero after setPageZero or on the first load, so only that response
        // replaces the list; later pages are appended and the counter then advances by one.
        if (mAdapter.getPage() == 0) {
            mAdapter.clear();
        }
        mAdapter.setNums(response.manager_count, response.member_count);
        mAdapter.addAll(response.tm_arr);
        mAdapter.setOwner(mPresenter.isOwner());
        mAdapter.pagePlusOne();
        // A full page of 10 or more entries may mean more exist, so pull-up stays on; for example
        // 7 entries give PULL_FROM_START in normal mode and DISABLED in edit mode, while 10 give
        // BOTH or PULL_FROM_END.
        if (response.tm_arr.size() >= 10) {
            membersRecyclerView.setMode(mAdapter.isEditMode() ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.BOTH);
        }else{
            membersRecyclerView.setMode(mAdapter.isEditMode() ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);

        }
    }

    @Override
    public void setTvBarRightEnable(boolean enabled) {
        tv_bar_right_title.setEnabled(enabled);
    }

    @Override
    public void setTvBarRightVisible(boolean visible) {
        tv_bar_right_title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void pullDown(int mill) {
        // Posts the same runn instance after the delay, and its setRefreshing call starts the
        // pull-down refresh that the listener above hands to the presenter.
        handler.postDelayed(runn, mill);
    }

    private Runnable runn = new Runnable() {
        @Override
        public void run() {
            membersRecyclerView.setRefreshing();
        }
    };

    @Override
    public void onRefreshDone() {
        membersRecyclerView.onRefreshComplete();
    }


    @Override
    public void onBatMode(boolean isEditMode) {
        mAdapter.setEditMode(isEditMode);
        if (isEditMode) {
            setTitleRes(R.string.memberManage);
            layoutSearch.setVisibility(View.GONE);
            // When the item count equals memberAll, every member is already loaded and pull-up has
            // nothing to fetch; edit mode also drops pull-down, so at most PULL_FROM_END remains.
            if (mAdapter.getItemCount() == mAdapter.memberAll) {
                membersRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            }else{
                membersRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            bottomLayoutNormal.setVisibility(View.GONE);
            bottomLayoutEdit.setVisibility(View.VISIBLE);
            tv_back_title.setText("\u53d6\u6d88");
            tv_back_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_bar_right_title.setVisibility(View.GONE);
        } else {
            setTitleRes(R.string.member);
            layoutSearch.setVisibility(View.VISIBLE);
            if (mAdapter.getItemCount() == mAdapter.memberAll) {
                membersRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                membersRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // If the box was checked, this fires the select-all listener (isManualCheck is not
            // set), which clears the eligible members' flags and notifies the adapter.
            selectAllRB.setChecked(false);
            mPresenter.setCheckedAll(false);
            selectNumTv.setText("\u5168\u9009");
            bottomLayoutNormal.setVisibility(View.VISIBLE);
            bottomLayoutEdit.setVisibility(View.GONE);
            tv_back_title.setText("");
            tv_back_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topbar_back, 0, 0, 0);
            tv_bar_right_title.setVisibility(View.VISIBLE);
        }
        // Both action buttons start disabled on every mode switch, and the field is updated last,
        // after all views reflect the new mode.
        disableDelBtnAndLevelSettingBtn();
        this.isEditMode = isEditMode;
    }

    @Override
    public void disableMemberLevelTv() {
        setMemberLevelTv.setTextColor(getResources().getColor(R.color.color_999));
        setMemberLevelTv.setBackgroundColor(getResources().getColor(R.color.color_e5));
        setMemberLevelTv.setEnabled(false);
    }

    private void enableMemberLevelTv() {
        // Only an owner gets an enabled level button; for anyone else it stays in the state
        // disableMemberLevelTv left it in.
        if (mPresenter.isOwner()) {
            setMemberLevelTv.setTextColor(getResources().getColor(R.color.white));
            setMemberLevelTv.setBackgroundResource(R.drawable.rectangle_round_orange_solid);
            setMemberLevelTv.setEnabled(true);
        }
    }


    @Override
    public void selectItem(int position, TeamMember data) {
        // Flips this member's flag in place and redraws just that row, then recounts the selected
        // members from the adapter.
        data.selected = !data.selected;
        mAdapter.notifyItemChanged(position);
        int count = mAdapter.getSelectedNum();
        if (count == 0) {
            disableDelBtnAndLevelSettingBtn();
        } else {
            enableDelBtnAndLevelSettingBtn();
        }
        if (count == 0) {
            selectNumTv.setText("\u5168\u9009");
        } else {
            // With a non-zero count the label embeds the number of selected members; zero shows
            // the same fixed text used by select-all.
            selectNumTv.setText("\u5df2\u9009" + count + "\u4eba");
        }
        // Both branches set isManualCheck before setChecked, so the select-all listener does not
        // re-select or clear every member in response.
        if (isSelectAllCanBeCheck(count)) {
            selectNumTv.setText("\u5168\u9009");
            isManualCheck = true;
            mPresenter.setCheckedAll(true);
            selectAllRB.setChecked(true);
        } else if (selectAllRB.isChecked()) {
            mPresenter.setCheckedAll(false);
            isManualCheck = true;
            selectAllRB.setChecked(false);
        }
    }


    private void disableDelBtnAndLevelSettingBtn() {
        deleteMemberTv.setTextColor(getResources().getColor(R.color.color_999));
        deleteMemberTv.setBackgroundColor(getResources().getColor(R.color.color_B2E5));
        deleteMemberTv.setEnabled(false);
        disableMemberLevelTv();
    }

    private void enableDelBtnAndLevelSettingBtn() {
        deleteMemberTv.setTextColor(getResources().getColor(R.color.color_333));
        deleteMemberTv.setBackgroundResource(R.drawable.rectangle_round_white_graystroke);
        deleteMemberTv.setEnabled(true);
        enableMemberLevelTv();
    }

    /**
     * 全选相关
     */
    private boolean isSelectAllCanBeCheck(int count) {
        boolean result = true;
        if (mPresenter.isOwner()) { // 为大咖时
            // An owner can select everyone, so the box is checked only when count reaches
            // memberAll; otherwise the limit is memberNum. For example, an owner with memberAll 25
            // and 25 selected gets a checked box.
            if (count != mAdapter.memberAll) result = false;
        } else {
            if (count != mAdapter.memberNum) result = false;
        }
        return result;
    }


    private SortDialogHelper mDialogHelper;

    @Override
    public void showSortDialog() {
        // Built lazily on first use and kept, so the dialog keeps its last confirmed choices
        // between openings.
        if (mDialogHelper == null) {
            mDialogHelper = new SortDialogHelper();
        }
        mDialogHelper.showDialog();
    }

    @Override
    public String getSortType() {
        return sort_type;
    }

    @Override
    public String getSortOrder() {
        return sort_order;
    }

    @Override
    public void notifyKickSuccess() {
        // Walks the loaded list and removes each entry whose b_id matches a selected member; with
        // no scheduler set, the Observable emits synchronously, so iterator.remove runs within
        // this loop iteration.
        Iterator<TeamMember> iterator = mAdapter.getList().iterator();
        while (iterator.hasNext()) {
            TeamMember teamMember = iterator.next();
            Observable.from(selectedMembers)
                    .filter(new Func1<TeamMember, Boolean>() {
                        @Override
                        public Boolean call(TeamMember teamMemberInner) {
                            // When the current user is the owner, the entry whose b_id equals the
                            // stored shop id is never removed, so the owner's own row stays in the
                            // list.
                            return teamMemberInner.b_id.equals(teamMember.b_id) && !(mPresenter.isOwner() && teamMember.b_id.equals(PreferenceUtil.getInstance().getShopId()));
                        }
                    })
                    .subscribe(new Action1<TeamMember>() {
                        @Override
                        public void call(TeamMember teamMember) {
                            iterator.remove();
                        }
                    });
        }
        // The redraw is posted to the list's view rather than run inline, so it happens on a later
        // pass of the main looper after this method returns.
        membersRecyclerView.getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
        selectNumTv.setText("\u5168\u9009");
        // Leaves edit mode after a removal, which also unchecks select-all and disables the action
        // buttons; result code 300 tells the caller that members were removed.
        if (isEditMode) {
            onBatMode(isEditMode ? false : true);
        }
        setResult(300);
    }


    @Override
    public void onBackPressed() {
        // Back first exits edit mode and only closes the activity when already in normal mode.
        if (isEditMode) {
            onBatMode(isEditMode ? false : true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog("");
    }

    @Override
    public void dismissDialog() {
        disMissLoadingDiaLog();
    }

    @Override
    public String getSelectedMemberShopIds() {
        mAdapter.getSelectedMembersAndPositions(selectedMembers, selectedPositions);
        String ids;
        // If every member is selected, the literal "all" is sent instead of a list; otherwise
        // b_ids are joined with commas and the trailing comma is cut, for example 7 and 9 give
        // "7,9," and then "7,9".
        if (selectedMembers.size() == mAdapter.memberAll) {
            ids = "all";
        } else {
            StringBuilder sb = new StringBuilder();
            for (TeamMember selectId : selectedMembers) {
                sb.append(selectId.b_id)
                        .append(",");
            }
            ids = sb.toString();
            int last = ids.lastIndexOf(",");
            if (last != -1) {
                ids = ids.substring(0, last);
            }
        }
        return ids;
    }

    @Override
    public void setBottomLayoutParentVisibility(int visibility) {
        bottomLayoutParent.setVisibility(visibility);
    }

    /**
     * Owns the sort dialog; its radio listeners write the activity's sort_type and sort_order as
     * the user taps, and it remembers the last confirmed choice so a dismissal without OK can roll
     * them back.
     */
    private class SortDialogHelper {
        private DialogPlus mSortDialog;
        /**
         * The last confirmed key and order; the key starts at the default button, while the order
         * id stays 0 until OK is first pressed.
         */
        private int lastCheckedKeyId = R.id.defaultRB;
        private int lastCheckedOrderId;
        /**
         * Set by the OK button so the dismiss listener can tell a confirmed close from a cancelled
         * one; it is reset on that dismiss.
         */
        private boolean pressedOk;
        private RadioButton ascRB;
        private RadioButton descRB;
        private RadioGroup orderRG;

        public void showDialog() {
            if (mSortDialog == null) {
                View v = LayoutInflater.from(MemberManageActivity.this).inflate(R.layout.layout_member_sort_dialog, null);
                ascRB = (RadioButton) v.findViewById(R.id.ascRB);
                descRB = (RadioButton) v.findViewById(R.id.descRB);
                orderRG = (RadioGroup) v.findViewById(R.id.orderRG);
                final MultiRowsRadioGroup sortKeyRG = (MultiRowsRadioGroup) v.findViewById(R.id.sortKeyRG);
                TextView okBtn = (TextView) v.findViewById(R.id.okBtn);

                mSortDialog = DialogPlus.newDialog(MemberManageActivity.this)
                        .setContentHolder(new ViewHolder(v))
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogPlus dialog) {
                                // On cancel, checking the saved buttons fires the radio listeners
                                // again, which restores sort_type and sort_order; the order is
                                // restored only when the key is not the default one.
                                if (pressedOk) {
                                    pressedOk = false;
                                } else {
                                    sortKeyRG.check(lastCheckedKeyId);
                                    if (lastCheckedKeyId != R.id.defaultRB) {
                                        orderRG.check(lastCheckedOrderId);
                                    }
                                }
                            }
                        })
                        .create();
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pressedOk = true;
                        // Saves the current choices as the confirmed state, hands the sort type to
                        // the adapter and reloads the list through pullDown.
                        lastCheckedKeyId = sortKeyRG.getCheckedRadioButtonId();
                        lastCheckedOrderId = orderRG.getCheckedRadioButtonId();
                        mAdapter.setSort_type(sort_type);
                        pullDown(0);
                        // Resolves to this helper's own dismissDialog, so only the sort dialog
                        // closes, not the activity's loading dialog.
                        dismissDialog();
                    }
                });

                sortKeyRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each turnover key sets its sort_type and enables the order buttons; the
                        // default key sets an empty type and disables them.
                        switch (checkedId) {
                            case R.id.turnoverOfTodayRB:
                                sort_type = "day";
                                setOrderRBEnable();
                                checkDefaultOrder();
                                break;
                            case R.id.turnoverOfMonthRB:
                                sort_type = "month";
                                setOrderRBEnable();
                                checkDefaultOrder();
                                break;
                            case R.id.turnoverInAllRB:
                                sort_type = "total";
                                setOrderRBEnable();
                                checkDefaultOrder();
                                break;
                            case R.id.defaultRB:
                                sort_type = "";
                                setOrderRBDisable();
                                break;
                        }
                    }
                });
                orderRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.ascRB:
                                sort_order = "asc";
                                break;
                            case R.id.descRB:
                                sort_order = "desc";
                                break;
                        }
                    }
                });
            }
            mSortDialog.show();
        }

        private void checkDefaultOrder() {
            // Only when the last confirmed key was the default one does picking a turnover key
            // preselect descending order; otherwise the previous order is kept.
            if (lastCheckedKeyId == R.id.defaultRB) {
                orderRG.check(R.id.descRB);
            }
        }

        private void setOrderRBEnable() {
            ascRB.setEnabled(true);
            descRB.setEnabled(true);
            ascRB.setTextColor(getResources().getColorStateList(R.color.selector_text_color_white_black));
            ascRB.setBackgroundResource(R.drawable.selector_round_gray_orange);
            descRB.setTextColor(getResources().getColorStateList(R.color.selector_text_color_white_black));
            descRB.setBackgroundResource(R.drawable.selector_round_gray_orange);
        }

        private void setOrderRBDisable() {
            ascRB.setEnabled(false);
            descRB.setEnabled(false);
            ascRB.setTextColor(getResources().getColor(R.color.color_999));
            ascRB.setBackgroundColor(getResources().getColor(R.color.color_B2E5));
            descRB.setTextColor(getResources().getColor(R.color.color_999));
            descRB.setBackgroundColor(getResources().getColor(R.color.color_B2E5));
        }

        /**
         * Guards against a call made before showDialog has built the dialog.
         */
        public void dismissDialog() {
            if (mSortDialog != null) {
                mSortDialog.dismiss();
            }
        }
    }
}
