/*
 * Robolectric tests for the member-centre pages: the points home, spending and earning points,
 * privileges, explanations and badges. Each test starts logged in through Index's static login
 * state, with ShadowLog cleared so that waitOffline matches only requests made during that test.
 * Requests fail offline, and the route in their log line is what these tests check. Where a page
 * needs an answer, the test calls onJsonResult and then Jobs.idle. Navigation is read from the
 * next started activity, and the sign-in calendar is read through the shown and cell helpers.
 */
package com.privoro.page.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.Date;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.page.ActivityPage;
import com.privoro.page.Index;
import com.privoro.page.account.AccountBank;
import com.privoro.page.account.AccountInvitation;
import com.privoro.page.account.AccountMyScore;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.setting.SettingEmail;
import com.privoro.page.setting.SettingNickName;
import com.privoro.page.setting.UserFeedBackPage;
import com.privoro.util.AppUtils;
import com.privoro.view.SignCalendar;

/**
 * Member centre jobs. Member pages sit behind the login gate, and logging in needs the
 * backend, so the tests start as a logged-in user (Index's own login state); every request then
 * goes out through the app's code and takes its offline branch, which logs the route it called.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	@Before
	public void loggedIn() {
		Index.setLoginState("test: user logged in", 1);
		// Clearing the log means an offline log line from an earlier test cannot satisfy
		// waitOffline.
		ShadowLog.clear();
	}

	@After
	public void loggedOut() {
		// The login state is static, so it is reset to 0 after each test.
		Index.setLoginState("test: done", 0);
	}

	public static void waitFor(String what, BooleanSupplier done) {
		Jobs.until(what, done);
	}

	/** Waits for the offline branch of a request to the given route: "请求异常<request>【<error toast>】". */
	public static void waitOffline(String route) {
		// An offline request logs a line starting with the error prefix; the route is matched as
		// part of the logged request URL.
		waitFor("offline " + route, () -> ShadowLog.getLogs().stream()
				.anyMatch(l -> l.msg.startsWith("请求异常") && l.msg.contains("api.lender.example" + route)));
	}

	public static <T extends Activity> T open(Class<T> page, String... extras) {
		Intent intent = new Intent();
		// Extras are key/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return Jobs.open(page, intent);
	}

	public static void click(View v) {
		// Pages attach their listeners from worker threads, so clicking before then would do
		// nothing.
		waitFor("listener on " + v, () -> shadowOf(v).getOnClickListener() != null);
		v.performClick();
		Jobs.idle();
	}

	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static String dialogText() {
		// Reads the content text of the dialog opened last, whether or not it is still showing.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
	}

	@Test
	public void memberCentreAsksForThePointsAndOpensItsFourEntries() throws Exception {
		MemberIndex page = open(MemberIndex.class);
		assertEquals("会员权益", ((TextView) page.findViewById(R.id.member_head)).getText().toString());
		// The score query is made when the page opens.
		waitOffline("/account/queryUserScoreInfo"); // 2100, first of the chain

		// Each entry button must start its own page; next() removes each intent as it is read.
		click(page.findViewById(R.id.sub_score));
		assertEquals(MemberSubScore.class.getName(), next().getComponent().getClassName());
		click(page.findViewById(R.id.add_score));
		assertEquals(MemberAddScore.class.getName(), next().getComponent().getClassName());
		click(page.findViewById(R.id.mybadge));
		assertEquals(MemberMyBadges.class.getName(), next().getComponent().getClassName());
		click(page.findViewById(R.id.detail));
		assertEquals(AccountMyScore.class.getName(), next().getComponent().getClassName());
		// The 2100 answer never came, so the sign-in button got no listener.
		assertNull(shadowOf((View) page.findViewById(R.id.qd_button)).getOnClickListener());
		// Nor the score: the privileges open without it, and a touch on the empty calendar is ignored.
		click(page.findViewById(R.id.myright));
		assertEquals(MemberMyRight.class.getName(), next().getComponent().getClassName());
		SignCalendar calendar = page.findViewById(R.id.sc_main);
		// A down and an up at the same point on the calendar, sent while the score is still unset,
		// must not throw.
		long t = SystemClock.uptimeMillis();
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** 2105 hands the calendar "[3, 5]" → "3,5": February 2024 starts on a Thursday, 29 days. */
	@Test
	public void signCalendarLaysOutTheMonthAndMarksSignedDays() {
		MemberIndex page = open(MemberIndex.class);
		SignCalendar calendar = page.findViewById(R.id.sc_main);
		// The deprecated Date constructor counts years from 1900 and months from 0.
		calendar.setThisday(new Date(124, 1, 10));
		// stripBrackets turns "[3, 5]" into "3,5", the comma-separated days the calendar takes.
		calendar.setSignData(page.stripBrackets("[3, 5]"), "0", "true");

		ViewGroup body = shown(calendar);
		// The month starts in the fifth cell, after four cells of the previous month, so day d
		// sits at index d + 3: day 3 at 6, day 5 at 8 and day 10 at 13.
		String[] expect = {"28", "29", "30", "31", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
		for (int i = 0; i < expect.length; i++) assertEquals("cell " + i, expect[i], cell(body, i).getText().toString());
		// Day 29 lands at 29 + 3 = 32; the next month fills from 33 up to 41, so the grid has six
		// rows of seven cells.
		assertEquals("29", cell(body, 32).getText().toString());
		assertEquals("1", cell(body, 33).getText().toString());
		assertEquals("9", cell(body, 41).getText().toString());
		int signed = R.drawable.img_memberday1;
		assertEquals(signed, shadowOf(cell(body, 6).getBackground()).getCreatedFromResId());  // day 3
		assertEquals(signed, shadowOf(cell(body, 8).getBackground()).getCreatedFromResId());  // day 5
		assertEquals(signed, shadowOf(cell(body, 13).getBackground()).getCreatedFromResId()); // today, signed
		// Unsigned days have no background.
		assertNull(cell(body, 7).getBackground());                                               // day 4

		calendar.setThisday(new Date(124, 11, 10)); // December 2024 starts on a Sunday: no days before the 1st
		// No signed days, and today not signed.
		calendar.setSignData("", "0", "false");
		body = shown(calendar);
		// With no leading days, day d sits at index d - 1, and the next month starts at 31.
		assertEquals("1", cell(body, 0).getText().toString());
		assertEquals("31", cell(body, 30).getText().toString());
		assertEquals("1", cell(body, 31).getText().toString()); // January
	}

	/** Signing in: OK reloads, and the second 2105 answer rebuilds the calendar the user sees. */
	@Test
	public void signCalendarShowsTodaySignedAfterTheSecond2105Answer() throws Exception {
		MemberIndex page = open(MemberIndex.class);
		SignCalendar calendar = page.findViewById(R.id.sc_main);
		calendar.setThisday(new Date(124, 1, 10));
		// 2106 supplies the signed days; 2105 with signIn false rebuilds the calendar with today
		// left unsigned.
		page.onJsonResult(2106, new JSONObject("{days:'[3, 5]'}"));
		page.onJsonResult(2105, new JSONObject("{signIn:'false'}"));
		Jobs.idle();
		assertNotEquals(R.drawable.img_memberday1, shadowOf(cell(shown(calendar), 13).getBackground()).getCreatedFromResId());
		page.onJsonResult(2105, new JSONObject("{signIn:'true'}")); // today (the 10th) signed
		Jobs.idle();
		assertEquals(R.drawable.img_memberday1, shadowOf(cell(shown(calendar), 13).getBackground()).getCreatedFromResId());
	}

	/** The body (the days) of the calendar page the flipper shows. */
	private static ViewGroup shown(SignCalendar calendar) {
		// Child 1 of the flipper's current page holds the rows of day cells.
		return (ViewGroup) ((ViewGroup) calendar.getCurrentView()).getChildAt(1);
	}

	private static TextView cell(ViewGroup body, int index) {
		// index / 7 picks the row and index % 7 the column; each cell's first child is the
		// TextView with the day.
		return (TextView) ((ViewGroup) ((ViewGroup) body.getChildAt(index / 7)).getChildAt(index % 7)).getChildAt(0);
	}

	@Test
	public void spendingPointsSwitchesTabsAndChecksTheExchangeAndTheDraw() throws Exception {
		MemberSubScore page = open(MemberSubScore.class);
		waitOffline("/account/queryUserScoreInfo");
		TextView type = page.findViewById(R.id.type);
		View exchange = page.findViewById(R.id.cj_button);

		// Each tab button sets the hidden type field that the exchange button acts on.
		click(page.findViewById(R.id.fragment3));
		assertEquals("reward", type.getText().toString());
		assertEquals("抽奖一次100积分", page.lotteryText.getText().toString());
		click(exchange);
		// The score query failed offline, so there are no points for the draw.
		assertEquals("您的积分不足", dialogText());

		click(page.findViewById(R.id.fragment1));
		assertEquals("redmoney", type.getText().toString());
		click(exchange);
		assertEquals("红包金额不能为空", dialogText());
		View fragment = page.redPacketFragment.getView();
		// Picking the third item (index 2) of the value popup sets a 20 yuan cash coupon.
		click(fragment.findViewById(R.id.tv_value));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(2);
		assertEquals("20元红包", ((TextView) fragment.findViewById(R.id.tv_value)).getText().toString());
		click(exchange);
		assertEquals("红包数量不能为空", dialogText());
		EditText count = fragment.findViewById(R.id.redmoneyNum);
		// The count is read through a TextWatcher, so the text is set only after the watcher is
		// attached.
		waitFor("count watcher", () -> !shadowOf(count).getWatchers().isEmpty());
		count.setText("3");
		click(exchange);
		assertEquals("您的积分不足兑换当前数量的红包", dialogText()); // 3 × 2000 > 0 points
		// After a refusal the exchange button stays enabled, so the user can try again.
		assertTrue(exchange.isEnabled());
	}

	/**
	 * The page's chain starts at 2114 (→2115→2116). With the chain's
	 * answers, each task row tells its task and opens its page.
	 */
	@Test
	public void earnPointsPageAsksForItsTaskStatesWith2114AndOpensEachTask() throws Exception {
		MemberAddScore page = open(MemberAddScore.class, "signIn", "false");
		// The chain's first request, which fails offline; the answers below are then fed by hand.
		waitOffline("/account/queryUserRecharge");
		// Every task is left undone: no recharge, no investment, no id card, nickname, email or
		// bound card.
		page.onJsonResult(2114, new JSONObject("{rechargeCount:'0',investCount:'0',user:{idCardNo:null,nikeNameSeted:'false',email:null}}"));
		page.onJsonResult(2115, new JSONObject("{card:'0'}"));
		page.onJsonResult(2116, new JSONObject("{checkup:''}"));
		Jobs.idle();
		ListView newbie = page.findViewById(R.id.ListView1);
		ListView points = page.findViewById(R.id.ListView2);
		// 4 newbie tasks and 10 points tasks.
		assertEquals(4, newbie.getAdapter().getCount());
		assertEquals(10, points.getAdapter().getCount());
		// Each task() call taps the row's button and starts exactly one page, which the next()
		// that follows consumes.
		assertEquals("实名认证", task(newbie, 1, R.id.Text1));
		assertEquals(Chinapnr.class.getName(), next().getComponent().getClassName());
		assertEquals("充值", task(newbie, 2, R.id.Text1));
		assertEquals(AccountRecharge.class.getName(), next().getComponent().getClassName());
		assertEquals("投资", task(newbie, 3, R.id.Text1));
		// The investing task goes to Index on tab 1.
		assertEquals(1, next().getIntExtra("toFrag", -1));
		String[] labels = {"每日签到", "设置昵称", "绑定邮箱", "绑定银行卡", "首次投资", "再次投资", "邀请好友注册", "邀请好友投资", "填写风险测评", "提交意见反馈"};
		Class<?>[] pages = {MemberIndex.class, SettingNickName.class, SettingEmail.class, AccountBank.class, Index.class, Index.class,
				AccountInvitation.class, AccountInvitation.class, ActivityPage.class, UserFeedBackPage.class};
		for (int i = 0; i < 10; i++) {
			assertEquals(labels[i], task(points, i, R.id.Text1));
			assertEquals(pages[i].getName(), next().getComponent().getClassName());
		}
	}

	/** The row's text, after a tap on its button. */
	private static String task(ListView list, int row, int textId) {
		// Passing null as convertView makes the adapter build a new row on each call.
		View view = list.getAdapter().getView(row, null, list);
		view.findViewById(R.id.button).performClick();
		return ((TextView) view.findViewById(textId)).getText().toString();
	}

	@Test
	public void privilegesMarkTheGradeAskForItsTextAndLeadToInvesting() throws Exception {
		MemberMyRight page = open(MemberMyRight.class, "grade", "3", "totalscore", "1200");
		waitOffline("/account/vipGradeType"); // 2112 grade=3
		// For grade 3, ovals 1 to 3 carry the reached drawable and oval 4 does not.
		for (int i = 1; i <= 4; i++) {
			View oval = page.findViewById(AppUtils.getIdResource(page, "oval" + i));
			assertEquals("oval" + i, i <= 3, oval.getBackground() != null
					&& shadowOf(oval.getBackground()).getCreatedFromResId() == R.drawable.img_member_re);
		}
		assertEquals(R.drawable.img_badge_vip_dj3, shadowOf(page.findViewById(R.id.View1).getBackground()).getCreatedFromResId());

		// The invest link opens Index on the same tab 1 as the investing task.
		click(page.findViewById(R.id.investList));
		Intent loans = next();
		assertEquals(Index.class.getName(), loans.getComponent().getClassName());
		assertEquals(1, loans.getIntExtra("toFrag", -1));
	}

	/** Rules and explanations: the page menu opens MemberExplain with the text from config.properties. */
	@Test
	public void explanationMenuShowsTheConfiguredTextAndOpensTheHelpCentre() throws Exception {
		MemberMyRight right = open(MemberMyRight.class, "grade", "1", "totalscore", "0");
		click(right.findViewById(R.id.dropdown));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(R.id.ListView1);
		// The menu has three items; item 1 opens MemberExplain.
		assertEquals(3, items.getAdapter().getCount());
		shadowOf(items).performItemClick(1);
		Intent intent = next();
		assertEquals(MemberExplain.class.getName(), intent.getComponent().getClassName());

		MemberExplain explain = Jobs.open(MemberExplain.class, intent);
		assertEquals("兑换规则", ((TextView) explain.findViewById(R.id.member_head)).getText().toString());
		// The explanation text is the ruleDescribe property of the app's config, loaded the same
		// way the page loads it.
		assertEquals(AppUtils.loadConfig(explain).getProperty("ruleDescribe"),
				((TextView) explain.findViewById(R.id.text)).getText().toString());
		// The question button opens the help centre in ActivityPage, passing its address as the
		// url extra.
		click(explain.findViewById(R.id.question));
		Intent help = next();
		assertEquals(ActivityPage.class.getName(), help.getComponent().getClassName());
		assertEquals("https://m.lending.example/static/help/help_center", help.getStringExtra("url"));
	}

	@Test
	public void badgesPageAsksForItsBannerAndBadgeListOffline() throws Exception {
		MemberMyBadges page = open(MemberMyBadges.class);
		assertEquals("我的徽章", ((TextView) page.findViewById(R.id.member_head)).getText().toString());
		waitOffline("/index/banner"); // 1508 type=9
		waitFor("badge.txt offline", () -> ShadowLog.getLogs().stream()
				.anyMatch(l -> l.msg.startsWith("请求异常") && l.msg.contains("https://app.example/config/badge.txt")));
		// Neither request is answered, so the badge grid never gets an adapter.
		assertNull(((android.widget.GridView) page.findViewById(R.id.grid1)).getAdapter());
	}
}
