// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview, a modified copy; not served by any registry):
// a search bar (back button and text field) with the suggestions that contain the typed text listed under it while
// the search is open. The search action of the keyboard submits the text. Closing keeps the text; the bar stays shown
// when setAlwaysShowSearchView(true), otherwise it is hidden until showSearch.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final LinearLayout mSearchLayout;
    private final TextView mBackBtn;
    private final EditText mSearchSrcTextView;
    private final ListView mSuggestionsListView;
    private final ArrayAdapter<String> mSuggestionsAdapter;
    private String[] mSuggestions = new String[0];
    private OnQueryTextListener mOnQueryChangeListener;
    private boolean mIsSearchOpen;
    private boolean mAlwaysShowSearchView;
    private boolean mSubmitOnClick;
    private boolean mUpdateSuggestionsBeforeShow;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mBackBtn = new TextView(context);
        mBackBtn.setText("返回");
        mBackBtn.setPadding(padding, padding, padding, padding);
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });

        mSearchSrcTextView = new EditText(context);
        mSearchSrcTextView.setSingleLine();
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchSrcTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter comes twice (down and up); it submits once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onSubmitQuery();
                }
                return true;
            }
        });
        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mIsSearchOpen) {
                    showSuggestions();
                }
                if (mOnQueryChangeListener != null) {
                    mOnQueryChangeListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap in the text field opens the search.
        mSearchSrcTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !mIsSearchOpen) {
                    showSearch(false);
                }
                return false;
            }
        });

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.addView(mBackBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(mSearchSrcTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mSuggestionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        mSuggestionsListView = new ListView(context);
        mSuggestionsListView.setBackgroundColor(Color.WHITE);
        mSuggestionsListView.setAdapter(mSuggestionsAdapter);
        mSuggestionsListView.setVisibility(GONE);
        mSuggestionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSrcText(mSuggestionsAdapter.getItem(position));
                if (mSubmitOnClick) {
                    onSubmitQuery();
                }
            }
        });

        mSearchLayout = new LinearLayout(context);
        mSearchLayout.setOrientation(LinearLayout.VERTICAL);
        mSearchLayout.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSearchLayout.addView(mSuggestionsListView,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSearchLayout.setVisibility(GONE);
        addView(mSearchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void setSuggestions(String[] suggestions) {
        mSuggestions = suggestions == null ? new String[0] : suggestions;
        if (mSuggestionsListView.getVisibility() == VISIBLE) {
            showSuggestions();
        }
    }

    /**
     * With true, opening the search lists the suggestions at once instead of after the first typed letter.
     */
    public void updateSuggestionsBeforeShow(boolean update) {
        mUpdateSuggestionsBeforeShow = update;
    }

    public void setHint(CharSequence hint) {
        mSearchSrcTextView.setHint(hint);
    }

    public void setSubmitOnClick(boolean submit) {
        mSubmitOnClick = submit;
    }

    public void setAlwaysShowSearchView(boolean alwaysShow) {
        mAlwaysShowSearchView = alwaysShow;
        if (alwaysShow) {
            mSearchLayout.setVisibility(VISIBLE);
        }
    }

    public View getBackButton() {
        return mBackBtn;
    }

    public String getSearchKey() {
        return mSearchSrcTextView.getText().toString();
    }

    public void setSrcText(String text) {
        mSearchSrcTextView.setText(text);
        mSearchSrcTextView.setSelection(mSearchSrcTextView.length());
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    public void showSearch() {
        showSearch(true);
    }

    public void showSearch(boolean animate) {
        // The animate flag is ignored in this stub, so the bar always appears at once; the
        // MaterialSearchView library reveals it with an animation when the flag is true.
        mIsSearchOpen = true;
        mSearchLayout.setVisibility(VISIBLE);
        if (mUpdateSuggestionsBeforeShow) {
            showSuggestions();
        }
    }

    public void closeSearch() {
        mIsSearchOpen = false;
        mSuggestionsListView.setVisibility(GONE);
        if (!mAlwaysShowSearchView) {
            mSearchLayout.setVisibility(GONE);
        }
        hideKeyboard(mSearchSrcTextView);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showSuggestions() {
        String text = getSearchKey().trim();
        mSuggestionsAdapter.clear();
        for (String suggestion : mSuggestions) {
            if (suggestion != null && suggestion.contains(text)) {
                mSuggestionsAdapter.add(suggestion);
            }
        }
        mSuggestionsListView.setVisibility(mSuggestionsAdapter.isEmpty() ? GONE : VISIBLE);
    }

    private void onSubmitQuery() {
        if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(getSearchKey())) {
            closeSearch();
        }
    }
}
