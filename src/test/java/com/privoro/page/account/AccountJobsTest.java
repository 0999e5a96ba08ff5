/*
 * Runs the account pages under Robolectric's native graphics mode, which the QR test needs to read
 * bitmap pixels back, with the login state set before each test. Each test opens a page, taps
 * through it, and uses waitSent to poll the log until a route's offline line appears. Answers are
 * given with answer(), which calls onJsonResult and then idles, so the page's posted UI work lands
 * before the assertions. tab, list and row reach pager fragments and build fresh row views from
 * adapters, and tapMenu works the header dropdown popup. next reads the page started by the last
 * tap.
 */
package com.privoro.page.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.page.Index;
import com.privoro.page.base.PageView;
import com.privoro.page.loandetails.LoanDetailsActivity;
import com.privoro.page.member.MemberAddScore;
import com.privoro.page.member.MemberExplain;
import com.privoro.util.MapHolder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account pages. Each page is opened as the account grid or its parent page opens it, by a
 * logged-in user. Requests go out through the app's own handlers; the backend host can't be reached, so
 * each one ends in the handler's offline branch (the logged "请求异常" line, then the code 999 result).
 * Lists and totals the backend would fill are given to the page as its handler hands a decoded answer
 * over (PageView.onJsonResult), to run the page's own list modes and sums.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	@Before
	public void loggedIn() {
		// Runs before every test, so each page is opened as a logged-in user would open it.
		Index.setLoginState("test", 1);
	}

	// ---- helpers -----------------------------------------------------------------------------------

	private static <T extends Activity> T open(Class<T> page, Intent intent) {
		// Idles 100 ms after opening so work posted while the page starts has run before the test
		// reads any view.
		T a = Jobs.open(page, intent);
		idle();
		return a;
	}

	private static <T extends Activity> T open(Class<T> page) {
		return open(page, new Intent());
	}

	private static void idle() {
		// Moves the main looper clock forward 100 ms, running delayed tasks that fall due in that
		// span as well as those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the looper while the app's threads work, until the condition holds. */
	private static void waitFor(String what, BooleanSupplier done) {
		// Idles after the condition holds so that UI work the app posts at that moment also runs.
		Jobs.until(what, done);
		idle();
	}

	/** The request to this route went out and ended in the offline branch. */
	private static boolean sent(String route) {
		// The comma right after the route makes the match exact, so a route that is a prefix of a
		// longer one cannot match that longer route's line; lines with a null message are skipped.
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.startsWith("请求异常")
				&& l.msg.contains("api.lender.example" + route + ","));
	}

	private static void waitSent(String route) {
		waitFor(route, () -> sent(route));
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Taps the header's dropdown and then the popup entry at pos; returns that entry's label. */
	private static String tapMenu(Activity a, int pos) {
		// The popup is found as the application's most recent one, so the dropdown click must come
		// first.
		a.findViewById(R.id.dropdown).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.ListView1);
		// Builds the entry view from the adapter instead of taking a laid-out child, so it exists
		// without a layout pass; pos is passed as both position and id.
		View item = list.getAdapter().getView(pos, null, list);
		list.performItemClick(item, pos, pos);
		return text(item, R.id.TextView1);
	}

	/** The decoded answer as the page's handler hands it over. */
	private static void answer(PageView page, int code, String json) throws Exception {
		page.onJsonResult(code, new JSONObject(json));
		idle();
	}

	private static Fragment tab(FragmentActivity a, int pos) {
		// Follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tag, so it finds
		// only fragments the pager has already made; any other position gives null.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.record_layout + ":" + pos);
	}

	private static ListView list(Fragment f) {
		return f.getView().findViewById(R.id.ListView1);
	}

	/** The row view the list's adapter gives for pos. */
	private static View row(ListView list, int pos) {
		// Built with no convert view, so the row reflects the adapter's current data and carries
		// whatever click listeners getView attaches.
		return list.getAdapter().getView(pos, null, list);
	}

	private static int switchOf(android.view.ViewGroup rows, int i) {
		// Compares switch states by the resource id the icon's drawable was created from, not by
		// its pixels.
		return shadowOf(((ImageView) rows.getChildAt(i).findViewById(R.id.open_close)).getDrawable()).getCreatedFromResId();
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Reads the content field of the most recent dialog, whether or not it is still showing.
		return text(d.getWindow().getDecorView(), R.id.content);
	}

	// ---- jobs --------------------------------------------------------------------------------------

	@Test
	public void accountOverviewChainsItsRequestsMasksAmountsAndAddsTheTotal() throws Exception {
		AccountInfo page = open(AccountInfo.class);
		assertEquals("账户总览", text(page, R.id.member_head));
		// 2010 -> 1801 -> 2202: each offline result starts the next request.
		waitSent("/account/queryCountUserRedMoney");
		assertTrue(sent("/account/queryForAccBalance") && sent("/chinapnr/start-queryMoney"));

		// given together, so that no result of the requests they start comes between them
		page.onJsonResult(2010, new JSONObject("{toCollectPrincipal:'1000',transferAmount:'5',activityBonus:'2',"
				+ "toCollectInterest:'10',totalEarnedInterest:'5',interestTicketNum:'3'}"));
		page.onJsonResult(1801, new JSONObject("{FrzBal:'1,200.50',AvlBal:'30.25'}"));
		// Only this last answer idles, so the work the three answers post runs together.
		answer(page, 2202, "{unused:[{sumAmount:'0'}],used:[{Samount:'8'}],overdue:[{Samount:'0'}]}");
		// The totals stop at the store (the show/hide flag); the mask toggle shows what was summed.
		page.findViewById(R.id.display).performClick();
		assertEquals("*******", page.totalAssetView.getText().toString());
		page.findViewById(R.id.display).performClick();
		assertEquals("2,230.75", page.totalAssetView.getText().toString());
		assertEquals("1,200.50", page.frozenView.getText().toString());

		// The gains tap hides the gains layout.
		page.findViewById(R.id.gains).performClick();
		assertEquals(View.GONE, page.gainsLayout.getVisibility());
		page.findViewById(R.id.cash).performClick();
		assertEquals(AccountCash.class.getName(), next().getComponent().getClassName());
		// Entry 0 of the menu opens the calculator, with its label passed on as the "title" extra.
		assertEquals("理财计算器", tapMenu(page, 0));
		Intent calc = next();
		assertEquals(AccountCalculator.class.getName(), calc.getComponent().getClassName());
		assertEquals("理财计算器", calc.getStringExtra("title"));
	}

	@Test
	public void investRecordsSwitchTabsAndOpenTheRepaymentPlanOfARow() throws Exception {
		AccountRecord page = open(AccountRecord.class);
		waitSent("/account/investRecord");
		Fragment collecting = tab(page, 0);
		// Only tab 0 is given an answer here; its list rows come from voList in order.
		answer((PageView) collecting, 2011, "{pageData:{voList:[{title:'Loan A',loanId:'7',id:'70'},"
				+ "{title:'Loan B',loanId:'8',id:'80'}]}}");
		assertEquals("Loan B", text(row(list(collecting), 1), R.id.loanTitle0));
		// The row tap passes the whole row map through MapHolder, so the repayment page gets the
		// row's id "80", not its loanId "8".
		row(list(collecting), 1).findViewById(R.id.LinearLayout1).performClick();
		Intent plan = next();
		assertEquals(AccountLoanInfo.class.getName(), plan.getComponent().getClassName());
		assertEquals("80", ((MapHolder) plan.getSerializableExtra("map")).getMap().get("id"));
		assertEquals("冻结中", text(page, R.id.fragment3));
		// Selecting the third tab moves the pager to index 2 and turns that tab's text opaque
		// white (0xffffffff).
		page.findViewById(R.id.fragment3).performClick();
		idle();
		assertEquals(2, ((ViewPager) page.findViewById(R.id.record_layout)).getCurrentItem());
		assertEquals(0xffffffff, page.tabs[2].getCurrentTextColor());
		Fragment frozen = tab(page, 2); // a frozen investment opens its loan
		answer((PageView) frozen, 2011, "{pageData:{voList:[{title:'Loan C',loanId:'9',loanStatus:'1'}]}}");
		row(list(frozen), 0).findViewById(R.id.LinearLayout1).performClick();
		Intent loan = next();
		assertEquals(LoanDetailsActivity.class.getName(), loan.getComponent().getClassName());
		// The "flag" extra carries the row's loanId "9".
		assertEquals("9", loan.getStringExtra("flag"));
	}

	@Test
	public void repaymentPlanSumsInterestNumbersPhasesAndItsMenuOpensTheLoan() throws Exception {
		MapHolder holder = new MapHolder(); // the invest record row, as the row tap passes it
		holder.setMap(new HashMap<>(Map.of("title", "Loan B", "loanId", "8", "id", "80", "loanStatus", "2",
				"investAmount", "2000", "annualInterestRate", "9")));
		AccountLoanInfo page = open(AccountLoanInfo.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountLoanInfo.class).putExtra("map", holder));
		assertEquals("Loan B", text(page, R.id.member_head));
		waitSent("/account/getEarningList");

		answer(page, 1302, "{loan:{termUnit:3,termCount:12,loanStatus:2,productId:1},repayMentList:["
				+ "{plannedTermInterest:'12.50',plannedTermPrincipal:'0',repayMentDate:'1500000000000',termCount:12},"
				+ "{plannedTermInterest:'13.00',plannedTermPrincipal:'2000',repayMentDate:'1502600000000',termCount:12}]}");
		// The interest total is the sum of the phases, 12.50 + 13.00 = 25.50, and termCount 12
		// with termUnit 3 reads "12个月".
		assertEquals("25.50", text(page, R.id.rate));
		assertEquals("12个月", text(page, R.id.termCount));
		// Principal 2000 is shown with a thousands separator and two decimals.
		assertEquals("2,000.00", text(page, R.id.toBeCollectedPrincipal));
		ListView phases = page.findViewById(R.id.ListView1);
		// Row 0 is the header row, so phase k sits at row k.
		assertEquals("期数", text(row(phases, 0), R.id.text1));
		// Row 2 is the second phase: "2/12", and its total is principal 2000 plus interest 13.00 =
		// 2,013.00.
		assertEquals("2/12", text(row(phases, 2), R.id.text1));
		assertEquals("2,013.00", text(row(phases, 2), R.id.text3));

		// the menu's target is read from itemTargets
		assertEquals("查看原项目", tapMenu(page, 0));
		Intent details = next();
		assertEquals(LoanDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The "flag" extra is the loanId "8" from the holder, not the row id "80".
		assertEquals("8", details.getStringExtra("flag"));
	}

	@Test
	public void moneyFlowSignsAmountsByTradeType() throws Exception {
		AccountMoenyRecord page = open(AccountMoenyRecord.class);
		waitSent("/account/capital");
		// The third tab holds the seven-day range; tapping the second tab moves the pager to index
		// 1.
		assertEquals("最近7天", text(page, R.id.fragment3));
		page.findViewById(R.id.fragment2).performClick();
		idle();
		assertEquals(1, ((ViewPager) page.findViewById(R.id.record_layout)).getCurrentItem());

		Fragment threeMonths = tab(page, 0);
		answer((PageView) threeMonths, 2017, "{datas:[{mtype:'充值',record:{tradeType:'1000',amount:'50.00',tradeTime:'1500000000000'}},"
				+ "{mtype:'投资',record:{tradeType:'1001',amount:'20.00',tradeTime:'1500000000000'}}]}");
		// tradeType 1000 is shown with a plus sign and 1001 with a minus sign, each amount keeping
		// two decimals.
		assertEquals("+50.00", text(row(list(threeMonths), 0), R.id.amount));
		assertEquals("-20.00", text(row(list(threeMonths), 1), R.id.amount));
		assertEquals("投资", text(row(list(threeMonths), 1), R.id.mtype));
	}

	@Test
	public void rewardsOpenOnTheAskedTabAndShowEachTabsRules() throws Exception {
		AccountAward page = open(AccountAward.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountAward.class).putExtra("item", 3));
		ViewPager pager = page.findViewById(R.id.record_layout);
		assertEquals(3, pager.getCurrentItem());
		waitSent("/account/totalExperienceMoney");

		// Selecting the third tab moves to index 2, requests its own route, and leaves the header
		// dropdown unclickable.
		page.findViewById(R.id.fragment3).performClick();
		waitSent("/account/cashMoney");
		assertEquals(2, pager.getCurrentItem());
		assertFalse(page.findViewById(R.id.dropdown).isClickable());
		// After switching to the second tab, its menu entry opens MemberExplain and passes the
		// entry's label as "textView".
		page.findViewById(R.id.fragment2).performClick();
		idle();
		assertEquals("加息劵规则", tapMenu(page, 0));
		Intent rules = next();
		assertEquals(MemberExplain.class.getName(), rules.getComponent().getClassName());
		assertEquals("加息劵规则", rules.getStringExtra("textView"));
	}

	@Test
	public void messageCentreListsMessagesOpensOneAndItsSettings() throws Exception {
		AccountMessageCenterRecord page = open(AccountMessageCenterRecord.class);
		waitSent("/account/getMessagePage");
		// The second tab holds the unread messages.
		assertEquals("未读", text(page, R.id.fragment2));
		Fragment all = tab(page, 0);
		answer((PageView) all, 2001, "{msgList:[{id:'1',isread:'false',messageType:'102',title:'Repaid',sendtime:'2018-03-22'},"
				+ "{id:'2',isread:'true',messageType:'204',title:'Due soon',sendtime:'2018-03-23'}]}");
		ListView list = list(all);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Due soon", text(row(list, 1), R.id.messageContent));
		// The item click goes through the list's OnItemClickListener: row 1 holds id "2" with
		// messageType 204, and the detail page receives id "2" and type "还款提醒".
		list.performItemClick(row(list, 1), 1, 1);
		Intent detail = next();
		assertEquals(AccountMessageCenterDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
		assertEquals("还款提醒", detail.getStringExtra("type"));

		assertEquals("消息设置", tapMenu(page, 0));
		assertEquals(AccountSetMessageCenterRecord.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void messageCentreEditModeSelectsDeletesMarksReadAndCancels() throws Exception {
		AccountMessageCenterRecord page = open(AccountMessageCenterRecord.class);
		waitSent("/account/getMessagePage");
		Fragment all = tab(page, 0);
		View root = all.getView();
		answer((PageView) all, 2001, "{msgList:[{id:'1',isread:'false',messageType:'102',title:'A',sendtime:'2018-03-22'},"
				+ "{id:'2',isread:'false',messageType:'102',title:'B',sendtime:'2018-03-22'},"
				+ "{id:'3',isread:'true',messageType:'102',title:'C',sendtime:'2018-03-22'}]}");
		ListView list = list(all);
		// The long press is sent straight to the listener; it turns on edit mode, showing the edit
		// bar and hiding the header row.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		idle();
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.LinearLayout1).getVisibility());

		// Deleting with nothing selected only opens the "选中一项或多项" dialog and sends no request.
		root.findViewById(R.id.del).performClick();
		idle();
		assertEquals("选中一项或多项", dialogText());
		// Selecting rows 0 and 2 counts 2 in the chooser label, and deleting them then sends the
		// delete request.
		row(list, 0).findViewById(R.id.RelativeLayout).performClick();
		row(list, 2).findViewById(R.id.RelativeLayout).performClick();
		assertEquals("已选择2项", text(root, R.id.choose));
		root.findViewById(R.id.del).performClick();
		waitSent("/account/delInnerMail");

		// Select-all counts all 3 rows; the mark-read tap then sends its own request.
		root.findViewById(R.id.allchoose).performClick();
		assertEquals("已选中3项", text(root, R.id.choose));
		root.findViewById(R.id.isread).performClick();
		waitSent("/account/setInnerMail");

		// Clears the log so the wait below sees only the refresh sent on cancel, not the list
		// request sent when the page opened.
		ShadowLog.clear();
		root.findViewById(R.id.channel).performClick();
		assertEquals(View.GONE, root.findViewById(R.id.layout).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.LinearLayout1).getVisibility());
		waitSent("/account/getMessagePage");
	}

	@Test
	public void messageDetailShowsDateAndHtmlAndCallsTheServiceLine() throws Exception {
		AccountMessageCenterDetail page = open(AccountMessageCenterDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountMessageCenterDetail.class)
						.putExtra("id", "2").putExtra("type", "还款提醒"));
		waitSent("/account/toNewMsgDetailPage");
		// The HTML content is shown with its tags removed, so "<b>Due</b> soon" reads "Due soon";
		// the title comes from the "type" extra.
		answer(page, 2002, "{mb:{sendDate:'2018-03-23',content:'<b>Due</b> soon'}}");
		View root = page.getWindow().getDecorView();
		assertEquals("还款提醒", text(root, R.id.loanTitle0));
		assertEquals("2018-03-23", text(root, R.id.date));
		assertEquals("Due soon", text(root, R.id.content));
		// The service line tap starts ACTION_CALL with the tel: number.
		page.findViewById(R.id.tel).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void messageSettingsShowTheSwitchesOfEachChannelAndSendAToggle() throws Exception {
		AccountSetMessageCenterRecord page = open(AccountSetMessageCenterRecord.class);
		assertEquals("站内信", text(page, R.id.fragment3));
		waitSent("/account/requestMessageConfig");
		Fragment sms = tab(page, 0);
		View root = sms.getView();
		android.view.ViewGroup rows = root.findViewById(R.id.award_item);
		// The offline result already builds rows, so the test waits for at least 8 before reading
		// the count n.
		waitFor("rows of the offline result", () -> rows.getChildCount() >= 8);
		int n = rows.getChildCount();
		// The last offline row shows the off icon.
		assertEquals(R.drawable.img_account_sethandlerpwd, switchOf(rows, n - 1)); // offline: all off
		answer((PageView) sms, 2006, "{data:'me3,kb3'}"); // an answer adds its 8 rows after these
		// For this answer, row n + 7 (开标提醒) shows the on icon and row n + 6 the off icon.
		assertEquals("开标提醒", text(rows.getChildAt(n + 7), R.id.set_text));
		assertEquals(R.drawable.img_account_sethandlerpwd2, switchOf(rows, n + 7));
		assertEquals(R.drawable.img_account_sethandlerpwd, switchOf(rows, n + 6));
		// Tapping an off switch sends the settings update.
		rows.getChildAt(n + 6).findViewById(R.id.open_close).performClick();
		waitSent("/account/setMessageConfig");

		// The second tab moves the pager to index 1.
		page.findViewById(R.id.fragment2).performClick();
		idle();
		assertEquals(1, ((ViewPager) page.findViewById(R.id.record_layout)).getCurrentItem());
	}

	@Test
	public void inviteFriendsSharesTheLinkAndShowsItsQrCode() throws Exception {
		AccountInvitation page = open(AccountInvitation.class);
		waitSent("/account/inviteFriends");
		AdapterView grid = page.findViewById(R.id.gridView1);
		// The share grid has 6 entries.
		assertEquals(6, grid.getAdapter().getCount());
		// A null rewardSum is shown as 0 in the summary line, and the invite link ends with the
		// answer's mobile number.
		answer(page, 2015, "{appUser:{mobile:'13812345678'},pageView:{rewardSum:null}}");
		assertEquals("您已累计获得0元邀请奖励", text(page, R.id.text1));
		String link = "https://m.portal.example/register?invitedCode=13812345678";

		// Position 3 starts an ACTION_SENDTO intent with the link in "sms_body"; position 0 only
		// shows a not-installed toast.
		grid.performItemClick(null, 3, 3); // 短信
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(link, sms.getStringExtra("sms_body"));
		grid.performItemClick(null, 0, 0); // 微信
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 2, 2); // QQ, through the ShareSDK stand-in
		// The share attempt ends in a logged failure line, which the wait polls for.
		waitFor("share failed", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("分享失败")));

		grid.performItemClick(null, 4, 4); // 面对面邀请
		// The QR dialog is built after the tap, so the wait needs both the dialog and its image
		// view.
		waitFor("QR dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.image_code) != null);
		Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image_code)).getDrawable()).getBitmap();
		// Copies the bitmap's pixels into an ARGB array so ZXing can decode it; the decoded text
		// must equal the invite link.
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());

		// The label has a trailing space; the entry opens MemberExplain with a "context" extra
		// that starts with the invite text.
		assertEquals("查看详细规则 ", tapMenu(page, 0)); // itemTargets
		Intent rules = next();
		assertEquals(MemberExplain.class.getName(), rules.getComponent().getClassName());
		assertTrue(rules.getStringExtra("context").startsWith("邀请好友"));
	}

	@Test
	public void inviteRecordsMaskMobilesAndRemindTheUnverified() throws Exception {
		AccountMyInvitation page = open(AccountMyInvitation.class);
		waitSent("/account/inviteFriends");
		answer(page, 2015, "{appUser:{nickName:'me'},pageView:{recordCount:3,readCount:1,rewardSum:'20',voList:["
				+ "{userId:11,mobile:'13812345678',registerTime:'1500000000000',realName:'Li'},"
				+ "{userId:12,mobile:'13900001111',registerTime:'1500000000000'},"
				+ "{userId:13,mobile:'13700002222',registerTime:'1500000000000',sendMessage:'y'}]}}");
		View root = page.getWindow().getDecorView();
		// recordCount 3 is shown as "3人".
		assertEquals("3人", text(root, R.id.totalInvite));
		ListView list = page.findViewById(R.id.ListView1);
		// Row 0 is a header, so the first invitee sits at row 1; 13812345678 is masked to its
		// first 3 and last 4 digits, 138****5678.
		assertEquals("138****5678", text(row(list, 1), R.id.text1));
		// An invitee with a realName reads 已实名; without one, 未实名.
		assertEquals("已实名", text(row(list, 1), R.id.text3));
		assertEquals("未实名", text(row(list, 2), R.id.text3));
		// Row 3 carries sendMessage, so its remind tap only opens the already-sent dialog; row 2
		// has none, so its tap sends the invite message.
		row(list, 3).findViewById(R.id.text4).performClick();
		assertEquals("您已发过短信！", dialogText());
		row(list, 2).findViewById(R.id.text4).performClick();
		waitSent("/account/sendinviteMessage");

		// The page-level text4 opens the invite page.
		page.findViewById(R.id.text4).performClick();
		assertEquals(AccountInvitation.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void myPointsAddsTotalsSignsHistoryAndOpensTheTasks() throws Exception {
		AccountMyScore page = open(AccountMyScore.class);
		waitSent("/account/score");
		answer(page, 2101, "{scoreUser:{usedPoints:'120',expendPoints:'30'},pageView:{voList:["
				+ "{bizName:'签到',createTime:'1500000000000',status:0,points:10},"
				+ "{memo:'兑换',createTime:'1500000000000',status:2,points:5}]}}");
		// The total is usedPoints plus expendPoints, 120 + 30 = 150.
		assertEquals("150", text(page, R.id.totalPoints));
		ListView list = page.findViewById(R.id.ListView1);
		// Status 0 is shown as +10 and status 2 as -5; the second row has no bizName, so its label
		// is its memo.
		assertEquals("+10", text(row(list, 0), R.id.text3));
		assertEquals("兑换", text(row(list, 1), R.id.text1));
		assertEquals("-5", text(row(list, 1), R.id.text3));
		assertEquals("积分任务", tapMenu(page, 0));
		assertEquals(MemberAddScore.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void moreStopsAtTheStoreBeforeItsGridIsFilled() throws Exception {
		// The throw happens on a background thread, so the default uncaught handler is swapped to
		// capture it and restored in finally so later tests keep the original.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] stop = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> stop[0] = e);
		try {
			AccountMore page = open(AccountMore.class);
			assertEquals("更多", text(page, R.id.member_head));
			waitFor("store stop", () -> stop[0] != null);
			assertTrue(stop[0] instanceof UnsupportedOperationException);
			// The stack trace must pass through bindData, which shows that the stop came while
			// filling the grid.
			assertTrue(java.util.Arrays.stream(stop[0].getStackTrace()).anyMatch(e -> e.getMethodName().equals("bindData")));
			AdapterView grid = page.findViewById(R.id.gridView1);
			// Because bindData stopped, the grid never gets an adapter or a click listener.
			assertNull(grid.getAdapter());
			assertNull(grid.getOnItemClickListener());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
