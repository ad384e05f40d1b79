/*
 * Turns JSON response strings from the server into beans and lists, with each parser reading
 * fields from the top-level data object. checkHttpResult inspects the code field and shows a toast
 * on failure, so callers run it first and parse only when it returns true, as MySpinnerButton's
 * handler does. Each parser catches JSONException, prints the trace and returns whatever it built
 * so far. A missing key therefore yields a partly filled bean or a shortened list, not an
 * exception.
 */
package com.pelmezo.tinysix.utils;

import com.pelmezo.tinysix.MyApplication;
import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.JobBean;
import com.pelmezo.tinysix.bean.JobDetailsBean;
import com.pelmezo.tinysix.bean.LoginBean;
import com.pelmezo.tinysix.bean.MyBackReqBean;
import com.pelmezo.tinysix.bean.SettingSelectBean;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.RecordActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {
	
	public static final String MESSAGE = "msg";
	public static final String CODE = "code";
	public static final String DATA = "data";
	public static final String DIALOG="dialog";
	
	/**
	 * json返回结果解析
	 * @param httpResult 返回的json String
	 */
	public static boolean checkHttpResult(String httpResult){
		// Stays false unless code equals Global.CODE_SUCCESS; every other path, including a parse
		// failure, returns false.
		boolean result = false;
		try{
			JSONObject jsonObject = new JSONObject(httpResult);
			int code = jsonObject.getInt(CODE);
			//错误解析
			if(code==Global.CODE_FAIL){
				// On the failure code the message comes from msg.dialog; if msg is not an object
				// or lacks dialog, the JSONException branch below shows a long toast instead.
				JSONObject msgObject = jsonObject.getJSONObject(MESSAGE);
				String dialog = msgObject.getString(DIALOG);
				ToastUtil.showShortToast(MyApplication.getInstance(), dialog);
				result = false;
			}
			//正确解析
			else if(code==Global.CODE_SUCCESS){
				result = true;
			}
			//其他，返回失败
			else{
				// A code that matches neither constant still counts as failure and shows the
				// generic failed string.
				ToastUtil.showShortToast(MyApplication.getInstance(), R.string.failed);
			}
		}catch(JSONException e){
			// Input that is not valid JSON also dismisses the shared progress dialog before the
			// long toast.
			Utils.dismissDialog();
			ToastUtil.showLongToast(MyApplication.getInstance(), R.string.failed);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 取得手机动态密码
	 * @param httpResult
	 * @return
	 */
	public static String getDynamicCode(String httpResult){
		// Stays empty when parsing fails; checkDyn tests the stored code with StringUtils.isEmpty
		// before comparing.
		String dynamicStr = "";
		try {
			JSONObject jsonObject = new JSONObject(httpResult);
			JSONObject dataObject = jsonObject.getJSONObject(DATA);
			dynamicStr= dataObject.getString("validate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dynamicStr;
	}
	
	public static LoginBean getUserId(String httpResult) {
		// Fields are set in order, so if user_id is missing the bean still carries the three
		// values read before it.
		LoginBean loginBean = new LoginBean();
		try {
			JSONObject jsonObject = new JSONObject(httpResult);
			JSONObject dataObject = jsonObject.getJSONObject(DATA);
			loginBean.setBackgroundStatus(dataObject.getString("background_status"));
			loginBean.setPhoto(dataObject.getString("photo"));
			loginBean.setRequireStatus(dataObject.getString("require_status"));
			loginBean.setUserId(dataObject.getString("user_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginBean;
	}
	
	/**
	 * 取得个人背景、需求
	 * @param result
	 * @return
	 */
	public static MyBackReqBean getMyBackReqBean(String result){
		MyBackReqBean myBackBean = new MyBackReqBean();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject dataObject = jsonObject.getJSONObject(DATA);
			JSONArray backArray = dataObject.getJSONArray("userbg");
			JSONArray reqArray = dataObject.getJSONArray("userreq");
			// Only the first element of userbg and userreq is used; an empty array throws here and
			// the bean comes back with no fields set.
			JSONObject backObject = backArray.getJSONObject(0);
			JSONObject reqObject = reqArray.getJSONObject(0);
			//背景
			myBackBean.setBackCompanyType(backObject.getString("company_type"));
			myBackBean.setBackFunctionName(backObject.getString("function_name"));
			myBackBean.setBackIndustry(backObject.getString("industry"));
			myBackBean.setBackPositionName(backObject.getString("position_name"));
			myBackBean.setBackSubIndustry(backObject.getString("industry_child"));
			//薪资
			String[] annualSalary = backObject.getString("annual_income").split(Global.INCOME_SPLIT_HYPHEN);
			String max = "";
			String min = "";
			if(annualSalary.length==2){
				min = annualSalary[0];
				max = annualSalary[1];
			}
			myBackBean.setBackMinSalary(min);
			myBackBean.setBackMaxSalary(max);
			//需求
			myBackBean.setReqAnnualIncome(reqObject.getString("annual_income"));
			myBackBean.setReqCompanyType(reqObject.getString("company_type"));
			myBackBean.setReqFunctionName(reqObject.getString("function_name"));
			myBackBean.setReqIndustry(reqObject.getString("industry"));
			myBackBean.setReqPositionName(reqObject.getString("position_name"));
			myBackBean.setReqSubIndustry(reqObject.getString("industry_child"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myBackBean;
	}
	
	
	/**
	 * 创建用于背景，需求选择的列表
	 * @param result result
	 * @param listName 需要获取的列表名
	 * @param idName id名
	 * @return
	 */
	public static List<SettingSelectBean> getSettingSelectList(String result,String listName,String idName,String infoName){
		// The caller names the array and both keys, so one method serves every level of the
		// selection chain. An empty array gives an empty list, and a bad element stops the loop
		// while keeping the earlier items.
		List<SettingSelectBean> selectList = new ArrayList<SettingSelectBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			//取得json的data列
			JSONObject dataObject = jsonObject.getJSONObject(DATA);
			JSONArray jsonArray = dataObject.getJSONArray(listName);
			for(int i=0;i<jsonArray.length();i++){
				SettingSelectBean settingSelectBean = new SettingSelectBean();
				JSONObject listJsonObject = jsonArray.getJSONObject(i);
				settingSelectBean.setId(listJsonObject.getString(idName));
				settingSelectBean.setName(listJsonObject.getString(infoName));
				selectList.add(settingSelectBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return selectList;
	}
	
	/**
	 * 获取职位列表
	 * @param result
	 * @return
	 */
	public static List<JobBean> getJobList(String result,boolean isJobList){
		// With isJobList true only the common job fields are read; false also reads each job's
		// score and the data-level start_id.
		List<JobBean> jobList = new ArrayList<JobBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			//取得json的data列
			JSONObject dataObject = jsonObject.getJSONObject(DATA);
			JSONArray jsonArray = dataObject.getJSONArray("jobs");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject joObject = jsonArray.getJSONObject(i);
				JobBean jobBean = new JobBean();
				jobBean.setJob_id(joObject.getString("job_id"));
				jobBean.setJob_name(joObject.getString("job_name"));
				jobBean.setCompany_type_name(joObject.getString("company_type_name"));
				jobBean.setFunction_id(joObject.getString("function_id"));
				jobBean.setCreate_time(joObject.getString("create_time"));
				jobBean.setJob_address(joObject.getString("job_address"));
				jobBean.setCompany_name(joObject.getString("company_name"));
				jobBean.setAnnual_income(joObject.getString("annual_income"));
				if(!isJobList){
					jobBean.setScore(joObject.getString("score"));
					// Writes the shared static RecordActivity.start_id on every iteration with the
					// same value; if jobs is empty the previous value is left as it was.
					RecordActivity.start_id = dataObject.getString("start_id");
				}
				jobList.add(jobBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A job missing any key ends parsing there, so the list holds only the jobs before it.
		return jobList;
	}
	
	/**
	 * 获取职位详情
	 * @param result
	 * @return
	 */
	public static JobDetailsBean getJobDetailsBean(String result){
		// All detail fields come flat from the data object; a missing key leaves that field and
		// every later one unset.
		JobDetailsBean jobDetailsBean = new JobDetailsBean();
		try {
			JSONObject jsonObject = new JSONObject(result);
			//取得json的data列
			JSONObject dataObject = jsonObject.getJSONObject(DATA);
			jobDetailsBean.setAnnualIncome(dataObject.getString("annual_income"));
			jobDetailsBean.setCompanyLogo(dataObject.getString("company_logo"));
			jobDetailsBean.setCompanyName(dataObject.getString("company_name"));
			jobDetailsBean.setCompanyScale(dataObject.getString("company_scale"));
			jobDetailsBean.setCompanyTypeName(dataObject.getString("company_type_name"));
			jobDetailsBean.setCreateTime(dataObject.getString("create_time"));
			jobDetailsBean.setJobAddress(dataObject.getString("job_address"));
			jobDetailsBean.setJobDescription(dataObject.getString("job_description"));
			jobDetailsBean.setJobName(dataObject.getString("job_name"));
			jobDetailsBean.setPrizePool(dataObject.getString("prize_pool"));
			jobDetailsBean.setConnectEmail(dataObject.getString("connect_email"));
			jobDetailsBean.setConnectName(dataObject.getString("connect_name"));
			jobDetailsBean.setConnectPhone(dataObject.getString("connect_phone"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jobDetailsBean;
	}
	
}
