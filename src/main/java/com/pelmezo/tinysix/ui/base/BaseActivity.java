/*
 * Base activity that fixes one setup order for all subclasses and supplies typed view lookups.
 * onCreate stores the instance in mContext, registers it in the shared static activityHolder list,
 * then calls setContentView(setLayoutId()), initDataBefore, initView, setViewAction and
 * initDataAfter in that order, so lookups in initView run after the layout exists and listeners
 * attach only to views already found. The init* helpers wrap findViewById on this activity, a
 * Dialog or a View and cast the result. doHandlerTask starts a TAsyncTask bound to this activity
 * for a given task id.
 */
package com.pelmezo.tinysix.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelmezo.tinysix.interfaces.AsyncTaskListener;
import com.pelmezo.tinysix.interfaces.OnCreateInit;
import com.pelmezo.tinysix.task.TAsyncTask;
import com.pelmezo.tinysix.view.MyButton;

import java.util.ArrayList;

/**
 * The setup hooks called in onCreate are implemented by subclasses, and because this class is the
 * click listener, subclasses pass this to setOnClickListener and route clicks by view id in
 * onClick.
 */
public abstract  class BaseActivity extends Activity implements OnCreateInit ,AsyncTaskListener,View.OnClickListener {

	/**
	 * Null until onCreate runs; afterwards the Context handed to helpers and to each TAsyncTask.
	 */
	protected BaseActivity mContext  = null;
    
