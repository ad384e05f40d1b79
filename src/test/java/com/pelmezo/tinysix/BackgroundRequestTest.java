/*
 * Drives the settings tab's background-and-request screens end to end against the local backend.
 * Users are registered, and their choices saved, through direct backend calls; the test then logs
 * in on the settings tab and checks what the app starts and shows. @Before runs AppHost.launch
 * first, so app statics are reset and the settings tab is open before any login. pickAll walks the
 * five picker rows in the order their lists load. Each request count given to clickAndWait must
 * match what the click sends: too high and the wait fails after ten seconds, too low and
 * assertions may run before later replies arrive.
 */
package com.pelmezo.tinysix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmezo.tinysix.setting.BackgroundAndReqestActivity;
import com.pelmezo.tinysix.setting.FirstBackgroundAndReqestActivity;
import com.pelmezo.tinysix.ui.MainActivityGroup;
import com.pelmezo.tinysix.ui.SettingActivity;
import com.pelmezo.tinysix.view.MySpinnerButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My background & request, the first background & request after a first login. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRequestTest {

	/**
	 * Row containers, in the same order as the expected-value arrays in the tests; pickAll reaches
	 * them by index, so reordering breaks both.
	 */
	private static final int[] ROWS = { R.id.setting_back_req_job, R.id.setting_back_req_sub_job,
			R.id.setting_back_req_company_type, R.id.setting_back_req_job_type, R.id.setting_back_req_job_name };

	private MainActivityGroup group;
	/**
	 * Set afresh before each test. settings is a child activity inside group, so a result meant
	 * for it has to go through AppHost.deliverResult.
	 */
	private SettingActivity settings;

	@Before
	public void openSettingsTab() {
		group = AppHost.launch();
		// Checking the my-center tab button makes the group run SettingActivity under that id,
		// which tab() then looks up.
		settings = AppHost.openTab(group, R.id.tab_item_mycenter, "SettingActivity");
	}

	private void login(String mobile) {
		// Uses the same password the tests register with; AppHost.login waits for the one request
		// the login sends.
		AppHost.login(settings, mobile, "secret1");
	}

	/**
	 * Every row reuses the same item layout, so the spinner id repeats; searching inside the row's
	 * own view finds the right one.
	 */
	private static MySpinnerButton spinner(Activity screen, int row) {
		return screen.findViewById(row).findViewById(R.id.setting_back_reg_item_spinnerbutton);
	}

	/**
	 * The text a row shows outside edit mode, found inside the row for the same reason.
	 */
	private static String shown(Activity screen, int row) {
		return ((TextView) screen.findViewById(row).findViewById(R.id.setting_back_reg_item_info)).getText().toString();
	}

	/** Picks industry → sub-industry → function → position, each list loaded from the choice above, then a company type. */
	private static void pickAll(Activity screen, int industry, int sub, int companyType) {
		// pick drags by item count and asserts the wheel lands on that index, so the industry list
		// (two entries) and the company-type list (three) must have arrived first.
		AppHost.waitFor(() -> spinner(screen, ROWS[0]).getList().size() == 2 && spinner(screen, ROWS[2]).getList().size() == 3);
		AppHost.pick(spinner(screen, ROWS[0]), industry);
		// The sub-industry list is fetched only after an industry is picked; with this data it has
		// two entries.
		AppHost.waitFor(() -> spinner(screen, ROWS[1]).getList().size() == 2);
		AppHost.pick(spinner(screen, ROWS[1]), sub);
		// Function and position lists also load from the choice above; the first entry of each is
		// taken.
		AppHost.waitFor(() -> spinner(screen, ROWS[3]).getList().size() > 0);
		AppHost.pick(spinner(screen, ROWS[3]), 0);
		AppHost.waitFor(() -> spinner(screen, ROWS[4]).getList().size() > 0);
		AppHost.pick(spinner(screen, ROWS[4]), 0);
		// Company type goes last because its list needs no earlier choice and was already awaited.
		AppHost.pick(spinner(screen, ROWS[2]), companyType);
	}

	@Test
	public void showsEditsAndSavesBackgroundAndRequest() throws Exception {
		// This user has a background and a request saved before logging in, so login shows the
		// logged-in layout instead of starting the first-time screen.
		AppHost.saveChoices(AppHost.register("13900000011", "secret1"));
		login("13900000011");
		// Tapping the logged-in info area queues the start of the background screen, which
		// startNext builds.
		settings.findViewById(R.id.setting_has_login_info_ll).performClick();
		BackgroundAndReqestActivity screen = AppHost.startNext(BackgroundAndReqestActivity.class);
		// Saved values arrive asynchronously; text in the first row marks their arrival.
		AppHost.waitFor(() -> shown(screen, ROWS[0]).length() > 0);
		String[] saved = { "互联网", "电子商务", "民营", "技术", "Java工程师" };
		for (int i = 0; i < ROWS.length; i++) {
			assertEquals(saved[i], shown(screen, ROWS[i]));
		}
		// The saved income range is shown split into a minimum and a maximum.
		assertEquals("20", ((TextView) screen.findViewById(R.id.setting_background_min_salary_tv)).getText().toString());
		assertEquals("30", ((TextView) screen.findViewById(R.id.setting_background_max_salary_tv)).getText().toString());
		// The request side shows a single hoped-for income instead of a range.
		screen.findViewById(R.id.setting_reqest_tv).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_reqest_salary_ll).getVisibility());
		assertEquals("40", ((TextView) screen.findViewById(R.id.setting_reqest_hope_salary_tv)).getText().toString());
		screen.findViewById(R.id.setting_background_tv).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_background_salary_ll).getVisibility());

		AppHost.clickAndWait(screen, R.id.btn_edit_save, 1); // edit: loads the choices
		// In edit mode the pickers appear in place of the plain text.
		assertEquals(View.VISIBLE, spinner(screen, ROWS[0]).getVisibility());
		// Switching sides while editing is refused with a prompt to save first.
		screen.findViewById(R.id.setting_reqest_tv).performClick();
		assertEquals(screen.getString(R.string.please_save_info), ShadowToast.getTextOfLatestToast());
		// Saving with nothing picked is refused.
		screen.findViewById(R.id.btn_edit_save).performClick();
		assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
		pickAll(screen, 1, 0, 2);
		// A range of 30 to 45 is a gap of 15, above the limit of 10, so this save is refused as
		// well.
		AppHost.type(screen, R.id.setting_background_min_salary_et, "30");
		AppHost.type(screen, R.id.setting_background_max_salary_et, "45");
		screen.findViewById(R.id.btn_edit_save).performClick();
		assertEquals("收入差值不能超过10万", ShadowToast.getTextOfLatestToast());
		// 30 to 35 narrows the gap to 5, so this save goes through.
		AppHost.type(screen, R.id.setting_background_max_salary_et, "35");
		AppHost.clickAndWait(screen, R.id.btn_edit_save, 2); // 403, then 401 after the reload
		// The upload is the second-to-last request; the last one reloads the values checked below.
		assertEquals("userbackground/UploadBg", AppHost.server.routes().get(AppHost.server.routes().size() - 2));
		String[] background = { "金融", "银行", "国企", "风控", "风控专员" };
		for (int i = 0; i < ROWS.length; i++) {
			assertEquals(background[i], shown(screen, ROWS[i]));
		}
		assertEquals("35", ((TextView) screen.findViewById(R.id.setting_background_max_salary_tv)).getText().toString());

		// The same flow on the request side: enter edit mode, pick other values, enter one income
		// and save.
		screen.findViewById(R.id.setting_reqest_tv).performClick();
		AppHost.clickAndWait(screen, R.id.btn_edit_save, 1);
		pickAll(screen, 0, 1, 0);
		AppHost.type(screen, R.id.setting_reqest_hope_salary_et, "50");
		AppHost.clickAndWait(screen, R.id.btn_edit_save, 2); // 404, then 401
		assertEquals("userrequire/uploadrequire", AppHost.server.routes().get(AppHost.server.routes().size() - 2));
		String[] request = { "互联网", "游戏", "外企", "技术", "客户端工程师" };
		for (int i = 0; i < ROWS.length; i++) {
			assertEquals(request[i], shown(screen, ROWS[i]));
		}
		assertEquals("50", ((TextView) screen.findViewById(R.id.setting_reqest_hope_salary_tv)).getText().toString());
	}

	@Test
	public void firstLoginSavesBackgroundThenRequestThenShowsLoggedIn() throws Exception {
		// No choices are saved for this user, so login starts the first-time screen.
		AppHost.register("13900000012", "secret1");
		login("13900000012");
		// Peeking leaves the intent queued for startNext and keeps it for later, to match the
		// request whose result goes back to settings.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		FirstBackgroundAndReqestActivity first = AppHost.startNext(FirstBackgroundAndReqestActivity.class);
		pickAll(first, 0, 0, 1);
		AppHost.type(first, R.id.setting_background_min_salary_et, "20");
		AppHost.type(first, R.id.setting_background_max_salary_et, "30");
		AppHost.clickAndWait(first, R.id.btn_edit_save, 2); // 403, then 405 for the request's choices
		assertEquals(first.getString(R.string.background_success), ShadowToast.getTextOfLatestToast());
		// The hoped-income field becoming visible shows that the screen has moved on to the
		// request step.
		assertEquals(View.VISIBLE, first.findViewById(R.id.setting_reqest_hope_salary_et).getVisibility());

		pickAll(first, 1, 1, 2);
		AppHost.type(first, R.id.setting_reqest_hope_salary_et, "45");
		AppHost.clickAndWait(first, R.id.btn_edit_save, 1); // 404
		assertEquals(first.getString(R.string.req_success), ShadowToast.getTextOfLatestToast());
		// Once the request is saved, the screen finishes with result code 2, which settings must
		// then receive.
		assertTrue(first.isFinishing());
		assertEquals(2, shadowOf(first).getResultCode());

		// settings sits inside the group, so the result is routed through the group as the system
		// would route it; Robolectric's receiveResult would not reach it.
		AppHost.deliverResult(settings, started, shadowOf(first).getResultCode(), null);
		assertNotNull(settings.findViewById(R.id.setting_has_login_phone_tv));
		assertEquals("13900000012", ((TextView) settings.findViewById(R.id.setting_has_login_phone_tv)).getText().toString());
	}

	@Test
	public void loginWithBackgroundButNoRequestShowsLoggedIn() throws Exception {
		// Only the background is saved here, because one kind is passed.
		AppHost.saveChoices(AppHost.register("13900000013", "secret1"), 1);
		login("13900000013");
		// With only a background saved, login starts no further activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNotNull(settings.findViewById(R.id.setting_has_login_phone_tv));
	}
}
