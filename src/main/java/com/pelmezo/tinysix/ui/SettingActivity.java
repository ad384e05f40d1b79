/*
 * Shows one of two settings screens chosen by Global.loginStatus: a logged-in screen with the
 * stored phone number, profile and password entries and a logout action, or a login form with
 * register and forgot-password links. Every layout-dependent step (setLayoutId, initView,
 * setViewAction, initDataAfter) branches on that same flag, so it must not change between them.
 * reset() reruns the whole sequence after login or logout so the screen matches the new state. A
 * login tap validates both fields, runs task Global.GET_LOGIN_CODE to post phone and password
 * through NetAide, and the result handler records the user before either opening
 * FirstBackgroundAndReqestActivity or rebuilding.
 */
package com.pelmezo.tinysix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.LoginBean;
import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.setting.BackgroundAndReqestActivity;
import com.pelmezo.tinysix.setting.ChangePwdActivity;
import com.pelmezo.tinysix.setting.FirstBackgroundAndReqestActivity;
import com.pelmezo.tinysix.setting.ForgetPwdActivity;
import com.pelmezo.tinysix.setting.RegistActivity;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.StringUtils;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;

public class SettingActivity extends BaseActivity {

	private RelativeLayout button_left;
	private TextView titletext;
	
	/**
	 * Views of the logged-in layout; they stay null while the login form is shown, so only the
	 * logged-in branches may touch them.
	 */
	private LinearLayout setting_has_login_info_ll;
	private LinearLayout setting_has_login_change_pwd_ll;
	
	private TextView setting_has_login_phone_tv;
	private TextView setting_has_login_job_tv;
	private TextView setting_has_login_logout_tv;
	
	/**
	 * Views of the login form; null while the logged-in layout is shown.
	 */
	private TextView setting_regist_tv;
	private TextView setting_forget_pwd_tv;
	private EditText setting_phone_tv;
	private EditText setting_password_tv;
	private TextView setting_commit_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public int setLayoutId() {
		// Read again by reset(), so flipping the flag and rebuilding swaps the whole layout.
		if (Global.loginStatus)
			return R.layout.activity_setting_has_login;
			else
		return R.layout.activity_setting_not_login;
	}

	@Override
	public void initView() {
		button_left = initRelative(R.id.button_left);
		button_left.setVisibility(View.GONE);
		titletext = initTv(R.id.titletext);
		if (Global.loginStatus) {
			setting_has_login_phone_tv = initTv(R.id.setting_has_login_phone_tv);
			setting_has_login_job_tv = initTv(R.id.setting_has_login_job_tv);
			setting_has_login_logout_tv = initTv(R.id.setting_has_login_logout_tv);
			setting_has_login_info_ll = initLinear(R.id.setting_has_login_info_ll);
			setting_has_login_change_pwd_ll = initLinear(R.id.setting_has_login_change_pwd_ll);
		} else {
			setting_regist_tv = initTv(R.id.setting_regist_tv);
			setting_forget_pwd_tv = initTv(R.id.setting_forget_pwd_tv);
			setting_commit_tv = initTv(R.id.setting_commit_tv);
			setting_phone_tv = initEt(R.id.setting_phone_tv);
			setting_password_tv = initEt(R.id.setting_password_tv);
		}
	}

	@Override
	public void initDataBefore() {
	}

