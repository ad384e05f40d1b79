/*
 * Job list tab: an industry spinner, a sub-industry spinner, a search box and a pull-to-refresh
 * list of jobs. Requests are started with doHandlerTask by task ID. onTask builds the HTTP
 * arguments for that ID, and onAfterTask sends the returned JSON string either to initList or to
 * initSpinner. Shared fields tie the flow together: job_id and job_sub_id filter the list,
 * isSearch picks which page counter is used, and isRefreshing tells the result handlers to close
 * the pull header. A page counter of 0 makes the next list result replace the list instead of
 * being appended to it.
 */
package com.pelmezo.tinysix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.adapter.JobAdapter;
import com.pelmezo.tinysix.bean.JobBean;
import com.pelmezo.tinysix.bean.SettingSelectBean;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.pulltorefresh.pullableview.PullToRefreshLayout;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;
import com.pelmezo.tinysix.view.IndustryType;
import com.pelmezo.tinysix.view.MySpinnerButton;
import com.pelmezo.tinysix.view.MySpinnerButtonGet;
import com.pelmezo.tinysix.view.MySpinnerButtonListener;

import java.util.ArrayList;
import java.util.List;

public class JobListActivity extends BaseActivity {

	protected MySpinnerButton job_lsit_spinnerbutton;
	protected MySpinnerButton job_sub_lsit_spinnerbutton;

	private Button btn_search;
	private EditText et_search;
	private ListView list_job;
	private PullToRefreshLayout currentPullToRefreshLayout;
	private JobAdapter jobAdapter;

	/**
	 * Set by the refresh listener, so that onAfterTask and onTaskError close the pull header only
	 * for loads a pull started; it is cleared once the header is closed.
	 */
	private boolean isRefreshing;
	/**
	 * Chooses which page counter initList advances and which task refresh and load-more run again.
	 * The search button sets it; the GET_JOB_LIST and GET_JOB_SELECT_DATA branches of onTask clear
	 * it.
	 */
	private boolean isSearch = false;

	private int searchPageNum = 0; // 搜索时的列表页数
	private int pageNum = 0; // 列表页数

	private List<JobBean> jobBeans = new ArrayList<JobBean>();

