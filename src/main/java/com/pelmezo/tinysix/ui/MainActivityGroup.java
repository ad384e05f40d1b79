/*
 * Container screen that shows one of four tab activities at a time. Each tab activity is started
 * through the LocalActivityManager under a fixed id, and its window's decor view fills rl_body.
 * Checking a radio button swaps the view that is shown. The back key is taken over as
 * press-twice-to-exit. A second press within three seconds finishes this screen and every activity
 * in BaseActivity.activityHolder, then ends the process.
 */
package com.pelmezo.tinysix.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.ToastUtil;

public class MainActivityGroup extends ActivityGroup {
	private RelativeLayout rl_body;
	private RadioGroup tabItems;

	/**
	 * Time of the last first back press. It starts at 0, so the first press always falls outside
	 * the three-second window.
	 */
	private long exitTime = 0;

	private Intent toHomeIntent;
	private Intent toRecordIntent;
	private Intent toJobListIntent;
	private Intent toSettingIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mainactivitygroup);
		initViews();
		initListener();
	}

	private final void initViews() {
		rl_body = (RelativeLayout) findViewById(R.id.rl_body);

		toHomeIntent = new Intent(this, HomeActivity.class);
		// With SINGLE_TOP and the same id, LocalActivityManager reuses the tab activity it already
		// started instead of creating a new one, so a tab keeps its state when the user returns to
		// it.
		toHomeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		toRecordIntent = new Intent(this, RecordActivity.class);
		toRecordIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		toJobListIntent = new Intent(this, JobListActivity.class);
		toJobListIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		toSettingIntent = new Intent(this, SettingActivity.class);
		toSettingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		tabItems = (RadioGroup) findViewById(R.id.tab_items);

		// The home tab is attached directly here because no check-change event fires when the
		// screen opens.
		Window subActivity = getLocalActivityManager().startActivity("HomeActivity", toHomeIntent);

		rl_body.addView(subActivity.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	}

	public void initListener() {
		tabItems.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Clearing first keeps only one tab's view in the body.
				rl_body.removeAllViews();

				switch (checkId) {
				case R.id.tab_item_custom:
					Window subActivity = getLocalActivityManager().startActivity("HomeActivity", toHomeIntent);
					rl_body.addView(subActivity.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					break;
				case R.id.tab_item_brand:
					subActivity = getLocalActivityManager().startActivity("JobListActivity", toJobListIntent);
					rl_body.addView(subActivity.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					break;
				case R.id.tab_item_project:
					subActivity = getLocalActivityManager().startActivity("RecordActivity", toRecordIntent);
					rl_body.addView(subActivity.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					break;
				case R.id.tab_item_mycenter:
					subActivity = getLocalActivityManager().startActivity("SettingActivity", toSettingIntent);
					rl_body.addView(subActivity.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first ACTION_DOWN counts, so holding the key does not exit; the other back
			// events are still consumed by returning true.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 退出程序
	 */
	private void exitApp() {
		// Example: a press at time t shows the toast. A second press at t+2500 exits. A second
		// press at t+4000 shows the toast again and moves exitTime to that moment.
		if ((System.currentTimeMillis() - exitTime) <= 3000) {
			this.finish();
			for (Activity activity : BaseActivity.activityHolder) {
				if (activity != null) {
					activity.finish();
				}
			}
			BaseActivity.activityHolder.clear();
			System.exit(0);
			Process.killProcess(Process.myPid());
		} else {
			ToastUtil.showShortToast(this, getString(R.string.clickexitapp));
			exitTime = System.currentTimeMillis();
		}
	}
}