	/**
	 * Static and shared by every subclass. Each created activity is added and stays listed until it
	 * is destroyed or clearActivity() removes all of them at once.
	 */
	public static ArrayList<Activity> activityHolder = new ArrayList<Activity>();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Registered before the layout is set, so an activity is listed even if a later setup step
		// throws.
		activityHolder.add(this);
		setContentView(setLayoutId());
		initDataBefore();
		initView();
		setViewAction();
		initDataAfter();
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy() so the shared list does not keep finished activities.
		activityHolder.remove(this);
		super.onDestroy();
	}
	
    
    
    public void clearActivity(){
    	// Null entries are skipped; each remaining activity is asked to finish.
    	for(Activity a : activityHolder){
    		if(a != null)
    			a.finish();
    	}
    	// Emptied after the loop rather than inside it, since removing from an ArrayList during a
    	// for-each would throw ConcurrentModificationException.
    	activityHolder.clear();
    }
    
    
	
		
	/**
	 * Most lookups come in three overloads: the Dialog form searches the dialog's views, the
	 * id-only form searches this activity's content view, and the View form searches that view's
	 * subtree. The result is null when the id is absent in that scope, and the cast throws
	 * ClassCastException when the id names a different widget type.
	 */
	public Button initBtn(Dialog dlg , int id)
	{
		Button btn = (Button)dlg.findViewById(id);
		return btn;
	}
	
	public Button initBtn(int id)
	{
		Button btn = (Button)findViewById(id);
		return btn;
	}
	
	/**
	 * Casts to the project's MyButton, so the layout must declare that class for this id.
	 */
	public MyButton initMyBtn(int id)
	{
		MyButton btn = (MyButton)findViewById(id);
		return btn;
	}
	
	public Button initBtn(View v,int id)
	{
		Button btn=(Button)v.findViewById(id);
		return btn;
	}
	
	public ImageButton initImgBtn(Dialog dlg , int id)
	{
		ImageButton btn = (ImageButton)dlg.findViewById(id);
		return btn;
	}
	
	public ImageButton initImgBtn(int id)
	{
		ImageButton btn = (ImageButton)findViewById(id);
		return btn;
	}
	
	public ImageButton initImgBtn(View v, int id)
	{
		ImageButton btn = (ImageButton)v.findViewById(id);
		return btn;
	}
	
	public CheckBox initCb(Dialog dlg , int id)
	{
		CheckBox cb = (CheckBox)dlg.findViewById(id);
		return cb;
	}
	
	public CheckBox initCb(int id)
	{
		CheckBox cb = (CheckBox)findViewById(id);
		return cb;
	}
	
	public CheckBox initCb(View v ,int id)
	{
		CheckBox cb = (CheckBox)v.findViewById(id);
		return cb;
	}
		
	public EditText initEt(Dialog dlg , int id)
	{
		EditText et = (EditText)dlg.findViewById(id);
		return et;
	}
	
	public EditText initEt(int id)
	{
		EditText et = (EditText)findViewById(id);
		return et;
	}
	
	public EditText initEt(View v,int id)
	{
		EditText et = (EditText)v.findViewById(id);
		return et;
	}
	
	public FrameLayout initFrame(Dialog dlg, int id)
	{
		FrameLayout frame = (FrameLayout) dlg.findViewById(id);
		return frame;
	}
	
	public FrameLayout initFrame(int id)
	{
		FrameLayout frame = (FrameLayout)findViewById(id);
		return frame;
	}
	
	public FrameLayout initFrame(View v , int id)
	{
		FrameLayout frame = (FrameLayout)v.findViewById(id);
		return frame;
	}
	
	public GridView initGv(Dialog dlg, int id)
	{
		GridView gv = (GridView)dlg.findViewById(id);
		return gv;
	}
	
	public GridView initGv(int id)
	{
		GridView gv = (GridView) findViewById(id);
		return gv;
	}
	
	public GridView initGv(View v , int id)
	{
		GridView gv = (GridView)v.findViewById(id);
		return gv;
	}
	
	public Gallery initGy(Dialog dlg, int id)
	{
		Gallery gy = (Gallery)dlg.findViewById(id);
		return gy;
	}
	
	public Gallery initGy(int id)
	{
		Gallery gy = (Gallery)findViewById(id);
		return gy;
	}
	
	public Gallery initGy(View v , int id)
	{
		Gallery gy = (Gallery)v.findViewById(id);
		return gy;
	}
	
	/**
	 * Same lookup as initImgBtn(Dialog, int), under a second name.
	 */
	public ImageButton initIb(Dialog dlg,int id)
	{
		ImageButton ib  = (ImageButton)dlg.findViewById(id);
		return ib;
	}
	
	public ImageButton initIb(int id)
	{
		ImageButton ib = (ImageButton)findViewById(id);
		return ib;
	}
	/**
	 * Only an activity-level form exists for ViewPager.
	 */
	public ViewPager initVp(int id)
	{
		ViewPager ib = (ViewPager)findViewById(id);
		return ib;
	}
	
	public ImageButton initIb(View v,int id)
	{
		ImageButton ib = (ImageButton) v.findViewById(id);
		return ib;
	}
	
	public ImageView initIv(Dialog dlg,int id)
	{
		ImageView iv = (ImageView)dlg.findViewById(id);
		return iv;
	}
	
	public ImageView initIv(int id)
	{
		ImageView iv = (ImageView) findViewById(id);
		return iv;
	}
	
	public ImageView initIv(View v , int id)
	{
		ImageView iv = (ImageView)v.findViewById(id);
		return iv;
	}
	
	public LinearLayout initLinear(Dialog dlg, int id)
	{
		LinearLayout linear = (LinearLayout)dlg.findViewById(id);
		return linear;
	}
	
	public LinearLayout initLinear(int id)
	{
		LinearLayout linear = (LinearLayout)findViewById(id);
		return linear;
	}
	
	public LinearLayout initLinear(View v , int id)
	{
		LinearLayout linear = (LinearLayout)v.findViewById(id);
		return linear;
	}
	
	public ListView initLv(Dialog dlg, int id)
	{
		ListView lv = (ListView)dlg.findViewById(id);
		return lv;
	}
	
	public ListView initLv(int id)
	{
		ListView lv = (ListView) findViewById(id);
		return lv;
	}
	
	public ListView initLv(View v , int id)
	{
		ListView lv = (ListView) v.findViewById(id);
		return lv;
	}
	
	public ProgressBar initPg(Dialog dlg,int id)
	{
		ProgressBar pg = (ProgressBar)dlg.findViewById(id);
		return pg;
	}
	
	public ProgressBar initPg(int id)
	{
		ProgressBar pg = (ProgressBar) findViewById(id);
		return pg;
	}
	
	public ProgressBar initPg(View v , int id)
	{
		ProgressBar pg = (ProgressBar)v.findViewById(id);
		return pg;
	}
	
	public RadioButton initRb(Dialog dlg, int id)
	{
		RadioButton rb = (RadioButton)dlg.findViewById(id);
		return rb;
	}
	
	public RadioButton initRb(int id)
	{
		RadioButton rb = (RadioButton)findViewById(id);
		return rb;
	}

	/**
	 * Same lookup as initRp(int).
	 */
	public RadioGroup initRg(int id)
	{
		RadioGroup rg = (RadioGroup) findViewById(id);
		return rg;
	}
	
	public RadioButton initRb(View v,int id)
	{
		RadioButton rb = (RadioButton)v.findViewById(id);
		return rb;
	}
	
	public RelativeLayout initRelative(Dialog dlg,int id)
	{
		RelativeLayout relative = (RelativeLayout)dlg.findViewById(id);
		return relative;
	}
	
	public RelativeLayout initRelative(int id)
	{
		RelativeLayout relative = (RelativeLayout)findViewById(id);
		return relative;
	}
	
	public RelativeLayout initRelative(View v,int id)
	{
		RelativeLayout relative = (RelativeLayout)v.findViewById(id);
		return relative;
	}
	
	public RadioGroup initRp(Dialog dlg, int id)
	{
		RadioGroup rp = (RadioGroup)dlg.findViewById(id);
		return rp;
	}
	
	public RadioGroup initRp(int id)
	{
		RadioGroup rp = (RadioGroup)findViewById(id);
		return rp;
	}
	
	public RadioGroup initRp(View v , int id)
	{
		RadioGroup rp=  (RadioGroup)v.findViewById(id);
		return rp;
	}
	
	public SeekBar initSb(Dialog dlg,int id)
	{
		SeekBar sb = (SeekBar)dlg.findViewById(id);
		return sb;
	}
	
	public SeekBar initSb(int id)
	{
		SeekBar sb = (SeekBar) findViewById(id);
		return sb;
	}
	
	public SeekBar initSb(View v , int id)
	{
		SeekBar sb = (SeekBar)v.findViewById(id);
		return sb;
	}

	public Spinner initSp(Dialog dlg, int id)
	{
		Spinner sp = (Spinner)dlg.findViewById(id);
		return sp;
	}
	
	public Spinner initSp(int id)
	{
		Spinner sp = (Spinner) findViewById(id);
		return sp;
	}
	
	public Spinner initSp(View v , int id)
	{
		Spinner sp = (Spinner)v.findViewById(id);
		return sp;
	}
	
	public ToggleButton initTb(Dialog dlg, int id)
	{
		ToggleButton tb = (ToggleButton)dlg.findViewById(id);
		return tb;
	}
	
	public ToggleButton initTb(int id)
	{
		ToggleButton tb = (ToggleButton) findViewById(id);
		return tb;
	}
	
	public ToggleButton initTb(View v, int id)
	{
		ToggleButton tb = (ToggleButton)v.findViewById(id);
		return tb;
	}
	
	public TextView initTv(Dialog dlg ,int id)
	{
		TextView tv = (TextView)dlg.findViewById(id);
		return tv;
	}
	
	public TextView initTv(int id)
	{
		TextView tv = (TextView) findViewById(id);
		return tv;
	}
	
	public TextView initTv(View v, int id)
	{
		TextView tv = (TextView)v.findViewById(id);
		return tv;
	}
	
	/**
	 * Inflates with a null parent, so the returned view is not attached anywhere and its root
	 * layout_* attributes have no parent to apply to; the caller must add it to a container
	 * itself.
	 */
	public View initView(Context context,int id)
	{
		LayoutInflater i =LayoutInflater.from(context);
		View view = i.inflate(id, null);
		return view;
	}
	
	protected void doHandlerTask(int taskID)
	{
		// A new task is created on each call, so repeated calls start separate tasks; the task id
		// is how the listener callbacks, such as SettingActivity.onTask, pick the request to run.
		TAsyncTask task = new TAsyncTask(mContext);
		task.setTaskID(taskID);
		task.execute();
	}
}
