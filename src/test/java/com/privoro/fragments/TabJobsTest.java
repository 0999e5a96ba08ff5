/*
 * Drives the tab pages of Index under Robolectric for a user with no stored login, while every
 * request fails offline. Each test opens Index through Jobs, taps a tab header and waits until the
 * pager's fragment for that page has a view. It then checks what the page shows, the requests its
 * request classes log and the activities its taps start. Where a reply can't arrive, the test
 * hands the fragment a JSON page through onJsonResult and runs the main looper before reading
 * rows. The Jobs rule closes the pages and waits for workers and requests after each test.
 */
package com.privoro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.f.a.account.LoanListRequest;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.page.ActivityPage;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;
import com.privoro.rollviewpager.RollPagerView;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The four tabs of Index, as a user without a stored login reaches them. */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	/**
	 * Counts the lines of one tag whose message holds the text. Tests take a count, act, then wait
	 * for the count to grow, which shows that another request went out.
	 */
	static long logs(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
	}

	/**
	 * Pops the next activity intent the application started, or null if none is queued. Each call
	 * consumes one, so successive calls see successive starts.
	 */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private Index index;

	/** Starts the shell and opens the tab the user taps; returns that tab's fragment. */
	Fragment open(int tabId, int page) throws InterruptedException {
		// Jobs.open returns once the first load has settled. The pager's adapter and the tab's
		// click listener are set later, so the tap waits for both.
		index = Jobs.open(Index.class);
		ViewPager pager = index.findViewById(R.id.content_layout);
		Jobs.until("the tabs", () -> pager.getAdapter() != null && index.findViewById(tabId).hasOnClickListeners());
		index.findViewById(tabId).performClick();
		// The pager creates the tab's fragment only after the tap and gives it a view later still,
		// so both are awaited before the fragment is returned.
		Jobs.until("the tab's view", () -> shown(page) != null && shown(page).getView() != null);
		return shown(page);
	}

	/** The fragment the pager shows at that page: after a reload of Index, the one its first adapter added. */
	private Fragment shown(int page) {
		// Uses the tag format FragmentPagerAdapter gives the fragments it adds: the switcher
		// prefix, the pager's id, then the position. Page 1 is found under the pager id followed
		// by ":1".
		return index.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_layout + ":" + page);
	}

	@Test
	public void homeShowsLoggedOutTeaserAndStopsAtStore() throws Exception {
		View home = open(R.id.title_home, 0).getView();
		assertEquals("登录", ((TextView) home.findViewById(R.id.loginButton)).getText().toString());
		assertEquals("注册", ((TextView) home.findViewById(R.id.registerButton)).getText().toString());
		// onBeforeLoad reads the cached home pop-up ad from the store: the load stops there
		Jobs.until("the store's stop", () -> ShadowLog.getLogsForTag(HomeFragment.class.getName()).stream()
				.anyMatch(l -> l.throwable instanceof UnsupportedOperationException));
		// Because the load stops at the store read, the login button never gets its click
		// listener.
		assertFalse(home.findViewById(R.id.loginButton).hasOnClickListeners());
	}

	@Test
	public void loanListLoadsFirstPageAndNoviceTabLoadsAgain() throws Exception {
		LoanListFragment loans = (LoanListFragment) open(R.id.title_loanList, 1);
		View tab = loans.getView();
		TextView novice = (TextView) tab.findViewById(R.id.fragment3);
		String request = LoanListRequest.class.getName();
		// 1300 goes out, fails offline and its code 999 result reaches the page
		Jobs.until("the 1300 result", () -> novice.hasOnClickListeners() && logs(LoanListFragment.class.getName(), "方法值:1300") > 0);
		// Taken only after the first result, this count is the baseline that proves the novice
		// tab's reload below.
		long sent = logs(request, "/loanList/ajaxLoanList");
		assertTrue(sent > 0);
		assertEquals("常规项目", ((TextView) tab.findViewById(R.id.fragment1)).getText().toString());
		assertEquals("新手项目", novice.getText().toString());

		// The tap sets the tab, sort type 2 and the white text at once, before any looper run. The
		// reload shows only as the request log growing past sent.
		novice.performClick(); // LoanTabClickListener loads the novice loans
		assertEquals("xsb", loans.currentTab);
		assertEquals(2, loans.sortType);
		assertEquals(Color.WHITE, novice.getCurrentTextColor());
		Jobs.until("the novice loans' request", () -> logs(request, "/loanList/ajaxLoanList") > sent);
	}

	/** A 1300 page of three loans. */
	private static final String PAGE = "{voList:["
			+ "{loanId:11,loanStatus:1,title:'a',amount:100000.0,biddingAmount:12345.0,status:300,type:'loan',termUnit:3,termCount:3,annualInterestRate:8},"
			+ "{loanId:12,loanStatus:2,title:'b',amount:10000.0,biddingAmount:500.5,status:300,type:'loan',termUnit:3,termCount:6,annualInterestRate:9},"
			+ "{loanId:13,loanStatus:1,title:'c',amount:5000.0,biddingAmount:5000.0,status:400,type:'credit',_days:15,termUnit:3,termCount:1,annualInterestRate:7}]}";

	@Test
	public void loanRowsShowRemainderInWanAndCreditDays() throws Exception {
		LoanListFragment loans = (LoanListFragment) open(R.id.title_loanList, 1);
		Jobs.until("the 1300 result", () -> logs(LoanListFragment.class.getName(), "方法值:1300") > 0);
		// The offline result has already arrived, so this three-loan page is the last one bound.
		// Idle runs what binding it posts.
		loans.onJsonResult(1300, new JSONObject(PAGE));
		Jobs.idle();
		ListView list = loans.getView().findViewById(R.id.ListView1);
		assertEquals(3, list.getAdapter().getCount());
		// Expected cells traced from PAGE. The first row shows 100000 − 12345 = 87655 as 8.77 in
		// ten-thousands. The second shows 10000 − 500.5 = 9499.50 as is. The third, status 400,
		// has no amount and the full-bid label. Its term comes from _days (15 days), while the
		// others use termCount months.
		String[] amount = {"8.77万", "9499.50", ""};
		String[] status = {"可投金额", "可投金额", "已满标"};
		String[] term = {"3个月", "6个月", "15天"};
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			// A null convertView makes each call inflate a fresh row. The rows are kept so the
			// second can be checked after the third is bound.
			View row = rows[i] = list.getAdapter().getView(i, null, list);
			assertEquals(amount[i], ((TextView) row.findViewById(R.id.moeny0)).getText().toString());
			assertEquals(status[i], ((TextView) row.findViewById(R.id.me)).getText().toString());
			assertEquals(term[i], ((TextView) row.findViewById(R.id.day0)).getText().toString()
					+ ((TextView) row.findViewById(R.id.dayType0)).getText());
		}
		// each row keeps its own status colour after the later rows are bound
		GradientDrawable second = (GradientDrawable) rows[1].findViewById(R.id.loaf).getBackground();
		// The second loan's status badge keeps its own colour even though the third row, bound
		// after it, has another status.
		assertEquals(Color.parseColor("#fdbc02"), second.getColor().getDefaultColor());
	}

	/** A page of loans renders, which starts the app's auto refresh; it ends on OkHttp's thread (offline). */
	@Test
	public void loanListRefreshShowsItsEndOnTheMainThread() throws Exception {
		LoanListFragment loans = (LoanListFragment) open(R.id.title_loanList, 1);
		Jobs.until("the 1300 result", () -> logs(LoanListFragment.class.getName(), "方法值:1300") > 0);
		// The watcher goes on before the page is handed in, so every header text of the refresh is
		// recorded. A text set off the main thread carries a prefix.
		List<String> header = Jobs.texts(loans.getView().findViewById(R.id.pull_to_refresh_text));
		loans.onJsonResult(1300, new JSONObject(PAGE));
		Jobs.until("the refresh's end", () -> header.stream().anyMatch(t -> t.endsWith("刷新成功")));
		// Only the bare text, without the off-thread prefix, proves the end was posted to the main
		// thread. The recorded list is the failure message.
		assertTrue(header.toString(), header.contains("刷新成功"));
	}

	@Test
	public void findShowsToolsAndNewsAndOpensTheirPages() throws Exception {
		FindFragment fragment = (FindFragment) open(R.id.title_find, 2);
		View find = fragment.getView();
		GridView tools = (GridView) find.findViewById(R.id.grid);
		GridView news = (GridView) find.findViewById(R.id.grid_zixun);
		// 1508 (type=9) and 3001 fail offline; the notice line stays empty
		Jobs.until("the tools, the news and the 3001 result", () -> tools.getOnItemClickListener() != null
				&& tools.getChildCount() == 5 && news.getChildCount() == 4 && logs(MessageRequest.class.getName(), "/news/gonggao") > 0
				&& logs(FindFragment.class.getName(), "方法值:3001") > 0);
		// The notice request failed, so its title stays empty.
		assertEquals("", ((TextView) find.findViewById(R.id.gonggaotitle)).getText().toString());
		assertEquals("帮助", ((TextView) tools.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

		// performItemClick goes through the grid's item listener as a tap does. Position 1 is the
		// help tool, which starts ActivityPage with url and title extras.
		tools.performItemClick(tools.getChildAt(1), 1, 1);
		Intent help = nextStarted();
		assertEquals(ActivityPage.class.getName(), help.getComponent().getClassName());
		assertEquals("https://m.platform.example/static/help/help_center", help.getStringExtra("url"));
		assertEquals("帮助中心", help.getStringExtra("title"));
		// the calculator needs login: a logged-out user is sent to LoginPage
		tools.performItemClick(tools.getChildAt(2), 2, 2);
		assertEquals(LoginPage.class.getName(), nextStarted().getComponent().getClassName());
		news.performItemClick(news.getChildAt(3), 3, 3);
		assertEquals("https://m.platform.example/news/weixinrewen", nextStarted().getStringExtra("url"));

		// 1508 failed, so the banner holds no pictures: a tap on it opens nothing
		RollPagerView banner = find.findViewById(R.id.vp);
		// The banner's pager gets its adapter later than the grids, so the touch waits for it.
		Jobs.until("the banner", () -> banner.getViewPager().getAdapter() != null);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a tap. With no pictures, the tap
		// starts nothing.
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		assertNull(nextStarted());
		// a banner link to a localhost web page, with no class name after "localhost:", opens as a web page
		fragment.bannerUrls = new String[] {"http://localhost/a.html"};
		fragment.bannerTitles = new String[] {"t"};
		new BannerItemClickListener(fragment).onTap(0);
		assertEquals("http://localhost/a.html", nextStarted().getStringExtra("url"));
	}

	@Test
	public void accountTabWithoutStoredLoginOpensLogin() throws Exception {
		open(R.id.title_account, 0);
		ViewPager pager = index.findViewById(R.id.content_layout);
		// Logged out, the account tab starts LoginPage and the pager stays on page 0. The pager's
		// adapter has three pages.
		assertEquals(LoginPage.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
	}
}
