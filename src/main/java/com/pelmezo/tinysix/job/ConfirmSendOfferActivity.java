package com.pelmezo.tinysix.job;

import android.os.Bundle;
import android.view.View;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.ui.base.BaseActivity;

public class ConfirmSendOfferActivity extends BaseActivity {

	/* (non-Javadoc)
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
		return R.layout.activity_confirm_send_offer;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		
	}

	/* (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initDataAfter()
	 */
	@Override
	public void initDataAfter() {
		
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
		
	}

}
