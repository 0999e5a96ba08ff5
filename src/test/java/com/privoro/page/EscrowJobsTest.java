/*
 * Tests the escrow-account, recharge, withdraw and bank-card pages under Robolectric. Each test
 * starts from the logged-out profile that setUp installs, and the pages are opened through Jobs.
 * Helpers tap views and idle the main looper after each step, read the latest dialog's message or
 * the latest popup's content, and check the Chinapnr intent a commit starts: its method number and
 * the query string in params. Replies that can't arrive offline are handed to onJsonResult, or to
 * AccountHandler for the SMS reply, so the page's rules run on known data.
 */
package com.privoro.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.f.a.account.AccountHandler;
import com.privoro.model.PageSettings;
import com.privoro.page.account.AccountBank;
import com.privoro.page.account.AccountBankInfo;
import com.privoro.page.account.AccountCash;
import com.privoro.page.account.AccountCashReason;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.setting.Setting;
import com.privoro.page.setting.UpdateBankMobile;
import com.privoro.util.DialogHelper;
import com.privoro.util.TnfService;
import com.privoro.view.wheelview.WheelView;


import okhttp3.FormBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Escrow account (chinapnr) and bank cards, each from the screen the user
 * reaches it by. Logged out, the app sends no /account request; the /chinapnr requests go out and
 * fail (offline branch). Tests of the rules hand a page the replies its handler would pass on.
 */
