/*
 * Drives the start-up pages under Robolectric: each test opens one page through the Jobs rule,
 * then waits with Jobs.until or Jobs.idle until the app's worker threads have logged or changed
 * what the next assertion reads. Several paths end at a local store read that throws
 * UnsupportedOperationException. The tests treat that throw as the expected end, checking it
 * through the log with stoppedAtStore or by asserting the throw itself. Index tests share
 * startIndex and then call onJsonResult with hand-built JSON to reach the dialog branches that the
 * offline requests never reach.
 */
package com.privoro.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.page.setting.SetHandlerPwd;
import com.privoro.storage.LoginStore;
import com.privoro.view.HandlerRelativeLayout;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Splash, first-run guide, start-up ad, gesture unlock, Index shell, update, notice, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	static long logs(String tag, String text) {
		// Counts matching lines rather than testing for one, so a caller can wait for a threshold
		// such as two requests logged under one tag; the match is a substring test on the message.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
	}

	/** The local store's stop: Crypto decodes nothing, the caller logs it. */
	static boolean stoppedAtStore(String tag) {
		// Matches only on the attached throwable's type, so the message text is ignored and any
		// entry under the tag carrying that exception counts.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.throwable instanceof UnsupportedOperationException);
	}

	static Intent nextStarted() {
		// Takes the oldest unread started activity off the application shadow's queue, so null
		// means no page was started since the queue was last read.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Index startIndex() throws InterruptedException {
		Index index = Jobs.open(Index.class);
		ViewPager pager = index.findViewById(R.id.content_layout);
		// Both the adapter and the listener are set after creation, and later tests read the
		// adapter count and click titles, so the wait needs both in place.
		Jobs.until("the tabs", () -> pager.getAdapter() != null && index.findViewById(R.id.title_account).hasOnClickListeners());
		return index;
	}

	static CustomDialog shownCustomDialog() {
		// Idles first so that a dialog posted to the main looper has been created before it is
		// looked up.
		Jobs.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// Gives null both when there is no dialog and when the latest one is not a showing
		// CustomDialog, so a dismissed dialog counts as none.
		return d instanceof CustomDialog && d.isShowing() ? (CustomDialog) d : null;
	}

	@Test
	public void splashShowsLogoAsksForBothBannersThenStopsAtStore() throws Exception {
		Launch launch = Jobs.open(Launch.class);
		assertTrue(launch.findViewById(R.id.logo) instanceof ImageView);
		// 1508 type=10 (start-up ad) and type=11 (home pop-up) go out before the store is read
		Jobs.until("both banner requests", () -> logs(MessageRequest.class.getName(), "/index/banner") >= 2);
		assertTrue(stoppedAtStore(Launch.class.getName()));
		assertNull(nextStarted());
	}

	@Test
	public void firstRunGuidePagesFourImagesAndEnterStopsAtStore() throws Exception {
		Intent guide = new Intent().putExtra("first", "yes");
		// Only created, not started, so the wait below runs between onCreate and onStart.
		ActivityController<LoadAdvertisement> created = Jobs.build(LoadAdvertisement.class, guide).create();
		LoadAdvertisement ad = created.get();
		ViewPager pager = ad.findViewById(R.id.vp);
		View enter = ad.findViewById(R.id.ty_ad_skip_btn);
		// the page sets its pager from its loader thread; as on a device, that is done before the first frame
		Jobs.until("the guide's pager", enter::hasOnClickListeners);
		created.start().resume().visible();
		// BannerHelper.createAdapter pages over the guide images
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(pager.getChildAt(0) instanceof ImageView);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.banner3).getVisibility());
		assertEquals(View.GONE, enter.getVisibility());
		// Index 3 is the last of the 4 pages: the enter button appears and banner0 is hidden.
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, enter.getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.banner0).getVisibility());
		// Going back to index 2 hides the button again, so its visibility follows the current page
		// instead of staying on once shown.
		pager.setCurrentItem(2);
		assertEquals(View.GONE, enter.getVisibility());
		// entering reads the gesture-lock flag from the store
		assertThrows(UnsupportedOperationException.class, enter::performClick);
		assertNull(nextStarted());
	}

	@Test
	public void startupAdCountsDownAndTapStopsAtStore() throws Exception {
		// "first" set to "no" selects the advertisement branch of the page that the guide test
		// opens with "yes"; the other extras fill in the ad.
		Intent adIntent = new Intent().putExtra("first", "no").putExtra("title", "ad").putExtra("link", "https://m.examplefin.example/a")
				.putExtra("imgUrl", "https://m.examplefin.example/readImage/banner?imgName=a.png");
		LoadAdvertisement ad = Jobs.open(LoadAdvertisement.class, adIntent);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_logo).getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.lan).getVisibility());
		TextView seconds = ad.findViewById(R.id.jump_text);
		// each tick shows the seconds left and counts one down: "2s", then "1s", which stays
		Jobs.until("1s", () -> "1s".contentEquals(seconds.getText()));
		// Tapping the ad image reaches the store read, so it is asserted as a throw, and no next
		// page is started.
		assertThrows(UnsupportedOperationException.class, () -> ad.findViewById(R.id.image).performClick());
		assertNull(nextStarted());
	}

	@Test
	public void gestureUnlockShowsPadAndStopsAtStore() throws Exception {
		// "operate" set to "login" selects the login mode whose extra links are checked at the
		// end.
		SetHandlerPwd pwd = Jobs.open(SetHandlerPwd.class, new Intent().putExtra("operate", "login"));
		ViewGroup pad = (ViewGroup) pwd.findViewById(R.id.handler_item0).getParent();
		assertTrue(pad instanceof HandlerRelativeLayout);
		// The pad is expected to hold exactly 9 child views.
		assertEquals(9, pad.getChildCount());
		assertTrue(stoppedAtStore(SetHandlerPwd.class.getName()));
		// the login-mode links (forgot / other account) are shown only after the stored user is read
		assertEquals(View.GONE, pwd.findViewById(R.id.operate).getVisibility());
	}

	@Test
	public void indexBuildsTabsWithoutAccountAndRunsOfflineBranches() throws Exception {
		Index index = startIndex();
		ViewPager pager = index.findViewById(R.id.content_layout);
		// auto-login reads the stored login: it stops at the store, so no account page
		assertEquals(3, pager.getAdapter().getCount());
		// The login read logs under LoginStore's tag, and Index.isLoggedIn stays false afterwards.
		assertTrue(stoppedAtStore(LoginStore.class.getName()));
		assertFalse(Index.isLoggedIn());
		// 1501 (version) and 1511 (notice) fail offline; the code 999 result reaches the page, no dialog
		Jobs.until("the 1501 and 1511 results", () -> logs(index.tag, "识别最新版本") > 0 && logs(index.tag, "app系统升级公告弹框") > 0);
		// A failed result must not open a dialog.
		assertNull(shownCustomDialog());

		// Tapping the find title moves the pager to index 2, the last of the 3 tabs, swaps that
		// tab's icon pair, hides its red dot and keeps the home icon visible.
		index.findViewById(R.id.title_find).performClick();
		Jobs.idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, index.findViewById(R.id.title_find_iv3).getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.title_find_iv).getVisibility());
		assertEquals(View.GONE, index.findRedDot.getVisibility());
		assertEquals(View.VISIBLE, index.findViewById(R.id.title_home_iv).getVisibility());
	}

	@Test
	public void updateDialogFollowsVersionRuleAndDownloadRunsOffline() throws Exception {
		Index index = startIndex();
		// Reads the installed versionCode, so the first answer equals it and the second exceeds it
		// by one without any fixed number.
		int current = index.getPackageManager().getPackageInfo(index.getPackageName(), 0).versionCode;
		JSONObject answer = new JSONObject().put("versionCode", current).put("versionCompel", false)
				.put("versionContent", "v2").put("versionUrl", "/tnf.apk");
		index.onJsonResult(1501, answer);
		// An equal versionCode opens no dialog; only the higher current + 1 does.
		assertNull(shownCustomDialog());

		// JSONObject.put returns the same object, so this and the later put change the one answer,
		// and the forced case below still carries current + 1.
		index.onJsonResult(1501, answer.put("versionCode", current + 1));
		CustomDialog optional = shownCustomDialog();
		assertEquals("v2", ((TextView) optional.findViewById(R.id.content)).getText().toString());
		assertEquals("取消", ((TextView) optional.findViewById(R.id.cancle)).getText().toString());
		// Confirming dismisses the optional dialog and opens a ProgressDialog for the download.
		optional.findViewById(R.id.button_ok).performClick();
		Jobs.idle();
		assertFalse(optional.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// the APK GET (https://app.examplefin.example/tnf.apk) can't reach its host
		Jobs.until("the download's failure", () -> logs("ApkInstaller", "IO") > 0);

		// With versionCompel true the cancel view is absent and the dialog cannot be cancelled.
		index.onJsonResult(1501, answer.put("versionCompel", true));
		CustomDialog forced = shownCustomDialog();
		assertNull(forced.findViewById(R.id.cancle));
		assertFalse(shadowOf(forced).isCancelable());
	}

	@Test
	public void closedNoticeIsNotShownAndUnclosableNoticeBackLeavesApp() throws Exception {
		Index index = startIndex();
		JSONObject notice = new JSONObject().put("option_content", "/notice.png").put("option_show", false)
				.put("option_close", false);
		// With option_show false, no dialog opens even though content is present.
		index.onJsonResult(1511, notice);
		assertNull(shownCustomDialog());

		index.onJsonResult(1511, notice.put("option_show", true));
		CustomDialog shown = shownCustomDialog();
		assertTrue(shown.findViewById(R.id.img_loading) instanceof ImageView);
		// Touches outside do not close the notice; Back sent to the dialog finishes the whole
		// Index instead.
		assertFalse(shadowOf(shown).isCancelableOnTouchOutside());
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(index.isFinishing());
	}

	static void pressBack(Index index) {
		// Sends both the down and the up event so the page gets a complete press whichever of the
		// two it handles, then idles so the toast and any posted work run.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Jobs.idle();
	}

	@Test
	public void backTwiceLeavesButNotAfterTheWindowCloses() throws Exception {
		Index index = startIndex();
		pressBack(index);
		assertFalse(index.isFinishing());
		// The toast has its own view, so its text is read from that view's content field.
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.content);
		assertEquals("再按一次退出程序", toast.getText().toString());
		// the window closes when the countdown reaches 0: the next press asks again
		Jobs.until("the exit window to close", () -> index.backPressCount <= 0);
		// After the window closes, the first press only shows the prompt again; the second press,
		// inside the new window, finishes the page.
		pressBack(index);
		assertFalse(index.isFinishing());
		pressBack(index);
		assertTrue(index.isFinishing());
	}
}
