/*
 * Shows one job's details and lets the user apply for it or share it. The JobBean extra supplies
 * the job id; initDataAfter starts the GET_JOB_DETAIL task, onTask fetches the detail JSON, and
 * onAfterTask parses it into jobDetailsBean and fills the views. Applying opens a dialog whose two
 * options either call the recruiter or open ApplyJobActivity, and both then run the
 * JOB_DETAIL_APPLY task. Sharing first shows ShareRuleActivity, and when that returns Global.OK
 * the share sheet opens with a link to the job's web page. jobDetailsBean stays null until the
 * details load, so the apply and share paths check it first.
 */
package com.pelmezo.tinysix.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.JobBean;
import com.pelmezo.tinysix.bean.JobDetailsBean;
import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.FileUtils;
import com.pelmezo.tinysix.utils.ImageLoader;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.StringUtils;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;

public class JobDetailActivity extends BaseActivity {

	private RelativeLayout button_left;

	private TextView titletext;

	private TextView job_name;

	private TextView annual_income;

	private TextView company_name;

	private Button company_type_name;

	private TextView create_time;

	private TextView job_detail_prize_pool_tv;

	private TextView company_scale;

	private TextView job_description;

	private TextView job_edu;

	private TextView job_experience;

	private TextView job_require;

	private TextView job_address;

	private LinearLayout ll_share_rule;

	private LinearLayout ll_apply_job;

	private LinearLayout contentLayout;

	private ImageView job_detail_company_logo_iv;

	private ImageLoader imageLoader;

	/**
	 * Null until a GET_JOB_DETAIL response passes checkHttpResult and is parsed.
	 */
	private JobDetailsBean jobDetailsBean;

	private JobBean jobBean;

	private Dialog dialogAdd;

	private View dialogLayout;

	private TextView apply_job_dialog_phone_tv;

	private TextView apply_job_dialog_commit_tv;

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
		return R.layout.activity_job_detail;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		// Read before any view is set up; it supplies the job id for both requests and for the
		// share link, and must be present in the intent.
		jobBean = (JobBean) getIntent().getSerializableExtra("jobBean");

		button_left = initRelative(R.id.button_left);
		titletext = initTv(R.id.titletext);
		titletext.setText("职位详情");

		job_name = initTv(R.id.job_name);

		company_type_name = initBtn(R.id.company_type_name);

		annual_income = initTv(R.id.annual_income);

		company_name = initTv(R.id.company_name);

		create_time = initTv(R.id.create_time);

		job_address = initTv(R.id.job_address);

		job_detail_prize_pool_tv = initTv(R.id.job_detail_prize_pool_tv);

		company_scale = initTv(R.id.company_scale);

		job_description = initTv(R.id.job_description);

