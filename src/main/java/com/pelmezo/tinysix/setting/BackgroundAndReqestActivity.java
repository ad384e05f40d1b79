/*
 * Shows and edits two profiles, a background tab and a requirement tab, each with five pick rows
 * and a salary entry; the isBackgroud flag picks the tab. Each screen build fetches the saved
 * profile through the GET_MY_BACK_REQ task and shows it as read-only text. The edit button swaps
 * the text for spinners and loads the choice lists, then fills the spinners from IDs stored in
 * BasicSetting. Save checks the input and uploads from Global.settingCurrentInfoIdBean; on success
 * it stores the chosen IDs and rebuilds the screen with reloadView. Network work runs through
 * doHandlerTask and the onBeforeTask, onTask, onAfterTask and onTaskError callbacks, keyed by task
 * ID.
 */
package com.pelmezo.tinysix.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.MyBackReqBean;
import com.pelmezo.tinysix.bean.SettingCurrentInfoIdBean;
import com.pelmezo.tinysix.bean.SettingSelectBean;
import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.StringUtils;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;
import com.pelmezo.tinysix.view.IndustryType;
import com.pelmezo.tinysix.view.MySpinnerButton;
import com.pelmezo.tinysix.view.MySpinnerButtonGet;

import java.util.List;

/**
 * Each pick row is a RelativeLayout holding a name TextView, a value TextView and a
 * MySpinnerButton; only the value or the spinner is visible at a time.
 */
public class BackgroundAndReqestActivity extends BaseActivity {

	protected RelativeLayout button_left;
	protected RelativeLayout setting_back_req_job;
	protected RelativeLayout setting_back_req_sub_job;
	protected RelativeLayout setting_back_req_company_type;
	protected RelativeLayout setting_back_req_job_type;
	protected RelativeLayout setting_back_req_job_name;

	protected MySpinnerButton setting_back_req_job_spinner;
	protected MySpinnerButton setting_back_req_sub_job_spinner;
	protected MySpinnerButton setting_back_req_company_type_spinner;
	protected MySpinnerButton setting_back_req_job_type_spinner;
	protected MySpinnerButton setting_back_req_job_name_spinner;

	/**
	 * True for the background tab and false for the requirement tab. It selects which salary
	 * fields, bean getters, upload task and storage keys are used, and it keeps its value across
	 * reloadView.
	 */
	protected boolean isBackgroud = true;
	/**
	 * Set when the edit button is first tapped and cleared only by uploadSuccess, so a failed or
	 * rejected save leaves the screen in edit mode.
	 */
	protected boolean isEditing = false;

	protected TextView setting_background_tv;
	protected TextView setting_reqest_tv;
	protected Button btn_edit_save;
	protected EditText setting_background_min_salary_et;
	protected EditText setting_background_max_salary_et;
	protected EditText setting_reqest_hope_salary_et;

	protected TextView setting_background_min_salary_tv;
	protected TextView setting_background_max_salary_tv;
	protected TextView setting_reqest_hope_salary_tv;

	/**
	 * Last parsed profile from GET_MY_BACK_REQ; null until that task succeeds, and setBackReqValue
	 * skips filling the rows while it is null.
	 */
	protected MyBackReqBean myBackReqBean;
	
