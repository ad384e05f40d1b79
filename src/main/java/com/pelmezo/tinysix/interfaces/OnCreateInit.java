/*
 * Lists the steps a screen implements to set itself up: layout id, view lookup, data setup before
 * and after, and listener wiring.
 */
package com.pelmezo.tinysix.interfaces;

public interface OnCreateInit {
	
	/**
	 * 设置布局文件
	 */
	public int setLayoutId();
	
	/**
	 *初始化界面
	 */
	public void initView();
	
	/**
	 *在初始化数据之前做的处理
	 */
	public void initDataBefore();
	
	/**
	 *初始化数据
	 */
	public void initDataAfter();
	
	/**
	 *设置组件的事件处理
	 */
	public void setViewAction();

}
