/*
 * Checks the job detail screen and the screens it leads to. Each test starts from the fourth row
 * of the job-list tab, tapped in @Before. AppHost.startNext builds the detail activity from the
 * intent the list queued, so it has no parent group, and Robolectric's receiveResult reaches it
 * directly. Apply actions are checked through the intent they start and the job/apply request the
 * backend records. Share actions are checked through the rule screen's result and the chooser that
 * follows it.
 */
package com.pelmezo.tinysix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmezo.tinysix.bean.JobBean;
import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.job.ApplyJobActivity;
import com.pelmezo.tinysix.job.JobDetailActivity;
import com.pelmezo.tinysix.job.ShareRuleActivity;
import com.pelmezo.tinysix.ui.JobListActivity;
import com.pelmezo.tinysix.ui.MainActivityGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Job detail, apply, share, each from a tapped row of the job list. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

	/**
	 * Built fresh for each test; its fields fill in once the backend's reply arrives.
	 */
	private JobDetailActivity detail;

	/** Taps the fourth job of the list (游戏客户端工程师, a company with no type) and waits for its detail. */
	@Before
	public void openFourthJob() {
		MainActivityGroup group = AppHost.launch();
		JobListActivity jobs = AppHost.openTab(group, R.id.tab_item_brand, "JobListActivity");
		ListView list = jobs.findViewById(R.id.list_job);
		// The first page holds five jobs.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 5);
		// Scrolls so that adapter position 3 is laid out; the 100 ms idle lets the layout pass run
		// before children are read.
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// ListView children are only the visible rows, so the position is offset by the first
		// visible one: with position 1 at the top, row 3 is child 2.
		list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.ll_item).performClick();
		// Lets the click's queued work run before the started intent is taken.
		AppHost.settle();
		detail = AppHost.startNext(JobDetailActivity.class);
		// The detail loads through its own request; a non-empty job name marks its arrival.
		AppHost.waitFor(() -> text(R.id.job_name).length() > 0);
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsEveryFieldAndLogo() {
		assertEquals("游戏客户端工程师", text(R.id.job_name));
		// This job's company has no type, so the type label is hidden rather than left empty.
		assertEquals(View.GONE, detail.findViewById(R.id.company_type_name).getVisibility());
		assertEquals("25-40", text(R.id.annual_income));
		assertEquals("远山游戏", text(R.id.company_name));
		assertEquals("2026-12-04", text(R.id.create_time));
		assertEquals("成都高新", text(R.id.job_address));
		assertEquals("4000", text(R.id.job_detail_prize_pool_tv));
		assertEquals("100-500人", text(R.id.company_scale));
		assertEquals("负责手机游戏客户端开发。", text(R.id.job_description));
		ImageView logo = detail.findViewById(R.id.job_detail_company_logo_iv);
		// The logo is fetched separately and arrives after the text, so the test waits for a
		// bitmap before checking the served image's width.
		AppHost.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertEquals(32, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void applyByPhoneCallsContactAndSendsApply() {
		detail.findViewById(R.id.ll_apply_job).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Counted after the dialog opens, so sent is also the index of the request the option
		// sends in the route log.
		int sent = AppHost.server.routes().size();
		dialog.findViewById(R.id.apply_job_dialog_phone_tv).performClick();
		// The phone option both dials the contact's number and sends the apply request.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:13800138002"), call.getData());
		AppHost.waitForRequests(sent + 1);
		assertEquals("job/apply", AppHost.server.routes().get(sent));
	}

	@Test
	public void applyByCommitOpensContactAndSendsApply() {
		detail.findViewById(R.id.ll_apply_job).performClick();
		int sent = AppHost.server.routes().size();
		ShadowDialog.getLatestDialog().findViewById(R.id.apply_job_dialog_commit_tv).performClick();
		// The commit option opens the contact screen instead of dialing, and still sends
		// job/apply.
		ApplyJobActivity apply = AppHost.startNext(ApplyJobActivity.class);
		assertEquals("李女士", ((TextView) apply.findViewById(R.id.apply_job_name_tv)).getText().toString());
		assertEquals("jobs@yuanshan.example", ((TextView) apply.findViewById(R.id.apply_job_mail_tv)).getText().toString());
		AppHost.waitForRequests(sent + 1);
		assertEquals("job/apply", AppHost.server.routes().get(sent));
	}

	@Test
	public void jobThatFailedToLoadOffersNoApplyOrShare() {
		// A job id the backend does not know; the activity gets only this bean and has to fetch
		// the rest itself.
		JobBean gone = new JobBean();
		gone.setJob_id("999");
		JobDetailActivity missing = Robolectric.buildActivity(JobDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobBean", gone)).setup().get();
		// This toast shows that the detail request has failed.
		AppHost.waitFor(() -> "职位不存在".equals(ShadowToast.getTextOfLatestToast()));
		missing.findViewById(R.id.ll_apply_job).performClick();
		// With no job loaded, tapping apply leaves no dialog showing.
		assertFalse("no apply dialog", ShadowDialog.getLatestDialog().isShowing());
		missing.findViewById(R.id.ll_share_rule).performClick();
		// The rule screen is answered with OK at once, and still no share sheet follows for a job
		// that never loaded.
		shadowOf(missing).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Global.OK, null);
		assertNull("no share sheet", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void shareRuleThenShareSheetWithJobAndIcon() {
		// left with the Back key: no share sheet
		detail.findViewById(R.id.ll_share_rule).performClick();
		// The rule screen's intent is answered with RESULT_CANCELED.
		shadowOf(detail).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
				Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		detail.findViewById(R.id.ll_share_rule).performClick();
		// Peeked so the same intent can be answered after the rule screen has been built from it.
		Intent ruleIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		ShareRuleActivity rule = AppHost.startNext(ShareRuleActivity.class);
		WebView web = rule.findViewById(R.id.share_rule_wv);
		// The rule page is loaded from the backend address held in Global.
		assertEquals(Global.addressapi + "?r=site/sharerule", shadowOf(web).getLastLoadedUrl());
		rule.findViewById(R.id.share_rule_confirm_bt).performClick();
		assertTrue(rule.isFinishing());
		assertEquals(Global.OK, shadowOf(rule).getResultCode());

		// Handing OK back to the detail screen is what opens the share sheet.
		shadowOf(detail).receiveResult(ruleIntent, Global.OK, null);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("有奖分享，我传你也传。我分享了来自微6°的游戏客户端工程师职位", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The link carries the id of the job tapped in @Before.
		assertEquals("点击查看职位 " + Global.addressapi + "?r=job/webview&job_id=4", send.getStringExtra(Intent.EXTRA_TEXT));
		// The shared image is the icon file BasicSetting holds; it has to exist on disk and is
		// passed as a file URI.
		String icon = BasicSetting.getInstance(detail).getIcon();
		assertNotNull(icon);
		assertTrue(new File(icon).isFile());
		assertEquals(Uri.fromFile(new File(icon)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
