/*
 * Shows the locally stored customers as a sectioned list with a letter side bar. Loader 0 reads
 * the section labels and counts and then every member row from CustomerDao on a background thread.
 * onCreate wires the views and starts the loader. loadInBackground fills the shared labels and
 * counts arrays, and onLoadFinished passes them to the side bar and adapter, then updates the
 * footer count and empty view. Event-bus events and a successful response on connection 4035
 * restart the loader, and subclasses supply the title and the tap and long-press behaviour through
 * overridable hooks.
 */
package com.cyneren.wfx.module.mine.memeber;

import android.app.Dialog;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvador.comm.MLog;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.CharacterParser;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.BackGroundUpdatedCustomerEvent;
import com.cyneren.wfx.comm.event.MemberRefreshEvent;
import com.cyneren.wfx.db.CustomerDao;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.logic.CustomerLogic;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.MyCustomerSearchActivity;
import com.cyneren.wfx.module.order.address.ActivityEditAddress;
import com.cyneren.wfx.module.view.adapter.member.MembersAdapter;
import com.cyneren.wfx.module.view.widget.SideBar;
import com.cyneren.wfx.module.view.widget.pinnedHeaderlistview.PinnedHeaderListView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.subscriptions.CompositeSubscription;

public class BaseMemberListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2, SideBar.OnTouchingLetterChangedListener {
    private final String TAG = getClass().getName();
    /**
     * Read from the "key_choose_address" extra in onCreate; when true, MemberRefreshEvent does not
     * reload the list, and the flag is forwarded to the search and add screens.
     */
    protected boolean isChooseAddress = false;
    private TextView tv_bar_title;
    private TextView tv_bar_right_title;
    private PinnedHeaderListView lv_member;
    private MembersAdapter membersAdapter;
    private RelativeLayout layout_search_input;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Hold the ids of the customer last sent for deletion, so onResponseSuccess can remove the
     * same record locally once the server answers.
     */
    private String selected_shop_id = "";
    private String selected_customer_id = "";
    private CustomerLogic customerLogic;
    /**
     * Row count per section, index-aligned with labels; written on the loader thread and read in
     * onLoadFinished.
     */
    private int[] counts = null;

