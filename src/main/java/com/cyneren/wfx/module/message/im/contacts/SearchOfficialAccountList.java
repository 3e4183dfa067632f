/*
 * Reads the official accounts cached as JSON in preferences into totalOfficialAccountList, then
 * filters them on demand into officialAccountBeanList, which is the list the adapter shows. A
 * search starts from the keyboard's search action or the button; an empty key only raises a toast.
 * Filtering works on the shared list in place and then notifies the adapter, and the empty layout
 * is toggled by whether anything matched. Every subscriber is collected in compositeSubscription,
 * which onDestroy unsubscribes.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.official.OfficialAccountBean;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.Contacts.OfficialListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchOfficialAccountList extends BaseActivity {


    private PullToRefreshListView listView;
    /**
     * The list behind officialListAdapter; findByName clears and refills it instead of replacing
     * it so the adapter keeps showing this same list.
     */
    private List<OfficialAccountBean> officialAccountBeanList = new ArrayList<>();
    /**
     * The full set parsed from the cache; loadDataSource replaces it with the parse result, and
     * findByName filters from it.
     */
    private List<OfficialAccountBean> totalOfficialAccountList = new ArrayList<>();
    private OfficialListAdapter officialListAdapter;
    private EditText et_search;
    private Button btn_search;
    private ViewGroup emptyLayout;
    private TextView txt_no_product;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        emptyLayout = (ViewGroup) findViewById(R.id.emptyLayout);
        txt_no_product = (TextView) findViewById(R.id.txt_no_product);
        listView = (PullToRefreshListView) findViewById(R.id.memberListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfficialAccountBean officialAccountBean = officialAccountBeanList.get(position);
            }
        });
        txt_no_product.setText("没有搜索到结果");
        et_search.setHint("搜索服务号");
        emptyLayout.setVisibility(View.GONE);
        // The dialog is hidden by the load subscriber's onNext or onCompleted.
        showLoadingDialog("");
        // Runs before the adapter is created, so the adapter receives officialAccountBeanList as
        // it stands after loading.
        loadDataSource();
        officialListAdapter = new OfficialListAdapter(this, officialAccountBeanList);
        // Pull-to-refresh is turned off; the list changes only through search.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(officialListAdapter);
        et_search.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    search();
                    return true;
                }
                return false;
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }


    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_search_official;
    }


    public void loadDataSource() {
        Observable<List<OfficialAccountBean>> observable = Observable.create(new Observable.OnSubscribe<List<OfficialAccountBean>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountBean>> subscriber) {
                // With an empty cache onNext never fires; onCompleted hides the loading dialog.
                String listCache = PreferenceUtil.getInstance().getOfficialAccountsJson();
                if (!TextUtils.isEmpty(listCache)) {
                    if (subscriber != null) {
                        totalOfficialAccountList = JSON.parseArray(listCache, OfficialAccountBean.class);
                        subscriber.onNext(totalOfficialAccountList);
                    }
                }
                subscriber.onCompleted();
            }
        });
        observable.subscribeOn(Schedulers.newThread());
        Subscriber<List<OfficialAccountBean>> subscriber = new Subscriber<List<OfficialAccountBean>>() {
            @Override
            public void onCompleted() {
                hideLoadingDialog();

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(List<OfficialAccountBean> officialAccountBeen) {
                hideLoadingDialog();

            }
        };
        observable.subscribe(subscriber);
        // Registered so onDestroy can unsubscribe it.
        compositeSubscription.add(subscriber);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeSubscription.unsubscribe();
        // Also dismisses the soft keyboard if it is still open when the screen goes away.
        hideKeyBoard();
    }

    private void search() {
        String key = et_search.getText().toString();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showMessage(this, "请输入关键词");
            return;
        }
        findByName(key);
    }

    /**
     * For the key "news", every account whose name contains "news" (case-sensitive) is copied into
     * the shown list, then onNext redraws it. If the full list is null, call emits nothing and the
     * shown list keeps its previous rows.
     */
    private void findByName(final String key) {
        Observable<List<OfficialAccountBean>> observable = Observable.create(new Observable.OnSubscribe<List<OfficialAccountBean>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountBean>> subscriber) {
                if (subscriber != null && totalOfficialAccountList != null) {
                    // Clearing first makes each search show only the current key's matches, not a
                    // union with earlier ones.
                    officialAccountBeanList.clear();
                    for (OfficialAccountBean accountBean : totalOfficialAccountList) {
                        if(accountBean.getAccount_name().contains(key))
                            officialAccountBeanList.add(accountBean);
                    }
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
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(List<OfficialAccountBean> officialAccountBeen) {
                if (officialListAdapter != null)
                    officialListAdapter.notifyDataSetChanged();
                // With no matches, the empty layout reading "no results found" is shown over the
                // cleared list.
                if(officialAccountBeanList.size()>0){
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        observable.subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
}
