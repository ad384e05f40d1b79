/*
 * Keeps a few user values (phone, icon path, user id, first-login flag and any string key) in one
 * private SharedPreferences file named basic_settings, reached through one lazily created shared
 * instance. Each store method writes one key and commits at once, and each getter falls back to an
 * empty string, or to true for the first-login flag, when the key is absent.
 */
package com.pelmezo.tinysix.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存基本设置信息
 * 
 */
public class BasicSetting {
	
	public static BasicSetting basicSetting;
	
	private SharedPreferences settings;
	
	private BasicSetting(Context ctx) {
		settings = ctx.getSharedPreferences("basic_settings", Context.MODE_PRIVATE);
	}
	
	/**
	 * Creates the instance on the first call only, so later calls ignore the context they pass and
	 * get the same object.
	 */
	public static BasicSetting getInstance(Context ctx) {
		if (basicSetting == null)
			basicSetting = new BasicSetting(ctx);
		return basicSetting;
	}
	
	public void storePhone(String phone) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("phone", phone);
		// commit() writes synchronously on the calling thread; its success flag is not checked.
		editor.commit();
	}
	
	public String getPhone() {
		return settings.getString("phone", "");
	}
	
	public void storeIcon(String icon) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("icon", icon);
		editor.commit();
	}
	
	public String getIcon() {
		return settings.getString("icon", "");
	}
	
	public void storeUserId(String user_id) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("user_id", user_id);
		editor.commit();
	}
	
	public String getUserId() {
		return settings.getString("user_id", "");
	}
	
	public void storeFirstLogin(boolean is) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("first_login", is);
		editor.commit();
	}
	
	public boolean getFirstLoginFlag() {
		// Defaults to true, so a fresh install, or one after clearInfo, counts as a first login.
		return settings.getBoolean("first_login", true);
	}
	
	/**
	 * Removes every key in this file, including the stored icon path and user id.
	 */
	public void clearInfo() {
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}
	
	public void storeString(String key,String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getStringValue(String key) {
		return settings.getString(key, "");
	}

}