    /**
     * Binds the empty-state views through getEmptyView, then sets the notice text and hides the
     * action item; it is rebuilt after every load.
     */
    private View buildEmptyView() {
        View emptyView = getEmptyView();
        tv_empty_notice.setText("暂无客户");
        tv_action_item.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * Assigns the empty-state view fields from R.id.empty_view and makes the container visible;
     * the list view decides whether it actually shows.
     */
    private View getEmptyView() {
        View view = findViewById(R.id.empty_view);
        tv_empty_notice = (TextView) view.findViewById(R.id.tv_empty_notice);
        tv_action_item = (TextView) view.findViewById(R.id.tv_action_item);
        img_empty = (ImageView) view.findViewById(R.id.img_empty);
        img_empty.setBackgroundResource(R.drawable.empty_person);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Section titles in findSections order, one per row, matching counts by index.
     */
    private String[] labels = null;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AsyncTaskLoader<Cursor>(this) {
            @Override
            protected void onStartLoading() {
                super.onStartLoading();
                // forceLoad on every start makes each start or restart query the database again
                // rather than reuse an earlier result.
                forceLoad();
            }

            @Override
            public Cursor loadInBackground() {
                CustomerDao customerDao = new CustomerDao();
                Cursor cursor = customerDao.findSections();
                int size = cursor.getCount();
                labels = new String[size];
                counts = new int[size];
                // The cursor starts before its first row, so moveToNext comes before each read;
                // column 0 is the label and column 1 its count, e.g. sections A with 3 and B with
                // 2 give labels {A,B} and counts {3,2}.
                for (int i = 0; i < size; i++) {
                    cursor.moveToNext();
                    labels[i] = cursor.getString(0);
                    counts[i] = cursor.getInt(1);
                }
                // Only the arrays are kept from the section query, so its cursor is closed here;
                // the member cursor returned next goes to the adapter.
                cursor.close();
                return customerDao.findAllMemberBean();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mSideBar.setLetters(labels, true);
        // The counts and labels go to the adapter with the cursor so it can group rows under
        // pinned section headers.
        membersAdapter.changeCursor(data, counts, labels);
        // Runs after changeCursor so getCount reflects the newly loaded rows.
        setCustomerNum();
        lv_member.setEmptyView(buildEmptyView());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the cursor so the adapter stops reading one the loader is releasing.
        membersAdapter.swapCursor(null);
    }


    private SideBar mSideBar;
    /**
     * Position chosen for deletion; set in deleteCustomer and read when the dialog's delete text
     * is tapped.
     */
    int index = 0;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataSource.getLastActivities().add(this);
        customerLogic = new CustomerLogic();
        mRequestController_my = new MyRequestController(BaseMemberListActivity.this);

        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        lv_member = (PinnedHeaderListView) findViewById(R.id.lv_member);
        layout_search_input = (RelativeLayout) findViewById(R.id.layout_search_input);
        mSideBar = (SideBar) findViewById(R.id.quickscroll);

        tv_bar_right_title.setOnClickListener(this);
        layout_search_input.setOnClickListener(this);

        tv_bar_title.setText(getPageTitle());
        tv_bar_right_title.setBackgroundResource(R.drawable.topbar_add);
        tv_bar_right_title.setText("");

        mSideBar.setOnTouchingLetterChangedListener(this);

        isChooseAddress = getIntent().getBooleanExtra("key_choose_address", false);

        membersAdapter = new MembersAdapter(this, null);
        lv_member.setAdapter(membersAdapter);
        lv_member.setOnItemClickListener(this);
        // Long presses go to the overridable hook, whose return value tells the list whether the
        // press was consumed.
        lv_member.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return onItemLongClickListener(parent, view, position, id);
            }
        });

        // Footer row, 40dp high, that shows the customer count set by setCustomerNum.
        tv_member_list_bottom = new TextView(this);
        tv_member_list_bottom.setGravity(Gravity.CENTER);
        tv_member_list_bottom.setHeight(Utils.dp2px(this, 40));
        tv_member_list_bottom.setTextColor(getResources().getColor(R.color.color_777));
        lv_member.addFooterView(tv_member_list_bottom);


