package com.pelmezo.tinysix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.job.ConfirmSendOfferActivity;
import com.pelmezo.tinysix.setting.RegistActivity;
import com.pelmezo.tinysix.ui.MainActivityGroup;
import com.pelmezo.tinysix.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start, tabs, exit, test screen, offer screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Test
	public void launchShowsHomeTabInBody() {
		MainActivityGroup group = AppHost.launch();
		Activity home = AppHost.tab(group, "HomeActivity");
		RelativeLayout body = group.findViewById(R.id.rl_body);
		assertEquals(1, body.getChildCount());
		assertSame(home.getWindow().getDecorView(), body.getChildAt(0));
		AppHost.settle();
		assertEquals("the tab fills the body", body.getWidth(), body.getChildAt(0).getWidth());
		assertEquals("微6°", ((TextView) home.findViewById(R.id.titletext)).getText().toString());
	}

	@Test
	public void checkingEachTabPutsItsScreenInBody() {
		MainActivityGroup group = AppHost.launch();
		RelativeLayout body = group.findViewById(R.id.rl_body);
		int[] tabs = { R.id.tab_item_brand, R.id.tab_item_project, R.id.tab_item_mycenter, R.id.tab_item_custom };
		String[] ids = { "JobListActivity", "RecordActivity", "SettingActivity", "HomeActivity" };
		for (int i = 0; i < tabs.length; i++) {
			((RadioButton) group.findViewById(tabs[i])).setChecked(true);
			AppHost.settle();
			assertEquals(1, body.getChildCount());
			assertSame(ids[i], AppHost.tab(group, ids[i]).getWindow().getDecorView(), body.getChildAt(0));
		}
	}

	@Test
	public void firstBackShowsExitToastAndKeepsRunning() {
		MainActivityGroup group = AppHost.launch();
		assertTrue(group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(group.getString(R.string.clickexitapp), ShadowToast.getTextOfLatestToast());
		assertFalse(group.isFinishing());
		// A second press within 3 s finishes every activity and then calls System.exit, which a
		// test can't survive; the toast above is the branch that sets the 3 s window.
	}

	@Test
	public void closedScreenLeavesTheExitList() {
		AppHost.launch();
		ActivityController<RegistActivity> regist = Robolectric.buildActivity(RegistActivity.class).setup();
		assertTrue(BaseActivity.activityHolder.contains(regist.get()));
		regist.pause().stop().destroy();
		assertFalse(BaseActivity.activityHolder.contains(regist.get()));
	}

	@Test
	public void testScreenShowsServersRawReply() {
		AppHost.launch();
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		TextView all = test.findViewById(R.id.tv_all);
		AppHost.waitFor(() -> all.getText().length() > 0);
		assertEquals("{\"code\":2002,\"msg\":{\"dialog\":\"未知的接口\"}}", all.getText().toString());
	}

	@Test
	public void offerScreenOpens() {
		ConfirmSendOfferActivity offer = Robolectric.buildActivity(ConfirmSendOfferActivity.class).setup().get();
		assertFalse(offer.isFinishing());
		assertTrue(offer.getWindow().getDecorView().isShown());
	}
}
