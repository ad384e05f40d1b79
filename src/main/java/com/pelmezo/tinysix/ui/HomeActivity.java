/*
 * Home tab page that MainActivityGroup shows first and when its home radio button is checked. It
 * hides the left title button and sets the title text. Its data, view-action, click and task hooks
 * are all left empty, so it loads nothing.
 */
package com.pelmezo.tinysix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.ui.base.BaseActivity;

public class HomeActivity extends BaseActivity {
	private RelativeLayout button_left;
	private TextView titletext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	public void initView() {
		button_left = initRelative(R.id.button_left);
		// Hidden because this page is a tab root inside MainActivityGroup; RecordActivity hides
		// the same button for the same reason.
		button_left.setVisibility(View.GONE);
		titletext = initTv(R.id.titletext);
		titletext.setText("微6°");
	}

	@Override
	public void initDataAfter() {
	}

	@Override
	public void initDataBefore() {
	}

	@Override
	public void setViewAction() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onBeforeTask(int taskID, int num, boolean isShowDlg) {
		
	}

	@Override
	public Object onTask(int taskID, int num, boolean isShowDlg, Object... params) throws Exception {
		// Returns null, so any task run from this page would reach onAfterTask with a null result.
		return null;
	}

	@Override
	public void onAfterTask(int taskID, int num, boolean isShowDlg, Object result) {
		
	}

	@Override
	public void onTaskError(int taskID, int num, boolean isShowDlg, Exception exception) {
		
	}
}
