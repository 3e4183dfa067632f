/*
 * Shows one screen in one of three modes chosen from intent extras: the friend list with a letter
 * side bar, the list of the user's groups, or a friend picker that sends a group invite. onCreate
 * reads the extras first, picks the adapter and starts a tagged background cache refresh. When
 * that refresh's event arrives, or the screen resumes, requestList loads the cached list through
 * an Observable into the shared list that backs the adapter. sortFriends or sortTeams then assigns
 * each row a section letter and sorts the list, and checkEmptyView either shows an empty pane or
 * appends three fixed entries. Opening search copies the current list into DataSource's temporary
 * lists, and onDestroy clears them.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.friend.ContactBean;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.comm.CharacterParser;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.comparator.ContactsComparator;
import com.cyneren.wfx.comm.comparator.SideCharsetComparator;
import com.cyneren.wfx.comm.comparator.TeamComparator;
import com.cyneren.wfx.comm.event.CacheFriendEvent;
import com.cyneren.wfx.comm.event.CacheGroupEvent;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.http.controller.FriendRequestController;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.logic.FriendsController;
import com.cyneren.wfx.logic.GroupInfoCacheLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.logic.UserLogic;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.chat.ContactsAdapter;
import com.cyneren.wfx.module.view.adapter.chat.TeamAdapter;
import com.cyneren.wfx.module.view.widget.SideBar;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SideBar.OnTouchingLetterChangedListener, ContactsAdapter.OnContentClickListener, ContactsAdapter.OnDeleteClickListener {

    private ListView lv_contacts;
    private ViewGroup search_pane;
    private ContactsAdapter contactsAdapter;
    // 要展示的好友列表
    private List<ContactBean> friendsList = new ArrayList<ContactBean>();
    /**
     * Backs TeamAdapter in team mode and is refilled in place the same way as friendsList.
     */
    private List<TeamBean> teamBeanList = new ArrayList<TeamBean>();
    private SideBar sideBar;
    private TeamAdapter teamAdapter;
    private ViewGroup lv_group;
    /**
     * Set by getDataByBundle; when isAddMember is also true, add-member mode wins both in onCreate
     * and in onItemClick.
     */
    private boolean showTeam;
    /**
     * Holds whichever of the two list subscribers is active and is unsubscribed when the window
     * detaches.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private TeamRequestController teamRequestController;
    private boolean isAddMember;
    private String team_id;
    private FriendRequestController friendRequestController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleRes(R.string.str_title_constacts);

        // Must run before the mode branch below, which reads isAddMember and showTeam.
        getDataByBundle();
        teamRequestController = new TeamRequestController(this);
        lv_contacts = (ListView) findViewById(R.id.lv_contacts);
        search_pane = (ViewGroup) findViewById(R.id.search_pane);
        sideBar = (SideBar) findViewById(R.id.quickscroll);
        lv_group = (ViewGroup) findViewById(R.id.lv_group);
        contactsAdapter = new ContactsAdapter(friendsList, this);
        contactsAdapter.setOnDeleteClickListener(this);
        contactsAdapter.setOnContentClickListener(this);
        lv_contacts.setAdapter(contactsAdapter);
        lv_contacts.setOnItemClickListener(this);
        tv_bar_right_title.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(this);
        // The side bar starts with no letters; parseDataToString fills it after the friend list is
        // sorted.
        sideBar.setLetters(null);

        search_pane.setOnClickListener(this);

        if (isAddMember) {
            tv_bar_right_title.setVisibility(View.GONE);
            lv_group.setVisibility(View.GONE);
            setTitleRes(R.string.str_title_add_member);
        } else if (showTeam) {
            // In group mode the temporary contact list is emptied so search never sees friend data
            // left from an earlier screen.
            DataSource.getTmpContactBeanList().clear();

            lv_group.setVisibility(View.GONE);
            setTitleRes(R.string.str_title_group_list);
            tv_bar_right_title.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            teamAdapter = new TeamAdapter(teamBeanList, this);
            // Replaces the contacts adapter set above, so positions from now on index
            // teamBeanList.
            lv_contacts.setAdapter(teamAdapter);
            GroupInfoCacheLogic groupInfoCacheLogic = new GroupInfoCacheLogic();
            // The same tag is checked in the CacheGroupEvent handler, so only the completion of
            // this refresh triggers a reload.
            groupInfoCacheLogic.requestMyGroupListInBackGround(1006L);
        } else {
            FriendsController friendsController = new FriendsController();
            // The tag must match the one checked in the CacheFriendEvent handler, or the finished
            // refresh will not reload the list.
            friendsController.requestFriendsInBackGround(1005L);
        }
        lv_group.setOnClickListener(this);

        friendRequestController = new FriendRequestController(this, this);
    }

    @Override
    public void OnContentClick(int position) {
        onItemClick(position);
    }

    /**
     * Resolves the position against the list for the current mode. In add-member mode it sends an
     * invite for the chosen friend to team_id, using the stored passport and shop ids, and the
     * reply comes back through onResponseSuccess or onResponseFail. Otherwise it opens a group
     * chat or handles the contact row.
     */
    private void onItemClick(int position) {
        ContactBean contactBean = null;
        TeamBean teamBean = null;
        if (showTeam) {
            teamBean = teamBeanList.get(position);
        } else {
            contactBean = friendsList.get(position);
        }
        if (isAddMember) {
            teamRequestController.sendContactInvite(team_id,
                    PreferenceUtil.getInstance().getPassport_id(),
                    PreferenceUtil.getInstance().getShopId(),
                    contactBean.getTo_passport_id(),
                    contactBean.getTo_b_id());

        } else if (showTeam) {
            goGroupChat(teamBean);
        } else {
            dealWithContactItemClickForOther(contactBean);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The unfriend request is sent and the row is removed at once, without waiting for the
        // reply. addDefault is false here so the fixed entries are not added a second time, and
        // sortFriends rebuilds the side bar letters.
        ContactBean contactBean = friendsList.get(position);
        friendRequestController.DoublebreakFriend(contactBean.getFrom_b_id(), contactBean.getTo_b_id());
        friendsList.remove(position);

        checkEmptyView(friendsList, false, false);
        sortFriends();
        contactsAdapter.notifyDataSetChanged();
    }

    private void showGroupView() {
        lv_group.setVisibility(View.GONE);
    }

    /**
     * Section letters present in the current list. Each sort pass reseeds it with "$", which the
     * side bar uses to jump to the top.
     */
    private Set<String> charsetHelpers = new HashSet<String>();

    /**
     * Appends three fixed rows, all with sort letter "@" so they share one section. account_type
     * tells them apart for clicks (two constants, and null for the group row), and second_sort 0,
     * 1 and 2 sets their order inside that section. It does nothing in team or add-member mode.
     * Callers clear the list before reloading, so repeated loads do not duplicate these rows.
     */
    private void addDefaultItems() {
        if (showTeam) return;
        if (isAddMember) return;
        if (friendsList == null) {
            friendsList = new ArrayList<ContactBean>();
        }

        addItem("\u65b0\u670b\u53cb",
                "res://com.cyneren.wfx/" + R.drawable.contacts_new_friend, "@",
                "constant_new_friend_message", true, DataSource.getFriendApplyCount(), 0);
        addItem("\u7fa4\u7ec4", "res://com.cyneren.wfx/" + R.drawable.team_avatar_default, "@", null, true, 0L, 1);
        addItem("\u670d\u52a1\u53f7", "res://com.cyneren.wfx/" + R.drawable.icon_yl_official, "@", "constant_server_message", true, 0L, 2);

        Collections.sort(friendsList, new ContactsComparator(this));
        if (contactsAdapter != null) {
            contactsAdapter.notifyDataSetChanged();
        }
    }

    private void addItem(String title, String avatar, String sortletter, String account_type, boolean isGroup, long unreadCount, int second_sort) {
        ContactBean contactBean = new ContactBean();
        HttpUserInfoBean httpUserInfo = new HttpUserInfoBean();
        httpUserInfo.setNickname(title);
        httpUserInfo.setAvatar(avatar);
        contactBean.setSortLetters(sortletter);
        contactBean.setAccount_type(account_type);
        contactBean.setSecond_sort(second_sort);
        contactBean.setTo_userinfo(httpUserInfo);
        contactBean.setGroup(isGroup);
        contactBean.setUnreadCount(unreadCount);
        friendsList.add(contactBean);
    }

    @Subscribe
    public void onEventMainThread(CacheFriendEvent cacheFriendEvent) {
        // Reacts only to the completion carrying the tag used in onCreate; other friend-cache
        // events are ignored.
        if (cacheFriendEvent.identification == 1005L) {
            requestList();
        }
    }

    @Subscribe
    public void onEventMainThread(CacheGroupEvent cacheGroupEvent) {
        if (cacheGroupEvent.identification == 1006L) {
            requestList();
        }
    }

    /**
     * Each flag becomes true when its extra is a non-empty string; the value itself is never read.
     * With no extras both flags stay false and team_id stays null.
     */
    public void getDataByBundle() {
        Bundle bundle = getIntent().getExtras();
        String strShowTeam;
        showTeam = false;
        if (null != bundle) {
            strShowTeam = bundle.getString("isteam");
            String isAddMember = bundle.getString("key_add_member");
            team_id = bundle.getString("key_team_id");
            if (!TextUtils.isEmpty(isAddMember)) {
                this.isAddMember = true;
            } else {
                this.isAddMember = false;
            }
            if (!TextUtils.isEmpty(strShowTeam)) {
                showTeam = true;
            }
        }
    }

    /**
     * onNext is the only callback that changes the UI; it hands the loaded list to
     * displayContacts.
     */
    Subscriber<List<ContactBean>> contactBeanSubscriber = new Subscriber<List<ContactBean>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(List<ContactBean> contactBeans) {
            displayContacts(contactBeans);
        }
    };

    /**
     * Removing the subscriber before adding it again keeps a single entry in the composite across
     * repeated reloads. The Observable emits whatever ContactsDao returns for the stored contacts.
     */
    private void requestFriends() {
        compositeSubscription.remove(contactBeanSubscriber);
        Observable<List<ContactBean>> contactObserable = Observable.create(new Observable.OnSubscribe<List<ContactBean>>() {
            @Override
            public void call(Subscriber<? super List<ContactBean>> subscriber) {
                subscriber.onNext(ContactsDao.getInstance().getContacts());
            }
        });
        contactObserable.subscribeOn(Schedulers.newThread());

        contactObserable.subscribe(contactBeanSubscriber);
        compositeSubscription.add(contactBeanSubscriber);
    }

    /**
     * Same pattern as requestFriends, but the group list Observable comes from
     * GroupInfoCacheLogic.
     */
    private void requestMyGroups() {
        compositeSubscription.remove(teamSubscriber);
        Observable<List<TeamBean>> teamListObservable = new GroupInfoCacheLogic().loadMyGroupList();
        teamListObservable.subscribe(teamSubscriber);
        compositeSubscription.add(teamSubscriber);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both subscribers so no list arrives after the screen's window is gone.
        compositeSubscription.unsubscribe();
    }

    /**
     * Called from onResume and from both cache events, so the list reloads each time the screen
     * returns to the front and each time a background refresh finishes.
     */
    private void requestList() {
        if (showTeam) {
            requestMyGroups();
        } else {
            requestFriends();
        }

    }

    /**
     * "$" always jumps to row 0. In team mode any other letter leaves position at -1, so nothing
     * scrolls. Otherwise the contacts adapter supplies a row for the letter's first character, and
     * -1 leaves the list where it is.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        int position = -1;
        if (s.equals("$")) {
            position = 0;
        } else {
            if (showTeam && teamAdapter != null) {
                // the team list has no letter index
            } else {
                if (contactsAdapter != null) {
                    position = contactsAdapter.getPositionForCharset(s.charAt(0));
                }
            }

        }
        if (position != -1) {
            // Skips the jump when the list has no adapter or no rows.
            if (getListView().getAdapter() != null && getListView().getAdapter().getCount() > 0) {
                getListView().setSelection(position);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestList();
    }

    /**
     * Two request ids, the invite and the join reply, each show a message and close the screen;
     * any other id gets only the base handling.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        hideLoadingDialog();

        switch (connectionId) {
            case 3219:
                showToast("\u53d1\u9001\u9080\u8bf7\u6210\u529f");
                finishActivity();
                break;
            case 7000:
                showToast("\u52a0\u5165\u6210\u529f");
                finishActivity();
                break;
        }
    }

    /**
     * Group-mode counterpart of contactBeanSubscriber, feeding displayGroupList.
     */
    Subscriber<List<TeamBean>> teamSubscriber = new Subscriber<List<TeamBean>>() {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(List<TeamBean> teamBeans) {
            displayGroupList(teamBeans);
        }
    };

    /**
     * The shared list is cleared before copying, so a null argument leaves it empty. The finally
     * block checks the argument rather than the field, and in group mode a null or empty argument
     * shows the empty pane. addDefault is true, but addDefaultItems returns at once in team mode.
     */
    private void displayGroupList(final List<TeamBean> teamBeanList) {
        this.teamBeanList.clear();

        try {
            if (null != teamBeanList) {
                this.teamBeanList.addAll(teamBeanList);
            }

            sortTeams();
        } catch (Exception e) {
            MLog.printStackTrace(e);
        } finally {
            checkEmptyView(teamBeanList, true, true);
        }
    }

    /**
     * checkEmptyView is called with addDefault true after sorting, so the fixed rows are appended
     * and the list is sorted again by addDefaultItems. An empty friend list still shows the list
     * with only those rows, because isGroup is false.
     */
    private void displayContacts(final List<ContactBean> contactBeanList) {
        friendsList.clear();
        try {
            if (null != contactBeanList) {
                friendsList.addAll(contactBeanList);
            }

            sortFriends();
            checkEmptyView(friendsList, false, true);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        } finally {
            showGroupView();
        }
    }

    /**
     * Both temporary lists are cleared first, so the search screen receives only the list for the
     * current mode.
     */
    private void cacheDataList() {

        DataSource.getTmpTeamBeanList().clear();
        DataSource.getTmpContactBeanList().clear();

        if (showTeam) {
            DataSource.getTmpTeamBeanList().addAll(teamBeanList);
        } else {
            DataSource.getTmpContactBeanList().addAll(friendsList);
        }
    }

    /**
     * Releases the temporary lists that search may have used once this screen is gone.
     */
    private void recycleData() {
        DataSource.getTmpContactBeanList().clear();
        DataSource.getTmpTeamBeanList().clear();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.layout_constancts;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleData();
    }

    /**
     * 把好友按首字母分段标记
     */
    private void sortFriends() {
        charsetHelpers.clear();
        charsetHelpers.add("$");
        if (friendsList != null) {
            CharacterParser characterParser = CharacterParser.getInstance();
            String group_title = DataSource.getGroupTitle(this);
            for (int i = 0; i < friendsList.size(); i++) {
                ContactBean contactBean = friendsList.get(i);
                if ("@".equals(contactBean.getSortLetters()) || "#".equals(contactBean.getSortLetters())) {
                    continue;
                }
                String pinyin = characterParser.getSelling(UserLogic.getNameWithoutDefault(contactBean.getTo_userinfo(), this));
                if (contactBean.getFriendName(this).equals(group_title)) {
                    contactBean.setSortLetters("@");
                    charsetHelpers.add(contactBean.getSortLetters());
                } else if (TextUtils.isEmpty(pinyin)) {
                    contactBean.setSortLetters("#");
                    charsetHelpers.add(contactBean.getSortLetters());
                } else {
                    if (contactBean.getTo_b_id().startsWith("SA_")) {
                        contactBean.setOfficialAccount(true);
                    }
                    // Only the first pinyin character is used, and anything outside A to Z after
                    // upper-casing falls into "#".
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        contactBean.setSortLetters(sortString.toUpperCase());
                    } else {
                        contactBean.setSortLetters("#");
                    }
                    charsetHelpers.add(contactBean.getSortLetters());
                }
            }
            Collections.sort(friendsList, new ContactsComparator(this));
            parseDataToString();
            // The adapter is refreshed only after sorting, so rows and side bar letters change
            // together.
            contactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * HashSet iteration order is arbitrary, so the array is sorted with SideCharsetComparator
     * before being handed to the side bar.
     */
    private void parseDataToString() {
        if (charsetHelpers != null) {
            String[] charsets = new String[charsetHelpers.size()];
            Iterator<String> iterator = charsetHelpers.iterator();

            int i = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                charsets[i] = key;
                i++;
            }
            Arrays.sort(charsets, new SideCharsetComparator());
            sideBar.setLetters(charsets);
        }
    }

    /**
     * Same letter rules as sortFriends, applied to the group name, with no "@" case. It does not
     * rebuild the side bar, which is hidden in team mode.
     */
    private void sortTeams() {
        charsetHelpers.clear();
        charsetHelpers.add("$");
        if (teamBeanList != null) {
            CharacterParser characterParser = CharacterParser.getInstance();
            for (int i = 0; i < teamBeanList.size(); i++) {
                TeamBean contactBean = teamBeanList.get(i);
                String pinyin = characterParser.getSelling(contactBean.getGroup_name());
                if (TextUtils.isEmpty(pinyin)) {
                    contactBean.setSortLetters("#");
                    charsetHelpers.add(contactBean.getSortLetters());
                } else {
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        contactBean.setSortLetters(sortString.toUpperCase());
                    } else {
                        contactBean.setSortLetters("#");
                    }
                    charsetHelpers.add(contactBean.getSortLetters());
                }
            }
            Collections.sort(teamBeanList, new TeamComparator());
            teamAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Either of the two member-exists codes shows one fixed message and skips the per-request
     * handling below. For any other code the server message is shown first, and then the request
     * id decides whether to refresh the empty state.
     */
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        if (errorCode.equals("30004")) {
            showToast("\u8be5\u7528\u6237\u5df2\u7ecf\u662f\u672c\u56e2\u961f\u6210\u5458");
        } else {
            if ("10005".equals(errorCode)) {
                showToast("\u8be5\u7528\u6237\u5df2\u7ecf\u662f\u672c\u56e2\u961f\u6210\u5458");
            } else {
                showToast(msg);
            }
            switch (connectionId) {
                case 2126:
                    checkEmptyView(friendsList, true, true);
                    showGroupView();
                    break;
                case 3160:
                    if (errorCode.equals("404")) {
                        showToast("\u8be5\u56e2\u961f\u4e0d\u5b58\u5728");
                    } else {
                        showToast(msg);
                    }
                    break;
                case 7002:
                    checkEmptyView(friendsList, false, true);
                    break;
            }
        }
    }

    /**
     * Emptiness is decided by Utils.isListNotEmpty, and lv_group is always hidden. A non-empty
     * list is shown, gets the fixed rows when addDefault is set, and clears the empty pane. An
     * empty list in group mode hides the list and fills the empty pane with an image and text. An
     * empty list in friend mode stays visible and always gets the fixed rows, whatever addDefault
     * says.
     */
    private void checkEmptyView(@SuppressWarnings("rawtypes") List lists, boolean isGroup, boolean addDefault) {
        boolean isEmpty = false;
        if (!Utils.isListNotEmpty(lists)) {
            isEmpty = true;
        }
        View emptyView = findViewById(R.id.rl_empty_pane);
        ViewGroup viewGroup = (ViewGroup) emptyView;

        lv_group.setVisibility(View.GONE);
        if (!isEmpty) {
            if (addDefault) {
                addDefaultItems();
            }
            lv_contacts.setVisibility(View.VISIBLE);
            if (viewGroup.getChildCount() != 0) {
                viewGroup.removeAllViews();
            }
        } else {
            if (isGroup) {
                lv_contacts.setVisibility(View.GONE);
                addEmptyWithText(viewGroup);
                // img_empty, tv_action_item and tv_empty_notice are used here only after
                // addEmptyWithText has run, with the action button kept hidden.
                img_empty.setBackgroundResource(R.drawable.yellow_monster);
                tv_action_item.setVisibility(View.GONE);
                tv_action_item.setOnClickListener(this);
                tv_empty_notice.setText("\u6682\u65e0\u7fa4\u804a");
            } else {
                lv_contacts.setVisibility(View.VISIBLE);
                addDefaultItems();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(position);
    }

    /**
     * Checks run in this order: the service row opens the service account page, and the new-friend
     * row opens the friend page as a private conversation. A group row with no account_type, such
     * as the fixed group entry, reopens this activity in team mode. Any other row opens the
     * profile web page for its to_b_id.
     */
    private void dealWithContactItemClickForOther(ContactBean contactBean) {
        if (contactBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        boolean isGroupIem = isGroup(contactBean);
        boolean isAddNewFriend = "constant_new_friend_message".equals(contactBean.getAccount_type());
        boolean isServer = "constant_server_message".equals(contactBean.getAccount_type());

        if (isServer) {
            UiHelper.startServerAccountPage(this);
        } else if (isAddNewFriend) {
            UiHelper.startYLFriendPage(this, "ylplatform", Conversation.ConversationType.PRIVATE);
        } else if (isGroupIem && TextUtils.isEmpty(contactBean.getAccount_type())) {
            Intent intent = new Intent(ContactsActivity.this, ContactsActivity.class);
            // The value is a String, so getDataByBundle can still read it with getString.
            bundle.putSerializable("isteam", "true");
            intent.putExtras(bundle);
            intentToActivity(intent, false, true);
        } else {
            UiHelper.startProfileWebView(this, contactBean.getTo_b_id());
        }
    }

    private boolean isGroup(ContactBean chatUserInfo) {
        return chatUserInfo.isGroup();
    }

    /**
     * Opens a group conversation using the team's ids, name and avatar; a null team does nothing.
     */
    private void goGroupChat(TeamBean teamBean) {
        if (teamBean != null) {
            UiHelper.goChat(this, teamBean.getTeam_id(), teamBean.getId(), teamBean.getGroup_name(), teamBean.getGroup_avatar(), Conversation.ConversationType.GROUP);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_pane:
                // The list must be copied into DataSource before the search screen starts, because
                // that screen reads it from there. The team id and add-member flag go along so
                // search can send invites the same way this screen does.
                cacheDataList();
                Intent intent = new Intent(this, SearchContactsActivity.class);
                intent.putExtra("team_id", team_id);
                intent.putExtra("inviter", isAddMember);
                intentToActivity(intent, false, true);
                break;
            case R.id.lv_group:
                Bundle bundle = new Bundle();
                Intent intent1 = new Intent(ContactsActivity.this, ContactsActivity.class);
                // The same non-empty "isteam" extra that getDataByBundle checks, so the new
                // instance starts in group mode.
                bundle.putString("isteam", "true");
                intent1.putExtras(bundle);
                intentToActivity(intent1, false, true);
                break;
        }
    }

    private ListView getListView() {
        return lv_contacts;
    }
}