	/**
	 * Both start as the "all" id, so the first request is not filtered until the sub-spinner
	 * listener copies the chosen ids.
	 */
	protected String job_id = Global.SETTING_BEAN_ALL_ID;// 工作类型
	protected String job_sub_id = Global.SETTING_BEAN_ALL_ID;// 工作子类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_job_list;
	}

	@Override
	public void initView() {
		et_search = initEt(R.id.et_search);
		btn_search = initBtn(R.id.btn_search);
		currentPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		list_job = (ListView) findViewById(R.id.list_job);
		initSpinner();
	}

	private void initSpinner() {
		job_lsit_spinnerbutton = (MySpinnerButton) findViewById(R.id.job_lsit_spinnerbutton);
		job_sub_lsit_spinnerbutton = (MySpinnerButton) findViewById(R.id.job_sub_lsit_spinnerbutton);

		// The sub-industry spinner is built first because the industry spinner takes it as an
		// argument.
		job_sub_lsit_spinnerbutton = MySpinnerButtonGet.initDetailSpinner(IndustryType.SUBINDUSTRY, job_sub_lsit_spinnerbutton, null,
				"job/industrychild", "industry_id", "industry_childs", "industry_child_id", "industry_child_name");
		job_sub_lsit_spinnerbutton.setMySpinnerButtonListener(new MySubJobSpinnerButtonListener());

		job_lsit_spinnerbutton = MySpinnerButtonGet.initDetailSpinner(IndustryType.INDUSTRY, job_lsit_spinnerbutton, job_sub_lsit_spinnerbutton,
				"job/industrychild", "industry_id", "industry_childs", "industry_child_id", "industry_child_name");
		job_lsit_spinnerbutton.setSetAllJob(true);
		// The global map is emptied and then refilled, so it holds only this page's two spinners,
		// keyed by IndustryType.
		Global.spinnerButtonMap.clear();
		Global.spinnerButtonMap.put(IndustryType.INDUSTRY, job_lsit_spinnerbutton);
		Global.spinnerButtonMap.put(IndustryType.SUBINDUSTRY, job_sub_lsit_spinnerbutton);
	}

	// 二级产业分类
	private class MySubJobSpinnerButtonListener implements MySpinnerButtonListener {
		@Override
		public void update() {
			// Copies both chosen ids from the global bean and resets pageNum, so the GET_JOB_LIST
			// result replaces the list. That request still sends whatever text is in et_search.
			job_id = Global.settingCurrentInfoIdBean.getIndustryId();
			job_sub_id = Global.settingCurrentInfoIdBean.getIndustryChildId();
			pageNum = 0;
			doHandlerTask(Global.GET_JOB_LIST);
		}
	}

	@Override
	public void initDataAfter() {
		jobAdapter = new JobAdapter(mContext, jobBeans, true);
		list_job.setAdapter(jobAdapter);
		// 初始化列表
		doHandlerTask(Global.GET_JOB_LIST);
		// 初始化产业分类
		doHandlerTask(Global.GET_JOB_SELECT_DATA);
	}

	@Override
	public void initDataBefore() {

	}

	@Override
	public void setViewAction() {
		btn_search.setOnClickListener(this);
		PullToRefreshLayout refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new MyRefreshListener());
	}

	@Override
	public void onBeforeTask(int taskID, int num, boolean isShowDlg) {
		if (taskID == Global.GET_JOB_LIST || taskID == Global.GET_JOB_SEARCH_LIST) {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.get_job_list);
		} else {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.please_wait);
		}
	}

	@Override
	public Object onTask(int taskID, int num, boolean isShowDlg, Object... params) throws Exception {
		NetAide.HttpArgs httpArgs = new NetAide.HttpArgs();

		if (taskID == Global.GET_JOB_LIST) {
			// Clearing isSearch here makes the coming initList advance pageNum, and it makes later
			// refreshes run GET_JOB_LIST again.
			isSearch = false;
			httpArgs.put("r", "job/search");
			httpArgs.put("industry_id", job_id);
			httpArgs.put("industry_child_id", job_sub_id);
			httpArgs.put("search_name", et_search.getText().toString());
			// The page is sent as text. After the first page loads, pageNum is 1, so a load-more
			// request sends "1".
			httpArgs.put("page", pageNum+"");
		} else if (taskID == Global.GET_JOB_SELECT_DATA) {
			isSearch = false;
			httpArgs.put("r", "job/selectdata");
		} else if (taskID == Global.GET_JOB_SEARCH_LIST) {
			httpArgs.put("r", "job/search");
			httpArgs.put("industry_id", job_id);
			httpArgs.put("industry_child_id", job_sub_id);
			httpArgs.put("search_name", et_search.getText().toString());
			httpArgs.put("page", searchPageNum+"");
		}
		
		// The returned string reaches onAfterTask as result through TAsyncTask.
		return NetAide.getJsonByPara(httpArgs, "");
	}

	@Override
	public void onAfterTask(int taskID, int num, boolean isShowDlg, Object result) {
		Utils.dismissDialog();
		if (result != null) {
			// If the check fails, no list or spinner is updated, but the pull header is still
			// closed below with code 0.
			if (JsonParseUtils.checkHttpResult((String) result)) {
				if (taskID == Global.GET_JOB_LIST) {
					initList((String) result);
				} else if (taskID == Global.GET_JOB_SELECT_DATA) {
					initSpinner((String) result);
				} else if (taskID == Global.GET_JOB_SEARCH_LIST) {
					initList((String) result);
				}
			}

			// Any non-null result closes the header with 0. A null result or an exception closes
			// it with 1.
			if (isRefreshing) {
				isRefreshing = false;
				currentPullToRefreshLayout.refreshFinish(0);
			}
		} else if (isRefreshing) {
			isRefreshing = false;
			currentPullToRefreshLayout.refreshFinish(1);
		}

	}

	public void initSpinner(String result) {
		List<SettingSelectBean> jobList = JsonParseUtils.getSettingSelectList(result, "industry", "industry_id", "industry_name");
		// The "all" entry goes at index 0, so the first choice means no industry filter.
		jobList.add(0, SettingSelectBean.getAllBean());
		job_lsit_spinnerbutton.setList(jobList);
	}

	public void initList(String result) {
		// Example: pressing search sets searchPageNum to 0, so this branch clears the rows and
		// then raises the counter to 1. A load-more then sends page "1", appends the rows and
		// raises the counter to 2.
		if (isSearch) {
			if (searchPageNum == 0) {
				jobBeans.clear();
			}
			searchPageNum++;
		} else {
			if (pageNum == 0) {
				jobBeans.clear();
			}
			pageNum++;
		}
		
		List<JobBean> jList = JsonParseUtils.getJobList(result, true);

		// An empty page still advanced the counter above, so the next load-more asks for the page
		// after it.
		if (jList.size() > 0) {
			jobBeans.addAll(jList);
			jobAdapter.setData(jobBeans);
		} else {
			ToastUtil.showShortToast(mContext, R.string.list_no_more);
			// When the first page has just loaded (the counter is now 1) and came back empty, the
			// rows were cleared above, so setData pushes the empty list and the old rows
			// disappear.
			if(isSearch 
					&& searchPageNum == 1
					){
				jobAdapter.setData(jobBeans);
			}
			if(
					pageNum == 1
					){
				jobAdapter.setData(jobBeans);
			}
		}
	}

	@Override
	public void onTaskError(int taskID, int num, boolean isShowDlg, Exception exception) {
		// The same clean-up as a null result: the dialog is closed, a failure toast is shown, and
		// the header is closed with 1.
		Utils.dismissDialog();
		ToastUtil.showLongToast(mContext, R.string.failed);
		if (isRefreshing) {
			isRefreshing = false;
			currentPullToRefreshLayout.refreshFinish(1);
		}
	}

	/** 刷新监听器 */
	public class MyRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			isRefreshing = true;
			// Both counters are reset, so the next result replaces the list whichever mode is
			// active.
			pageNum = 0;
			searchPageNum = 0;
			currentPullToRefreshLayout = pullToRefreshLayout;
			if(isSearch){
				doHandlerTask(Global.GET_JOB_SEARCH_LIST);
			}else{
				doHandlerTask(Global.GET_JOB_LIST);
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			isRefreshing = true;
			// The counters are left unchanged, so the next page is appended to the list.
			currentPullToRefreshLayout = pullToRefreshLayout;
			if(isSearch){
				doHandlerTask(Global.GET_JOB_SEARCH_LIST);
			}else{
				doHandlerTask(Global.GET_JOB_LIST);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Enters search mode and resets both counters, so the search results replace the
			// current list.
			isSearch = true;
			pageNum = 0;
			searchPageNum = 0;
			doHandlerTask(Global.GET_JOB_SEARCH_LIST);
			break;

		default:
			break;
		}
	}
}