	protected LinearLayout setting_background_salary_ll;
	protected LinearLayout setting_reqest_salary_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_background_and_reqest;
	}

	@Override
	public void initView() {
		button_left = initRelative(R.id.button_left);
		setting_back_req_job = initRelative(R.id.setting_back_req_job);
		setting_back_req_sub_job = initRelative(R.id.setting_back_req_sub_job);
		setting_back_req_company_type = initRelative(R.id.setting_back_req_company_type);
		setting_back_req_job_type = initRelative(R.id.setting_back_req_job_type);
		setting_back_req_job_name = initRelative(R.id.setting_back_req_job_name);
		setting_background_tv = initTv(R.id.setting_background_tv);
		setting_reqest_tv = initTv(R.id.setting_reqest_tv);
		btn_edit_save = initBtn(R.id.btn_edit_save);
		setting_background_min_salary_et = initEt(R.id.setting_background_min_salary_et);
		setting_background_max_salary_et = initEt(R.id.setting_background_max_salary_et);
		setting_reqest_hope_salary_et = initEt(R.id.setting_reqest_hope_salary_et);
		setting_background_min_salary_tv = initTv(R.id.setting_background_min_salary_tv);
		setting_background_max_salary_tv = initTv(R.id.setting_background_max_salary_tv);
		setting_reqest_hope_salary_tv = initTv(R.id.setting_reqest_hope_salary_tv);
		setting_background_salary_ll = initLinear(R.id.setting_background_salary_ll);
		setting_reqest_salary_ll = initLinear(R.id.setting_reqest_salary_ll);
		initName();
		initSpinner();
		// Must run after the views are bound, because toRequest restyles the freshly inflated tab
		// views.
		reloadInit();
	}

	/**
	 * After reloadView inflates a new layout, the tabs show their default styling, so the
	 * requirement tab is restyled here if that mode was active. The background tab needs no call
	 * because the layout's default styling is used for it.
	 */
	protected void reloadInit()
	{
		if (!isBackgroud) {
			toRequest();
		}
	}

	protected void initName() {
		setBacReqName(setting_back_req_job, "行        业:");
		setBacReqName(setting_back_req_sub_job, "子  行  业:");
		setBacReqName(setting_back_req_company_type, "公司类型:");
		setBacReqName(setting_back_req_job_type, "职能分类:");
		setBacReqName(setting_back_req_job_name, "职位名称:");
	}

	/**
	 * The spinners are built from the last in the chain to the first, because each one takes its
	 * already built child as an argument: job name feeds job type, which feeds sub-industry, which
	 * feeds industry. Company type and job name get null and empty strings, so they have no child
	 * to load. Changing this order would pass a null child to a spinner that expects one.
	 */
	protected void initSpinner() {
		setting_back_req_job_name_spinner = MySpinnerButtonGet.initDetailSpinner(IndustryType.JOB, setting_back_req_job_name, null,
				"", "", "", "", "");
		setting_back_req_job_type_spinner = MySpinnerButtonGet.initDetailSpinner(IndustryType.POSITION, setting_back_req_job_type,
				setting_back_req_job_name_spinner, "job/position", "function_id", "positions", "position_id",
				"position_name");
		setting_back_req_company_type_spinner = MySpinnerButtonGet.initDetailSpinner(IndustryType.COMPANYTYPE, setting_back_req_company_type,
				null, "", "", "", "", "");
		setting_back_req_sub_job_spinner = MySpinnerButtonGet.initDetailSpinner(IndustryType.SUBINDUSTRY, setting_back_req_sub_job,
				setting_back_req_job_type_spinner, "job/function", "industry_child_id", "functions", "function_id",
				"function_name");
		setting_back_req_job_spinner = MySpinnerButtonGet.initDetailSpinner(IndustryType.INDUSTRY, setting_back_req_job,
				setting_back_req_sub_job_spinner, "job/industrychild", "industry_id", "industry_childs",
				"industry_child_id", "industry_child_name");
		// The map is shared static state, and reloadView calls initSpinner again, so it is cleared
		// first to drop spinners from the previous layout before the new ones are registered by
		// type.
		Global.spinnerButtonMap.clear();
		Global.spinnerButtonMap.put(IndustryType.INDUSTRY, setting_back_req_job_spinner);
		Global.spinnerButtonMap.put(IndustryType.SUBINDUSTRY, setting_back_req_sub_job_spinner);
		Global.spinnerButtonMap.put(IndustryType.COMPANYTYPE, setting_back_req_company_type_spinner);
		Global.spinnerButtonMap.put(IndustryType.POSITION, setting_back_req_job_type_spinner);
		Global.spinnerButtonMap.put(IndustryType.JOB, setting_back_req_job_name_spinner);
	}

	/**
	 * Only the salary inputs for the current tab are shown; the other tab's inputs stay as
	 * showSalaryTextView left them.
	 */
	protected void showSpinner() {
		setting_back_req_job_spinner.setVisibility(View.VISIBLE);
		setting_back_req_sub_job_spinner.setVisibility(View.VISIBLE);
		setting_back_req_company_type_spinner.setVisibility(View.VISIBLE);
		setting_back_req_job_type_spinner.setVisibility(View.VISIBLE);
		setting_back_req_job_name_spinner.setVisibility(View.VISIBLE);
		if (isBackgroud) {
			setting_background_min_salary_et.setVisibility(View.VISIBLE);
			setting_background_max_salary_et.setVisibility(View.VISIBLE);
		} else {
			setting_reqest_hope_salary_et.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the five spinners only; the salary inputs and value TextViews are not touched here.
	 */
	protected void hideSpinner() {
		setting_back_req_job_spinner.setVisibility(View.GONE);
		setting_back_req_sub_job_spinner.setVisibility(View.GONE);
		setting_back_req_company_type_spinner.setVisibility(View.GONE);
		setting_back_req_job_type_spinner.setVisibility(View.GONE);
		setting_back_req_job_name_spinner.setVisibility(View.GONE);
	}

	/**
	 * Passes only when all five spinners have a current selection and the salary field or fields
	 * of the current tab are non-empty. Background mode needs both min and max; request mode needs
	 * only the hoped-for salary.
	 */
	protected boolean checkDataComp() {
		if (StringUtils.isEmpty(setting_back_req_job_spinner.getCurrentSelect())
				|| StringUtils.isEmpty(setting_back_req_sub_job_spinner.getCurrentSelect())
				|| StringUtils.isEmpty(setting_back_req_company_type_spinner.getCurrentSelect())
				|| StringUtils.isEmpty(setting_back_req_job_type_spinner.getCurrentSelect())
				|| StringUtils.isEmpty(setting_back_req_job_name_spinner.getCurrentSelect())) {
			return false;
		}
		if (isBackgroud) {
			if (StringUtils.isEmpty(setting_background_min_salary_et.getText().toString())
					|| StringUtils.isEmpty(setting_background_max_salary_et.getText().toString())) {
				return false;
			}
		} else {
			if (StringUtils.isEmpty(setting_reqest_hope_salary_et.getText().toString())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs in both modes. In request mode the min and max inputs are normally empty, so both parse
	 * to 0 and the check passes. In background mode, for example, min 20 and max 35 give a
	 * difference of 15, which is over 10 and is rejected, while min 20 and max 28 pass. Min 30
	 * with max 20 is rejected by the first test.
	 */
	protected boolean salaryCheck() {
		int minSal = getSalaryInt(setting_background_min_salary_et.getText().toString());
		int maxSal = getSalaryInt(setting_background_max_salary_et.getText().toString());
		if (minSal > maxSal) {
			ToastUtil.showShortToast(mContext, "最小收入不能大于最大收入");
			return false;
		}
		if (maxSal - minSal > 10) {
			ToastUtil.showShortToast(mContext, "收入差值不能超过10万");
			return false;
		}
		return true;
	}

	/**
	 * Empty text gives 0, and "25" gives 25. Text that is not a plain integer, such as "2.5",
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	protected int getSalaryInt(String salary) {
		if (StringUtils.isEmpty(salary)) {
			return 0;
		}
		return Integer.valueOf(salary);
	}

	protected void showBacReqVale() {
		controlBacReqValue(setting_back_req_job, View.VISIBLE);
		controlBacReqValue(setting_back_req_sub_job, View.VISIBLE);
		controlBacReqValue(setting_back_req_company_type, View.VISIBLE);
		controlBacReqValue(setting_back_req_job_type, View.VISIBLE);
		controlBacReqValue(setting_back_req_job_name, View.VISIBLE);
	}

	/**
	 * Hides the value TextViews but keeps their text, which initJobSelectData then reads back to
	 * preselect the spinners. Only the salary TextViews of the current tab are hidden.
	 */
	protected void hideBacReqVale() {
		controlBacReqValue(setting_back_req_job, View.GONE);
		controlBacReqValue(setting_back_req_sub_job, View.GONE);
		controlBacReqValue(setting_back_req_company_type, View.GONE);
		controlBacReqValue(setting_back_req_job_type, View.GONE);
		controlBacReqValue(setting_back_req_job_name, View.GONE);
		if (isBackgroud) {
			setting_background_min_salary_tv.setVisibility(View.GONE);
			setting_background_max_salary_tv.setVisibility(View.GONE);
		} else {
			setting_reqest_hope_salary_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * The row layout must contain setting_back_reg_item_name, otherwise findViewById returns null
	 * and setText throws.
	 */
	private void setBacReqName(RelativeLayout rel, String name) {
		TextView nameTv = (TextView) rel.findViewById(R.id.setting_back_reg_item_name);
		nameTv.setText(name);
	}

	private void setBacReqValue(RelativeLayout rel, String value) {
		TextView valueTv = (TextView) rel.findViewById(R.id.setting_back_reg_item_info);
		valueTv.setText(value);
	}

	private void controlBacReqValue(RelativeLayout rel, int visibility) {
		View valueView = rel.findViewById(R.id.setting_back_reg_item_info);
		valueView.setVisibility(visibility);
	}

	@Override
	public void initDataBefore() {
	}

	/**
	 * Runs on every build, including each reloadView after a save, so the screen always shows the
	 * server's copy.
	 */
	@Override
	public void initDataAfter() {
		doHandlerTask(Global.GET_MY_BACK_REQ);
	}

	@Override
	public void setViewAction() {
		button_left.setOnClickListener(this);
		btn_edit_save.setOnClickListener(this);
		setting_background_tv.setOnClickListener(this);
		setting_reqest_tv.setOnClickListener(this);
	}

	@Override
	public void onBeforeTask(int taskId, int reqType, boolean isShowDialog) {
		if (taskId == Global.GET_MY_BACK_REQ) {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.get_my_background);
		} else if (taskId == Global.UPLOAD_MY_BACKGROUND) {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.save_my_background);
		} else if (taskId == Global.UPLOAD_MY_REQUEST) {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.save_my_request);
		} else {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.please_wait);
		}
	}

	@Override
	public Object onTask(int taskId, int reqType, boolean isShowDialog, Object... data) throws Exception {
		Object result = null;
		NetAide.HttpArgs httpArgs = new NetAide.HttpArgs();
		if (taskId == Global.GET_MY_BACK_REQ) {
			httpArgs.put("r", "user/background_require");
			httpArgs.put("user_id", BasicSetting.getInstance(mContext).getUserId());
		}else if (taskId == Global.UPLOAD_MY_BACKGROUND) {
			httpArgs.put("r", "userbackground/UploadBg");
			httpArgs.put("user_id", BasicSetting.getInstance(mContext).getUserId());
			httpArgs.put("industry_id", Global.settingCurrentInfoIdBean.getIndustryId());
			httpArgs.put("industry_child_id", Global.settingCurrentInfoIdBean.getIndustryChildId());
			httpArgs.put("company_type_id",Global. settingCurrentInfoIdBean.getCompanyTypeId());
			httpArgs.put("function_id", Global.settingCurrentInfoIdBean.getFunctionId());
			httpArgs.put("position_id", Global.settingCurrentInfoIdBean.getPositionId());
			// Min and max are joined with Global.INCOME_SPLIT_HYPHEN between them, so inputs 20
			// and 28 become "20", the separator, then "28".
			String backgroundIncome = setting_background_min_salary_et.getText().toString() + Global.INCOME_SPLIT_HYPHEN
					+ setting_background_max_salary_et.getText().toString();
			httpArgs.put("annual_income", backgroundIncome);
		}else if (taskId == Global.UPLOAD_MY_REQUEST) {
			httpArgs.put("r", "userrequire/uploadrequire");
			httpArgs.put("user_id", BasicSetting.getInstance(mContext).getUserId());
			httpArgs.put("industry_id", Global.settingCurrentInfoIdBean.getIndustryId());
			httpArgs.put("industry_child_id", Global.settingCurrentInfoIdBean.getIndustryChildId());
			httpArgs.put("company_type_id", Global. settingCurrentInfoIdBean.getCompanyTypeId());
			httpArgs.put("function_id", Global.settingCurrentInfoIdBean.getFunctionId());
			httpArgs.put("position_id", Global.settingCurrentInfoIdBean.getPositionId());
			httpArgs.put("annual_income", setting_reqest_hope_salary_et.getText().toString());
		} else if (taskId == Global.GET_SELECT_DATA) {
			httpArgs.put("r", "job/selectdata");
		}

		result = NetAide.getJsonByPara(httpArgs);
		// Reached only when the request returns normally; if getJsonByPara throws, this line is
		// skipped and onTaskError closes the dialog instead.
		Utils.dismissDialog();

		return result;
	}

	@Override
	public void onAfterTask(int taskId, int reqType, boolean isShowDialog, Object result) {
		System.out.println("----rerrrrrrr:" + result);
		// A null or empty result shows the network-failure toast. A non-empty result that
		// checkHttpResult rejects gets no handling in this method.
		if (result != null && !"".equals(result)) {
			if (JsonParseUtils.checkHttpResult((String) result)) {
				if (taskId == Global.GET_MY_BACK_REQ) {
					initMyBacReqData((String) result);
				} else if (taskId == Global.UPLOAD_MY_BACKGROUND) {
					uploadSuccess();
					// Runs only after a background upload, not after a request upload; it is an
					// empty hook here that subclasses can override.
					firstAction();
				} else if (taskId == Global.UPLOAD_MY_REQUEST) {
					uploadSuccess();
				} else if (taskId == Global.GET_SELECT_DATA) {
					initJobSelectData((String) result);
				}
			}
		} else {
			ToastUtil.showLongToast(mContext, R.string.net_fail);
		}
	}	
	
	protected void firstAction() {
	}

	/**
	 * saveResetInfo must run before reloadView, because reloadView rebuilds the spinners and their
	 * selections would be lost. The shared ID bean is replaced so the next edit session starts
	 * with no leftover IDs, and reloadView then fetches the saved profile again.
	 */
	protected void uploadSuccess() {
		saveResetInfo();
		btn_edit_save.setBackgroundResource(R.drawable.setting_edit);
		isEditing = false;
		ToastUtil.showShortToast(mContext, R.string.change_success);
		Global.settingCurrentInfoIdBean=new SettingCurrentInfoIdBean();
		reloadView();
	}
	/**
	 * Stores the IDs of the current picks under the Global BACK_ or REQ_ keys by mode, which
	 * initJobSelectData reads back.
	 */
	protected void saveResetInfo()
	{
		if(isBackgroud)
		{
			// getContentId is given the current selection text and returns the ID that is stored.
			// The same five spinners feed both branches; only the key set differs by tab.
			BasicSetting.getInstance(mContext).storeString(Global.BACK_INDUSTRY_ID,setting_back_req_job_spinner.getContentId(setting_back_req_job_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.BACK_INDUSTRY_CHILD_ID,setting_back_req_sub_job_spinner.getContentId(setting_back_req_sub_job_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.BACK_FUNCTION_ID,setting_back_req_job_type_spinner.getContentId(setting_back_req_job_type_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.BACK_COMPANY_TYPE_ID,setting_back_req_company_type_spinner.getContentId(setting_back_req_company_type_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.BACK_POSTION_ID,setting_back_req_job_name_spinner.getContentId(setting_back_req_job_name_spinner.getCurrentSelect()));
		}else{
			BasicSetting.getInstance(mContext).storeString(Global.REQ_INDUSTRY_ID,setting_back_req_job_spinner.getContentId(setting_back_req_job_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.REQ_INDUSTRY_CHILD_ID,setting_back_req_sub_job_spinner.getContentId(setting_back_req_sub_job_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.REQ_FUNCTION_ID,setting_back_req_job_type_spinner.getContentId(setting_back_req_job_type_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.REQ_COMPANY_TYPE_ID,setting_back_req_company_type_spinner.getContentId(setting_back_req_company_type_spinner.getCurrentSelect()));
			BasicSetting.getInstance(mContext).storeString(Global.REQ_POSTION_ID,setting_back_req_job_name_spinner.getContentId(setting_back_req_job_name_spinner.getCurrentSelect()));
		}
	}
	

	/**
	 * Called when the edit session's choice lists arrive. For each stored ID of the current tab
	 * that is non-empty, it loads the child spinner's list where there is one, copies the hidden
	 * value text into the spinner as its selection, and writes the ID into the shared bean. This
	 * lets a save without any change still upload complete IDs. Rows whose stored ID is empty are
	 * left unselected.
	 */
	protected void initJobSelectData(String result) {
		List<SettingSelectBean> jobs = JsonParseUtils.getSettingSelectList(result, "industry", "industry_id",
				"industry_name");
		List<SettingSelectBean> companyTypes = JsonParseUtils.getSettingSelectList(result, "company_types",
				"company_type_id", "company_type_name");
		setting_back_req_job_spinner.setList(jobs);
		String ii,ici,fi,cti,pi;
		if(isBackgroud)
		{
			ii = BasicSetting.getInstance(mContext).getStringValue(Global.BACK_INDUSTRY_ID);
			ici = BasicSetting.getInstance(mContext).getStringValue(Global.BACK_INDUSTRY_CHILD_ID);
			fi = BasicSetting.getInstance(mContext).getStringValue(Global.BACK_FUNCTION_ID);
			cti = BasicSetting.getInstance(mContext).getStringValue(Global.BACK_COMPANY_TYPE_ID);
			pi = BasicSetting.getInstance(mContext).getStringValue(Global.BACK_POSTION_ID);
		}else{
			ii = BasicSetting.getInstance(mContext).getStringValue(Global.REQ_INDUSTRY_ID);
			ici = BasicSetting.getInstance(mContext).getStringValue(Global.REQ_INDUSTRY_CHILD_ID);
			fi = BasicSetting.getInstance(mContext).getStringValue(Global.REQ_FUNCTION_ID);
			cti = BasicSetting.getInstance(mContext).getStringValue(Global.REQ_COMPANY_TYPE_ID);
			pi = BasicSetting.getInstance(mContext).getStringValue(Global.REQ_POSTION_ID);
		}
		if(!StringUtils.isEmpty(ii))
		{
			// This call is made on the parent spinner with its own stored ID, before moving down
			// the chain to the sub-industry row.
			setting_back_req_job_spinner.getNextSpinnerList(ii);
			String mii=((TextView)setting_back_req_job.findViewById(R.id.setting_back_reg_item_info)).getText().toString();
			if(!StringUtils.isEmpty(mii))
			{
				setting_back_req_job_spinner.setText(mii);
				setting_back_req_job_spinner.setCurrentSelect(mii);
			}
			Global.settingCurrentInfoIdBean.setIndustryId(ii);
		}
		if(!StringUtils.isEmpty(ici))
		{
			setting_back_req_sub_job_spinner.getNextSpinnerList(ici);
			String mici=((TextView)setting_back_req_sub_job.findViewById(R.id.setting_back_reg_item_info)).getText().toString();
			if(!StringUtils.isEmpty(mici))
			{
				setting_back_req_sub_job_spinner.setText(mici);
				setting_back_req_sub_job_spinner.setCurrentSelect(mici);
			}
			Global.settingCurrentInfoIdBean.setIndustryChildId(ici);
		}
		if(!StringUtils.isEmpty(fi))
		{
			setting_back_req_job_type_spinner.getNextSpinnerList(fi);
			String mfi=((TextView)setting_back_req_job_type.findViewById(R.id.setting_back_reg_item_info)).getText().toString();
			if(!StringUtils.isEmpty(mfi))
			{
				setting_back_req_job_type_spinner.setText(mfi);
				setting_back_req_job_type_spinner.setCurrentSelect(mfi);
			}
			Global.settingCurrentInfoIdBean.setFunctionId(fi);
		}
		// Company type and job name have no child spinner, so no next list is loaded for them.
		if(!StringUtils.isEmpty(cti))
		{
			String mcti=((TextView)setting_back_req_company_type.findViewById(R.id.setting_back_reg_item_info)).getText().toString();
			if(!StringUtils.isEmpty(mcti))
			{
				setting_back_req_company_type_spinner.setText(mcti);
				setting_back_req_company_type_spinner.setCurrentSelect(mcti);
			}
			Global.settingCurrentInfoIdBean.setCompanyTypeId(cti);
		}
		if(!StringUtils.isEmpty(pi))
		{
			String mpi=((TextView)setting_back_req_job_name.findViewById(R.id.setting_back_reg_item_info)).getText().toString();
			if(!StringUtils.isEmpty(mpi))
			{
				setting_back_req_job_name_spinner.setText(mpi);
				setting_back_req_job_name_spinner.setCurrentSelect(mpi);
			}
			Global.settingCurrentInfoIdBean.setPositionId(pi);
		}
		// Salary inputs start from the read-only values for both tabs, whichever tab is active, so
		// editing begins from what was shown.
		if(!StringUtils.isEmpty(setting_background_min_salary_tv.getText().toString()))
		{
			setting_background_min_salary_et.setText(setting_background_min_salary_tv.getText().toString());
		}
		if(!StringUtils.isEmpty(setting_background_max_salary_tv.getText().toString()))
		{
			setting_background_max_salary_et.setText(setting_background_max_salary_tv.getText().toString());
		}
		if(!StringUtils.isEmpty(setting_reqest_hope_salary_tv.getText().toString()))
		{
			setting_reqest_hope_salary_et.setText(setting_reqest_hope_salary_tv.getText().toString());
		}
		
		// The company type list is set at the end, after its selection text has been applied
		// above.
		setting_back_req_company_type_spinner.setList(companyTypes);
	}

	/**
	 * Parses the profile and shows it for the current tab; the bean holds both tabs, so switching
	 * tabs later needs no new request.
	 */
	protected void initMyBacReqData(String result) {
		myBackReqBean = JsonParseUtils.getMyBackReqBean(result);
		setBackReqValue();
	}
	
	/**
	 * Puts the screen in read-only salary state: the current tab's salary block is shown with
	 * TextViews, its EditTexts are hidden, and the other tab's block is hidden.
	 */
	protected void showSalaryTextView()
	{
		if(isBackgroud){
			setting_background_salary_ll.setVisibility(View.VISIBLE);
			setting_reqest_salary_ll.setVisibility(View.GONE);
			setting_background_min_salary_tv.setVisibility(View.VISIBLE);
			setting_background_min_salary_et.setVisibility(View.GONE);
			setting_background_max_salary_tv.setVisibility(View.VISIBLE);
			setting_background_max_salary_et.setVisibility(View.GONE);
		}else{
			setting_background_salary_ll.setVisibility(View.GONE);
			setting_reqest_salary_ll.setVisibility(View.VISIBLE);
			setting_reqest_hope_salary_tv.setVisibility(View.VISIBLE);
			setting_reqest_hope_salary_et.setVisibility(View.GONE);
		}
	}

	/**
	 * The salary block is switched first, even when the bean is null, so the correct tab layout is
	 * visible before any data arrives. The Back getters fill background mode and the Req getters
	 * fill request mode.
	 */
	protected void setBackReqValue() {
		showSalaryTextView();
		if (myBackReqBean != null) {
			if (isBackgroud) {
				setBacReqValue(setting_back_req_job, myBackReqBean.getBackIndustry());
				setBacReqValue(setting_back_req_sub_job, myBackReqBean.getBackSubIndustry());
				setBacReqValue(setting_back_req_company_type, myBackReqBean.getBackCompanyType());
				setBacReqValue(setting_back_req_job_type, myBackReqBean.getBackFunctionName());
				setBacReqValue(setting_back_req_job_name, myBackReqBean.getBackPositionName());
				setting_background_min_salary_tv.setText(myBackReqBean.getBackMinSalary());
				setting_background_max_salary_tv.setText(myBackReqBean.getBackMaxSalary());
			} else {
				setBacReqValue(setting_back_req_job, myBackReqBean.getReqIndustry());
				setBacReqValue(setting_back_req_sub_job, myBackReqBean.getReqSubIndustry());
				setBacReqValue(setting_back_req_company_type, myBackReqBean.getReqCompanyType());
				setBacReqValue(setting_back_req_job_type, myBackReqBean.getReqFunctionName());
				setBacReqValue(setting_back_req_job_name, myBackReqBean.getReqPositionName());
				setting_reqest_hope_salary_tv.setText(myBackReqBean.getReqAnnualIncome());
			}
		}
	}

	@Override
	public void onTaskError(int taskId, int reqType, boolean isShowDialog, Exception e) {
		Utils.dismissDialog();
		ToastUtil.showLongToast(mContext, R.string.failed);
	}

	protected void getIndustryInfo() {
		doHandlerTask(Global.GET_SELECT_DATA);
	}

	/**
	 * Completeness is checked first, then salary range; salaryCheck shows its own toast, so only
	 * the completeness failure toasts here. The tab decides which upload task runs.
	 */
	protected void saveInfo() {
		if (checkDataComp()) {
			if (salaryCheck()) {
				if (isBackgroud) {
					doHandlerTask(Global.UPLOAD_MY_BACKGROUND);
				} else {
					doHandlerTask(Global.UPLOAD_MY_REQUEST);
				}
			}
		} else {
			ToastUtil.showShortToast(mContext, "请先完善信息");
		}
	}
	
	/**
	 * Rebuilds the whole screen in the same order as a first build: layout, data before, views,
	 * listeners, then the profile fetch. All view fields and spinners are replaced; isBackgroud
	 * and isEditing keep their values.
	 */
	protected  void reloadView()
	{
		setContentView(setLayoutId());
		initDataBefore();
		initView();
		setViewAction();
		initDataAfter();
	}
	
	/**
	 * Only sets the flag and the tab styling; callers must call setBackReqValue afterwards to show
	 * the matching data.
	 */
	protected  void toRequest()
	{
		isBackgroud = false;
		setting_background_tv.setBackgroundResource(R.drawable.rec_little_white_trans_left_drawable);
		setting_background_tv.setTextColor(getResources().getColor(R.color.font_little_black));
		setting_reqest_tv.setBackgroundResource(R.drawable.rec_little_black_trans_right_drawable);
		setting_reqest_tv.setTextColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Mirror of toRequest: sets background mode and swaps the two tabs' backgrounds and text
	 * colours.
	 */
	protected  void toBackground()
	{
		isBackgroud = true;
		setting_background_tv.setBackgroundResource(R.drawable.rec_little_black_trans_left_drawable);
		setting_background_tv.setTextColor(getResources().getColor(R.color.white));
		setting_reqest_tv.setBackgroundResource(R.drawable.rec_little_white_trans_right_drawable);
		setting_reqest_tv.setTextColor(getResources().getColor(R.color.font_little_black));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			this.finish();
			break;
		// The same button toggles between edit and save. The first tap enters edit mode, shows the
		// spinners, hides the values and fetches the choice lists. Later taps try to save, and the
		// button icon returns to edit only after a successful upload.
		case R.id.btn_edit_save:
			if (isEditing) {
				saveInfo();
			} else {
				isEditing = true;
				btn_edit_save.setBackgroundResource(R.drawable.setting_save);
				showSpinner();
				hideBacReqVale();
				getIndustryInfo();
			}
			break;
		case R.id.setting_background_tv:
			// Switching tabs is refused while editing, so the tab cannot change between loading
			// the spinners and uploading them.
			if (isEditing) {
				ToastUtil.showShortToast(mContext, R.string.please_save_info);
			} else {			
				toBackground();
				setBackReqValue();
			}
			break;
		case R.id.setting_reqest_tv:
			if (isEditing) {
				ToastUtil.showShortToast(mContext, R.string.please_save_info);
			} else {
				toRequest();
				setBackReqValue();
			}
			break;
		default:
			break;
		}
	}
	
}
