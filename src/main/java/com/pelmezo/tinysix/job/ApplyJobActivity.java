/*
 * Shows the recruiter's contact name and email for a job, taken from a JobDetailsBean passed in
 * the launching intent under Global.JOB_DETAIL_BEAN. It implements the BaseActivity setup hooks:
 * the layout id, view lookup in initView, then initDataAfter sets the title and fills the two
 * texts, so initView has to run first. The back button finishes the screen, and the task callbacks
 * do nothing because this screen starts no tasks.
 */
package com.pelmezo.tinysix.job;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.JobDetailsBean;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.base.BaseActivity;

public class ApplyJobActivity extends BaseActivity {
	
	/**
	 * Read from the intent in initDataAfter; nothing else here changes it.
	 */
	private JobDetailsBean jobDetailsBean;
	
	private RelativeLayout button_left;
	
	private TextView titletext;

	private TextView apply_job_name_tv;
	
	private TextView apply_job_mail_tv;
	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#setLayoutId()
	 */
	@Override
	public int setLayoutId() {
		return R.layout.activity_apply_job;
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		button_left = initRelative(R.id.button_left);
		titletext = initTv(R.id.titletext);
		apply_job_name_tv = initTv(R.id.apply_job_name_tv);
		apply_job_mail_tv = initTv(R.id.apply_job_mail_tv);
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initDataAfter()
	 */
	@Override
	public void initDataAfter() {
		titletext.setText("投递简历");
		
		// JobDetailActivity puts the bean in a bundle under this key before starting this screen;
		// if it is absent the result is null and the next two lines throw.
		jobDetailsBean = (JobDetailsBean) getIntent().getSerializableExtra(Global.JOB_DETAIL_BEAN);
		
		apply_job_name_tv.setText(jobDetailsBean.getConnectName());
		apply_job_mail_tv.setText(jobDetailsBean.getConnectEmail());
	}
	
	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initDataBefore()
	 */
	@Override
	public void initDataBefore() {
		
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#setViewAction()
	 */
	@Override
	public void setViewAction() {
		// Only the back button gets a listener; the two text views are display only.
		button_left.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onBeforeTask(int, int, boolean)
	 */
	@Override
	public void onBeforeTask(int id, int progress, boolean isMsg) {
		
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onTask(int, int, boolean, java.lang.Object[])
	 */
	@Override
	public Object onTask(int id, int progress, boolean isMsg, Object... values)
			throws Exception {
		// Returns null, since this screen starts no tasks.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onAfterTask(int, int, boolean, java.lang.Object)
	 */
	@Override
	public void onAfterTask(int id, int progress, boolean isMsg, Object result) {
		
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onTaskError(int, int, boolean, java.lang.Exception)
	 */
	@Override
	public void onTaskError(int id, int progress, boolean isMsg, Exception e) {
		
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		// Only the back button is registered, so any other id falls to the default case and
		// nothing happens.
		switch (arg0.getId()) {
		case R.id.button_left:
			finish();
			break;

		default:
			break;
		}
	}

}
