/*
 * A MaterialSearchView kept always visible, with a hint and submit on click, whose back button
 * leaves the screen rather than only closing the search.
 */
package com.cyneren.wfx.module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class StableSearchView extends MaterialSearchView {

	public StableSearchView(Context context) {
		super(context);
		init();
	}

	public StableSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StableSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setAlwaysShowSearchView(true);
		setHint(getContext().getString(R.string.inputContent));
		setSubmitOnClick(true);
		getBackButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Context ctx = getContext();
				// A BaseActivity that is not finishing handles back itself; otherwise an open
				// search is closed, and failing that the context is cast to Activity and finished.
				if (ctx instanceof BaseActivity) {
					BaseActivity baseActivity = (BaseActivity) ctx;
					if (!baseActivity.isFinishing())
						baseActivity.onBackPressed();
				}else if (isSearchOpen()) {
					closeSearch();
				} else {
					Activity activity = (Activity) ctx;
					activity.finish();
				}
			}
		});
		// Shows the search without animation and closes it again at once, so the view starts
		// closed.
		showSearch(false);
		closeSearch();
	}
}
