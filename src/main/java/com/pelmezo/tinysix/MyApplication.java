/*
 * Keeps the running Application in a static field, set in onCreate, so code without its own
 * Context can fetch one; getInstance returns null before that.
 */
package com.pelmezo.tinysix;

import android.app.Application;

/**
 * 应用入口，供无界面的工具类取得Context
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}
}
