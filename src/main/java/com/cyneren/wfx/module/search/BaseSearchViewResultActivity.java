/*
 * Hosts a search page made of a search view on top and a subclass-supplied layout inflated into a
 * frame below it. initView wires the search view so that a submitted query goes to onSearch.
 * present either runs a search at once with the intent's "title" extra, or opens the search box
 * with the keyboard shown. onSearch rejects an empty key with a toast; otherwise it calls the
 * saveKey hook and reloads suggestions from getSuggestions, so subclasses plug in storage and
 * history by overriding those hooks.
 */
package com.cyneren.wfx.module.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.StableSearchView;

public class BaseSearchViewResultActivity extends BaseActivity {

    protected StableSearchView searchView;
    protected FrameLayout contentLayout;

    @Override
    protected int getContentViewRes() {
        return R.layout.layout_base_search_view_activity;
    }

    /**
     * A value of -1 means the subclass supplies no layout, so nothing is inflated; any other value
     * is inflated as a child of contentLayout.
     */
    private void addContentView(int viewRes) {
        if (viewRes != -1) {
            LayoutInflater.from(this).inflate(viewRes, contentLayout);
        }
    }

    protected int contentViewRes() {
        return -1;
    }

    @Override
    protected void initView() {
        super.initView();
        // contentLayout must be found before addContentView runs, because the inflated views are
        // added to it.
        contentLayout = (FrameLayout) findViewById(R.id.contentLayout);
        addContentView(contentViewRes());
        searchView = (StableSearchView) findViewById(R.id.searchView);

        searchView.setSuggestions(getSuggestions());
        searchView.setSubmitOnClick(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                onSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected void present() {
        super.present();
        String title = getIntent().getStringExtra("title");
        if (TextUtils
                .isEmpty(title)) {
            //没有传入关键字时展开搜索框并弹出键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            searchView.showSearch(false);
        } else {
            searchView.setSrcText(title);
            onSearch(title);
        }
    }

    protected void onSearch(String key) {
        if (checkNull(key)) {
            saveKey(key);
            searchView.setSuggestions(getSuggestions());
        }
    }

    protected void saveKey(String key) {

    }

    protected String getKey() {
        return "";
    }

    protected String[] getSuggestions() {
        return null;
    }

    protected boolean checkNull(String title) {
        boolean valid = true;
        if (TextUtils.isEmpty(title)) {
            valid = false;
            ToastUtil.showMessage(this, "请输入搜索内容!");
        }

        return valid;
    }

}