		// createFromAsset throws if font/Arial.ttf is missing from the assets.
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "font/Arial.ttf");
		job_description.setTypeface(tf);

		ll_share_rule = initLinear(R.id.ll_share_rule);
		ll_apply_job = initLinear(R.id.ll_apply_job);

		job_detail_company_logo_iv = initIv(R.id.job_detail_company_logo_iv);

		imageLoader = ImageLoader.getInstance(mContext);

	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#initDataAfter()
	 */
	@Override
	public void initDataAfter() {
		doHandlerTask(Global.GET_JOB_DETAIL);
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
		ll_share_rule.setOnClickListener(this);
		ll_apply_job.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onBeforeTask(int, int,
	 * boolean)
	 */
	@Override
	public void onBeforeTask(int id, int progress, boolean isMsg) {
		// Only the detail load shows a progress dialog; the apply task runs without one.
		if (id == Global.GET_JOB_DETAIL) {
			Utils.showProgressDialog(mContext, R.string.please_wait, R.string.get_job_detail);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onTask(int, int, boolean,
	 * java.lang.Object[])
	 */
	@Override
	public Object onTask(int id, int progress, boolean isMsg, Object... values)
			throws Exception {
		String result = null;
		NetAide.HttpArgs httpArgs = null;

		// Both requests go to Global.addressapi with the route in r; the apply request also sends
		// the stored user id, which is an empty string when none was saved.
		if (id == Global.GET_JOB_DETAIL) {
			httpArgs = new NetAide.HttpArgs();
			httpArgs.put("r", "Job/detail");
			httpArgs.put("job_id", jobBean.getJob_id());
			result = NetAide.getJsonByPara(httpArgs, "");
		} else if (id == Global.JOB_DETAIL_APPLY) {
			httpArgs = new NetAide.HttpArgs();
			httpArgs.put("r", "job/apply");
			httpArgs.put("user_id", BasicSetting.getInstance(mContext).getUserId());
			httpArgs.put("job_id", jobBean.getJob_id());
			result = NetAide.getJsonByPara(httpArgs, "");
		}

		// Null for any id other than the two handled above.
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onAfterTask(int, int,
	 * boolean, java.lang.Object)
	 */
	@Override
	public void onAfterTask(int id, int progress, boolean isMsg, Object result) {
		// The apply response is not inspected here, and no dialog was opened for that task.
		if (id == Global.JOB_DETAIL_APPLY) {

		} else {
			// The views are filled only when a response came back and passed checkHttpResult; the
			// progress dialog is dismissed either way.
			if (result != null && JsonParseUtils.checkHttpResult((String) result)) {
				initDetail((String) result);
			}

			Utils.dismissDialog();

		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmezo.tinysix.ui.base.BaseActivity#onTaskError(int, int,
	 * boolean, java.lang.Exception)
	 */
	@Override
	public void onTaskError(int id, int progress, boolean isMsg, Exception e) {
		// Runs when either task fails and shows the same generic toast.
		Utils.dismissDialog();
		ToastUtil.showLongToast(mContext, R.string.failed);
	}

	/**
	 * Parses the detail JSON into jobDetailsBean, then copies its fields into the views, hiding
	 * the company type button when its text is empty.
	 */
	public void initDetail(String result) {
		jobDetailsBean = JsonParseUtils.getJobDetailsBean(result);

		// 职位名称
		job_name.setText(jobDetailsBean.getJobName());
		// 企业类型
		if (StringUtils.isEmpty(jobDetailsBean.getCompanyTypeName())) {
			company_type_name.setVisibility(View.GONE);
		} else {
			company_type_name.setText(jobDetailsBean.getCompanyTypeName());
		}
		// 薪资
		annual_income.setText(jobDetailsBean.getAnnualIncome());
		// 合作企业
		company_name.setText(jobDetailsBean.getCompanyName());
		// 截至日期
		create_time.setText(jobDetailsBean.getCreateTime());
		// 奖池
		job_detail_prize_pool_tv.setText(jobDetailsBean.getPrizePool());
		// 工作地点
		job_address.setText(jobDetailsBean.getJobAddress());
		//企业规模
		company_scale.setText(jobDetailsBean.getCompanyScale());

		// This view uses the Arial typeface set in initView. The logo value is appended straight
		// to bassaddress, so it is read as a path on that server.
		job_description.setText(jobDetailsBean.getJobDescription());

		// 加载logo图片
		imageLoader.DisplayImage(Global.bassaddress + jobDetailsBean.getCompanyLogo(),
				job_detail_company_logo_iv);

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// ACTION_CALL places the call directly without showing the dialer and needs the CALL_PHONE
		// permission; the apply task starts right after the call intent.
		case R.id.apply_job_dialog_phone_tv:
			dialogAdd.dismiss();
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ jobDetailsBean.getConnectPhone()));
			startActivity(intent); // 启动   
			doHandlerTask(Global.JOB_DETAIL_APPLY);
			break;
		// Passes the whole detail bean, so ApplyJobActivity can show the contact name and email
		// without another request.
		case R.id.apply_job_dialog_commit_tv:
			dialogAdd.dismiss();
			Bundle bu = new Bundle();
			bu.putSerializable(Global.JOB_DETAIL_BEAN, jobDetailsBean);
			Utils.startActivity(mContext, ApplyJobActivity.class, bu);
			doHandlerTask(Global.JOB_DETAIL_APPLY);
			break;
		case R.id.button_left:
			finish();
			break;
		case R.id.ll_share_rule:
			// Global.OK is the request code here, but onActivityResult checks only the result
			// code.
			Utils.startActivityForResult(this, ShareRuleActivity.class, null, Global.OK);
			break;
		case R.id.ll_apply_job:
			// Taps are ignored until the details load, since both dialog options read
			// jobDetailsBean.
			if (jobDetailsBean != null) {
				showApplyDialog();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ShareRuleActivity returns Global.OK from both of its buttons, so either one opens the
		// share sheet once details exist; the system back key leaves the result as canceled.
		if (resultCode == Global.OK && jobDetailsBean != null) {
			showShare(jobDetailsBean.getJobName() + "职位", jobBean.getJob_id());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Inflates a new layout and dialog on each call and sets this activity as the click listener
	 * of both options; onClick then closes the dialog through dialogAdd.
	 */
	protected void showApplyDialog() {
		LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		dialogLayout = inflater.inflate(R.layout.activity_apply_job_dialog, null);

		apply_job_dialog_phone_tv = (TextView) dialogLayout
				.findViewById(R.id.apply_job_dialog_phone_tv);
		apply_job_dialog_commit_tv = (TextView) dialogLayout
				.findViewById(R.id.apply_job_dialog_commit_tv);

		apply_job_dialog_phone_tv.setOnClickListener(this);
		apply_job_dialog_commit_tv.setOnClickListener(this);

		dialogAdd = new Dialog(mContext, R.style.dialog);
		Window dialogWindow = dialogAdd.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Both offsets work out to zero (0 × density), so the dialog sits exactly in the centre.
		params.x = (int) (0 * mContext.getResources().getDisplayMetrics().density);
		params.y = (int) (0 * mContext.getResources().getDisplayMetrics().density);
		params.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(params);
		dialogAdd.setCanceledOnTouchOutside(true);
		dialogAdd.setContentView(dialogLayout);
		dialogAdd.show();
	}

	/**
	 * 分享职位
	 */
	private void showShare(final String shareText, String jobId) {
		// Initializes ShareSDK before the share configuration is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// 设置标题
		oks.setNotification(R.drawable.app_icon, getString(R.string.app_name));
		oks.setTitle("有奖分享，我传你也传。我分享了来自微6°的" + shareText);
		oks.setText("点击查看职位");
		// Shares the cached app-icon file as the image, creating it on first use.
		oks.setImagePath(getIconImagePath(mContext));
		System.out.println("----------jobid:" + jobId);
		// Links to the job's web page; for example, job id 42 gives
		// addressapi?r=job/webview&job_id=42.
		oks.setUrl(Global.addressapi + "?r=job/webview&job_id=" + jobId);

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// For SinaWeibo only, the text is replaced by the title line plus an app store
				// link.
				if ("SinaWeibo".equals(platform.getName())) {
					paramsToShare.setText("有奖分享，我传你也传。我分享了来自微6°的" + shareText
							+ " http://android.myapp.com/myapp/detail.htm?apkName=com.pelmezo.tinysix");
				}
			}
		});

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 获取分享图的路径
	 * @param context
	 * @return
	 */
	protected static String getIconImagePath(Context context) {
		//先到sharedpreference取path
		String result = BasicSetting.getInstance(context).getIcon();
		//如果不存在则创建,保存
		if (StringUtils.isEmpty(result)) {
			// Runs only when no path is stored: the first call saves the app icon to a file and
			// stores its path, and later calls reuse it. After BasicSetting.clearInfo the next
			// call saves a new file.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.app_icon);
			//保存bitmap
			FileUtils fileUtils = new FileUtils();
			String picPath = fileUtils.saveBitmap(bitmap);
			//保存picpath
			BasicSetting.getInstance(context).storeIcon(picPath);
			result = picPath;
		}
		// Either the stored path or the one saveBitmap just returned.
		return result;
	}

}
