/*
 * Shows the share rules page from Global.shareruleurl in a WebView and returns result Global.OK to
 * the screen that opened it. Both the back button and the confirm button set that result before
 * finishing. JobDetailActivity treats that result as the go-ahead to open its share sheet. The
 * task callbacks do nothing, since this screen starts no tasks.
 */
package com.pelmezo.tinysix.job;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.base.BaseActivity;

public class ShareRuleActivity extends BaseActivity {

	private RelativeLayout button_left;

	private TextView titletext;

	private Button share_rule_confirm_bt;

	private WebView share_rule_wv;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.pelmezo.tinysix.ui.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#setLayoutId()
	 */
	@Override
	public int setLayoutId() {
		return R.layout.activity_share_rule;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		button_left = initRelative(R.id.button_left);
		titletext = initTv(R.id.titletext);
		titletext.setText("分享规则");

		share_rule_confirm_bt = initBtn(R.id.share_rule_confirm_bt);

		// Looked up here because initDataAfter configures and loads it.
		share_rule_wv = (WebView) findViewById(R.id.share_rule_wv);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initDataAfter()
	 */
	@Override
	public void initDataAfter() {
		// UTF-8 is used as the text encoding for pages that declare no charset.
		share_rule_wv.getSettings().setDefaultTextEncodingName(Global.encoding);
		// A transparent WebView lets the layout's own background show behind the page.
		share_rule_wv.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		// The address is built from bassaddress, so setting the tinysix.server system property
		// changes which server serves the rules.
		share_rule_wv.loadUrl(Global.shareruleurl);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initDataBefore()
	 */
	@Override
	public void initDataBefore() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#setViewAction()
	 */
	@Override
	public void setViewAction() {
		button_left.setOnClickListener(this);
		share_rule_confirm_bt.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onBeforeTask(int, int,
	 * boolean)
	 */
	@Override
	public void onBeforeTask(int id, int progress, boolean isMsg) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onTask(int, int, boolean,
	 * java.lang.Object[])
	 */
	@Override
	public Object onTask(int id, int progress, boolean isMsg, Object... values)
			throws Exception {
		// Returns null, since this screen starts no tasks.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onAfterTask(int, int,
	 * boolean, java.lang.Object)
	 */
	@Override
	public void onAfterTask(int id, int progress, boolean isMsg, Object result) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onTaskError(int, int,
	 * boolean, java.lang.Exception)
	 */
	@Override
	public void onTaskError(int id, int progress, boolean isMsg, Exception e) {

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button_left:
			// This sets the same result as the confirm button, so leaving through either one leads
			// the caller to open sharing.
			setResult(Global.OK);
			finish();
			break;
		case R.id.share_rule_confirm_bt:
			setResult(Global.OK);
			finish();
			break;

		default:
			break;
		}
	}

}
