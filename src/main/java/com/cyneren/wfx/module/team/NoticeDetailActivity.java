/*
 * Shows a team notice passed in the intent and lets the user tick a box that stores a flag for
 * that team and notice text in PreferenceUtil. Tapping the notice text acts like the back button.
 * An empty notice leaves the screen without text or listeners.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class NoticeDetailActivity extends BaseActivity {
	private String notice;
	private TextView tv_team_notice;
	private ViewGroup cb_announcement;
	private String team_id;
	/**
	 * Starts false on every launch and is not read from preferences, so the icon always opens
	 * unchecked.
	 */
	private boolean isChecked = false;
	private ImageView iv_announcement_icon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		notice = intent.getStringExtra("key_notice_content");
		team_id = intent.getStringExtra("key_team_id");

		// Returns before any view is bound, so the layout shows with no notice and no listeners.
		if (TextUtils.isEmpty(notice)) {
			return;
		}

		tv_team_notice = (TextView) findViewById(R.id.tv_team_notice);
		cb_announcement = (ViewGroup) findViewById(R.id.cb_announcement);
		iv_announcement_icon = (ImageView) findViewById(R.id.iv_announcement_icon);

		tv_team_notice.setText(notice);

		tv_team_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		cb_announcement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isChecked = !isChecked;
				iv_announcement_icon.setImageResource(isChecked ? R.drawable.announcement_checkbox_select : R.drawable.announcement_checkbox);
				// Saved on every tap, keyed by both the team id and the notice text.
				PreferenceUtil.getInstance().setAnnoucementStatus(team_id, notice, isChecked);
			}
		});
	}

	@Override
	protected int getContentViewRes() {
		return R.layout.team_notice_detail;
	}

}
