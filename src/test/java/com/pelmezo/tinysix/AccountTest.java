/*
 * Robolectric tests that drive the app against the local BackendServer held in AppHost.server.
 * Each test launches the main tab group, opens the settings tab, then types into fields, clicks
 * and waits for requests. The server's recorded routes count how many requests went out, which
 * shows whether client-side validation stopped a request. Record-list tests also drive the
 * pull-to-refresh layout with drags to check refresh, load-more, failure while logged out, and
 * reloading for a new user.
 */
package com.pelmezo.tinysix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.setting.ChangePwdActivity;
import com.pelmezo.tinysix.setting.ForgetPwdActivity;
import com.pelmezo.tinysix.setting.RegistActivity;
import com.pelmezo.tinysix.pulltorefresh.pullableview.PullToRefreshLayout;
import com.pelmezo.tinysix.ui.MainActivityGroup;
import com.pelmezo.tinysix.ui.RecordActivity;
import com.pelmezo.tinysix.ui.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

/** Records, login, register, forgot password, logout, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private MainActivityGroup group;
	private SettingActivity settings;

	/**
	 * Runs before each test, so every test starts on the settings tab of a freshly launched group.
	 */
	@Before
	public void openSettingsTab() {
		group = AppHost.launch();
		settings = AppHost.openTab(group, R.id.tab_item_mycenter, "SettingActivity");
	}

	/**
	 * Throws ClassCastException if the view is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void login(String mobile, String password) {
		AppHost.login(settings, mobile, password);
	}

	/** A user with a saved background and request, logged in on the settings tab. */
	private String loggedIn(String mobile) throws Exception {
		AppHost.saveChoices(AppHost.register(mobile, "secret1"));
		login(mobile, "secret1");
		assertNotNull(settings.findViewById(R.id.setting_has_login_phone_tv));
		return mobile;
	}

	@Test
	public void loginChecksPhoneAndPasswordThenShowsLoggedIn() throws Exception {
		AppHost.saveChoices(AppHost.register("13900000001", "secret1"));
		// Counted after setup, so the later comparison covers only the two rejected submissions.
		int sent = AppHost.server.routes().size();
		// Ten digits fails the mobile-number check.
		AppHost.type(settings, R.id.setting_phone_tv, "1390000000");
		settings.findViewById(R.id.setting_commit_tv).performClick();
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		AppHost.type(settings, R.id.setting_phone_tv, "13900000001");
		// Only spaces count as no password.
		AppHost.type(settings, R.id.setting_password_tv, "  ");
		settings.findViewById(R.id.setting_commit_tv).performClick();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		AppHost.settle();
		// The count is unchanged, so neither rejected submission sent a request.
		assertEquals(sent, AppHost.server.routes().size());

		// A wrong password gets the server's message as a toast and leaves the login form shown.
		login("13900000001", "wrong12");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		login("13900000001", "secret1");
		assertEquals("13900000001", text(settings, R.id.setting_has_login_phone_tv));
		assertTrue(Global.loginStatus);
	}

	@Test
	public void loginShowsNetFailWhenServerIsDown() throws Exception {
		// The port is kept so the server can restart at the same address for later tests.
		int port = AppHost.server.port();
		AppHost.server.stop();
		try {
			AppHost.type(settings, R.id.setting_phone_tv, "13900000009");
			AppHost.type(settings, R.id.setting_password_tv, "secret1");
			settings.findViewById(R.id.setting_commit_tv).performClick();
			// Polls until the net_fail toast appears, because it follows the failed connection
			// attempt.
			AppHost.waitFor(() -> settings.getString(R.string.net_fail).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// In finally, so a failed wait still leaves a running server for the remaining tests.
			AppHost.server = BackendServer.start(port, new File("stubs/data"));
		}
	}

	@Test
	public void registerChecksEachFieldThenRegisters() {
		settings.findViewById(R.id.setting_regist_tv).performClick();
		RegistActivity regist = AppHost.startNext(RegistActivity.class);
		AppHost.type(regist, R.id.setting_regist_phone_et, "13900000002");
		// Asks for a code, then advances the main looper 3 seconds to see the button show a
		// seconds countdown and stop being clickable.
		AppHost.clickAndWait(regist, R.id.setting_regist_dy_tv, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(text(regist, R.id.setting_regist_dy_tv).endsWith("秒"));
		assertTrue(!regist.findViewById(R.id.setting_regist_dy_tv).isClickable());
		// Read from the server so the correct code can be typed later.
		String code = AppHost.server.code("13900000002");

		// Five characters is below the length rule.
		AppHost.type(regist, R.id.setting_regist_pwd_et, "12345");
		AppHost.type(regist, R.id.setting_regist_pwd_confirm_et, "12345");
		regist.findViewById(R.id.setting_regist_commit_tv).performClick();
		assertEquals("密码长度6-15位！", ShadowToast.getTextOfLatestToast());
		AppHost.type(regist, R.id.setting_regist_pwd_et, "secret1");
		regist.findViewById(R.id.setting_regist_commit_tv).performClick();
		assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
		AppHost.type(regist, R.id.setting_regist_pwd_confirm_et, "secret1");
		regist.findViewById(R.id.setting_regist_commit_tv).performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		// Picks whichever of two codes differs from the real one, so the mismatch is certain.
		AppHost.type(regist, R.id.setting_regist_dy_et, code.equals("000000") ? "111111" : "000000");
		regist.findViewById(R.id.setting_regist_commit_tv).performClick();
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		// With a bad phone and a wrong code, the phone message appears, so the phone is checked
		// before the code is compared.
		AppHost.type(regist, R.id.setting_regist_phone_et, "23900000002");
		regist.findViewById(R.id.setting_regist_commit_tv).performClick();
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

		AppHost.type(regist, R.id.setting_regist_phone_et, "13900000002");
		AppHost.type(regist, R.id.setting_regist_dy_et, code);
		AppHost.clickAndWait(regist, R.id.setting_regist_commit_tv, 1);
		assertEquals(regist.getString(R.string.registration_success), ShadowToast.getTextOfLatestToast());
		// A successful registration finishes the activity.
		assertTrue(regist.isFinishing());
	}

	@Test
	public void forgotPasswordResetsIt() throws Exception {
		// The user exists before the reset; logging in afterwards with the new password proves the
		// server stored it.
		AppHost.saveChoices(AppHost.register("13900000003", "secret1"));
		settings.findViewById(R.id.setting_forget_pwd_tv).performClick();
		ForgetPwdActivity forget = AppHost.startNext(ForgetPwdActivity.class);
		AppHost.type(forget, R.id.setting_forget_phone_et, "13900000003");
		AppHost.clickAndWait(forget, R.id.setting_forget_dy_tv, 1);
		AppHost.type(forget, R.id.setting_forget_pwd_et, "newpass1");
		AppHost.type(forget, R.id.setting_forget_pwd_confirm_et, "newpass1");
		AppHost.type(forget, R.id.setting_forget_dy_et, AppHost.server.code("13900000003"));
		AppHost.clickAndWait(forget, R.id.setting_forget_pwd_commit_tv, 1);
		assertEquals(forget.getString(R.string.reset_pwd), ShadowToast.getTextOfLatestToast());
		assertTrue(forget.isFinishing());

		login("13900000003", "newpass1");
		assertEquals("13900000003", text(settings, R.id.setting_has_login_phone_tv));
	}

	@Test
	public void logoutClearsStoredInfoAndShowsLogin() throws Exception {
		loggedIn("13900000004");
		settings.findViewById(R.id.setting_has_login_logout_tv).performClick();
		assertNotNull(settings.findViewById(R.id.setting_commit_tv));
		// Logout must leave the stored id and phone, and the global id, as empty strings, and show
		// the login form again.
		assertEquals("", BasicSetting.getInstance(settings).getUserId());
		assertEquals("", BasicSetting.getInstance(settings).getPhone());
		assertEquals("", Global.userId);
	}

	@Test
	public void changePasswordRefusesWrongOldThenChanges() throws Exception {
		loggedIn("13900000005");
		settings.findViewById(R.id.setting_has_login_change_pwd_ll).performClick();
		ChangePwdActivity change = AppHost.startNext(ChangePwdActivity.class);
		AppHost.type(change, R.id.setting_change_pwd_old_et, "wrong12");
		AppHost.type(change, R.id.setting_change_pwd_new_et, "newpass1");
		AppHost.type(change, R.id.setting_change_pwd_new_confirm_et, "newpass1");
		// A wrong old password is rejected by the server, with its message shown as a toast.
		AppHost.clickAndWait(change, R.id.setting_change_pwd_commit_tv, 1);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		AppHost.type(change, R.id.setting_change_pwd_old_et, "secret1");
		AppHost.clickAndWait(change, R.id.setting_change_pwd_commit_tv, 1);
		assertEquals(change.getString(R.string.reset_pwd), ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());

		// Logs out first, so the login form is present for the new password.
		settings.findViewById(R.id.setting_has_login_logout_tv).performClick();
		login("13900000005", "newpass1");
		assertEquals("13900000005", text(settings, R.id.setting_has_login_phone_tv));
	}

	@Test
	public void recordsNeedLoginThenListRecommendedJobs() throws Exception {
		((RadioButton) group.findViewById(R.id.tab_item_project)).setChecked(true);
		assertEquals("请您先登录哦!", ShadowToast.getTextOfLatestToast());

		((RadioButton) group.findViewById(R.id.tab_item_mycenter)).setChecked(true);
		loggedIn("13900000006");
		int sent = AppHost.server.routes().size();
		((RadioButton) group.findViewById(R.id.tab_item_project)).setChecked(true);
		// Opening the tab logged in sends exactly one request, for the first page.
		AppHost.waitForRequests(sent + 1);
		ListView list = AppHost.tab(group, "RecordActivity").findViewById(R.id.list_job);
		assertEquals(5, list.getAdapter().getCount());
		// The first three rows must appear in this order.
		String[] best = { "高级Java工程师", "测试工程师", "电商运营经理" };
		for (int i = 0; i < best.length; i++) {
			assertEquals(best[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.job_name))
					.getText().toString());
		}

		// only five jobs match: pulling up shows no more, pulling down loads the first page again
		RecordActivity records = AppHost.tab(group, "RecordActivity");
		PullToRefreshLayout refresh = records.findViewById(R.id.refresh_view);
		// Scrolling to the last row makes canPullUp true, so the upward drag becomes a load-more.
		list.setSelection(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppHost.drag(refresh, 400, 50);
		AppHost.waitForRequests(sent + 2);
		assertEquals(records.getString(R.string.list_no_more), ShadowToast.getTextOfLatestToast());
		assertEquals(5, list.getAdapter().getCount());
		// Waits past the one-second result display, so the layout has left DONE and accepts the
		// next drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Downward drag from the top triggers a refresh, which reloads the same five jobs.
		AppHost.drag(refresh, 50, 400);
		AppHost.waitForRequests(sent + 3);
		assertEquals(records.getString(R.string.refresh_succeed),
				((TextView) refresh.findViewById(R.id.state_tv)).getText().toString());
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void recordsPullWhileLoggedOutEndsAsFailed() {
		RecordActivity records = AppHost.openTab(group, R.id.tab_item_project, "RecordActivity");
		PullToRefreshLayout refresh = records.findViewById(R.id.refresh_view);
		AppHost.drag(refresh, 50, 400);
		// Checked right after the drag with no request wait; the header must already show the
		// failure.
		assertEquals(records.getString(R.string.refresh_fail), ((TextView) refresh.findViewById(R.id.state_tv)).getText().toString());
		// Two seconds lets the delayed hide return the layout to INIT, so the upward drag is not
		// ignored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppHost.drag(refresh, 400, 50);
		assertEquals(records.getString(R.string.load_fail), ((TextView) refresh.findViewById(R.id.loadstate_tv)).getText().toString());
	}

	@Test
	public void recordsLoadFirstPageAgainAfterAnEmptyOne() throws Exception {
		// Registers without saving choices, so the first page comes back empty.
		String userId = AppHost.register("13900000007", "secret1");
		login("13900000007", "secret1"); // the first background & request flow opens; the user leaves it
		int sent = AppHost.server.routes().size();
		RecordActivity records = AppHost.openTab(group, R.id.tab_item_project, "RecordActivity");
		AppHost.waitForRequests(sent + 1);
		// An empty first page shows the no-more toast.
		assertEquals(records.getString(R.string.list_no_more), ShadowToast.getTextOfLatestToast());

		// After the choices are saved, leaving and reopening the tab must request the first page
		// again.
		AppHost.saveChoices(userId);
		AppHost.openTab(group, R.id.tab_item_mycenter, "SettingActivity");
		sent = AppHost.server.routes().size();
		AppHost.openTab(group, R.id.tab_item_project, "RecordActivity");
		AppHost.waitForRequests(sent + 1);
		assertEquals(5, ((ListView) records.findViewById(R.id.list_job)).getAdapter().getCount());
	}

	@Test
	public void recordsEmptyOnLogoutAndLoadForTheNextUser() throws Exception {
		loggedIn("13900000008");
		int sent = AppHost.server.routes().size();
		RecordActivity records = AppHost.openTab(group, R.id.tab_item_project, "RecordActivity");
		AppHost.waitForRequests(sent + 1);
		ListView list = records.findViewById(R.id.list_job);
		assertEquals(5, list.getAdapter().getCount());

		AppHost.openTab(group, R.id.tab_item_mycenter, "SettingActivity");
		settings.findViewById(R.id.setting_has_login_logout_tv).performClick();
		AppHost.openTab(group, R.id.tab_item_project, "RecordActivity");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After logout the list shows no rows.
		assertEquals(0, list.getChildCount());

		AppHost.openTab(group, R.id.tab_item_mycenter, "SettingActivity");
		loggedIn("13900000010");
		sent = AppHost.server.routes().size();
		AppHost.openTab(group, R.id.tab_item_project, "RecordActivity");
		AppHost.waitForRequests(sent + 1);
		// The next user gets their own five jobs in the same list.
		assertEquals(5, list.getAdapter().getCount());
	}
}
