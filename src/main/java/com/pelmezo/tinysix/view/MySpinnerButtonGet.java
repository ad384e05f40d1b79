package com.pelmezo.tinysix.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelmezo.tinysix.MyApplication;
import com.pelmezo.tinysix.R;

public class MySpinnerButtonGet {
	
	/**
	 * 初始化各级名称列表，供其他activity使用
	 * @param rl 根view
	 * @param nextSpinner 后序下拉列表
	 * @param r 获取信息的控制码
	 * @param param 下拉列表需要的参数
	 * @param listName json中需要解析的列表名
	 * @param idName json中需要解析的id名
	 * @param infoName json中需要解析的信息名
	 * @return
	 */
	public static MySpinnerButton initDetailSpinner(IndustryType ind,RelativeLayout rl,MySpinnerButton nextSpinner,String r,String param,String listName,String idName,String infoName){
		MySpinnerButton mySpinnerButton = (MySpinnerButton)rl.findViewById(R.id.setting_back_reg_item_spinnerbutton);
		mySpinnerButton.setType(ind);
		mySpinnerButton.setNextSpinner(nextSpinner);
		mySpinnerButton.setR(r);
		mySpinnerButton.setParam(param);
		mySpinnerButton.setListName(listName);
		mySpinnerButton.setIdName(idName);
		mySpinnerButton.setInfoName(infoName);
		mySpinnerButton.setShowView(new View(MyApplication.getInstance()));
		return mySpinnerButton;
	}
	
	
	/**
	 * 初始化各级名称列表，供其他activity使用
	 * @param mySpinnerButton 需要初始化的下拉列表
	 * @param nextSpinner 后序下拉列表
	 * @param r 获取信息的控制码
	 * @param param 下拉列表需要的参数
	 * @param listName json中需要解析的列表名
	 * @param idName json中需要解析的id名
	 * @param infoName json中需要解析的信息名
	 * @return
	 */
	public static MySpinnerButton initDetailSpinner(IndustryType ind,MySpinnerButton mySpinnerButton,MySpinnerButton nextSpinner,String r,String param,String listName,String idName,String infoName){
		mySpinnerButton.setType(ind);
		mySpinnerButton.setNextSpinner(nextSpinner);
		mySpinnerButton.setR(r);
		mySpinnerButton.setParam(param);
		mySpinnerButton.setListName(listName);
		mySpinnerButton.setIdName(idName);
		mySpinnerButton.setInfoName(infoName);
		mySpinnerButton.setShowView(new View(MyApplication.getInstance()));
		return mySpinnerButton;
	}
}
