/*
 * Interaction-record tab: a pull-to-refresh list of the user's records loaded with the
 * user/recommend request. onResume clears the list when Global.userId is empty. Otherwise, while
 * start_id is "0", it loads the first page. Each load goes through doHandlerTask to onTask, and
 * the returned JSON string goes to initList. initList replaces the list on page 0 and appends
 * otherwise, and refreshOver closes the pull header only for loads a pull started.
 */
package com.pelmezo.tinysix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.adapter.JobAdapter;
import com.pelmezo.tinysix.bean.JobBean;
import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.pulltorefresh.pullableview.PullToRefreshLayout;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.StringUtils;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {
	private RelativeLayout button_left;
	private TextView titletext;
	private ListView list_job;
	private PullToRefreshLayout currentPullToRefreshLayout;
	private JobAdapter jobAdapter;

	/**
	 * Tells refreshOver whether a pull started the current load; loads from onResume leave it
	 * false.
	 */
	private boolean isRefreshing;

	/**
	 * Static, so the value outlives this activity instance. onResume loads the first page only while
	 * it is "0"; pull-to-refresh and logout set it back to "0".
	 */
	public static String start_id = "0";// 开始ID
	/**
	 * Next page to request. While it is 0, initList clears the rows before adding new ones.
	 */
	private int pageNum = 0; // 列表页数
	private ArrayList<JobBean> jobBeans = new ArrayList<JobBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_record;
	}

	@Override
	public void initView() {
		button_left = initRelative(R.id.button_left);
		// 记录页签不显示返回按钮
		button_left.setVisibility(View.GONE);
		titletext = initTv(R.id.titletext);
		titletext.setText("互动记录");
		currentPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		list_job = (ListView) findViewById(R.id.list_job);
	}

	@Override
	public void initDataAfter() {
		// The adapter holds the same jobBeans list that initList fills. It is built with false
		// where JobListActivity passes true.
		jobAdapter = new JobAdapter(mContext, jobBeans, false);
		list_job.setAdapter(jobAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (StringUtils.isEmpty(Global.userId)) {
			jobBeans.clear();
			// The tab resumes before its view is back in the window, so the list misses a change
			// notice; setting the adapter again drops the old rows.
			list_job.setAdapter(jobAdapter);
			ToastUtil.showLongToast(mContext, "请您先登录哦!");
		}else{
			if("0".equals(start_id)){
				// 初始化列表
				pageNum = 0;
				doHandlerTask(Global.GET_RECOTD_LIST);
			}
		}
	}

	@Override
	public void initDataBefore() {
	}

	@Override
	public void setViewAction() {
		PullToRefreshLayout refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new MyRefreshListener());
	}

	/** 刷新监听器 */
	public class MyRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			isRefreshing = true;
			start_id = "0";
			pageNum = 0;
			currentPullToRefreshLayout = pullToRefreshLayout;
			if (StringUtils.isEmpty(Global.userId)) {
				// When no user is logged in, no request is made: the rows are cleared and the
				// header is closed with failure code 1.
				jobBeans.clear();
				ToastUtil.showLongToast(mContext, "请您先登录哦!");
				refreshOver(1);
			}else{
				doHandlerTask(Global.GET_RECOTD_LIST);
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			isRefreshing = true;
			currentPullToRefreshLayout = pullToRefreshLayout;
			if (StringUtils.isEmpty(Global.userId)) {
				jobBeans.clear();
				ToastUtil.showLongToast(mContext, "请您先登录哦!");
				refreshOver(1);
			}else{
				doHandlerTask(Global.GET_RECOTD_LIST);
			}
		}
	}

	@Override
	public void onBeforeTask(int taskID, int num, boolean isShowDlg) {
		// Only the record task shows a dialog. The success path closes it in initList; a failed
		// result check closes it in onAfterTask.
		if (taskID == Global.GET_RECOTD_LIST) {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.get_record_list);
		}
	}

	@Override
	public Object onTask(int taskID, int num, boolean isShowDlg, Object... params) throws Exception {
		Object jsonObj = null;
		if (taskID == Global.GET_RECOTD_LIST) {
			NetAide.HttpArgs httpArgs = new NetAide.HttpArgs();
			httpArgs.put("r", "user/recommend");
			httpArgs.put("page", pageNum+"");
			httpArgs.put("start_id", start_id);
			// The request takes the user id from BasicSetting, while the login check in this class
			// reads Global.userId.
			httpArgs.put("user_id", BasicSetting.getInstance(mContext).getUserId());
			jsonObj = NetAide.getJsonByPara(httpArgs, "");
		}
		return jsonObj;
	}

	@Override
	public void onAfterTask(int taskID, int num, boolean isShowDlg, Object result) {
		if (result != null) {
			if (JsonParseUtils.checkHttpResult((String) result)) {
				initList((String) result);
			} else {
				Utils.dismissDialog();
				ToastUtil.showLongToast(mContext, R.string.failed);
			}
			// Any non-null result closes the header with 0, even when the check failed. A null
			// result closes it with 1.
			refreshOver(0);
		} else {
			refreshOver(1);
		}
	}

	/**
	 * The result code is passed to refreshFinish: 0 after a non-null result, 1 after no result, an
	 * error or no login.
	 */
	private void refreshOver(int result){
		if (isRefreshing) {
			isRefreshing = false;
			currentPullToRefreshLayout.refreshFinish(result);
		}
	}

	@Override
	public void onTaskError(int taskID, int num, boolean isShowDlg, Exception exception) {
		Utils.dismissDialog();
		ToastUtil.showLongToast(mContext, R.string.failed);
		refreshOver(1);
	}

	public void initList(String result) {
		if (pageNum == 0) {
			jobBeans.clear();
		}
		
		List<JobBean> jList = JsonParseUtils.getJobList(result, false);

		if (jList.size() > 0) {
			jobBeans.addAll(jList);
			jobAdapter.setData(jobBeans);
		} else {
			ToastUtil.showShortToast(mContext, R.string.list_no_more);
		}
		// The counter advances even for an empty page. Example: after page 0 loads, pageNum is 1,
		// so the next load-more sends page "1".
		pageNum++;
		Utils.dismissDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
