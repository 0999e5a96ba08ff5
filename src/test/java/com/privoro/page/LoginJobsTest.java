package com.privoro.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.f.a.account.AccountHandler;
import com.privoro.net.BaseHttpCallback;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.setting.Setting;

import java.util.function.Predicate;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Log in, register, after-registration, forgot password, service call, log out, auth success. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	@Before
	public void loggedOut() {
		Index.setLoginState("test", 0);
		ShadowLog.clear();
	}

	/** Log in: the page shows its form, then loadData's read of the last account stops at Crypto. */
	@Test
	public void logInOpensItsFormThenStopsAtTheStore() {
		LoginPage page = open(LoginPage.class);
		assertEquals("登录", text(page, R.id.member_head));
		assertStoppedAtCrypto(page);
		assertFalse(page.loginButton.hasOnClickListeners()); // refreshView never runs
		assertFalse(page.checkInputEmpty(page.usernameInput));
		Jobs.idle();
		assertEquals("请输入账号！", text(ShadowDialog.getLatestDialog(), R.id.content));

		// a "success" answer whose key can't be read logs no one in
		Response answer = new Response.Builder().request(new Request.Builder().url("https://api.lender.example/login").build())
				.protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
		assertThrows(JSONException.class, () -> new AccountHandler(page).onJsonResponse(answer,
				new JSONObject("{message:'success',requestMethod:1000,data:{key:['x'],sesssion:'s'}}")));
		Jobs.idle();
		assertFalse(Index.isLoggedIn());
	}

	/** The "can't log in" dialog of the login page: service call (dialer) and reset (ForgetPwd). */
	@Test
	public void cantLogInDialogCallsServiceOrOpensReset() {
		LoginPage page = open(LoginPage.class);
		page.onClick(page.forgetPasswordLink); // the page's own handler; its join stops at the store
		Jobs.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("无法登录", text(d, R.id.title));
		d.findViewById(R.id.cancle).performClick(); // 联系客服
		Jobs.idle();
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(text(call, R.id.content).startsWith("客服电话:400-000-0000"));
		call.findViewById(R.id.button_ok).performClick(); // 拨打
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		page.onClick(page.forgetPasswordLink);
		Jobs.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick(); // 重置密码
		assertEquals(ForgetPwd.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** Register: the page stops at the store (channel read); its field checks, in submit order. */
	@Test
	public void registerStopsAtTheStoreAndChecksEachField() {
		RegisterPage page = open(RegisterPage.class);
		assertStoppedAtCrypto(page);
		EditText captcha = page.findViewById(R.id.pirturecode);
		assertRejected(page::validateInput, page.usernameEdit, " ", "请输入手机号码！");
		assertRejected(page::validateInput, page.usernameEdit, "12012345678", "手机号码有误，请重新输入！");
		assertRejected(page::validateInput, page.passwordEdit, "abc 123", "密码需6-20位字符，请重新输入！");
		assertRejected(page::validateInput, page.mobileCodeEdit, "12345", "请输入正确的验证码！");
		assertRejected(page::validateInput, captcha, "", "请输入图片验证码！");
		page.usernameEdit.setText("13812345678");
		page.passwordEdit.setText("a@b.c~1");
		page.mobileCodeEdit.setText("123456");
		captcha.setText("x7k2");
		for (EditText e : new EditText[] {page.usernameEdit, page.passwordEdit, page.mobileCodeEdit, page.recommendEdit, captcha}) {
			assertTrue(page.validateInput(e));
		}
	}

	/** A one-character referrer goes through the phone check. */
	@Test
	public void oneCharacterReferrerIsChecked() {
		RegisterPage page = open(RegisterPage.class);
		assertRejected(page::validateInput, page.recommendEdit, "5", "推荐人有误，请重新输入！");
		page.recommendEdit.setText("13812345678");
		assertTrue(page.validateInput(page.recommendEdit));
	}

	/** After registration: "open" opens the escrow web page (CP 1800); "later" asks, then home or escrow. */
	@Test
	public void afterRegistrationOpensEscrowOrGoesHome() {
		RegisterSuccess page = open(RegisterSuccess.class);
		View later = page.findViewById(R.id.open);
		await(later);
		page.findViewById(R.id.register).performClick(); // 开通
		assertEscrow(shadowOf(page).getNextStartedActivity());

		later.performClick(); // 暂不开通，随便逛逛
		Jobs.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("开通托管账号保障您的资金安全", text(d, R.id.content));
		d.findViewById(R.id.cancle).performClick(); // 暂不
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(Index.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertFalse(home.hasExtra("toFrag"));

		later.performClick();
		Jobs.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick(); // 开通
		assertEscrow(shadowOf(page).getNextStartedActivity());
	}

	private static void assertEscrow(Intent escrow) {
		assertEquals(Chinapnr.class.getName(), escrow.getComponent().getClassName());
		assertEquals(1800, escrow.getIntExtra("method", 0));
		assertEquals("开通托管账号", escrow.getStringExtra("title"));
	}

	/** Forgot password: a malformed mobile is refused; mobile + captcha go out as 1503, offline. */
	@Test
	public void forgotPasswordChecksTheMobileThenStaysOnStepOneOffline() {
		ForgetPwd page = open(ForgetPwd.class);
		View next = page.findViewById(R.id.next);
		await(next);
		Jobs.logged("url=https://api.lender.example/jcaptcha/forgetPwd"); // captcha on open (1506)
		EditText mobile = page.findViewById(R.id.mobile);
		mobile.setText("1381234567");
		next.performClick();
		Jobs.idle();
		assertEquals("手机号码有误，请重新输入！", text(ShadowDialog.getLatestDialog(), R.id.content));
		mobile.setText("13812345678");
		((EditText) page.findViewById(R.id.img_code_text)).setText("x7k2");
		next.performClick();
		Jobs.logged("url=https://api.lender.example/index/forgetPwd");
		Jobs.logged("方法值:1503"); // the code 999 answer carries no verdict
		assertEquals(View.VISIBLE, page.findViewById(R.id.step_1).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.step_2).getVisibility());
	}

	/** Forgot password, step 2 rules: the new password's form, then the repeat must match. */
	@Test
	public void forgotPasswordNewPasswordRules() {
		ForgetPwd page = open(ForgetPwd.class);
		EditText pass = page.findViewById(R.id.newpass);
		EditText again = page.findViewById(R.id.again_newpass);
		assertRejected(page::validateInput, pass, "abc12", "密码需6-20位字符,可用特殊字符:~!@#$%^&.*");
		pass.setText("abc123");
		assertTrue(page.validateInput(pass));
		assertRejected(page::validateInput, again, "abc124", "两次密码不一致！");
	}

	/** Customer-service call from the forgot-password page: the dialer on the service number. */
	@Test
	public void serviceCallDialsTheServiceNumber() {
		ForgetPwd page = open(ForgetPwd.class);
		View call = page.findViewById(R.id.call_service);
		await(call);
		call.performClick();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	/**
	 * Log out: Settings' own listeners stop at the store (bindData); its confirm sends 1001, whose
	 * offline answer still drops the session, and AppUtils.logout then stops at LoginStore.
	 */
	@Test
	public void logOutDropsTheSessionOfflineThenStopsAtTheStore() {
		Index.setLoginState("test", 1);
		BaseHttpCallback.sessionId = "JSESSIONID=A1";
		Setting page = open(Setting.class);
		page.onClick(page.findViewById(R.id.logout));
		Jobs.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定退出吗？", text(d, R.id.content));
		d.findViewById(R.id.button_ok).performClick();
		ShadowLog.LogItem stop = Jobs.logged("方法值:1001");
		assertTrue(rootCause(stop.throwable) instanceof UnsupportedOperationException);
		assertFalse(Index.isLoggedIn());
		assertNull(BaseHttpCallback.sessionId);
		assertNull(shadowOf(page).getNextStartedActivity());
		assertFalse(page.findViewById(R.id.logout).hasOnClickListeners());
	}

	/** Auth-success screen: its button opens the login page. */
	@Test
	public void authSuccessButtonOpensLogin() {
		AuthSuccess page = open(AuthSuccess.class);
		View auth = page.findViewById(R.id.auth);
		await(auth);
		auth.performClick();
		assertEquals(LoginPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers

	private static <T extends Activity> T open(Class<T> page) {
		T a = Jobs.open(page);
		Jobs.idle();
		return a;
	}

	/** Work handed to AppUtils.execute, timers and OkHttp runs on real threads. */
	private static void await(View joined) {
		Jobs.until("the page's listener", joined::hasOnClickListeners);
	}

	private static void assertStoppedAtCrypto(Activity page) {
		ShadowLog.LogItem stop = Jobs.logged("页面加载异常");
		assertEquals(page.getClass().getName(), stop.tag);
		assertTrue(rootCause(stop.throwable) instanceof UnsupportedOperationException);
	}

	private static void assertRejected(Predicate<EditText> check, EditText field, String value, String message) {
		field.setText(value);
		assertFalse(check.test(field));
		Jobs.idle();
		assertEquals(message, text(ShadowDialog.getLatestDialog(), R.id.content));
	}

	private static Throwable rootCause(Throwable t) {
		while (t != null && t.getCause() != null) t = t.getCause();
		return t;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
