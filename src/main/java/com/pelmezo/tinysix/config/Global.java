/*
 * Holds app-wide constants and mutable static state: server URLs built from one base address,
 * intent and result keys, server result codes, task ids, and shared objects such as the current
 * settings bean and a map of spinner buttons by industry type. The base address comes from the
 * tinysix.server system property when it is set. The static fields live for the whole process, so
 * a change made by one screen is seen by every other.
 */
package com.pelmezo.tinysix.config;

import com.pelmezo.tinysix.bean.SettingCurrentInfoIdBean;
import com.pelmezo.tinysix.view.IndustryType;
import com.pelmezo.tinysix.view.MySpinnerButton;

import java.util.HashMap;
import java.util.Map;

public class Global {
	
	/**
	 * <p>服务地址</p>
	 * 系统属性tinysix.server可改指其他服务器（如本机的替代服务）
	 */
	public static final String bassaddress = System.getProperty("tinysix.server", "http://203.0.113.10");

	/**
	 * Every API request goes to this one entry point and picks its route with the r query
	 * parameter; for example, shareruleurl adds ?r=site/sharerule.
	 */
	public static final String addressapi = bassaddress + "/index.php";

	public static final String shareruleurl = addressapi + "?r=site/sharerule";
	
	public static String encoding = "UTF-8";
	
	/**
	 * Mutable login state shared by all screens; it starts logged out with an empty name and id on
	 * every process start.
	 */
	public static boolean loginStatus = false;
	
	public static String username = "";
	
	public static String userId = "";
	
	/**
	 * JobDetailActivity uses this as both the request code and the expected result code for
	 * ShareRuleActivity, and ShareRuleActivity returns it on both of its exits.
	 */
	public static final int OK = 2;
	
	public static final String INCOME_SPLIT_HYPHEN = "-";
	
	public static final String SHARE_IMAGE_PATH = "SHARE_IMAGE_PATH";
	
	public static final String REQ_INDUSTRY_ID = "REQ_INDUSTRY_ID";
	
	public static final String REQ_INDUSTRY_CHILD_ID = "REQ_INDUSTRY_CHILD_ID";
	
	public static final String REQ_COMPANY_TYPE_ID = "REQ_COMPANY_TYPE_ID";
	
	public static final String REQ_POSTION_ID = "REQ_POSTION_ID";
	
	public static final String REQ_FUNCTION_ID = "REQ_FUNCTION_ID";
	
	public static final String BACK_INDUSTRY_ID = "BACK_INDUSTRY_ID";
	
	public static final String BACK_INDUSTRY_CHILD_ID = "BACK_INDUSTRY_CHILD_ID";
	
	public static final String BACK_COMPANY_TYPE_ID = "BACK_COMPANY_TYPE_ID";
	
	public static final String BACK_POSTION_ID = "BACK_POSTION_ID";
	
	public static final String BACK_FUNCTION_ID = "BACK_FUNCTION_ID";
	
	public static final int CODE_SUCCESS = 2000;
	
	public static final int CODE_FAIL = 2002;
	
	/**
	 * Task ids identify a task in onBeforeTask, onTask, onAfterTask and onTaskError, where screens
	 * branch on them, so the ids one screen handles must differ.
	 */
	public static final int GET_JOB_LIST = 101;

	public static final int GET_JOB_SELECT_DATA = 102;

	public static final int GET_JOB_SEARCH_LIST = 103;

	public static final int GET_JOB_DETAIL = 301;

	public static final int JOB_DETAIL_APPLY = 302;

	public static final int GET_RECOTD_LIST = 201;

	public static final int GET_MY_BACK_REQ = 401;

	public static final int GET_SELECT_DATA = 405;

	public static final int UPLOAD_MY_BACKGROUND = 403;

	public static final int UPLOAD_MY_REQUEST = 404;

	public static final int GET_DYNAMIC_CODE = 800;

	public static final int GET_REGIST_CODE = 801;

	public static final int GET_LOGIN_CODE = 802;

	public static final int GET_FORGET_CODE = 803;

	public static final int GET_CHANGE_PWD_CODE = 804;

	public static final int GET_BACK_REQ_CODE = 805;

	/**
	 * Countdown length; activationCount starts from this value.
	 */
	public static final int count = 60;

	public static final String JOB_DETAIL_BEAN = "JOB_DETAIL_BEAN";

	public static final String LOGIN_BEAN = "LOGIN_BEAN";

	public static final String SETTING_BEAN_ALL_ID = "0";
	
	public static SettingCurrentInfoIdBean settingCurrentInfoIdBean = new SettingCurrentInfoIdBean();

	/**
	 * Static map shared across screens, keyed by industry type; entries stay until removed.
	 */
	public static Map<IndustryType, MySpinnerButton> spinnerButtonMap = new HashMap<IndustryType, MySpinnerButton>();

	/**
	 * Mutable copy of count that starts at 60 and, being static, keeps its current value across
	 * screens.
	 */
	public static int activationCount = count;

}
