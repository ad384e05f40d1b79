package com.pelmezo.tinysix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.ComponentCaller;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.pelmezo.tinysix.bean.SettingCurrentInfoIdBean;
import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.MainActivityGroup;
import com.pelmezo.tinysix.ui.RecordActivity;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.view.MySpinnerButton;
import com.pelmezo.tinysix.view.wheelview.WheelView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part under Robolectric: the backend replacement on 127.0.0.1 (Global points at it
 * through -Dtinysix.server, set before Global loads), the sandbox flag LocalActivityManager needs
 * off on SDK 35, and waits for the app's background work.
 */
public final class AppHost {

	public static BackendServer server;

	static {
		try {
			server = BackendServer.start(0, new File("stubs/data"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("tinysix.server", "http://127.0.0.1:" + server.port());
	}

	private AppHost() {
	}

	/** Clears what one run of the app leaves in static fields, then launches the launcher activity. */
	public static MainActivityGroup launch() {
		Global.loginStatus = false;
		Global.userId = "";
		Global.activationCount = Global.count;
		Global.settingCurrentInfoIdBean = new SettingCurrentInfoIdBean();
		BasicSetting.basicSetting = null;
		RecordActivity.start_id = "0";
		BaseActivity.activityHolder.clear();
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
				ReflectionHelpers.<FeatureFlags>getStaticField(Flags.class, "FEATURE_FLAGS"));
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(MainActivityGroup.class, launcher).setup().get();
	}

	/** The running tab activity of that id in the group. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(MainActivityGroup group, String id) {
		return (T) group.getLocalActivityManager().getActivity(id);
	}

	/** Checks the tab's button in the tab bar and returns the tab's running activity. */
	public static <T extends Activity> T openTab(MainActivityGroup group, int tabButton, String id) {
		((RadioButton) group.findViewById(tabButton)).setChecked(true);
		return tab(group, id);
	}

	/** The activity the app last asked to start, built as the system would build it. */
	public static <T extends Activity> T startNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Hands an activity's result back to the activity that asked for it, as the system's
	 * ActivityThread does: to its parent group, if any, through the six-argument
	 * dispatchActivityResult with the asking child's id, so that the group passes it on. (Robolectric's
	 * receiveResult calls the five-argument one, which on SDK 35 skips ActivityGroup's override.)
	 */
	public static void deliverResult(Activity requester, Intent request, int resultCode, Intent data) {
		Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
		Object target = ReflectionHelpers.callInstanceMethod(instrumentation, "getTargetAndRequestCodeForIntent",
				ClassParameter.from(Intent.class, request));
		Activity parent = requester.getParent();
		ReflectionHelpers.callInstanceMethod(Activity.class, parent == null ? requester : parent, "dispatchActivityResult",
				ClassParameter.from(String.class, parent == null ? null : ReflectionHelpers.getField(requester, "mEmbeddedID")),
				ClassParameter.from(int.class, ReflectionHelpers.getField(target, "requestCode")),
				ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data),
				ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "result"));
	}

	/** Runs the main looper until the condition holds, while the app's requests run on their threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("condition not met in 10 s");
	}

	/** Waits until the backend has received that many requests in all, and their replies are handled. */
	public static void waitForRequests(int total) {
		waitFor(() -> server.routes().size() >= total);
		settle();
	}

	/** Clicks and waits for the replies of the requests it sends. */
	public static void clickAndWait(Activity activity, int id, int requests) {
		int sent = server.routes().size();
		activity.findViewById(id).performClick();
		waitForRequests(sent + requests);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in on the settings tab's login layout. */
	public static void login(Activity settings, String mobile, String password) {
		type(settings, R.id.setting_phone_tv, mobile);
		type(settings, R.id.setting_password_tv, password);
		clickAndWait(settings, R.id.setting_commit_tv, 1);
	}

	/** Lets replies already sent reach the main thread. */
	public static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drag on the view from y1 to y2, as the touch screen delivers it. */
	public static void drag(View view, float y1, float y2) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y1, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y1 + (y2 - y1) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y2, 0));
	}

	/** Opens the picker's popup, drags the wheel down the list by that many items and presses OK. */
	public static void pick(MySpinnerButton spinner, int items) {
		spinner.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView wheel = popup.getContentView().findViewById(R.id.my_wheelview);
		float item = 40 * wheel.getResources().getDisplayMetrics().density;
		drag(wheel, 300, 300 - item * items - 1);
		assertEquals(items, wheel.getCurrentItem());
		popup.getContentView().findViewById(R.id.bath_okBt).performClick();
	}

	/** Saves a background and a request for the user through the backend, as the settings screens do. */
	public static void saveChoices(String userId) {
		saveChoices(userId, 2);
	}

	/** Saves the first kinds of them: 1, the background alone. */
	public static void saveChoices(String userId, int kinds) {
		String[] routes = { "userbackground/UploadBg", "userrequire/uploadrequire" };
		String[] incomes = { "20-30", "40" };
		for (int i = 0; i < kinds; i++) {
			NetAide.HttpArgs args = new NetAide.HttpArgs();
			args.put("r", routes[i]);
			args.put("user_id", userId);
			args.put("industry_id", "1");
			args.put("industry_child_id", "11");
			args.put("company_type_id", "2");
			args.put("function_id", "111");
			args.put("position_id", "1111");
			args.put("annual_income", incomes[i]);
			NetAide.getJsonByPara(args);
		}
	}

	/** Registers a user through the backend, as RegistActivity does, and returns the user id. */
	public static String register(String mobile, String password) throws Exception {
		NetAide.HttpArgs verify = new NetAide.HttpArgs();
		verify.put("r", "user/verify");
		verify.put("mobile", mobile);
		String code = JsonParseUtils.getDynamicCode(NetAide.getJsonByPara(verify));
		NetAide.HttpArgs regist = new NetAide.HttpArgs();
		regist.put("r", "user/regist");
		regist.put("mobile", mobile);
		regist.put("validate", code);
		regist.put("password", password);
		regist.put("password_repeat", password);
		return new JSONObject(NetAide.getJsonByPara(regist)).getJSONObject("data").getString("user_id");
	}
}
