/*
 * Robolectric tests that drive the investing pages the way a user would and check what each page
 * shows and which tender request it starts. Each test opens a page and waits until its worker
 * thread has attached the last listener. It then feeds backend answers into PageView.onJsonResult
 * and idles the main looper before reading any view. Results are read from the topmost message
 * dialog, which message() returns and closes, and from the next started activity, whose method and
 * params extras carry the tender. Index's login state, Index.userInfo and
 * RedMoneyBenefitView.requirementTotal are static and shared by all tests, so logout resets them
 * after each one.
 */
package com.privoro.page.loandetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.model.PageSettings;
import com.privoro.page.HappyBuyGoodsAddress;
import com.privoro.page.HappyBuyGoodsAddressInfo;
import com.privoro.page.Index;
import com.privoro.page.InvestSuccess;
import com.privoro.page.account.AccountCalculator;
import com.privoro.page.base.PageView;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.dialog.RedMoneyBenefitView;
import com.privoro.page.dialog.SelectDialog;
import com.privoro.page.loandetails.tabs.LoanProjectFragment;
import com.privoro.util.AppUtils;
import com.privoro.view.wheelview.WheelView;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Investing jobs. Login is a backend answer (1000) that never comes here, and so are the
 * loan (1301), balance (1801), coupon (2201) and experience-money (4001) answers: where a job
 * needs them, the test sets the login state with the app's own setter and hands the answer's data
 * to the page's own result entry (PageView.onJsonResult), the way the request classes do.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	@After
	public void logout() {
		// These three values are static, so a login, a changed userInfo or a coupon requirement
		// sum left by one test would otherwise carry into the next.
		Index.setLoginState("test", 0);
		Index.userInfo = new PageSettings();
		RedMoneyBenefitView.requirementTotal = BigDecimal.ZERO;
	}

	private static void login() {
		// State 1 is the logged-in state; investAmountChecks later turns setLocked off to reach
		// the open-account dialog.
		Index.setLoginState("test", 1);
		Index.userInfo.setLocked(true); // escrow account opened
		Index.userInfo.setRequired(true); // coupons allowed
	}

	/** Runs the main looper until ok holds (the app builds its views on worker threads). */
	private static void until(BooleanSupplier ok) {
		Jobs.until("the page", ok);
	}

	/** Starts the page and waits until its worker thread has joined the view given (its last listener). */
	private static <T extends Activity> T open(Class<T> c, Intent intent, int joined) {
		T a = Jobs.open(c, intent);
		View v = a.findViewById(joined);
		// An EditText counts as ready once a TextWatcher is attached and any other view once it
		// has a click listener; because the view passed is the last one the worker thread wires,
		// its listener means the rest of the page is built.
		until(() -> v instanceof EditText ? !shadowOf((EditText) v).getWatchers().isEmpty() : v.hasOnClickListeners());
		return a;
	}

	private static Intent flag(String loanId) {
		// The pages read the loan id from the "flag" extra.
		return new Intent().putExtra("flag", loanId);
	}

	private static JSONObject json(String s, Object... kv) throws Exception {
		JSONObject j = new JSONObject(s);
		// The extras are key/value pairs, and put overwrites a key already in s, so
		// loan("biddingAmount", "97000") replaces the default 40000; an odd count of extras throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	/** A loan as 1301 answers it: 100000 in all, 40000 taken, 1000 to start, 12% for 12 months. */
	private static JSONObject loan(Object... kv) throws Exception {
		// With these defaults, 100000 - 40000 leaves 60000 to invest, the figure the details page
		// shows as its remaining amount.
		return json("{loanId:'12',loanStatus:'1',title:'L',amount:'100000',biddingAmount:'40000',beginAmount:'1000',"
				+ "rewardRate:0,annualInterestRate:'12',status:'300',openTime:0,productId:1,interestStatus:1,termUnit:3,"
				+ "termCount:12,remark:'#a#:#1#:#388#:#6#'}", kv);
	}

	private static void answer(PageView page, int code, JSONObject data) {
		page.onJsonResult(code, data);
		// Idling runs the UI updates the answer posted to the main looper, so the assertions that
		// follow see them.
		Jobs.idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		Jobs.idle();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Jobs.idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The latest message dialog showing, if any (the loading dialog has no message). */
	private static Dialog shown() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		// The search runs newest first, and the isShowing check is needed because dismissed
		// dialogs stay in the shown list; the loading dialog has no content text, so the length
		// check skips it.
		for (int i = all.size() - 1; i >= 0; i--) {
			TextView t = all.get(i).findViewById(R.id.content);
			if (all.get(i).isShowing() && t != null && t.length() > 0) return all.get(i);
		}
		return null;
	}

	/** Text of the message dialog showing (null if none), which it closes. */
	private static String message() {
		// Idling first lets a dialog posted by the preceding click or text change appear.
		Jobs.idle();
		Dialog d = shown();
		if (d == null) return null;
		// Dismissing it keeps a later message() call from returning the same dialog again.
		d.dismiss();
		return ((TextView) d.findViewById(R.id.content)).getText().toString();
	}

	private static Intent next() {
		// getNextStartedActivity removes the intent it returns, so each call yields the next one,
		// and null once none are left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void assertTender(int method, String params) {
		Intent it = next();
		// A tender goes to the escrow page as a method code plus a query string of its parameters.
		assertEquals(Chinapnr.class.getName(), it.getComponent().getClassName());
		assertEquals(method, it.getIntExtra("method", 0));
		assertEquals(params, it.getStringExtra("params"));
	}

	private LoanDetailsActivity loanDetails(JSONObject loan, String balance) throws Exception {
		// The page counts as ready once inputAmount has its watcher; the balance string keeps the
		// thousand separators the 1801 answer uses.
		LoanDetailsActivity a = open(LoanDetailsActivity.class, flag("12"), R.id.inputAmount);
		answer(a, 1301, loan);
		if (balance != null) answer(a, 1801, json("{}", "AvlBal", balance));
		return a;
	}

	private String invest(Activity a, String amount) {
		// Types the amount, presses the invest button and returns the message dialog's text, or
		// null when the page went on without one.
		type(a, R.id.inputAmount, amount);
		click(a, R.id.status);
		return message();
	}

	@Test
	public void loanDetailsInvestOpensTheEscrowTenderPage() throws Exception {
		login();
		LoanDetailsActivity a = loanDetails(loan(), "50,000.00");
		// The coupon button must carry LoanDetailsInvestClickListener;
		// couponsDeductAndGoWithTheTender opens the coupon dialog through this button.
		assertTrue(shadowOf((View) a.findViewById(R.id.yhinvsert0)).getOnClickListener() instanceof LoanDetailsInvestClickListener);
		// 100000 - 40000 = 60000 left, shown with two decimals.
		assertEquals("60000.00元", text(a, R.id.votesAmount));
		assertEquals("立即投资", text(a, R.id.status));
		// 500 is below the loan's 1000 starting amount, so the click is refused before any tender.
		assertEquals("投资金额小于【起投金额】1000元", invest(a, "500"));
		type(a, R.id.inputAmount, "20000");
		assertEquals("2400.00", text(a, R.id.income)); // 12%/12 * 20000 * 12 months
		assertEquals("2400", text(a, R.id.score));
		click(a, R.id.status);
		// No coupon or rate ticket was picked, so couponsId and interestAddRatioId go out empty.
		assertTender(1804, "?loanId=12&transAmt=20000&couponsId=&interestAddRatioId=");
		// the system re-creates the page with its tabs, as after a rotation
		Bundle state = new Bundle();
		// The saved bundle is handed to a newly built activity; settle lets the fragment manager
		// restore its fragments before the check for LoanProjectFragment.
		new Instrumentation().callActivityOnSaveInstanceState(a, state);
		LoanDetailsActivity again = Jobs.build(LoanDetailsActivity.class, flag("12")).create(state).get();
		Jobs.settle();
		assertTrue(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoanProjectFragment));
	}

	@Test
	public void investAmountChecks() throws Exception {
		login();
		LoanDetailsActivity a = loanDetails(loan(), null);
		// Logging out after the page loaded makes the invest click hit the login check first.
		Index.setLoginState("test", 0);
		assertEquals("您还没登录账号！", invest(a, "2000"));
		login();
		// Without an escrow account the click shows an open-account dialog instead of a message,
		// so the latest dialog is read directly.
		Index.userInfo.setLocked(false);
		click(a, R.id.status);
		Dialog open = ShadowDialog.getLatestDialog();
		assertEquals("立即开通", ((TextView) open.findViewById(R.id.button_ok)).getText().toString());
		open.dismiss();
		Index.userInfo.setLocked(true);
		// the balance query (1801) failed offline: the balance shown is 0.00
		assertEquals("输入的金额大于账户余额!", invest(a, "2000"));
		// After the over-balance message the page clears the amount field.
		assertEquals("", text(a, R.id.inputAmount));
		assertEquals("投资金额不能为空", invest(a, ""));
		answer(a, 1801, json("{AvlBal:'500,000.00'}"));
		// With a 500000 balance, 70000 still exceeds the 60000 left on the loan.
		assertEquals("输入的金额大于可投余额!", invest(a, "70000"));
		answer(a, 1301, loan("biddingAmount", "97000", "beginAmount", "10000")); // 3000 left, 10000 to start
		assertEquals("可投金额不足【起投金额】10000元，请投满可投金额！", invest(a, "2000"));
		// A loanStatus of 2, with a 1305 answer whose sum is 1, brings up the message that this
		// loan is only for users who have not invested before.
		answer(a, 1301, loan("loanStatus", "2"));
		answer(a, 1305, json("{sum:'1'}"));
		assertEquals("新手体验标仅限未投资过的用户参与，您可投资其他产品哦！", invest(a, "2000"));
		// None of the refused attempts started a tender page.
		assertNull(next());
	}

	private static View cell(LoanDetailsActivity a, int list, int row, int cell) {
		// Each list in the coupon dialog holds one row per coupon; row and cell pick the tappable
		// area inside that row.
		return ((ViewGroup) a.benefitDialogView.findViewById(list)).getChildAt(row).findViewById(cell);
	}

	@Test
	public void couponsDeductAndGoWithTheTender() throws Exception {
		login();
		LoanDetailsActivity a = loanDetails(loan(), "50,000.00");
		// Four cash coupons (ids 7 to 10) and two rate tickets (ids 21 and 22).
		answer(a, 2201, json("{redmoney:[{id:7,amount:100,requirement:5000,mark:'#000#'},"
				+ "{id:8,amount:50,requirement:20000,endDate:1893456000000},{id:9,amount:10,requirement:100,mark:'#000#'},"
				+ "{id:10,amount:20,requirement:100,mark:'#000#'}],addticket:[{id:21,ratio:1.5,reserve:'#000#'},"
				+ "{id:22,ratio:2,reserve:'#000#'}]}"));
		type(a, R.id.inputAmount, "10000");
		click(a, R.id.yhinvsert0);
		assertTrue(a.inputDialog.isShowing());
		assertEquals(View.GONE, cell(a, R.id.award_item1, 1, R.id.RelativeLayout1).getVisibility()); // 4 = 3 + 1
		// Row 0's two areas select coupons 7 and 8 (100 + 50) and tickets 21 then 22; the second
		// ticket tap replaces the first, so only 22 is left.
		cell(a, R.id.award_item1, 0, R.id.RelativeLayout).performClick();
		cell(a, R.id.award_item1, 0, R.id.RelativeLayout1).performClick();
		cell(a, R.id.award_item2, 0, R.id.RelativeLayout).performClick();
		cell(a, R.id.award_item2, 0, R.id.RelativeLayout1).performClick(); // one rate coupon only
		// 100 + 50 = 150 is deducted, so the amount field becomes 10000 + 150 = 10150.
		assertEquals("150", text(a, R.id.yhmsg));
		assertEquals("10150", text(a, R.id.inputAmount));
		assertEquals("[22]", text(a, R.id.axjmsgId));
		assertEquals("1421.00", text(a, R.id.income)); // (12+2)%/12 * 10150 * 12
		a.benefitDialogView.findViewById(R.id.submit).performClick();
		assertFalse(a.inputDialog.isShowing());
		// Coupons 7 and 8 require 5000 + 20000 = 25000, more than the 10150 invested, so the
		// tender is refused.
		assertEquals("红包使用限额大于投资金额", invest(a, "10150")); // 5000 + 20000 > 10150
		click(a, R.id.yhinvsert0); // reopening takes the deduction back off
		assertEquals("10000", text(a, R.id.inputAmount));
		// This time only coupon 7 and ticket 21 are picked.
		cell(a, R.id.award_item1, 0, R.id.RelativeLayout).performClick();
		cell(a, R.id.award_item2, 0, R.id.RelativeLayout).performClick();
		a.benefitDialogView.findViewById(R.id.submit).performClick();
		click(a, R.id.status);
		// 10000 plus coupon 7's 100 gives transAmt 10100, sent with the ids of the coupon and
		// ticket chosen.
		assertTender(1804, "?loanId=12&transAmt=10100&couponsId=7&interestAddRatioId=21");
	}

	private ZhtLoanDetailsActivity smartInvest() throws Exception {
		login();
		ZhtLoanDetailsActivity a = open(ZhtLoanDetailsActivity.class, flag("12"), R.id.fragment4);
		// An amount of 5000 with 1000 taken leaves 4000, which is the remaining amount shown.
		answer(a, 1301, loan("amount", "5000", "biddingAmount", "1000", "annualInterestRate", "9", "termCount", 6));
		return a;
	}

	@Test
	public void smartInvestTakesTheWholeLoanAmount() throws Exception {
		ZhtLoanDetailsActivity a = smartInvest();
		answer(a, 1801, json("{AvlBal:'8,000.00'}"));
		assertEquals("IPhone7", text(a, R.id.loan_tip));
		assertEquals("+388元红包", text(a, R.id.interestStatus2));
		assertEquals("4000", text(a, R.id.votesAmount));
		type(a, R.id.inputAmount, "3000");
		assertEquals("135.00", text(a, R.id.income)); // 9%/12 * 3000 * 6 months
		// An amount other than the loan's full 5000 is refused with a prompt naming 5000, even
		// though only 4000 is shown as left.
		assertEquals("请输入5000元", investWhole(a));
		type(a, R.id.inputAmount, "5000");
		click(a, R.id.ljtz);
		// This page's tender carries only the loan id and the amount, with no coupon parameters.
		assertTender(1804, "?loanId=12&transAmt=5000");
		// a remark that the reward table lacks still shows the loan
		answer(a, 1301, loan("remark", "#a#:#99#:#188#:#6#", "title", "M"));
		assertEquals("M", text(a, R.id.loanTitle));
	}

	private String investWhole(Activity a) {
		click(a, R.id.ljtz);
		return message();
	}

	/** The balance query fails offline, so balance stays null; investing asks to recharge. */
	@Test
	public void smartInvestWithoutABalanceAsksToRecharge() throws Exception {
		ZhtLoanDetailsActivity a = smartInvest();
		// Waiting for the balance query's log line ensures the query has started (and fails
		// offline) before investing, so the balance is still unset.
		until(() -> ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("start-queryMoney")));
		type(a, R.id.inputAmount, "5000");
		assertEquals("您的余额不足，请充值后再继续投资", investWhole(a));
		// The recharge prompt stops the flow, and no tender page starts.
		assertNull(next());
	}

	@Test
	public void happyBuyStepsByShares() throws Exception {
		login();
		AccountHappyToBuy a = open(AccountHappyToBuy.class, flag("15"), R.id.imageview);
		// A fixInvest loan is bought in shares: 8000 / 800 = 10 shares, and each add or sub moves
		// the amount by one 800 share.
		answer(a, 1301, loan("loanId", "15", "fixInvest", "2", "beginAmount", "800", "amount", "8000", "biddingAmount", "0"));
		answer(a, 1801, json("{AvlBal:'10,000.00'}"));
		assertEquals("10份", text(a, R.id.votesAmount));
		click(a, R.id.add);
		click(a, R.id.add);
		assertEquals("1600", text(a, R.id.inputAmount2));
		click(a, R.id.sub);
		click(a, R.id.sub);
		// Two subs from 1600 go back through 800 to zero, which shows as an empty field.
		assertEquals("", text(a, R.id.inputAmount2));
		click(a, R.id.status);
		assertEquals("投资金额不能为空", message());
		click(a, R.id.add);
		click(a, R.id.add);
		click(a, R.id.status);
		// Two adds give 2 × 800 = 1600.
		assertTender(1804, "?loanId=15&transAmt=1600");

		// 3000 left with 10000 to start: the whole remainder is taken
		AccountHappyToBuy b = open(AccountHappyToBuy.class, flag("16"), R.id.imageview);
		// No fixInvest here, so the amount is typed; the 3000 left is below the 10000 starting
		// amount, and taking all of it is accepted.
		answer(b, 1301, loan("loanId", "16", "biddingAmount", "97000", "beginAmount", "10000"));
		answer(b, 1801, json("{AvlBal:'10,000.00'}"));
		type(b, R.id.inputAmount, "3000");
		click(b, R.id.status);
		assertTender(1804, "?loanId=16&transAmt=3000");
	}

	@Test
	public void deliveryAddressOfflinePromptThenPickerAndForm() throws Exception {
		login();
		// The name and phone set here are what the address form prefills.
		Index.userInfo.setSubtitle("张三");
		Index.userInfo.setTitle("13800000000");
		Jobs.open(HappyBuyGoodsAddressInfo.class);
		// The address query fails offline, so the page asks whether to change the delivery
		// address.
		until(() -> shown() != null); // 6002 failed offline: no complete address
		Dialog prompt = shown();
		assertEquals("是否需要修改收货地址?", ((TextView) prompt.findViewById(R.id.content)).getText().toString());
		prompt.findViewById(R.id.button_ok).performClick();
		Intent it = next();
		assertEquals(HappyBuyGoodsAddress.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("flag")); // the address type the info page reads
		// The form is opened with the same intent the prompt started, so it receives the same
		// flag.
		HappyBuyGoodsAddress a = open(HappyBuyGoodsAddress.class, it, R.id.tv_happybuy_surecommit);
		assertEquals("张三", text(a, R.id.et_happybuy_realname));
		click(a, R.id.tv_happybuy_area);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((WheelView) popup.getContentView().findViewById(R.id.wv_address_province)).setCurrentItem(3);
		popup.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
		assertEquals("浙江 杭州 上城区", text(a, R.id.tv_happybuy_area));
		click(a, R.id.tv_happybuy_surecommit);
		// Submitting first asks for confirmation; its OK button runs the form's checks, and a
		// missing detail address is refused.
		shown().findViewById(R.id.button_ok).performClick(); // 提交
		assertEquals("请输入详细地址", message());
		type(a, R.id.et_happybuy_address, "文三路1号");
		click(a, R.id.tv_happybuy_surecommit);
		shown().findViewById(R.id.button_ok).performClick();
		// With every field filled, submitting goes on to the award request, which is seen only
		// through its log line.
		until(() -> ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("happyBuy-acquireActivityAward")));
	}

	@Test
	public void experienceLoanChecksTheExperienceMoney() throws Exception {
		LoanExperienceActivity a = open(LoanExperienceActivity.class, flag("1"), R.id.inputAmount);
		// When logged out, the experience-money amount is replaced by a login hint, while the
		// income estimate still works.
		assertEquals("登录后可见", text(a, R.id.votesAmount));
		type(a, R.id.inputAmount, "200");
		assertEquals("0.06", text(a, R.id.income)); // 10%/360 * 200 for one day
		assertEquals("您还没登录账号！", invest(a, "200"));
		login();
		// The 4001 answer sets the available experience money to 500.
		answer(a, 4001, json("{amount:'500'}"));
		assertEquals("500.00元", text(a, R.id.votesAmount));
		type(a, R.id.inputAmount, "600");
		// This check runs as the amount is typed, with no click, and it clears the field.
		assertEquals("输入的金额大于可用体验金余额!", message());
		assertEquals("", text(a, R.id.inputAmount));
		// Amounts below 100 are refused.
		assertEquals("投资金额小于100元", invest(a, "50"));
		type(a, R.id.inputAmount, "200");
		click(a, R.id.status);
		// Experience loans tender with method 4002 and send the amount as investMoney rather than
		// transAmt.
		assertTender(4002, "?loanId=1&investMoney=200"); // experienceId of config.properties
	}

	@Test
	public void investSuccessCountsDownToTheAccountTab() throws Exception {
		InvestSuccess a = open(InvestSuccess.class, new Intent(), R.id.myaccount);
		// The page shows the seconds left, starting from 5.
		int left = Integer.parseInt(text(a, R.id.min)); // of 5
		assertTrue(left >= 1 && left <= 5);
		assertNull(next());
		// Once the countdown has run out, the page starts Index on tab 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left + 1));
		Intent it = next();
		assertEquals(Index.class.getName(), it.getComponent().getClassName());
		assertEquals(3, it.getIntExtra("toFrag", 0));
	}

	private static String calculate(Activity a, String money, String rate, String term) {
		type(a, R.id.money, money);
		type(a, R.id.rate, rate);
		type(a, R.id.termCount, term);
		click(a, R.id.sum);
		// Returns the interest and the principal-plus-interest labels joined by a slash.
		return text(a, R.id.showInterest) + "/" + text(a, R.id.priAndInterest);
	}

	private static void repayment(Activity a, int type) {
		click(a, R.id.sumType);
		// Opens the repayment-type dialog and taps the option whose view id is the number given.
		ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SelectDialog).findFirst().get().findViewById(type).performClick();
		Jobs.idle();
	}

	@Test
	public void calculatorFromLoanDetailsComputesInterest() throws Exception {
		login();
		LoanDetailsActivity details = open(LoanDetailsActivity.class, flag("12"), R.id.inputAmount);
		// The details page's calculator icon starts AccountCalculator; the intent it started is
		// then used to open that page.
		click(details, R.id.imageview);
		AccountCalculator a = open(AccountCalculator.class, next(), R.id.selectMonthP);
		click(a, R.id.sum);
		assertEquals("请输入投标金额！", message());
		// With a money amount but no repayment type, the calculation is refused; the returned text
		// is not used.
		calculate(a, "12000", "12", "3");
		assertEquals("请输入还款方式！", message());
		repayment(a, 4);
		assertEquals("等额本金", text(a, R.id.showSumType));
		// Equal principal repays 4000 a month, and 1% a month on the balance of 12000, 8000 and
		// then 4000 gives 240 in interest.
		assertEquals("240.00/12,240.00", calculate(a, "12000", "12", "3")); // 120 + 80 + 40
		click(a, R.id.selectDayP);
		assertEquals("0.00/12,000.00", calculate(a, "12000", "12", "3")); // equal principal needs months
		repayment(a, 1);
		assertEquals("300.00/10,300.00", calculate(a, "10000", "12", "90")); // 0.00033333 * 10000 * 90
		click(a, R.id.reset);
		// Reset zeroes both results and clears the repayment type.
		assertEquals("0.00/0.00", text(a, R.id.showInterest) + "/" + text(a, R.id.priAndInterest));
		assertEquals("", text(a, R.id.showSumType));
		// equal instalments (loans of product 3): 888.49 a month for 12 months, less the principal
		assertEquals("661.88", AppUtils.calcInterest(3, new BigDecimal(10000), new BigDecimal(12), 12, 3).toString());
	}
}
