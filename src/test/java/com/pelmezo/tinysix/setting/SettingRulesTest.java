package com.pelmezo.tinysix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.pelmezo.tinysix.AppHost;
import com.pelmezo.tinysix.bean.MyBackReqBean;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: SettingUtils' checks, salaryCheck, the income split. */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private EditText field(String text) {
		EditText field = new EditText(context);
		field.setText(text);
		return field;
	}

	private void assertRefused(boolean result, String toast) {
		assertFalse(result);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordMustBe6To15AndRepeated() {
		assertRefused(SettingUtils.checkPwd(context, field("12345"), field("12345")), "密码长度6-15位！");
		assertRefused(SettingUtils.checkPwd(context, field("1234567890123456"), field("1234567890123456")), "密码长度6-15位！");
		assertRefused(SettingUtils.checkPwd(context, field("123456"), field("123457")), "两次密码输入不一致！");
		assertTrue(SettingUtils.checkPwd(context, field("123456"), field("123456")));
		assertTrue(SettingUtils.checkPwd(context, field("123456789012345"), field("123456789012345")));
	}

	@Test
	public void codeMustBeFetchedTypedAndEqual() {
		assertRefused(SettingUtils.checkDyn(context, field("123456"), null), "请先获取验证码！");
		assertRefused(SettingUtils.checkDyn(context, field(""), "123456"), "请输入验证码！");
		assertRefused(SettingUtils.checkDyn(context, field("123457"), "123456"), "验证码错误！");
		assertTrue(SettingUtils.checkDyn(context, field("123456"), "123456"));
	}

	@Test
	public void mobileMustBeElevenDigitMainlandNumber() {
		assertRefused(SettingUtils.checkMobile(context, field("1391234567")), "请输入正确的手机号！");
		assertRefused(SettingUtils.checkMobile(context, field("12912345678")), "请输入正确的手机号！");
		assertTrue(SettingUtils.checkMobile(context, field("13912345678")));
	}

	@Test
	public void salaryMinNotAboveMaxAndAtMostTenApart() {
		AppHost.launch();
		BackgroundAndReqestActivity screen = Robolectric.buildActivity(BackgroundAndReqestActivity.class).setup().get();
		AppHost.settle();
		screen.setting_background_min_salary_et.setText("15");
		screen.setting_background_max_salary_et.setText("5");
		assertRefused(screen.salaryCheck(), "最小收入不能大于最大收入");
		screen.setting_background_min_salary_et.setText("5");
		screen.setting_background_max_salary_et.setText("16");
		assertRefused(screen.salaryCheck(), "收入差值不能超过10万");
		screen.setting_background_max_salary_et.setText("15");
		assertTrue(screen.salaryCheck());
		screen.setting_background_min_salary_et.setText("");
		screen.setting_background_max_salary_et.setText("");
		assertTrue(screen.salaryCheck());
	}

	@Test
	public void backgroundIncomeSplitsIntoMinAndMax() {
		String reply = "{\"code\":2000,\"data\":{\"userbg\":[{\"industry\":\"金融\",\"industry_child\":\"银行\","
				+ "\"company_type\":\"国企\",\"function_name\":\"风控\",\"position_name\":\"风控专员\",\"annual_income\":\"%s\"}],"
				+ "\"userreq\":[{\"industry\":\"互联网\",\"industry_child\":\"游戏\",\"company_type\":\"外企\","
				+ "\"function_name\":\"技术\",\"position_name\":\"客户端工程师\",\"annual_income\":\"50\"}]}}";
		MyBackReqBean bean = JsonParseUtils.getMyBackReqBean(String.format(reply, "20-30"));
		assertEquals("20", bean.getBackMinSalary());
		assertEquals("30", bean.getBackMaxSalary());
		assertEquals("银行", bean.getBackSubIndustry());
		assertEquals("50", bean.getReqAnnualIncome());
		assertEquals("游戏", bean.getReqSubIndustry());
		bean = JsonParseUtils.getMyBackReqBean(String.format(reply, "20"));
		assertEquals("", bean.getBackMinSalary());
		assertEquals("", bean.getBackMaxSalary());
	}
}
