/*
 * A titled block of search results: a non-scrolling list, a title and a "show more" link. setData
 * stores the keyword and type and decides whether the link appears by comparing the result count
 * with the page limit. Tapping the link opens the full result screen with that keyword and type.
 * clear hides the whole block and marks its type as -1.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shop.OnsaleResult;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

public class SearchResultView extends LinearLayout {
	public NoScrollListView mListView;
	public TextView showMoreTv, titleTv;
	private int type;
	private String key;

	public SearchResultView(Context context) {
		super(context);
		init();
	}

	public SearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.defaultMarginPadding);
		setBackgroundColor(getResources().getColor(R.color.white));
		setPadding(padding, 0, padding, 0);
		// Inflates straight into this layout, so the lookups below search its own children.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_search_result, this);
		mListView = (NoScrollListView) findViewById(R.id.middleListView);
		showMoreTv = (TextView) findViewById(R.id.showMoreTv);
		titleTv = (TextView) findViewById(R.id.titleTv);
		showMoreTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads key and type at tap time, so it uses the values from the latest setData or
				// clear.
				UiHelper.startRecentSaleSearchResult(getContext(), key, type);
			}
		});
	}


	public void setData(OnsaleResult productSource, int type, int limit, String key) {
		setType(type);
		// Hidden when fewer results than the limit came back: a count of 3 with a limit of 5 hides
		// the link, and a count of 5 shows it.
		if (productSource.count < limit) {
			showMoreTv.setVisibility(View.GONE);
		} else {
			showMoreTv.setVisibility(View.VISIBLE);
		}
		this.key = key;
	}

	public void clear() {
		// The key is left as it was; only the type and visibility are reset.
		type = -1;
		showMoreTv.setVisibility(View.GONE);
		SearchResultView.this.setVisibility(View.GONE);
	}

	private void setType(int type) {
		this.type = type;
		// Types 1 and 2 each set a fixed title; any other type leaves the current title unchanged.
		switch (type) {
			case 1:
				titleTv.setText("我的货源");
				break;
			case 2:
				titleTv.setText("我卖过的商品");
				break;
		}
	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void setAdapter(ArrayListAdapter adapter) {
		mListView.setAdapter(adapter);
	}
}
