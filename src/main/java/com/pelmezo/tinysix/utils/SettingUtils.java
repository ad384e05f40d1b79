/*
 * Validates form fields, showing a toast and returning false on the first rule that fails.
 */
package com.pelmezo.tinysix.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * 关于设置界面的工具类
 *
 */
public class SettingUtils {
	
	/**
	 * 检查两次输入的密码是否一致
	 * @param mContext 
	 * @param pwdEt 	密码EditText
	 * @param pwdConfirmEt 密码确认EditText
	 * @return
	 */
	public static boolean checkPwd(Context mContext,EditText pwdEt,EditText pwdConfirmEt){
		
		String pwd = pwdEt.getText().toString();
		int pwdLth = pwd.length();
		String pwdRep = pwdConfirmEt.getText().toString();
		// Length is checked before equality, so a 5-character password gets the length message
		// even when both entries match; 6 and 15 are both accepted.
		if(pwdLth>=6&&pwdLth<=15){
			if(pwd.equals(pwdRep)){
				return true;
			}else{
				ToastUtil.showShortToast(mContext, "两次密码输入不一致！");
			}
		}else{
			ToastUtil.showShortToast(mContext, "密码长度6-15位！");
		}
		return false;
	}
	
	public static boolean checkMobile(Context mContext,EditText mobileEt){
		if(Utils.isMobileNO(mobileEt.getText().toString())){
			return true;
		}else{
			ToastUtil.showShortToast(mContext, "请输入正确的手机号！");
			return false;
		}
			
	}
	
	/**
	 * 检查输入的手机动态验证码是否正确
	 * @param mContext
	 * @param dynamicEditText
	 * @param dynamicStr
	 * @return
	 */
	public static boolean checkDyn(Context mContext,EditText dynamicEditText,String dynamicStr){
		String dyn = dynamicEditText.getText().toString();
		// The stored code is checked first, so with no code requested the user is told to request
		// one even if something was typed. The final comparison is exact and case-sensitive.
		if(StringUtils.isEmpty(dynamicStr)){
			ToastUtil.showShortToast(mContext, "请先获取验证码！");
			return false;
		}
		else if(StringUtils.isEmpty(dyn)){
			ToastUtil.showShortToast(mContext, "请输入验证码！");
			return false;
		}else if(dynamicStr.equals(dyn)){
			return true;
		}else{
			ToastUtil.showShortToast(mContext, "验证码错误！");
			return false;
		}
	}
	
}