        // Loader id 0 is the same id that reQueryData restarts and onDetachedFromWindow destroys.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getLoaderManager().destroyLoader(0);
    }


    /**
     * Hook for subclasses; the base consumes the long press and does nothing else.
     */
    protected boolean onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {

        return true;
    }

    protected String getPageTitle() {
        return "";
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // "$" jumps to row 0; any other letter asks the adapter for that section's position, and
        // -1 means no match, so nothing scrolls. Nothing scrolls either when the list is empty.
        int position = -1;
        if (letter.equals("$")) {
            position = 0;
        } else if (membersAdapter != null) {
            position = membersAdapter.getPositionForTitle(letter);
        }
        MLog.e("test", position +" 选中的position");
        if (position != -1 && membersAdapter != null && membersAdapter.getCount() > 0) {
            lv_member.scrollToPosition(position);
        }
    }

    /**
     * Negative positions are clamped to 0, and positions at or past getCount, such as the footer
     * row, show no dialog. Tapping delete sends the request and closes the dialog only when the
     * row has a non-empty shop id; otherwise the dialog stays open and nothing is sent.
     */
    protected void deleteCustomer(int position) {
        if (position < 0) {
            position = 0;
        }
        if (position < membersAdapter.getCount()) {
            index = position;
            final Dialog dialog = new Dialog(this, R.style.Theme_CustomDialog);
            View view_dialog = this.getLayoutInflater().inflate(R.layout.dialog_my_customer_delete, null);
            TextView text1 = (TextView) view_dialog.findViewById(R.id.txt_delete);
            text1.setText("删除");
            text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberBean bean = membersAdapter.getItem(index);
                    selected_shop_id = bean.getShop_id();
                    selected_customer_id = bean.getCustomer_id();
                    if (!TextUtils.isEmpty(selected_shop_id)) {
                        requestNetDate_DeleteCustomer(selected_shop_id, selected_customer_id);
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(view_dialog);
            dialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void reQueryData() {
        // restartLoader drops the current load and runs loadInBackground again, which refreshes
        // labels, counts and the adapter cursor.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_search_input:
                // Search opens with request code 1002 and passes the choose flag under
                // "isForFoundPeople".
                Intent intent1 = new Intent(this, MyCustomerSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isForFoundPeople", isChooseAddress);
                intent1.putExtras(bundle);
                intentToActivityForResult(intent1, false, true, 1002);
                break;
            case R.id.tv_bar_right_title:
                // The add button opens the address editor in view type 1 with request code 1002,
                // adding the choose flag only when it is set.
                Intent intent = new Intent(this, ActivityEditAddress.class);
                intent.putExtra("key_view_type", 1);
                if (isChooseAddress) {
                    intent.putExtra("key_choose_address", true);
                }
                startActivityForResult(intent, 1002);
                break;
        }
    }

    ////////////////////请求网络数据部分/////////////////////////

    /**
     * 删除客户
     */
    protected void requestNetDate_DeleteCustomer(String shop_id, String customer_id) {
        Map<String, Object> data = new HashMap<>();
        // The controller is created again if it is null; the ids go as separate arguments and the
        // map is empty.
        if (mRequestController_my == null) mRequestController_my = new MyRequestController(this);
        mRequestController_my.requestNetDate_delete_customer(data, shop_id, customer_id);
    }

    //底部客户数量显示
    private TextView tv_member_list_bottom;

    private void setCustomerNum() {
        int size = membersAdapter.getCount();
        // The footer is hidden when there are no rows; 12 rows show "12位客户".
        tv_member_list_bottom.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        tv_member_list_bottom.setText(size + "位客户");
    }


    ////////////////////消息通讯/////////////////////////////
    @Subscribe
    public void onEventMainThread(BackGroundUpdatedCustomerEvent backGroundUpdatedCustomerEvent) {
        // Any background customer update reloads the list.
        reQueryData();
    }

    @Subscribe
    public void onEventMainThread(MemberRefreshEvent memberRefreshEvent) {
        // Skipped while choosing an address, so the list being picked from stays as loaded.
        if (!isChooseAddress) reQueryData();
    }


    //获得焦点
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        hideLoadingDialog();
        handler.sendEmptyMessage(1);
        switch (connectionId) {
            // On connection 4035 the local record for selected_customer_id is removed before the
            // reload, so the reloaded list no longer contains that customer.
            case 4035:
                ToastUtil.showMessage(JalvadorApplication.getInstance(), "删除成功");
                customerLogic.deleteMemberBeanByCustomerId(selected_customer_id);
                reQueryData();
                break;
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_member;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate and cancels any subscriptions held in the
        // composite.
        DataSource.getLastActivities().remove(this);
        compositeSubscription.unsubscribe();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        showToast(msg);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Bounds check ignores the footer and out-of-range positions before the bean goes to the
        // hook.
        if (position < membersAdapter.getCount() && position >= 0) {
            MemberBean memberBean = membersAdapter.getItem(position);
            MLog.e("test", CharacterParser.getInstance().getSelling(memberBean.getNickname() + "++++" + memberBean.getTruename()));
            onMemberItemClick(memberBean);
        }
    }

    protected void onMemberItemClick(MemberBean memberBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean updateData = requestCode == 1002 &&
                resultCode == RESULT_OK;
        if (updateData && isChooseAddress) {
        }
    }
}