	@Override
	public void initDataAfter() {
		// Set on every rebuild, because reset() inflates a new layout whose title starts from the
		// layout's own text.
		titletext.setText("设置");
		if (Global.loginStatus) {
			setInfo();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
	}
	protected void setInfo() {
		// Shows the phone that storeInfo saved in BasicSetting at login, not the text of the login
		// field.
		setting_has_login_phone_tv
				.setText(BasicSetting.getInstance(mContext).getPhone());
	}

	@Override
	public void setViewAction() {
		if (Global.loginStatus) {
			setting_has_login_logout_tv.setOnClickListener(this);
			setting_has_login_info_ll.setOnClickListener(this);
			setting_has_login_change_pwd_ll.setOnClickListener(this);
		} else {
			setting_regist_tv.setOnClickListener(this);
			setting_forget_pwd_tv.setOnClickListener(this);
			setting_commit_tv.setOnClickListener(this);
		}
	}

	@Override
	public void onBeforeTask(int taskId, int num, boolean isShowDlg) {
		Utils.showProgressDialog(mContext, R.string.please_wait,
				R.string.please_wait);
	}

	@Override
	public Object onTask(int taskId, int num, boolean isShowDlg, Object... params)
			throws Exception {
		Object o = null;
		// Only this id builds a request; any other id returns null, which onAfterTask then reports
		// as a network failure. The fields read here exist only while the login form is showing.
		if (taskId == Global.GET_LOGIN_CODE) {
			NetAide.HttpArgs hA = new NetAide.HttpArgs();
			hA.put("r", "user/login");
			hA.put("mobile", setting_phone_tv.getText().toString());
			hA.put("password", setting_password_tv.getText().toString());
			o = NetAide.getJsonByPara(hA);
		}
		Utils.dismissDialog();
		return o;
	}

	@Override
	public void onAfterTask(int taskId, int num, boolean isShowDlg, Object result) {
		// Covers both a missing result and an empty string; either shows the net_fail toast and
		// leaves state untouched.
		if (result == null || "".equals(result)) {
			ToastUtil.showLongToast(mContext, R.string.net_fail);	
			return;
		}
		
		if (taskId == Global.GET_LOGIN_CODE) {
			initUserInfo((String)result);
		}
		
	}
	
	protected void initUserInfo(String result)
	{	
		// A result that fails checkHttpResult returns here, before any login state is written.
		if (!JsonParseUtils.checkHttpResult(result))
			return;
		LoginBean loginBean = JsonParseUtils.getUserId(result);
		// Runs before the branch, so both paths leave the user logged in with id and phone stored.
		storeInfo(loginBean);
		// With background status "0" the bean, carrying the trimmed phone, goes to
		// FirstBackgroundAndReqestActivity under request code 0, and this screen is rebuilt only
		// if that activity returns Global.OK; any other status rebuilds now.
		if ("0".equals(loginBean.getBackgroundStatus())) {
			loginBean.setPhone(setting_phone_tv.getText().toString().trim());
			Bundle bu = new Bundle();
			bu.putSerializable(Global.LOGIN_BEAN, loginBean);
			Utils.startActivityForResult(mContext,
					FirstBackgroundAndReqestActivity.class, bu, 0);
		} else {
			reset();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code Global.OK rebuilds the screen, whatever the request code.
		if (Global.OK == resultCode) {
			reset();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void storeInfo(LoginBean loginBean)
	{
		// The flag must be set before reset(), since setLayoutId reads it to pick the logged-in
		// layout.
		Global.loginStatus = true;
		Global.userId = loginBean.getUserId();
		BasicSetting.getInstance(mContext).storeUserId(loginBean.getUserId());
		// Reads the login form's field, so this must run before reset() replaces that layout.
		BasicSetting.getInstance(mContext).storePhone(setting_phone_tv.getText().toString().trim());
	}

	@Override
	public void onTaskError(int taskId, int num, boolean isShowDlg,
			Exception exception) {
		ToastUtil.showLongToast(mContext, R.string.failed);
		Utils.dismissDialog();
	}
	
	protected boolean checkMobile() {
		boolean b = true;
		// Checked on the untrimmed text, unlike the password check.
		if (!Utils.isMobileNO(setting_phone_tv.getText().toString())) {
			ToastUtil.showShortToast(mContext, "请输入正确的手机号！");
			b = false;
		}
		return b;
	}
	
	protected boolean checkPwd() {
		boolean b = true;
		// Trimmed first, so a password of only spaces counts as empty.
		if (StringUtils.isEmpty(setting_password_tv.getText().toString().trim())) {
			ToastUtil.showShortToast(mContext, "请输入密码！");
			b = false;
		}
		return b;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_has_login_info_ll:
			Log.e("e", "BackgroundAndReqestActivity------------");
			Utils.startActivity(mContext, BackgroundAndReqestActivity.class);
			break;
		case R.id.setting_has_login_change_pwd_ll:
			Utils.startActivity(mContext, ChangePwdActivity.class);
			break;
		case R.id.setting_has_login_logout_tv:
			// Clears the in-memory login, resets RecordActivity.start_id to "0" and wipes
			// BasicSetting before rebuilding, so the login form appears.
			Global.loginStatus = false;
			Global.userId = "";
			RecordActivity.start_id = "0";
			BasicSetting.getInstance(mContext).clearInfo();
			reset();
			break;
		case R.id.setting_commit_tv:
			// The && short-circuits: checkPwd runs only when the phone passes, so at most one
			// toast shows per tap.
			if (checkMobile() && checkPwd())
				doHandlerTask(Global.GET_LOGIN_CODE);
			break;
			case R.id.setting_regist_tv:
				Utils.startActivity(mContext, RegistActivity.class);
				break;
			case R.id.setting_forget_pwd_tv:
				Utils.startActivity(mContext, ForgetPwdActivity.class);
				break;
		default:
			break;
		}
	}
	// Rebuilds the screen for the current login state
	private void reset()
	{
		setContentView(setLayoutId());
		initDataBefore();
		initView();
		setViewAction();
		initDataAfter();
	}
}
