/*
 * Lists the service accounts the user follows, read from JSON cached in preferences, and opens a
 * system conversation for a tapped account. loadDataSource wraps the parse in an RxJava Observable
 * that stores the parsed list in officialAccountBeanList and emits it. The subscriber then
 * refreshes the adapter and shows an empty view through GlobalUtils.control_empty_view2 when the
 * list is empty. The subscription is kept in compositeSubscription and cancelled in
 * onDetachedFromWindow. The search pane is hidden.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.official.OfficialAccountBean;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.GlobalUtils;
import com.cyneren.wfx.module.view.adapter.Contacts.OfficialListAdapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OfficialAccountListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<OfficialAccountBean> officialAccountBeanList = new ArrayList<>();

    private ListView officialAccountListView = null;

    private OfficialListAdapter officialListAdapter;

    private View search;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        officialAccountListView = (ListView) findViewById(R.id.lv_contacts);
        // The parse replaces the list field instead of filling the existing list, so this call
        // must come before the adapter is built; with the order swapped, the adapter would keep
        // the empty list.
        loadDataSource();

        search = findViewById(R.id.search_pane);
        search.setVisibility(View.GONE);

        officialListAdapter = new OfficialListAdapter(this, officialAccountBeanList);

        officialAccountListView.setAdapter(officialListAdapter);
        officialAccountListView.setOnItemClickListener(this);

        setTitleRes("服务号");
        search.setOnClickListener(this);
        // 去掉服务号搜索
        search.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list directly, which holds because the ListView has no header
        // rows.
        OfficialAccountBean officialAccountBean = officialAccountBeanList.get(position);
        // Opens the chat page as a SYSTEM conversation addressed to the account's user id.
        UiHelper.startYlHelperPage(this, Conversation.ConversationType.SYSTEM, officialAccountBean.getUserId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.search_pane:
                Intent intent = new Intent(this, SearchOfficialAccountList.class);
                intentToActivity(intent, false, true);
                break;
        }
    }

    public void loadDataSource() {
        Observable<List<OfficialAccountBean>> observable = Observable
                .create(new Observable.OnSubscribe<List<OfficialAccountBean>>() {
                    @Override
                    public void call(Subscriber<? super List<OfficialAccountBean>> subscriber) {
                        String jsonOfficialAccount = PreferenceUtil.getInstance().getOfficialAccountsJson();
                        // With no stored JSON nothing is emitted, so neither the adapter nor the
                        // empty view is updated.
                        if (!TextUtils.isEmpty(jsonOfficialAccount) && (null != subscriber)) {
                            // fastjson builds a new list, and the field is reassigned to it before
                            // emitting.
                            officialAccountBeanList = JSON.parseArray(jsonOfficialAccount, OfficialAccountBean.class);
                            subscriber.onNext(officialAccountBeanList);
                        }
                    }
                });

        observable.subscribeOn(Schedulers.newThread());

        Subscriber<List<OfficialAccountBean>> subscriber = new Subscriber<List<OfficialAccountBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<OfficialAccountBean> officialAccountBeen) {
                // The null check covers an emission that arrives before onCreate has created the
                // adapter.
                if (officialListAdapter != null) {
                    officialListAdapter.notifyDataSetChanged();
                }

                // Uses the list field rather than the emitted value; both refer to the same parsed
                // list.
                GlobalUtils.control_empty_view2(OfficialAccountListActivity.this, officialAccountListView, 
                        officialAccountBeanList, R.drawable.yellow_monster, "你还没有订阅服务号",
                        "", null);
            }
        };

        observable.subscribe(subscriber);

        // Adding the subscriber lets onDetachedFromWindow cancel it along with any others.
        compositeSubscription.add(subscriber);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once unsubscribed, a CompositeSubscription also unsubscribes anything added to it later.
        compositeSubscription.unsubscribe();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_official_account;
    }
}
