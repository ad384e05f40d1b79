/*
 * A button that opens a bottom popup wheel of its current options and, on confirm, drives a chain
 * of dependent pickers for industry, sub-industry, function and job. The chosen name becomes the
 * button text, and its id is looked up in the option list and written into
 * Global.settingCurrentInfoIdBean by type. Downstream buttons found through
 * Global.spinnerButtonMap are then reset. If a next spinner is linked, the id is sent with r and
 * param on a background thread, and the handler fills that spinner's list on the thread that
 * created this button. Set showView, type and the request and key fields, as MySpinnerButtonGet
 * does, before the first click.
 */
package com.pelmezo.tinysix.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.SettingSelectBean;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.StringUtils;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;
import com.pelmezo.tinysix.view.wheelview.WheelView;
import com.pelmezo.tinysix.view.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySpinnerButton extends Button {

	private String currentSelect;//当前选择的
	/**
	 * Options shown in the wheel. setList replaces the reference while clearList empties it in
	 * place, and each popup reads whichever list is current when it opens.
	 */
	private List<SettingSelectBean> list = new ArrayList<SettingSelectBean>();
	private String r;	//获取的选择项r
	/**
	 * These three keys are passed to getSettingSelectList to parse the next level's response, so
	 * they describe the next spinner's data but are set on this one.
	 */
	private String listName;	//json首层名
	private String idName;		//json id名
	private String infoName;	//json name名
	private MySpinnerButton nextSpinner;	//获取下一级的spinnerButton
	private String param;//传递参数名
	/**
	 * When true, SettingSelectBean.getAllBean() is inserted at index 0 of each list fetched for
	 * the next spinner.
	 */
	private boolean setAllJob = false;//是否将全部职位添加到spinner的listview中
	private Context context;
	/**
	 * Anchor passed to showAtLocation; it must be set before the button is clicked.
	 */
	private View showView;	//wheelView显示的view
	/**
	 * Assigned by each popup's constructor; the confirm handler reads the current item from the
	 * most recently built wheel.
	 */
	private WheelView wheelView;
	private IndustryType type;
	private MySpinnerButtonListener mySpinnerButtonListener;
	
	/**
	 * Every constructor installs the click listener, so inflated and code-built buttons open the
	 * popup alike.
	 */
	public MySpinnerButton(Context context) {
		super(context);
		this.context = context;
		setOnClickListener(new MySpinnerButtonOnClickListener());
	}
	
	public MySpinnerButton(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		setOnClickListener(new MySpinnerButtonOnClickListener());
	}
	
	public MySpinnerButton(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
		setOnClickListener(new MySpinnerButtonOnClickListener());
	}
	
	/**
	 * 初始化spinner
	 */
	public void initSpinner(){
		// Resets the text and swaps in a new empty list, unlike the popup's initSpinner, which
		// clears the existing list and sets a hint.
		setText("请选择");
		list = new ArrayList<SettingSelectBean>();
	}
	
	
	class MySpinnerButtonOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			//点击按钮，显示下拉列表
			MySpinnerDropDownItems mSpinnerDropDrownItems = new MySpinnerDropDownItems(context);  
			if (!mSpinnerDropDrownItems.isShowing()) {  
				mSpinnerDropDrownItems.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
			}  
		}
		
	}
	
	class MySpinnerDropDownItems extends PopupWindow
	{
		PopupWindow popupWindow  = this;
		private LinearLayout mLayout;
		private ListView mListView;
		private ArrayList<HashMap<String, String>> mData;  
		private Context context;
		
		@SuppressWarnings("deprecation")
		public MySpinnerDropDownItems(Context context){
			super(context);
			
			setFocusable(true);
			setBackgroundDrawable(new BitmapDrawable());
			this.context = context;
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			
			View view = inflate(context, R.layout.wheelview_layout, null);
			wheelView = (WheelView) view.findViewById(R.id.my_wheelview);
			Button bath_okBt = (Button) view.findViewById(R.id.bath_okBt);
			Button bath_cancelBt = (Button) view.findViewById(R.id.bath_cancelBt);
			bath_cancelBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});
			bath_okBt.setOnClickListener(new MyWheelViewOnClickListener());
			
			// 设置可见条目数量  
			wheelView.setVisibleItems(3);  
	        // The adapter keeps the list reference held now, so a later setList does not reach a
	        // popup that is already open.
	        wheelView.setViewAdapter(new WheelAdapter(context,list));  
			
			setContentView(view);
			
			setFocusable(true);
			view.setFocusableInTouchMode(true);
		}
		
	
		
		private class WheelAdapter extends AbstractWheelTextAdapter {  
			  
			List<SettingSelectBean> wheelList;
	        /** 
	         * Constructor 
	         */  
	        protected WheelAdapter(Context context,List list) {  
	            super(context, R.layout.tempitem, 0);  
	            wheelList = list;
	            setItemTextResource(R.id.wheel_item_job_tv);  
	        }  

	        @Override  
	        public View getItem(int index, View cachedView, ViewGroup parent) {  
	            return super.getItem(index, cachedView, parent);  
	        }  

	        @Override  
	        public int getItemsCount() {  
	        	return wheelList.size();
	        }  

	        @Override  
	        protected CharSequence getItemText(int index) {  
	            return String.valueOf(wheelList.get(index).getName()); 
	        }  
	    }  
		
		class MyWheelViewOnClickListener implements OnClickListener{
			@Override
			public void onClick(View v) {
				try{
					// An empty list makes this get throw; the catch below swallows it, and the
					// popup stays open with nothing changed.
					String content = list.get(wheelView.getCurrentItem()).getName();
					currentSelect = content;
					setText(content);
					dismiss();
					
					// The id is resolved by name, so if two options share a name, the first one's
					// id is saved.
					String contentId = getContentId(content);
					saveContentId(contentId);
					
					// Downstream pickers and their stored ids are reset before the next list is
					// requested, so stale choices never sit beside a fresh parent id.
					initSubSpinner();
					
					//知道结果，获取下一级别列表
					//填充下一级list
					if(nextSpinner!=null){
						// Only the directly linked spinner is refilled; deeper levels stay cleared
						// until their own parent is chosen.
						getNextSpinnerList(contentId);
					}
					
					if(mySpinnerButtonListener!=null){
						// Called last, after the text, id and resets are in place, so the listener
						// sees the finished state.
						mySpinnerButtonListener.update();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}
		
		/**
		 * 当前级别变化时，更新后续级别的spinner
		 * 例如选择了新的行业，那么子行业、职能、职位需要重置
		 */
		protected void initSubSpinner(){
			//初始化子行业、职能列表
			if(IndustryType.INDUSTRY.equals(type)){
				// Industry resets sub-industry, function and job; sub-industry resets function and
				// job; function resets job; company type and job reset nothing. Spinners missing
				// from the map are skipped by the null check in initSpinner.
				initSpinner(Global.spinnerButtonMap.get(IndustryType.SUBINDUSTRY));
				initSpinner(Global.spinnerButtonMap.get(IndustryType.POSITION));
				initSpinner(Global.spinnerButtonMap.get(IndustryType.JOB));
				
				Global.settingCurrentInfoIdBean.setIndustryChildId("");
				Global.settingCurrentInfoIdBean.setFunctionId("");
				Global.settingCurrentInfoIdBean.setPositionId("");
			}else if(IndustryType.SUBINDUSTRY.equals(type)){
				initSpinner(Global.spinnerButtonMap.get(IndustryType.POSITION));
				initSpinner(Global.spinnerButtonMap.get(IndustryType.JOB));
				
				Global.settingCurrentInfoIdBean.setFunctionId("");
				Global.settingCurrentInfoIdBean.setPositionId("");
			}else if(IndustryType.COMPANYTYPE.equals(type)){
				
			}else if(IndustryType.POSITION.equals(type)){
				initSpinner(Global.spinnerButtonMap.get(IndustryType.JOB));
				Global.settingCurrentInfoIdBean.setPositionId("");
			}else if(IndustryType.JOB.equals(type)){
			}
		}
		
		/**
		 * 初始化下级菜单
		 * @param spinnerButton
		 */
		protected void initSpinner(MySpinnerButton spinnerButton){
			if(spinnerButton!=null){
				// The text is emptied so the hint shows; the list is cleared in place, which also
				// empties it for any adapter holding the same list.
				spinnerButton.setText("");
				spinnerButton.setHint("请选择");
				spinnerButton.setCurrentSelect(null);
				spinnerButton.clearList();
			}
		}
		
		
		
		/**
		 * 保存当前级别ID
		 * @param contentId
		 */
		protected void saveContentId(String contentId){
			// With type unset, no branch matches and every stored id is left unchanged.
			if(IndustryType.INDUSTRY.equals(type))
				Global.settingCurrentInfoIdBean.setIndustryId(contentId);
			else if(IndustryType.SUBINDUSTRY.equals(type)){
				Global.settingCurrentInfoIdBean.setIndustryChildId(contentId);
			}
			else if(IndustryType.COMPANYTYPE.equals(type)){
				Global.settingCurrentInfoIdBean.setCompanyTypeId(contentId);
			}
			else if(IndustryType.POSITION.equals(type)){
				Global.settingCurrentInfoIdBean.setFunctionId(contentId);
			}
			else if(IndustryType.JOB.equals(type)){
				Global.settingCurrentInfoIdBean.setPositionId(contentId);
			}
		}
		
	}

	/**
	 * 获取已选取的id
	 * @param content 选取的名字
	 * @return
	 */
	public String getContentId(String content){
		// Returns the id of the first option whose name equals content, or the empty string when
		// content is empty or nothing matches.
		String id = "";
		if(!StringUtils.isEmpty(content)){
				for(SettingSelectBean settingSelBean:list){
					if(content.equals(settingSelBean.getName())){
						id = settingSelBean.getId();
						break;
					}
				}
		}
		return id;
	}

	/**
	 * 获取下一级的list
	 * @param contentId 已选取的数据的id
	 */
	public void getNextSpinnerList(final String contentId){
		//获取信息，需要联网
		if(Utils.isNetworkAvailable(context)){
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					NetAide.HttpArgs httpArgs = new NetAide.HttpArgs();
					httpArgs.put("r", r);
					httpArgs.put(param,contentId);
					// The response goes into a field the handler reads; message 0 means a body
					// arrived and 1 means none did.
					result = NetAide.getJsonByPara(httpArgs);
					if(result!=null){
						handler.sendEmptyMessage(0);
					}else{
						handler.sendEmptyMessage(1);
					}
				}
			});
			thread.start();
		}else{
			Utils.showDialog2(context, "您的网络无连接", "提示");
		}
	}
	
	private String result;
    
	/**
	 * Created on the thread that constructs the button, so handleMessage runs there and may update
	 * nextSpinner.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					// checkHttpResult shows its own toast on failure, and nothing is filled after
					// that.
					if(JsonParseUtils.checkHttpResult(result)){
						// Parsed with this button's key names, then handed to nextSpinner, whose
						// next popup will show it.
						List<SettingSelectBean> resultList = JsonParseUtils.getSettingSelectList(result,listName,idName,infoName);
						if(setAllJob){
							resultList.add(0, SettingSelectBean.getAllBean());
						}
						nextSpinner.setList(resultList);
					}
					break;
				case 1:
					ToastUtil.showShortToast(context, R.string.net_fail);
					break;
			}
		}
		
	};
	

	public View getShowView() {
		return showView;
	}

	public void setShowView(View showView) {
		this.showView = showView;
	}



	public List<SettingSelectBean> getList() {
		return list;
	}

	public void setList(List<SettingSelectBean> list) {
		this.list = list;
	}
	public void clearList(){
		list.clear();
	}

	public String getCurrentSelect() {
		return currentSelect;
	}

	public void setCurrentSelect(String currentSelect) {
		this.currentSelect = currentSelect;
	}

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getInfoName() {
		return infoName;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public MySpinnerButton getNextSpinner() {
		return nextSpinner;
	}

	public void setNextSpinner(MySpinnerButton nextSpinner) {
		this.nextSpinner = nextSpinner;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}
	
	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}
	public boolean isSetAllJob() {
		return setAllJob;
	}

	public void setSetAllJob(boolean setAllJob) {
		this.setAllJob = setAllJob;
	}

	public MySpinnerButtonListener getMySpinnerButtonListener() {
		return mySpinnerButtonListener;
	}

	public void setMySpinnerButtonListener(
			MySpinnerButtonListener mySpinnerButtonListener) {
		this.mySpinnerButtonListener = mySpinnerButtonListener;
	}

	public IndustryType getType() {
		return type;
	}

	public void setType(IndustryType type) {
		this.type = type;
	}

}
