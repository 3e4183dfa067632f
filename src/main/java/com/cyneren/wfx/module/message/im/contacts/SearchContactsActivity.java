/*
 * Searches contacts and teams held in DataSource caches for names containing the key typed into
 * the base search view, and shows the matches in two lists, each with a header that appears only
 * when its list has rows, plus an empty pane when both are empty. Tapping a contact either sends a
 * team invite (when started with the "inviter" extra, for the "team_id" extra) or opens that
 * contact's profile page. Tapping a team stores it in selectTeamBean and asks the server for the
 * user's relation to it. onResponseSuccess opens the group chat only when that relation's status
 * is "success", and closes the screen once an invite has been sent.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.friend.ContactBean;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.search.BaseSearchViewResultActivity;
import com.cyneren.wfx.module.view.adapter.chat.ContactsAdapter;
import com.cyneren.wfx.module.view.adapter.chat.TeamAdapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SearchContactsActivity extends BaseSearchViewResultActivity {


    /**
     * Backs contactsAdapter; search clears and refills this same list so the adapter keeps reading
     * the current results.
     */
    private List<ContactBean> contactBeans = new ArrayList<ContactBean>();
    /**
     * Taken from the "inviter" extra; the default false makes contact taps open the profile
     * instead of sending an invite.
     */
    private boolean isInviter;
    private String team_id;
    private ListView lv_contacts;
    private ListView lv_groups;
    private ContactsAdapter contactsAdapter;
    /**
     * Set before the relation request so goGroupChat knows which team to open when the reply
     * arrives; tapping another team before then replaces it.
     */
    private TeamBean selectTeamBean;
    private List<TeamBean> teamBeanArrayList = new ArrayList<TeamBean>();
    private TextView tv_group_chat;
    private TextView tv_contacts;
    private TeamAdapter teamAdapter;
    private TeamRequestController teamRequestController;

    private MemberInfoRequestController memberInfoRequestController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isInviter = intent.getBooleanExtra("inviter", false);
        team_id = intent.getStringExtra("team_id");
        lv_contacts = (ListView) findViewById(R.id.lv_contacts);
        lv_groups = (ListView) findViewById(R.id.lv_groups);
        tv_group_chat = (TextView) findViewById(R.id.tv_group_chat);
        tv_contacts = (TextView) findViewById(R.id.tv_contacts);
        teamRequestController = new TeamRequestController(this);
        contactsAdapter = new ContactsAdapter(contactBeans, this);
        contactsAdapter.setShowHeader(false);
        teamAdapter = new TeamAdapter(teamBeanArrayList, this);
        lv_contacts.setAdapter(contactsAdapter);
        lv_groups.setAdapter(teamAdapter);
        contactsAdapter.setOnContentClickListener(new ContactsAdapter.OnContentClickListener() {
            @Override
            public void OnContentClick(int position) {
                // position indexes contactBeans, the same list the adapter draws from.
                ContactBean contactBean = contactBeans.get(position);
                if (isInviter) {
                    // The invite carries the current user's passport and shop ids from
                    // PreferenceUtil plus the contact's ids; the reply comes back under connection
                    // id 3219.
                    teamRequestController.sendContactInvite(team_id, PreferenceUtil.getInstance().getPassport_id(), PreferenceUtil.getInstance().getShopId(), contactBean.getTo_passport_id(), contactBean.getTo_b_id());
                } else {
                    UiHelper.startProfileWebView(SearchContactsActivity.this,contactBean.getTo_b_id());
                }
            }
        });
        lv_groups.setOnItemClickListener(onGroupClickListener);
        memberInfoRequestController = new MemberInfoRequestController(this);

    }

    @Override
    protected void onSearch(String search_key) {
        super.onSearch(search_key);
        search(search_key);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The loading dialog is hidden for every reply, before the connection id is examined.
        hideLoadingDialog();
        switch (connectionId) {
            // team invite sent
            case 3219:
                showToast("发送邀请成功");
                finishActivity();
                break;
            // member/team relation
            case 3160:
                MemberTeamRelation memberTeamRelation = JSON.parseObject(response, MemberTeamRelation.class);
                // With no relation object the method returns at once, so goGroupChat is never
                // reached.
                if (memberTeamRelation.tm == null) {
                    showToast("你不在该团");
                    return;
                }
                if ("success".equals(memberTeamRelation.tm.getStatus())) {
                    goGroupChat();
                } else {
                    showToast("你已经不在该团队");
                }
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        // Both of these error codes show the same "already a member of this team" toast; any other
        // code shows the server's message.
        if (errorCode.equals("30004")) {
            showToast("该用户已经是本团队成员");
        } else if ("10005".equals(errorCode)) {
            showToast("该用户已经是本团队成员");
        } else {
            showToast(msg);
        }
    }


    private void goGroupChat() {
        // Does nothing if no team has been tapped yet.
        if (selectTeamBean != null) {
            UiHelper.goChat(this, selectTeamBean.getTeam_id(), selectTeamBean.getId(), selectTeamBean.getGroup_name(), selectTeamBean.getGroup_avatar(), Conversation.ConversationType.GROUP);
        }
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finishActivity();
                break;
        }
    }

    @Override
    protected int getContentViewRes() {
        return super.getContentViewRes();
    }

    @Override
    protected int contentViewRes() {
        return R.layout.activity_contacts_search;
    }

    /**
     * Empty keys only raise a toast. For a key like "Li", both lists are cleared and redrawn empty
     * first, then refilled with contacts whose friend name contains "Li" and teams whose group
     * name contains "Li".
     */
    private void search(String search_key) {
        if (TextUtils.isEmpty(search_key)) {
            showToast("搜索的内容不能为空");
        } else {
            // Clearing and notifying first keeps stale rows from the previous search off screen,
            // even if a lookup below returns nothing.
            contactBeans.clear();
            teamBeanArrayList.clear();
            teamAdapter.notifyDataSetChanged();
            contactsAdapter.notifyDataSetChanged();
            List<ContactBean> contactBeans1 = findContactByName(search_key);
            List<TeamBean> teamBeanList = findTeamListByName(search_key);
            if (contactBeans1 != null) {
                contactBeans.addAll(contactBeans1);
                contactsAdapter.notifyDataSetChanged();
            }
            if (teamBeanList != null) {
                teamBeanArrayList.addAll(teamBeanList);
                teamAdapter.notifyDataSetChanged();
            }
            // Each section header follows its own list size, so only the sections that have
            // matches are labelled.
            if (teamBeanArrayList.size() > 0) {
                tv_group_chat.setVisibility(View.VISIBLE);
            } else {
                tv_group_chat.setVisibility(View.GONE);
            }
            if (contactBeans.size() > 0) {
                tv_contacts.setVisibility(View.VISIBLE);
            } else {
                tv_contacts.setVisibility(View.GONE);
            }
            // The empty pane is used only when contacts and teams both found nothing.
            boolean isSearchResultEmpty = false;
            if (contactBeans1.size() == 0 && teamBeanArrayList.size() == 0) {
                isSearchResultEmpty = true;
            }
            checkShowEmptyView(isSearchResultEmpty);
        }
    }

    /**
     * rl_empty_pane is filled by the base class's addEmptyWithText when results are empty; once
     * there are results again, its children are removed so an earlier empty message does not stay
     * on screen.
     */
    private void checkShowEmptyView(boolean isSearchResultEmpty) {
        ViewGroup viewGroup = ((ViewGroup) findViewById(R.id.rl_empty_pane));

        if (isSearchResultEmpty) {
            addEmptyWithText(viewGroup);
            img_empty.setVisibility(View.VISIBLE);
            img_empty.setBackgroundResource(R.drawable.empty_search);
            tv_empty_notice.setText(R.string.empty_search_notice_text);
            tv_action_item.setVisibility(View.GONE);
            // The action item is hidden, but it still routes clicks to this activity's onClick.
            tv_action_item.setOnClickListener(this);
        } else {
            if (viewGroup.getChildCount() != 0) {
                viewGroup.removeAllViews();
            }
        }
    }


    /**
     * position indexes teamBeanArrayList, the list behind teamAdapter; the request sends the team
     * id and the user's shop id, and the answer is handled under connection id 3160.
     */
    AdapterView.OnItemClickListener onGroupClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TeamBean teamBean = teamBeanArrayList.get(position);
            selectTeamBean = teamBean;
            memberInfoRequestController.requestMemberTeamRelation(teamBean.getTeam_id(), PreferenceUtil.getInstance().getShopId());


        }
    };


    /**
     * Skips entries flagged as groups and keeps those whose friend name contains the key as a
     * case-sensitive substring. It returns an empty list, never null, when the cache is missing.
     */
    private List<ContactBean> findContactByName(String name) {
        List<ContactBean> contactBeanList = new ArrayList<ContactBean>();
        List<ContactBean> contactBeans = DataSource.getTmpContactBeanList();
        if (contactBeans == null)
            return contactBeanList;
        for (ContactBean contactBean : contactBeans) {
            if (contactBean.isGroup())
                continue;
            if (contactBean.getFriendName(this).contains(name) && !TextUtils.isEmpty(name))
                contactBeanList.add(contactBean);
        }
        return contactBeanList;
    }

    /**
     * Returns null when the team cache is missing, otherwise a new list that may be empty; search
     * skips the addAll when it gets null.
     */
    public List<TeamBean> findTeamListByName(String name) {
        List<TeamBean> teamBeanList = DataSource.getTmpTeamBeanList();
        List<TeamBean> teamBeanListNew = null;
        if (teamBeanList == null)
            return null;
        teamBeanListNew = new ArrayList<>();
        for (TeamBean searchResult : teamBeanList) {
            if (!TextUtils.isEmpty(name) && searchResult.getGroup_name().contains(name))
                teamBeanListNew.add(searchResult);
        }
        return teamBeanListNew;

    }


}
