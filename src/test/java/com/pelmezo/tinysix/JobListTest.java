/*
 * Exercises the job-list tab against the local backend: the first page, the industry and
 * sub-industry pickers, keyword search, pull-to-refresh and load-more paging, and the wait dialog
 * when the backend cannot be reached. In @Before each test waits for the five-row first page and
 * the industry list. Tests then count the backend's route log before an action, so waitForRequests
 * waits for exactly the requests that action sends. Row texts are read through the adapter, so
 * assertions see every loaded row, whether on screen or not.
 */
package com.pelmezo.tinysix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmezo.tinysix.bean.SettingSelectBean;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.pulltorefresh.pullableview.PullToRefreshLayout;
import com.pelmezo.tinysix.ui.JobListActivity;
import com.pelmezo.tinysix.ui.MainActivityGroup;
import com.pelmezo.tinysix.view.MySpinnerButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Job list, filter, search, refresh / more, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobListTest {

	private JobListActivity jobs;
	/**
	 * The job list inside the tab; its adapter's count is how paging results are measured.
	 */
	private ListView list;

	@Before
	public void openJobListTab() {
		MainActivityGroup group = AppHost.launch();
		jobs = AppHost.openTab(group, R.id.tab_item_brand, "JobListActivity");
		list = jobs.findViewById(R.id.list_job);
		// The first page and the industry list load asynchronously, and tests pick from that list,
		// so both must have arrived.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 5 && spinner(R.id.job_lsit_spinnerbutton).getList().size() > 0);
	}

	private MySpinnerButton spinner(int id) {
		return jobs.findViewById(id);
	}

	/**
	 * Builds each row's view from the adapter with no recycled view and reads its job name, so
	 * rows outside the visible area are included.
	 */
	private List<String> rows() {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.job_name)).getText().toString());
		}
		return names;
	}

	/**
	 * Reduces picker entries to their display names for list comparisons.
	 */
	private static List<String> names(List<SettingSelectBean> beans) {
		List<String> names = new ArrayList<String>();
		for (SettingSelectBean bean : beans) {
			names.add(bean.getName());
		}
		return names;
	}

	@Test
	public void tabLoadsFirstPageAndIndustries() {
		// The first row of the first page, built the same way rows() builds it.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("高级Java工程师", ((TextView) row.findViewById(R.id.job_name)).getText().toString());
		assertEquals("民营", ((TextView) row.findViewById(R.id.company_type_name)).getText().toString());
		assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.create_time)).getText().toString());
		assertEquals("30-50", ((TextView) row.findViewById(R.id.annual_income)).getText().toString());
		assertEquals("上海浦东", ((TextView) row.findViewById(R.id.job_address)).getText().toString());
		assertEquals("星辰网络", ((TextView) row.findViewById(R.id.function_name)).getText().toString());
		// The industry picker starts with an all entry ahead of the two industries.
		assertEquals(List.of("全部", "互联网", "金融"), names(spinner(R.id.job_lsit_spinnerbutton).getList()));
	}

	@Test
	public void pickingIndustryThenSubIndustryFiltersFromFirstPage() {
		MySpinnerButton sub = spinner(R.id.job_sub_lsit_spinnerbutton);
		// Index 1 is the first real industry, after the all entry.
		AppHost.pick(spinner(R.id.job_lsit_spinnerbutton), 1);
		// Picking an industry loads its sub-industries, again headed by an all entry, three in
		// total.
		AppHost.waitFor(() -> sub.getList().size() == 3);
		assertEquals("互联网", spinner(R.id.job_lsit_spinnerbutton).getText().toString());
		assertEquals(List.of("全部", "电子商务", "游戏"), names(sub.getList()));
		// Counted after the sub-industry list has arrived, so the wait below covers the single
		// request the sub-industry pick sends.
		int sent = AppHost.server.routes().size();
		AppHost.pick(sub, 2);
		AppHost.waitForRequests(sent + 1);
		// The filter reloads the list from the first page, leaving only the two jobs of that
		// sub-industry.
		assertEquals(List.of("游戏客户端工程师", "Java游戏服务端工程师"), rows());
	}

	@Test
	public void searchShowsOnlyMatchingJobs() {
		((EditText) jobs.findViewById(R.id.et_search)).setText("Java");
		int sent = AppHost.server.routes().size();
		// The search sends one request, and the list is replaced by the jobs whose names match.
		jobs.findViewById(R.id.btn_search).performClick();
		AppHost.waitForRequests(sent + 1);
		assertEquals(List.of("高级Java工程师", "Java游戏服务端工程师"), rows());
	}

	@Test
	public void waitDialogClosesWhenServerIsDown() throws Exception {
		// The port is kept because Global's server address, fixed once through the system
		// property, includes it.
		int port = AppHost.server.port();
		AppHost.server.stop();
		try {
			jobs.findViewById(R.id.btn_search).performClick();
			// The wait dialog shows as soon as the search starts and has to close once the request
			// fails.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Restarted on the same port even when an assertion fails, because later tests use the
			// server shared through AppHost.
			AppHost.server = BackendServer.start(port, new File("stubs/data"));
		}
	}

	@Test
	public void pullDownReloadsPullUpAppendsUntilNoMore() {
		PullToRefreshLayout refresh = jobs.findViewById(R.id.refresh_view);
		TextView head = refresh.findViewById(R.id.state_tv);
		TextView foot = refresh.findViewById(R.id.loadstate_tv);
		int sent = AppHost.server.routes().size();

		// Dragging down from 50 to 400 pulls the header far enough to start a refresh.
		AppHost.drag(refresh, 50, 400);
		assertEquals(jobs.getString(R.string.refreshing), head.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After layout the header sits above the list and pushes the list down.
		assertTrue("header shown above the list", list.getTop() > 0 && head.getHeight() > 0);
		AppHost.waitForRequests(sent + 1);
		assertEquals(jobs.getString(R.string.refresh_succeed), head.getText().toString());
		// A refresh reloads the first page, so the count stays at five instead of growing.
		assertEquals(5, list.getAdapter().getCount());
		// Two seconds later the header has reset and is hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(jobs.getString(R.string.pull_to_refresh), head.getText().toString());
		assertEquals("header hidden again", 0, list.getTop());

		// Scrolled to the last row and laid out before the upward drag that asks for the next
		// page.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppHost.drag(refresh, 400, 50);
		assertEquals(jobs.getString(R.string.loading), foot.getText().toString());
		AppHost.waitForRequests(sent + 2);
		// The second page adds three jobs to the first five, making eight.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals(jobs.getString(R.string.load_succeed), foot.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// A third load-more still sends a request, but it adds no rows and a no-more toast
		// appears.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppHost.drag(refresh, 400, 50);
		AppHost.waitForRequests(sent + 3);
		assertEquals(8, list.getAdapter().getCount());
		assertEquals(jobs.getString(R.string.list_no_more), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchKeepsItsOwnPageCounter() {
		PullToRefreshLayout refresh = jobs.findViewById(R.id.refresh_view);
		// Scrolled to the fifth and last row of the first page before pulling up.
		list.setSelection(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int sent = AppHost.server.routes().size();
		AppHost.drag(refresh, 400, 50);
		AppHost.waitForRequests(sent + 1);
		// The list's paging is now at its second page.
		assertEquals(8, list.getAdapter().getCount());

		// a search starts again from its first page, then its load-more asks for its second page
		((EditText) jobs.findViewById(R.id.et_search)).setText("");
		jobs.findViewById(R.id.btn_search).performClick();
		AppHost.waitForRequests(sent + 2);
		// Five rows show the search replaced the list instead of appending to it.
		assertEquals(5, list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		list.setSelection(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppHost.drag(refresh, 400, 50);
		AppHost.waitForRequests(sent + 3);
		// Had the search shared the list's counter, this load-more would have asked for a third
		// page and added nothing, as the paging test shows.
		assertEquals(8, list.getAdapter().getCount());
	}

	@Test
	public void newIndustryClearsChosenSubIndustry() {
		MySpinnerButton industry = spinner(R.id.job_lsit_spinnerbutton);
		MySpinnerButton sub = spinner(R.id.job_sub_lsit_spinnerbutton);
		AppHost.pick(industry, 1);
		AppHost.waitFor(() -> sub.getList().size() == 3);
		int sent = AppHost.server.routes().size();
		// Index 1 of the sub-industry list is its first real entry.
		AppHost.pick(sub, 1);
		AppHost.waitForRequests(sent + 1);
		assertEquals("电子商务", sub.getCurrentSelect());

		// Picking another industry has to drop the sub-industry choice, both on the picker and in
		// the shared Global selection.
		AppHost.pick(industry, 2);
		assertEquals(null, sub.getCurrentSelect());
		assertEquals("", sub.getText().toString());
		// Global.settingCurrentInfoIdBean holds the selection shared with the rest of the app;
		// AppHost.launch resets it before each test.
		assertEquals("", Global.settingCurrentInfoIdBean.getIndustryChildId());
		assertEquals("2", Global.settingCurrentInfoIdBean.getIndustryId());
		// The sub-industry list is then reloaded for the new industry.
		AppHost.waitFor(() -> sub.getList().size() == 3 && "银行".equals(sub.getList().get(1).getName()));
	}
}