@RunWith(RobolectricTestRunner.class)
public class EscrowJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	/**
	 * The application all pages run in. Its shadow records started activities and popup windows.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Index.userInfo is static, so each test replaces it and no setter from one test reaches
		// the next.
		Index.userInfo = new PageSettings(); // the profile: logged out, no escrow account
		// Robolectric creates no service on bindService: it gets the binder the real TnfService returns.
		Intent bind = new Intent(app, TnfService.class);
		// Registered before any page opens, so a page's bindService gets TnfService's binder
		// straight away.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, TnfService.class),
				Robolectric.buildService(TnfService.class).create().get().onBind(bind));
	}

	/** The offline branch of a request to that route: the failure its callback logs (and toasts). */
	private static void awaitOffline(String route) {
		// The route only has to appear somewhere in a line starting with the failure prefix, under
		// any tag. So "startSendSmsCode" matches whichever page sent it.
		Jobs.until(route + " offline", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("请求异常") && l.msg.contains(route)));
	}

	private <T extends Activity> T open(Class<T> page, Intent intent) {
		return Jobs.open(page, intent);
	}

	private Intent next(Class<?> page) {
		// Idling first lets a click's posted startActivity run. The intent is consumed, and a page
		// that started nothing fails on the null intent.
		Jobs.idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The Chinapnr page a click opened: its method and query string. */
	private String escrowPage(int method) {
		// The params extra is null when the page was started without a query, as the settings
		// login is.
		Intent intent = next(Chinapnr.class);
		assertEquals(method, intent.getIntExtra("method", -1));
		return intent.getStringExtra("params");
	}

	private static String message() {
		Jobs.idle();
		// Reads R.id.content, the message view of the app's dialogs, from whichever dialog was
		// shown last.
		return text(ShadowDialog.getLatestDialog().findViewById(R.id.content));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void click(View view) {
		// performClick returns false when the view has no click listener, so a tap on an unwired
		// view fails here.
		assertTrue(view.performClick());
		Jobs.idle();
	}

	/**
	 * Sets the text without key events. keys below is the path that goes through the field's key
	 * listener.
	 */
	private static void type(Activity page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	/** Types on the keyboard: each key goes through the field's key listener. */
	private static void keys(Activity page, int id, String typed) {
		TextView field = page.findViewById(id);
		field.setText("");
		for (char c : typed.toCharArray()) {
			// KEYCODE_0 to KEYCODE_9 are consecutive, so '7' gives KEYCODE_0 + 7. The tests type
			// only digits and '.'.
			int key = c == '.' ? KeyEvent.KEYCODE_PERIOD : KeyEvent.KEYCODE_0 + c - '0';
			// A down then an up make one press. The field's key listener decides whether the
			// character is inserted.
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
	}

	private static void reply(BasePageActivity page, int method, String json) throws Exception {
		// No network is involved: the page's rules run on this JSON as if its handler had passed
		// it on, and idle runs what they post.
		page.onJsonResult(method, new JSONObject(json));
		Jobs.idle();
	}

	/** A 1807 answer as the app's callback hands it on: to onNetResult, with the request's fields. */
	private static void smsReply(BasePageActivity page, String data, String... fields) throws Exception {
		FormBody.Builder form = new FormBody.Builder();
		// fields comes in name, value pairs and is turned into the request's form body.
		for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
		Request request = new Request.Builder().url("https://api.lender.example/chinapnr/startSendSmsCode").post(form.build()).build();
		// The handler gets the request's form fields along with the reply, so the reply is built
		// around a request carrying them. The URL just has to parse.
		new AccountHandler(page).onJsonResponse(new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
				.message("OK").build(), new JSONObject("{message:'success',requestMethod:1807,data:" + data + "}"));
		Jobs.idle();
	}

	private View popup() {
		Jobs.idle();
		// The latest popup must be showing. Its content view holds the picker's wheels and
		// buttons.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** The user is typing in that field (Robolectric's activity reports no focus by itself). */
	private static void focus(Activity page, int id) {
		// requestFocus must succeed; DeviceHost's isActive reads isFocused. setCurrentFocus makes
		// getCurrentFocus return the field, which the Robolectric activity doesn't do by itself.
		assertTrue(page.findViewById(id).requestFocus());
		shadowOf(page).setCurrentFocus(page.findViewById(id));
	}

	/** Address picker: province and city by wheel position, then confirm. */
	private void pickAddress(Activity page, int field, int province, int city) {
		// The wheel positions index the picker's province and city lists. The tap on the field
		// opens the popup the picker is read from.
		click(page.findViewById(field));
		View picker = popup();
		((WheelView) picker.findViewById(R.id.wv_address_province)).setCurrentItem(province);
		((WheelView) picker.findViewById(R.id.wv_address_city)).setCurrentItem(city);
		// Confirming writes the picked names into the field and keeps their codes for the query.
		click(picker.findViewById(R.id.btn_myinfo_sure));
	}

	// ---- open escrow account -------------------------------------------------------------------

	@Test
	public void openEscrowAccountDialogOpensTheRegisterWebPageWhoseScriptReturns() throws Exception {
		// A new profile has no escrow account, so the recharge button shows the open-account
		// dialog instead of checking an amount.
		Activity recharge = open(AccountRecharge.class, new Intent());
		click(recharge.findViewById(R.id.buttonRecharge)); // no escrow account yet
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.button_ok));
		assertFalse(dialog.isShowing());
		Intent cp = next(Chinapnr.class);
		assertEquals(1800, cp.getIntExtra("method", -1));
		assertEquals("开通汇付账户", cp.getStringExtra("title"));

		// Opening the page with the intent it was started with loads the register route in its
		// WebView.
		Chinapnr page = open(Chinapnr.class, cp);
		assertEquals("https://app.lender.example/chinapnr/start-userRegister",
				shadowOf((WebView) page.findViewById(R.id.chinapnr)).getLastLoadedUrl());
		// The script bridge methods are called directly. toFragment_JS(3) starts Index with toFrag
		// 3, and goBlack_JS finishes the page.
		page.toFragment_JS(3);
		assertEquals(3, next(Index.class).getIntExtra("toFrag", -1));
		page.goBlack_JS();
		assertTrue(page.isFinishing());
	}

	@Test
	public void nativeOpenAccountFormChecksPicksBankAndCityAndOpensTheEscrowPageWithItsQuery() throws Exception {
		RegisterAccountPage page = open(RegisterAccountPage.class,
				new Intent().putExtra("method", 1800).putExtra("title", "开通汇付账户"));
		// Submitting the empty form stops at the first check, the SMS code.
		click(page.findViewById(R.id.commit));
		assertEquals("请获取短信验证码并输入！", message());
		type(page, R.id.bankcode, "6222000012345678");
		// A ten-digit number fails the phone check. The eleven-digit one below passes, so the SMS
		// request goes out and fails.
		type(page, R.id.phonenumber, "1380013800");
		click(page.findViewById(R.id.sendauthcode));
		assertEquals("手机号码有误，请重新输入！", message());
		type(page, R.id.phonenumber, "13800138000");
		click(page.findViewById(R.id.sendauthcode));
		awaitOffline("startSendSmsCode");

		focus(page, R.id.realname);
		click(page.findViewById(R.id.banktype)); // the bank list (1702) needs login: the picker's default
		click(popup().findViewById(R.id.btn_sure));
		assertEquals("中国工商银行", text(page.findViewById(R.id.banktype)));
		// Positions 3 and 1 show the province and city names. They are sent as provId 330000 and
		// areaId 330200.
		pickAddress(page, R.id.bankaddress, 3, 1);
		assertEquals("浙江宁波", text(page.findViewById(R.id.bankaddress)));
		type(page, R.id.realname, "张三");
		type(page, R.id.IDnumber, "110101199001011234");
		type(page, R.id.authcode, "123456");
		click(page.findViewById(R.id.commit));
		// bankId and smsSeq are null because no bank-list or SMS reply was handed in. The next
		// test gives both and sees them sent.
		assertEquals("?realName=张三&idNo=110101199001011234&bankId=null&provId=330000&areaId=330200"
				+ "&cardId=6222000012345678&usrMp=13800138000&smsSeq=null&smsCode=123456", escrowPage(1800));
	}

	@Test
	public void nativeFormFillsFromItsRepliesLocksNameForActivationAndCountsDown() throws Exception {
		// Set before the page opens: the page shows the subtitle as the real name and sends the
		// url value as idNo.
		Index.userInfo.setSubtitle("李四");
		Index.userInfo.setUrl("110101198001011234");
		// With method 1811 the name and ID come from the profile, not the 1016 reply's realName
		// and idNo, and the ID field is disabled.
		RegisterAccountPage page = open(RegisterAccountPage.class, new Intent().putExtra("method", 1811));
		// The bank list comes first. The 1016 reply's bankId ICBC is then shown by its name from
		// that list, and its province and city codes by their names.
		reply(page, 1702, "{data:[{bankName:'招商银行',bankType:'CMB'},{bankName:'中国工商银行',bankType:'ICBC'}]}");
		reply(page, 1016, "{data:{realName:'x',idNo:'y',cardNo:'6222',provId:'440000',areaId:'440300',bankId:'ICBC'}}");
		assertEquals("中国工商银行", text(page.findViewById(R.id.banktype)));
		assertEquals("广东深圳", text(page.findViewById(R.id.bankaddress)));
		assertEquals("李四", text(page.findViewById(R.id.realname)));
		assertFalse(page.findViewById(R.id.IDnumber).isEnabled());

		focus(page, R.id.bankcode);
		click(page.findViewById(R.id.banktype));
		View picker = popup();
		((WheelView) picker.findViewById(R.id.wv_bankType)).setCurrentItem(0);
		click(picker.findViewById(R.id.btn_sure));
		assertEquals("招商银行", text(page.findViewById(R.id.banktype)));
		type(page, R.id.phonenumber, "13800138000");
		click(page.findViewById(R.id.sendauthcode));
		// The watcher goes on before the SMS reply, so the countdown's first text is recorded.
		List<String> countdown = Jobs.texts(page.findViewById(R.id.sendauthcode));
		// The reply's smsSeq S9 is what the commit later sends. The fields mirror the request the
		// page would have sent.
		smsReply(page, "{respCode:'000',smsSeq:'S9'}", "busiType", "activation", "cardId", "6222", "usrMp", "13800138000",
				"requestMethod", "1807", "appType", "3");
		assertEquals("短信验证码已发送成功，30分钟内有效！", message());
		Jobs.until("the countdown", () -> !countdown.isEmpty());
		assertEquals("60s后再取", countdown.get(0));
		type(page, R.id.authcode, "1");
		click(page.findViewById(R.id.commit));
		// cardId 6222 comes from the 1016 reply, since the card field was never typed in.
		assertEquals("?realName=李四&idNo=110101198001011234&bankId=CMB&provId=440000&areaId=440300"
				+ "&cardId=6222&usrMp=13800138000&smsSeq=S9&smsCode=1", escrowPage(1811));
	}

	// ---- escrow login / pay password ------------------------------------------------------------

	@Test
	public void escrowLoginOpensFromSettingsWhenVerifiedAndFromThePayPasswordGuide() throws Exception {
		// With the verified flag set, the settings row opens the escrow login.
		Index.userInfo.setVisible(true); // real name verified
		Setting setting = open(Setting.class, new Intent());
		// Setting joins its clicks after bindData's store read, which stops at Crypto: its own listener
		setting.onClick(setting.findViewById(R.id.bind_account_id));
		// The settings login starts method 1806 with no params extra.
		assertNull(escrowPage(1806)); // no query
		// Shown directly: its ok button starts the same login page with its title.
		DialogHelper.showTeachOperationDialog(setting);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok)); // "忘记密码，马上重设"
		Intent cp = next(Chinapnr.class);
		assertEquals(1806, cp.getIntExtra("method", -1));
		assertEquals("登录汇付账号", cp.getStringExtra("title"));
	}

	// ---- recharge ----------------------------------------------------------------------------------

	@Test
	public void rechargePicksTypeAndChannelAndAsksForABank() throws Exception {
		// With the profile's locked flag set, the recharge button checks the form instead of
		// showing the open-account dialog. The balance request goes out and fails.
		Index.userInfo.setLocked(true);
		AccountRecharge page = open(AccountRecharge.class, new Intent());
		awaitOffline("start-queryMoney");
		click(page.findViewById(R.id.recharge_type));
		// The choice dialogs' rows carry numeric ids, looked up on the latest dialog.
		click(ShadowDialog.getLatestDialog().findViewById(6002));
		assertEquals("网银充值", text(page.findViewById(R.id.r_text)));
		// After the type change no bank is chosen, so the bank line prompts for one and the button
		// asks for a bank.
		assertEquals("请选择银行卡", text(page.findViewById(R.id.b_text)));
		click(page.findViewById(R.id.pay_type));
		click(ShadowDialog.getLatestDialog().findViewById(6003));
		assertEquals("汇付天下", text(page.findViewById(R.id.p_text)));
		type(page, R.id.edit, "100");
		click(page.findViewById(R.id.buttonRecharge));
		assertEquals("请选择充值银行！", message());
	}

	@Test
	public void rechargeTakesTheBoundQuickCardAndKeepsItsSinglePayLimit() throws Exception {
		Index.userInfo.setLocked(true);
		AccountRecharge page = open(AccountRecharge.class, new Intent());
		awaitOffline("start-queryMoney");
		// The 1701 reply names a quick card with bankId ICBC. The 1700 list then selects that bank
		// and shows its limits in ten-thousands: 50000 as 5 and 200000 as 20.
		reply(page, 1701, "{bankcard:[{payType:0,bindType:1,accountBankId:'ICBC'}]}");
		reply(page, 1700, "{data:[{id:1,bankName:'中国工商银行',bankCode:'ICBC',payType:1,isPersonBank:1,isQp:1,isUnionPay:1,"
				+ "singlePay:50000.0,singleDayPay:200000.0,personSiglePay:1000000.0},{id:2,bankName:'招商银行',bankCode:'CMB',"
				+ "payType:1,isPersonBank:1,isQp:1,isUnionPay:1,singlePay:5000.0,singleDayPay:5000.0,personSiglePay:30000.0}]}");
		assertEquals("中国工商银行\n单笔限额5万 单日限额20万", text(page.findViewById(R.id.b_text)));
		// 50001 is one over the single-payment limit and 0 is no valid amount. 50000, equal to the
		// limit, is accepted and sent with gate QP.
		type(page, R.id.edit, "50001");
		click(page.findViewById(R.id.buttonRecharge));
		assertEquals("当前银行单笔交易金额不能超过5万！", message());
		type(page, R.id.edit, "0");
		click(page.findViewById(R.id.buttonRecharge));
		assertEquals("请输入正确的金额！", message());
		type(page, R.id.edit, "50000");
		click(page.findViewById(R.id.buttonRecharge));
		assertEquals("?bankId=ICBC&GateBusiId=QP&transAmt=50000", escrowPage(1802));
		// The period key is dropped by the digits-only field, so "100.5" arrives as 1005.
		keys(page, R.id.edit, "100.5"); // the amount field takes digits only
		click(page.findViewById(R.id.buttonRecharge));
		assertEquals("?bankId=ICBC&GateBusiId=QP&transAmt=1005", escrowPage(1802));

		click(page.findViewById(R.id.recharge_type));
		click(ShadowDialog.getLatestDialog().findViewById(6002)); // net bank: both banks, B2C limit
		click(page.findViewById(R.id.bank_type));
		// The bank dialog's rows carry the ids from the 1700 reply: id 2 is the second bank.
		click(ShadowDialog.getLatestDialog().findViewById(2));
		assertEquals("招商银行", text(page.findViewById(R.id.b_text)));
		// 30000 equals CMB's personSiglePay, and its singlePay of 5000 doesn't stop a net-bank
		// recharge, which is sent with gate B2C.
		type(page, R.id.edit, "30000");
		click(page.findViewById(R.id.buttonRecharge));
		assertEquals("?bankId=CMB&GateBusiId=B2C&transAmt=30000", escrowPage(1802));
	}

	// ---- withdraw --------------------------------------------------------------------------------------

	@Test
	public void withdrawChecksTheAmountAndSendsTheChosenReasons() throws Exception {
		Index.userInfo.setLocked(true);
		AccountCash cash = open(AccountCash.class, new Intent());
		awaitOffline("start-queryMoney"); // the balance (1801) can't be had here
		// Choosing fast withdrawal shows the Text2 note.
		click(cash.findViewById(R.id.fastcash));
		assertEquals(View.VISIBLE, cash.findViewById(R.id.Text2).getVisibility());
		click(cash.findViewById(R.id.cash));
		assertEquals("请输入提现金额", message());
		type(cash, R.id.edit, "2");
		click(cash.findViewById(R.id.cash));
		// An amount of 2 is refused: it must be above 2.
		assertEquals("不能提现小于或等于2元的金额", message());
		type(cash, R.id.edit, "100"); // no balance yet: the tap waits for it
		click(cash.findViewById(R.id.cash));
		// A lone period gives no amount, so the page asks for one again.
		type(cash, R.id.edit, ".");
		click(cash.findViewById(R.id.cash));
		assertEquals("请输入提现金额", message());

		// The reason page opens directly with the withdrawal's channel and amount as extras.
		AccountCashReason reason = open(AccountCashReason.class, new Intent().putExtra("title", "即时提现")
				.putExtra("cashChl", "IMMEDIATE").putExtra("transAmt", 100.0));
		click(reason.findViewById(R.id.tv_cash_sure));
		assertEquals("您没有填写提现原因！", message());
		((CheckBox) reason.findViewById(R.id.checkbox_two)).setChecked(true);
		((CheckBox) reason.findViewById(R.id.checkbox_four)).setChecked(true);
		type(reason, R.id.ev_cash_feedback, "换卡");
		click(reason.findViewById(R.id.tv_cash_sure));
		// Checked reasons are joined with ';' in checkbox order, then the typed feedback.
		assertEquals("?cashChl=IMMEDIATE&transAmt=100.0&feedback=手续费太高;急需用钱;换卡", escrowPage(1803));
		click(reason.findViewById(R.id.tv_cash_cancel));
		// Cancel sends the same request without feedback.
		assertEquals("?cashChl=IMMEDIATE&transAmt=100.0", escrowPage(1803));
		type(reason, R.id.ev_cash_feedback, "换卡&x=1#y");
		click(reason.findViewById(R.id.tv_cash_sure));
		// The feedback's & and # become %26 and %23, since they would otherwise end the query
		// value or start a fragment; '=' stays as typed.
		assertEquals("?cashChl=IMMEDIATE&transAmt=100.0&feedback=手续费太高;急需用钱;换卡%26x=1%23y", escrowPage(1803));
	}

	@Test
	public void withdrawNeedsBalanceAndACardAndShowsTheFee() throws Exception {
		Index.userInfo.setLocked(true);
		AccountCash cash = open(AccountCash.class, new Intent());
		awaitOffline("start-queryMoney");
		// AvlBal carries a thousands separator. '1,000.00' is read as 1000.0, so 1000.01 is over
		// the balance and 1000 is not.
		reply(cash, 1801, "{AvlBal:'1,000.00'}");
		// An empty card list stops an amount within the balance at the bind-card message.
		reply(cash, 1701, "{bankcard:[]}");
		type(cash, R.id.edit, "1000.01");
		click(cash.findViewById(R.id.cash));
		assertEquals("余额不足，不能提现大于1000.0元的金额", message());
		type(cash, R.id.edit, "1000");
		click(cash.findViewById(R.id.cash));
		assertEquals("提现之前请先绑定银行卡！", message());
		reply(cash, 1701, "{bankcard:[{cardNo:'6222000012345678'}]}");
		// With a card, the tap moves on to an account page that needs a login. LoginPage starts
		// carrying channel GENERAL and the amount.
		click(cash.findViewById(R.id.cash)); // account pages need a login, which stops at the store here
		Intent next = next(LoginPage.class);
		assertEquals("GENERAL", next.getStringExtra("cashChl"));
		assertEquals(1000.0, next.getDoubleExtra("transAmt", 0), 0);

		// Opened from the LoginPage intent, the reason page gets the same channel and amount.
		AccountCashReason reason = open(AccountCashReason.class, next.putExtra("title", "普通提现"));
		// The fee 2.5 is shown as 2.50 and the amount 1000.0 as 1,000.00.
		reply(reason, 1017, "{data:'2.5'}");
		assertEquals("您本次使用普通提现:提现金额1,000.00元，手续费2.50元", text(reason.findViewById(R.id.tv_cash_msg)));
	}

	// ---- bank cards and limits ---------------------------------------------------------------------

	@Test
	public void bankCardsListTheLastDigitsBindACardAndOpenTheLimits() throws Exception {
		AccountBank page = open(AccountBank.class, new Intent());
		reply(page, 1701, "{appUser:{idCardNo:'1'},bankcard:[{accountBankId:'ICBC',cardNo:'6222000012345678',bindType:0},"
				+ "{accountBankId:'CCB',cardNo:'6217000087654321',bindType:0}]}");
		ListView list = page.findViewById(R.id.ListView1);
		// Row 1 is the second card, CCB, which the taps below use.
		View row = list.getAdapter().getView(1, null, list);
		// Only the last four digits, 4321, follow three masked groups. bindType 0 is shown as a
		// savings card.
		assertEquals("****    ****    ****    4321", text(row.findViewById(R.id.bankcode)));
		assertEquals("储蓄卡", text(row.findViewById(R.id.bankType)));
		click(page.findViewById(R.id.add_bank));
		// The add-card page opens with method 1805 and an empty query.
		assertEquals("", escrowPage(1805));
		// Tapping the row starts the limits page for that card's bank id.
		click(row.findViewById(R.id.RelativeLayout1));
		Intent limits = next(AccountBankInfo.class);
		assertEquals("CCB", limits.getStringExtra("bankId"));

		AccountBankInfo info = open(AccountBankInfo.class, limits);
		// The CCB id gives the bank name and the limits. Amounts show a yen sign, separators and
		// two decimals.
		assertEquals("中国建设银行", text(info.findViewById(R.id.member_head)));
		assertEquals("￥100,000.00", text(info.findViewById(R.id.hftext1)));
		assertEquals("￥500,000.00", text(info.findViewById(R.id.hftext3)));
		assertEquals("￥50,000.00", text(info.findViewById(R.id.bftext2)));
		View phone = info.findViewById(R.id.phone);
		// The phone row's listener is set after the page's load, so the tap waits for it.
		Jobs.until("the service call's listener", phone::hasOnClickListeners);
		click(phone);
		assertTrue(message().startsWith("客服电话:400-000-0000"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok)); // 拨打
		// Confirming starts ACTION_CALL to the hotline digits with the dashes removed.
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void aQuickCardHidesBindingAndNoCardAsksToOpenTheAccount() throws Exception {
		AccountBank page = open(AccountBank.class, new Intent());
		reply(page, 1701, "{appUser:{idCardNo:'1'},bankcard:[{accountBankId:'CMB',cardNo:'6222000012345678',bindType:1}]}");
		assertEquals("快捷卡", text(((ListView) page.findViewById(R.id.ListView1)).getAdapter().getView(0, null, page.findViewById(R.id.ListView1)).findViewById(R.id.bankType)));
		// bindType 1 shows the card as a quick card and hides the add-card button.
		assertEquals(View.GONE, page.findViewById(R.id.add_bank).getVisibility());
		reply(page, 1701, "{appUser:{idCardNo:'1'},bankcard:[]}");
		// Once the reply lists no cards, the bind button asks to open the escrow account, and its
		// ok starts method 1800.
		click(page.findViewById(R.id.bind));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
		assertEquals(1800, next(Chinapnr.class).getIntExtra("method", -1));
	}

	// ---- change bank card / bank mobile ------------------------------------------------------------

	@Test
	public void changeBankCardSendsBothCodesAndOpensTheRebindPage() throws Exception {
		ChangeBankCardPage page = open(ChangeBankCardPage.class, new Intent().putExtra("title", "修改银行卡"));
		click(page.findViewById(R.id.tv_changebank_commit));
		// Commit checks the SMS codes first. Sending the new code first checks the card number.
		assertEquals("请获取短信验证码并输入！", message());
		click(page.findViewById(R.id.tv_changebank_sendnewcode));
		assertEquals("请输入银行卡号！", message());
		type(page, R.id.et_changebank_cardNO, "6217000087654321");
		type(page, R.id.et_changebank_newphone, "13900139000");
		type(page, R.id.tv_changebank_oldphone, "13800138000");
		click(page.findViewById(R.id.tv_changebank_sendnewcode));
		click(page.findViewById(R.id.tv_changebank_sendoldcode));
		// Both code requests go out and fail.
		awaitOffline("startSendSmsCode");

		// Each picker is opened with a field focused, as while typing.
		focus(page, R.id.et_changebank_cardNO);
		click(page.findViewById(R.id.tv_changebank_bankId));
		click(popup().findViewById(R.id.btn_sure));
		focus(page, R.id.et_changebank_cardNO);
		// Positions 2 and 1 are sent as provId 440000 and areaId 440300.
		pickAddress(page, R.id.tv_changebank_bankaddress, 2, 1);
		type(page, R.id.et_changebank_oldcode, "111111");
		type(page, R.id.et_changebank_newcode, "222222");
		click(page.findViewById(R.id.tv_changebank_commit));
		// Both sequences and both codes are sent comma-joined, old then new: 111111 before 222222.
		// No SMS reply gave a sequence, so it reads null,null.
		assertEquals("?usrMp=13900139000&bankId=null&provId=440000&areaId=440300&cardId=6217000087654321"
				+ "&smsSeq=null,null&smsCode=111111,222222", escrowPage(1805));
	}

	/** The bank-card reply is handled alone, without running on into the SMS reply. */
	@Test
	public void changeBankCardHandlesTheCardReplyAlone() throws Exception {
		ChangeBankCardPage page = open(ChangeBankCardPage.class, new Intent());
		// Cleared first, so the check below sees only what the 1701 reply logs.
		ShadowLog.clear();
		reply(page, 1701, "{bankcard:[{mobile:'13700137000'}]}");
		// No error under the page's tag shows the card reply ended without running on into the SMS
		// reply's handling.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.tag.equals(ChangeBankCardPage.class.getName())));
		reply(page, 1016, "{data:{mobile:'13600136000'}}");
		// The old phone stays the card reply's number after a later 1016 reply with another
		// mobile.
		assertEquals("13700137000", text(page.findViewById(R.id.tv_changebank_oldphone)));
	}

	@Test
	public void changeBankMobileChecksTheNumberAndOpensTheEscrowPage() throws Exception {
		UpdateBankMobile page = open(UpdateBankMobile.class, new Intent());
		reply(page, 1701, "{bankcard:[{accountBankName:'招商银行',cardNo:'6222000012345678',mobile:'13800138000',accountBankId:'CMB'}]}");
		// The 1701 reply fills the bank name and gives the bankId and cardId the commit sends.
		assertEquals("招商银行", text(page.findViewById(R.id.set_bankname)));
		click(page.findViewById(R.id.set_bankcommit));
		assertEquals("请发送短信验证码并输入！", message());
		type(page, R.id.set_eidt_newbankmobile, "1390013900");
		click(page.findViewById(R.id.send_sms_code));
		// A ten-digit number fails the eleven-digit check.
		assertEquals("手机号码有误，请输入11位的正确手机号！", message());
		type(page, R.id.set_eidt_newbankmobile, "13900139000");
		click(page.findViewById(R.id.send_sms_code));
		awaitOffline("startSendSmsCode");
		click(page.findViewById(R.id.set_bankcommit));
		// After a code was sent, commit asks for the code instead of asking to send one.
		assertEquals("请输入短信验证码！", message());
		type(page, R.id.set_edit_smscode, "654321");
		click(page.findViewById(R.id.set_bankcommit));
		// smsSeq is null since the SMS request failed offline.
		assertEquals("?bankId=CMB&cardId=6222000012345678&usrMp=13900139000&smsCode=654321&smsSeq=null", escrowPage(1812));
	}
}
