/*
 * Static helpers for activities: one shared progress dialog, starting activities with optional
 * extras, a mainland mobile-number check, a connectivity check and a one-button alert. The dialog
 * lives in a static field, so any class can dismiss the one shown last.
 */
package com.pelmezo.tinysix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.pelmezo.tinysix.R;

import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class Utils {

	/**
	 * 大陆手机号：1开头，第二位3-9，共11位
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 全局共用一个等待对话框
	 */
	private static ProgressDialog progressDialog;

	/**
	 * Dismisses any earlier dialog first, so only one made here is open at a time; title and
	 * message are string resource ids.
	 */
	public static void showProgressDialog(Context context, int titleId, int messageId) {
		dismissDialog();
		progressDialog = ProgressDialog.show(context, context.getString(titleId), context.getString(messageId));
	}

	/**
	 * 也会在后台线程调用，Dialog.dismiss可在任意线程执行
	 */
	public static void dismissDialog() {
		// Read once into a local, so the null check and dismiss use the same dialog even if the
		// field changes meanwhile.
		ProgressDialog dialog = progressDialog;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static boolean isMobileNO(String mobile) {
		// A null input gives false. For example, 11 digits starting 139 match, while a number
		// starting 12 or one with 10 digits does not.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which is reported as unavailable.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 只有一个确定按钮的提示框
	 */
	public static void showDialog2(Context context, String message, String title) {
		// A null listener makes the button just close the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.btn_confirm, null).show();
	}
}
