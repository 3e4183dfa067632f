/*
 * Shows the product search history as a list of tags and starts a search from the text box, a
 * tapped tag or the keyboard's search key. The history is kept in preferences as one string of
 * keywords joined by ';', newest first. onResume splits that string into the adapter, and saveKeys
 * checks the adapter list before it writes a new string back. Each accepted search saves its
 * keyword first and then opens the result screen chosen by the "product_mode" extra, passing on
 * the supplier and team ids read in onCreate.
 */
package com.cyneren.wfx.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.dynamic.TagAdapter;

import java.util.List;

public class SearchTagActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TagAdapter mAdapter;
    private PullToRefreshListView tag_listview;
    protected EditText edit_search;
    protected String supplier_id;
    protected String teamId;


    /**
     * Cap on stored history: once the adapter already holds this many keywords, saveKeys drops the
     * oldest one when it adds a new one.
     */
    public static final int PRODUCT_SEARCHKEY_LIMIT = 20;
    //搜索历史最多保存的关键词数

    public static final int MODE_PRODUCT = 1;
    //  产品搜索模式
    public static final int MODE_PRODUCT_SELECTION = 2;
    //  产品选单搜索模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are null when the caller leaves them out, and they are passed on unchanged to
        // the result screen.
        supplier_id = getIntent().getStringExtra("supplier_id");
        teamId = getIntent().getStringExtra("key_team_id");
        mAdapter = new TagAdapter(this);
        // tag_listview and edit_search are assigned in initView, so they must already be set when
        // super.onCreate returns, or these calls fail.
        tag_listview.setAdapter(mAdapter);
        tag_listview.setOnItemClickListener(this);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed (the listener returns true); any other editor
                // action keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点了搜索按键的时候，就会调用此接口
                    InputMethodManager imm = (InputMethodManager) edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() is dereferenced directly, so this needs a focused view,
                    // which the edit box is while the user types.
                    imm.hideSoftInputFromWindow(SearchTagActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.search_tag;
    }

    @Override
    protected void initView() {
        super.initView();
        tag_listview = (PullToRefreshListView) findViewById(R.id.tag_listview);
        edit_search = (EditText) findViewById(R.id.edit_search);
        tag_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        TextView tv_search = (TextView) findViewById(R.id.tv_search);
        ImageButton deleteHistoryBtn = (ImageButton) findViewById(R.id.deleteHistoryBtn);
        TextView back = (TextView) findViewById(R.id.back);
        tv_search.setOnClickListener(this);
        deleteHistoryBtn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void onViewClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.back://返回
                finish();
                break;
            case R.id.tv_search://搜索
                search();
                break;
            case R.id.deleteHistoryBtn://删除所有搜索记录
                // Clearing stores an empty string, which getKeySet later returns and saveKeys
                // treats as no history.
                PreferenceUtil.getInstance().setProductSearchKey("");
                mAdapter.clear();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        onViewClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions here count one row ahead of the adapter items, so list position 1 reads
        // adapter item 0.
        String key = (String) mAdapter.getItem(position - 1);
        edit_search.setText(key);
        search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新tag
        mAdapter.clear();
        addKeyToList(getKeySet());
    }

    protected String getKeySet() {
        return PreferenceUtil.getInstance().getProductSearchKey();
    }

    protected void search() {
        String search_key = edit_search.getText().toString();
        // Blank input only shows a prompt; the keyword is neither saved nor searched.
        if (TextUtils.isEmpty(search_key)) {
            ToastUtil.showMessage(this, "请填写搜索内容");
        } else {
            saveKeys(search_key);
            startToResult();
        }
    }

    /**
     * 打开产品搜索结果页面
     */
    protected void startToResult() {
        // A missing extra defaults to MODE_PRODUCT. Any other value matches no case, so nothing
        // opens, although saveKeys has already stored the keyword.
        int mode = getIntent().getIntExtra("product_mode", MODE_PRODUCT);
        switch (mode) {
            case MODE_PRODUCT:
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("title", edit_search.getText().toString());
                intent.putExtra("supplier_id", supplier_id);
                intent.putExtra("key_team_id", teamId);
                startActivity(intent);
                break;
            case MODE_PRODUCT_SELECTION:
                UiHelper.startProductSelectionSearchResult(this, teamId, supplier_id, edit_search.getText().toString());
                break;
        }

    }


    protected void saveKeys(String search_key) {
        String keySet = getKeySet();
        // Duplicates are checked against the adapter list loaded in onResume, not against the
        // stored string. A keyword that is already present stays where it is and is not moved to
        // the front.
        if (!TextUtils.isEmpty(keySet)) {
            List<String> key_list = mAdapter.getList();
            if (!key_list.contains(search_key)) {
                // At the cap, the last ';' segment (the oldest keyword) is cut before the new one
                // is prepended. For example, 20 stored keys "k1;…;k20" plus "new" give
                // "new;k1;…;k19".
                if (key_list.size() == PRODUCT_SEARCHKEY_LIMIT) {
                    int index = keySet.lastIndexOf(";");
                    if (index != -1) {
                        keySet = keySet.substring(0, index);
                    }
                }
                saveToPreference(search_key + ";" + keySet);
            }
        } else {
            // With no history yet, the keyword is stored alone with no separator.
            saveToPreference(search_key);
        }
    }

    protected void saveToPreference(String key) {
        PreferenceUtil.getInstance().setProductSearchKey(key);
    }

    private void addKeyToList(String keySet) {
        // An empty stored string splits into a single empty element, and that element is added as
        // a tag.
        String[] key = keySet.split(";");
        mAdapter.addAll(key);
    }
}
