/*
 * Drives the settings pages under Robolectric as a logged-in user, through MemberJobsTest's
 * helpers. Each test opens a page, types into its fields, clicks, and checks the dialog, toast,
 * error text or log entry that results. Validation rules are walked from tables of input and
 * expected message. The input that passes then ends in waitOffline on the request's path. loggedIn
 * and reset set and restore static state in Index around every test, and the night-mode test
 * relies on Index.startPage carrying over from one page to the next.
 */
package com.privoro.page.setting;

import static com.privoro.page.member.MemberJobsTest.click;
import static com.privoro.page.member.MemberJobsTest.dialogText;
import static com.privoro.page.member.MemberJobsTest.next;
import static com.privoro.page.member.MemberJobsTest.open;
import static com.privoro.page.member.MemberJobsTest.waitFor;
import static com.privoro.page.member.MemberJobsTest.waitOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.model.PageSettings;
import com.privoro.net.BaseHttpCallback;
import com.privoro.page.Index;
import com.privoro.page.member.MemberRule;

/**
 * Settings jobs, as a logged-in user (see MemberJobsTest): requests take the app's
 * offline branch; whatever reads the local store stops at Crypto.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	@Before
	public void loggedIn() {
		// Login state 1 before any page opens, so every page here takes its logged-in path.
		Index.setLoginState("test: user logged in", 1);
		// Log-based waits such as the one in the overview test match any
		// UnsupportedOperationException, so an entry left by an earlier test would satisfy them at
		// once.
		ShadowLog.clear();
	}

	@After
	public void reset() {
		// Restores the static state the tests change, so nothing leaks into later tests.
		Index.setLoginState("test: done", 0);
		// A fresh PageSettings drops the profile fields the overview test set.
		Index.userInfo = new PageSettings();
		// Puts startPage back to -1, so a night mode left on by the toggle test does not darken
		// pages in later tests.
		Index.startPage = -1;
	}

	private static String text(View v) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) v).getText().toString();
	}

	private static String toastText() {
		// Reads the latest toast's custom view by R.id.content; it throws NullPointerException if
		// no toast was shown, which is why the QQ share wait checks getLatestToast first.
		return text(ShadowToast.getLatestToast().getView().findViewById(R.id.content));
	}

	/** The profile comes from the cached 1003 answer; the page's entries are joined after bindData, which reads the store. */
	@Test
	public void overviewMasksTheProfileAndStopsAtTheStore() throws Exception {
		// The expected masks: the mobile keeps its first three and last four digits, the nickname
		// its first letter plus four stars, the real name its first character plus two stars, and
		// the email the first two characters of its local part.
		Index.userInfo.setTitle("13812345678");
		Index.userInfo.setIcon("Alice");
		Index.userInfo.setSubtitle("王小明");
		Index.userInfo.setHint("abcdef@mail.com");
		// Extra flag "3" is shown as the grade "VIP3".
		Setting page = open(Setting.class, "flag", "3");
		assertEquals("VIP3", text(page.findViewById(R.id.vipGrade)));
		assertEquals("138****5678", text(page.findViewById(R.id.mobile)));
		assertEquals("A****", text(page.findViewById(R.id.nickName)));
		assertEquals("王**", text(page.findViewById(R.id.realName)));
		assertEquals("ab****@mail.com", text(page.findViewById(R.id.email)));
		waitFor("store read fails", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.throwable instanceof UnsupportedOperationException));
		// Runs the main looper's pending work; the logout button still has no listener afterwards,
		// so the wiring after the failed store read never happened.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf((View) page.findViewById(R.id.logout)).getOnClickListener());
	}

	/** The toggle sets Index.startPage to 1 for "on", and the next page opens dark. */
	@Test
	public void nightModeToggleDarkensTheNextPage() {
		Setting setting = open(Setting.class, "flag", "1");
		View toggle = setting.findViewById(R.id.set_backgroundcolor);
		setting.onClick(toggle); // Setting's own listener; refreshView, which joins it, runs after bindData's store read
		// After the first toggle, the switch icon comes from this resource.
		assertEquals(R.drawable.img_account_sethandlerpwd, shadowOf(((ImageView) setting.findViewById(R.id.open_close_handlerPwd)).getDrawable()).getCreatedFromResId());
		assertTrue(isDark(open(MemberRule.class).getWindow().getDecorView()));
		setting.onClick(toggle);
		assertFalse(isDark(open(MemberRule.class).getWindow().getDecorView()));
	}

	/**
	 * Only a ColorDrawable of exactly Color.BLACK counts as dark; any other background type reads
	 * as not dark.
	 */
	private static boolean isDark(View decor) {
		return decor.getBackground() instanceof ColorDrawable && ((ColorDrawable) decor.getBackground()).getColor() == Color.BLACK;
	}

	@Test
	public void nicknameRulesThenTheRequest() throws Exception {
		// The old nickname "Bob" comes in as an extra, which is what makes the last table case
		// fail.
		SettingNickName page = open(SettingNickName.class, "nickName", "Bob");
		EditText input = page.findViewById(R.id.input_nickName);
		View submit = page.findViewById(R.id.submit);
		// Each row is input and expected error: blank, one character, nineteen characters, a
		// digit, and the old name.
		String[][] cases = {{"  ", "昵称不能为空"}, {"A", "昵称长度不符合"}, {"Abcdefghijklmnopqrs", "昵称长度不符合"},
				{"Bob1", "昵称不合法"}, {"Bob", "昵称不能和旧昵称一样"}};
		for (String[] c : cases) {
			input.setText(c[0]);
			click(submit);
			// The input goes in as the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], text(page.errorText));
			// Each rejection also clears the field.
			assertEquals("", input.getText().toString());
		}
		input.setText("小明Ming");
		click(submit);
		waitOffline("/account/setNickName"); // 1007
		// Unlike a rejection, the accepted name stays in the field while the request runs.
		assertEquals("小明Ming", input.getText().toString());
	}

	@Test
	public void avatarGridSelectsAHeadAndSavesIt() throws Exception {
		SettingHead page = open(SettingHead.class, "flag", "1");
		GridView system = page.findViewById(R.id.systemHeadImg_item);
		// Position 2 is clicked below, so the grid must have laid out more than two children, not
		// just have an adapter.
		waitFor("system heads", () -> system.getAdapter() != null && system.getChildCount() > 2);
		assertEquals(12, system.getAdapter().getCount());
		assertEquals(4, ((GridView) page.findViewById(R.id.privilegesHeadImg_item)).getAdapter().getCount());
		View ok = page.findViewById(R.id.button_ok);
		// Confirming before any head is selected only prompts.
		click(ok);
		assertEquals("请选中头像", dialogText());

		// Grid position 2 maps to "/set_head3.png": positions count from 0, the file numbers from
		// 1.
		system.performItemClick(system.getChildAt(2), 2, 2);
		assertEquals(View.VISIBLE, system.getChildAt(2).findViewById(R.id.imageFrame).getVisibility());
		assertEquals("/set_head3.png", page.selectedHead.getValue());
		click(ok); // 1009 goes out; keeping "lastUserImg" in the store stops at Crypto
		// Checked right after the click, with no wait: the store write and its failure happen
		// inside the click handling, before the request is awaited.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "插入异常".equals(l.msg) && l.throwable instanceof UnsupportedOperationException));
		waitOffline("/account/setHeadImg");
	}

	@Test
	public void emailIsCheckedThenTheCodeAndTheBindingAreRequested() throws Exception {
		SettingEmail page = open(SettingEmail.class);
		EditText email = page.findViewById(R.id.input_email);
		View code = page.findViewById(R.id.button_code), submit = page.findViewById(R.id.submit);
		// "user@mail" has no domain suffix, so it is rejected and the field is cleared.
		email.setText("user@mail");
		click(code);
		assertEquals("邮箱格式有误,请输入正确格式的邮箱", dialogText());
		assertEquals("", email.getText().toString());
		email.setText("user@mail.com");
		// With a valid address but no code, submit stops at a toast and sends nothing.
		click(submit);
		assertEquals("验证码不能空", toastText());

		click(code);
		waitOffline("/account/sendEmail"); // 1006
		// Once the code request is out, the button text counts down.
		waitFor("countdown", () -> text(code).endsWith("s后再获取"));
		((EditText) page.findViewById(R.id.verificationcode)).setText("123456");
		click(submit);
		waitOffline("/account/setEmail"); // 1005
	}

	@Test
	public void mobileChangeSendsOneCodeAndReportsTheOfflineAnswers() throws Exception {
		SetMobile page = open(SetMobile.class, "mobile", "138****5678");
		assertEquals("138****5678", text(page.findViewById(R.id.oldMobile)));
		Button code = page.findViewById(R.id.get_code);
		click(code);
		// The second click lands during the countdown; the count of "请求异常" log entries for this
		// path stays at one.
		click(code); // counting: no second request
		waitFor("1011 answered", () -> ShadowDialog.getLatestDialog() != null);
		// The offline answer to the code request is shown as a send-failure dialog.
		assertEquals("验证码已发送失败！", dialogText());
		assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("请求异常") && l.msg.contains("/account/updatePhoneSendCode,")).count());
		waitFor("countdown", () -> text(code).endsWith("s后再获取"));

		((EditText) page.findViewById(R.id.mobilecode)).setText("1234");
		click(page.findViewById(R.id.submit));
		waitFor("1012 answered", () -> "验证码错误请重新输入！".equals(text(page.findViewById(R.id.errormessage))));
	}

	@Test
	public void passwordChangeRulesThenTheRequest() throws Exception {
		ToSettingPassword page = open(ToSettingPassword.class);
		// Columns are old, new, repeat and expected message, in the order the page checks them;
		// "12" fails the six-to-twenty length rule.
		String[][] cases = {{"", "", "", "原密码不为空"}, {"old123", "", "", "新密码不为空"},
				{"old123", "12", "", "密码长度限制6-20位,可用特殊字符:~!@#$%^&.*"}, {"old123", "new1234", "", "再次输入新密码不为空"},
				{"old123", "new1234", "new12345", "两次输入的密码不一样"}, {"old123", "old123", "old123", "新密码和原密码不能相同"}};
		for (String[] c : cases) {
			page.oldPassEdit.setText(c[0]);
			page.newPassEdit.setText(c[1]);
			page.againPassEdit.setText(c[2]);
			click(page.findViewById(R.id.submit));
			assertEquals(c[3], dialogText());
		}
		// oldPassEdit still holds "old123" from the last table row.
		page.newPassEdit.setText("new1234");
		page.againPassEdit.setText("new1234");
		click(page.findViewById(R.id.submit));
		waitOffline("/account/setPassword"); // 1004
		// the success answer asks to log in again: "是" cancels the page's request, then logs out (the store's stop)
		page.onJsonResult(1004, new JSONObject("{message:'success'}"));
		Jobs.idle();
		assertEquals("新密码设置成功，是否重新登录？", dialogText());
		// Choosing yes runs the logout, which throws when it reaches the store.
		assertThrows(UnsupportedOperationException.class, () -> ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick());
		// The request's call is a private field of BaseHttpCallback, read by reflection; it was
		// already canceled before the logout threw.
		Field call = BaseHttpCallback.class.getDeclaredField("call");
		call.setAccessible(true);
		assertTrue(((Call) call.get(page.request)).isCanceled());
	}

	/** The gesture switch page reads the user's flag from the store first; its switch is never joined. */
	@Test
	public void gesturePasswordPagesStopAtTheStoreButThePatternRuleHolds() throws Exception {
		ToSettingHandlerPassword gesture = open(ToSettingHandlerPassword.class);
		waitFor("store read fails", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.throwable instanceof UnsupportedOperationException));
		// No listener on the update row: the switch's wiring after the store read never ran.
		assertNull(shadowOf((View) gesture.findViewById(R.id.update_handler_pwd)).getOnClickListener());

		SetHandlerPwd set = open(SetHandlerPwd.class, "operate", "set");
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "页面加载异常".equals(l.msg) && l.throwable instanceof UnsupportedOperationException));
		// The pattern cells share one parent, found from the first cell.
		ViewGroup pattern = (ViewGroup) set.findViewById(R.id.handler_item0).getParent();
		TextView tip = set.findViewById(R.id.textView1);
		// Three cells and a release fall under the four-point minimum.
		draw(pattern, 0, 1, 2);
		assertEquals("至少连接4个点，请重试", tip.getText().toString());
		draw(pattern, 0, 1, 2, 5); // four cells: the tip while drawing (the release needs the mode the store read stopped)
		assertEquals("完成后松开手 ", tip.getText().toString());
	}

	/** Touches the cells in order; releases only when fewer than four. */
	private static void draw(ViewGroup pattern, int... cells) {
		// Every event shares one timestamp; only the order and position matter.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			View c = pattern.getChildAt(cells[i]);
			// Touches land at each cell's centre in the parent's coordinates: DOWN for the first
			// cell, MOVE for the rest.
			pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					c.getLeft() + c.getWidth() / 2f, c.getTop() + c.getHeight() / 2f, 0));
		}
		// At four or more cells the gesture is left open, so the tip shown while drawing can be
		// read.
		if (cells.length < 4) pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void aboutAsksForTheVersionCopiesTheWeChatIdAndCallsTheService() throws Exception {
		AboutTnf page = open(AboutTnf.class);
		// The version request goes out as the page opens.
		waitOffline("/sys/currentVersion"); // 1501
		click(page.findViewById(R.id.button_updateversion));
		assertEquals("当前您已是最新版本", toastText());
		click(page.findViewById(R.id.button_weixin));
		ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		// The WeChat button copies a fixed id to the clipboard.
		assertEquals("hylc", clip.getPrimaryClip().getItemAt(0).getText().toString());
		click(page.findViewById(R.id.button_customer));
		// Confirming the customer-service dialog starts a dial intent, which next() returns.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		Intent call = next();
		assertEquals("tel:4001234567", call.getData().toString());
		click(page.findViewById(R.id.button_feedback));
		assertEquals(UserFeedBackPage.class.getName(), next().getComponent().getClassName());
	}

	/** Share the app: SMS carries the download link, QQ goes through the ShareSDK stand-in, the QR code holds the link. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareTheAppThroughItsChoicesAndItsQrCode() throws Exception {
		AboutTnf page = open(AboutTnf.class);
		click(page.findViewById(R.id.button_friend));
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
		// Six share choices.
		assertEquals(6, grid.getAdapter().getCount());
		String link = "https://app.wealth.example/downLoadPage?res=APP";

		grid.performItemClick(null, 3, 3); // 短信
		Intent sms = next();
		assertEquals("smsto:", sms.getData().toString());
		assertEquals(link, sms.getStringExtra("sms_body"));
		grid.performItemClick(null, 0, 0); // 微信: no WeChat app here
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 2, 2); // QQ: the stand-in reports an error
		// The share error comes back through the platform listener, so the toast is awaited rather
		// than read at once.
		waitFor("share failed", () -> ShadowToast.getLatestToast() != null && "分享失败".equals(toastText()));

		grid.performItemClick(null, 4, 4); // 面对面邀请
		waitFor("QR dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.image_code) != null);
		assertEquals("扫一扫，下载更简单便捷的理财工具", text(ShadowDialog.getLatestDialog().findViewById(R.id.code_title)));
		// GraphicsMode NATIVE makes Robolectric draw real pixels, without which the bitmap could
		// not be decoded.
		Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image_code)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// ZXing reads the ARGB pixels as luminance, binarizes them and detects the format; the
		// decoded text must be the same link the SMS carried.
		assertEquals(link, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
	}

	@Test
	public void feedbackNeedsTextTakesATypeAndIsSent() throws Exception {
		UserFeedBackPage page = open(UserFeedBackPage.class);
		View submit = page.findViewById(R.id.submit);
		click(submit);
		// Empty content is rejected before any type is chosen.
		assertEquals("请输入问题内容！", dialogText());
		click(page.findViewById(R.id.set_itemValue));
		// The option view with id 1002 in the type dialog sets the label checked below.
		ShadowDialog.getLatestDialog().findViewById(1002).performClick();
		assertEquals("投资问题", text(page.findViewById(R.id.set_itemValue_text)));
		((EditText) page.findViewById(R.id.backcontent)).setText("The page is slow.");
		click(submit);
		// With content and a type, the feedback request goes out.
		waitOffline("/account/userFeedBackAdd"); // 1010
	}
}
