/*
 * Robolectric tests that open the app's pages through the Jobs rule, wait for listeners bound on
 * worker threads, then drive web pages and their JavaScript bridge, push broadcasts, the QR
 * scanner, the notice list and details, and the risk and pay-password dialogs. Each test reads
 * results from the next Intent started on a shadow activity or application, from the latest shown
 * dialog, or from ShadowLog entries filtered by tag. Several flows end where a stored-value read
 * through Crypto throws UnsupportedOperationException, and the tests check for that stop rather
 * than a finished flow. Network calls run offline, so answers arrive as the app's network-error
 * payload.
 */
package com.privoro.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import cn.jpush.android.api.JPushInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.privoro.Jobs;
import com.privoro.R;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;

/** Notices, web pages and their bridge, risk and pay-password dialogs, push, QR scanner, sharing, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

	@Rule
	public final Jobs jobs = new Jobs();

	/**
	 * Joins every captured log entry whose tag matches exactly, one per line, as message followed
	 * by throwable. A null throwable appends the text "null", so callers search the result with
	 * contains rather than comparing it whole.
	 */
	private static String logs(String tag) {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem l : ShadowLog.getLogs())
			if (l.tag.equals(tag)) b.append(l.msg).append(l.throwable).append('\n');
		return b.toString();
	}

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
	 * has the id.
	 */
	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/** Pages bind their listeners in refreshView, which the app runs on a worker thread. */
	private static <T extends Activity> T joined(T page, int id) {
		// A listener on the view shows that refreshView has run. The shadow returns the listener
		// itself, which is null until it is bound, so the poll ends on the first bind.
		Jobs.until("the page's listener", () -> shadowOf((View) page.findViewById(id)).getOnClickListener() != null);
		return page;
	}

	/**
	 * Returns only once the back button go_black has a listener, so URL checks and bridge calls
	 * run after refreshView.
	 */
	private static ActivityPage webPage(Intent extras) {
		return joined(Jobs.open(ActivityPage.class, extras), R.id.go_black);
	}

	/**
	 * Also records javascript: URLs, which is how injected scripts and bridge callbacks are seen.
	 */
	private static String lastUrl(ActivityPage page) {
		return shadowOf((WebView) page.findViewById(R.id.chinapnr)).getLastLoadedUrl();
	}

	// Web pages: ActivityPage loads its URL with its clients and the "activity" bridge joined.
	@Test
	public void webPageLoadsItsUrlWithClientsAndBridge() throws Exception {
		// A url extra that already has a query gets type=android appended with an ampersand rather
		// than a question mark.
		ActivityPage page = webPage(new Intent().putExtra("url", "https://m.lender.example/help?id=3"));
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.chinapnr));
		assertEquals("https://m.lender.example/help?id=3&type=android", web.getLastLoadedUrl());
		assertTrue(web.getWebViewClient() instanceof ActivityWebViewClient);
		assertTrue(web.getWebChromeClient() instanceof ProgressChromeClient);
		// The page object itself is the JavaScript interface named activity, so page scripts call
		// its *_JS methods directly.
		assertSame(page, web.getJavascriptInterface("activity"));
		// The back button does not finish the page; it calls the page script's goBlackPage
		// function.
		page.findViewById(R.id.go_black).performClick();
		assertEquals("javascript:goBlackPage();", web.getLastLoadedUrl());
	}

	@Test
	public void webPageUrlRules() throws Exception {
		// A link extra is a path, joined to the site base and given ?type=android. When params
		// comes with a url it is appended as is, and no type is added.
		assertEquals("https://m.lender.example/about/us?type=android", lastUrl(webPage(new Intent().putExtra("link", "/about/us"))));
		assertEquals("https://m.lender.example/n?a=1", lastUrl(webPage(new Intent().putExtra("url", "https://m.lender.example/n").putExtra("params", "?a=1"))));
		ActivityPage page = webPage(new Intent().putExtra("url", "https://m.lender.example/help"));
		WebView web = page.findViewById(R.id.chinapnr);
		WebViewClient client = shadowOf(web).getWebViewClient();
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// Links followed inside the WebView are loaded again with type=android added, as for the
		// first URL.
		client.shouldOverrideUrlLoading(web, "https://m.lender.example/p?x=1");
		assertEquals("https://m.lender.example/p?x=1&type=android", shadowOf(web).getLastLoadedUrl());
		// Finishing a page under activity/ injects a script that hides the header and loads a
		// per-page script whose path mirrors the page path, with a random query. It also declares
		// the user as not logged in and calls goBlack_JS when the location equals the first URL as
		// loaded, type=android included.
		client.onPageFinished(web, "https://m.lender.example/activity/lottery?x=1");
		String js = shadowOf(web).getLastLoadedUrl();
		assertTrue(js, js.contains("$('header').hide();"));
		assertTrue(js, js.contains("<script src=\"https://app.example/js/activity/lottery.js?random="));
		assertTrue(js, js.contains("var user={appType:'android',isLogined:false};"));
		assertTrue(js, js.contains("if(location.href=='https://m.lender.example/help?type=android'){activity.goBlack_JS()}"));
		// The progress bar stays visible below 100 and hides at 100.
		chrome.onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, page.findViewById(R.id.pb_web_load_progress).getVisibility());
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, page.findViewById(R.id.pb_web_load_progress).getVisibility());
	}

	// The bridge: the API call runs offline into the page's callback, pages and tabs open by name.
	@Test
	public void webBridgeCallsApiOpensPagesAndGoesBack() throws Exception {
		ActivityPage page = webPage(new Intent().putExtra("url", "https://m.lender.example/a").putExtra("tagActivity", "handlerLogin"));
		// The JSON names the API path, its parameters and the script function that receives the
		// answer.
		page.request_JS("{\"url\":\"/news/list\",\"param\":{\"page\":\"2\"},\"success\":\"showNews\"}");
		// The request runs on another thread, so the test polls until the callback script has been
		// loaded.
		Jobs.until("the page's callback", () -> lastUrl(page).startsWith("javascript:showNews"));
		// Offline, the callback gets the app's network-error answer: code 999, an err message and
		// requestMethod -1000.
		assertEquals("javascript:showNews({\"code\":999,\"data\":{\"err\":\"网络异常，请检查网络！\"},\"requestMethod\":-1000})", lastUrl(page));
		ShadowActivity shadow = shadowOf(page);
		// A bare class name resolves within com.privoro.page, and a fully qualified name also
		// works. The optional JSON argument becomes Intent extras with their types kept, as the
		// boolean hideHead shows.
		page.toActivity_JS("LoginPage");
		assertEquals(LoginPage.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		page.toActivity_JS("ActivityPage", "{\"url\":\"https://m.lender.example/x\",\"hideHead\":false}");
		Intent next = shadow.getNextStartedActivity();
		assertEquals("https://m.lender.example/x", next.getStringExtra("url"));
		assertFalse(next.getBooleanExtra("hideHead", true));
		// A page that needs login first reads the stored login. LoginStore logs the exception from
		// that read, and the bridge then opens LoginPage instead.
		page.toActivity_JS("com.privoro.page.member.MemberSubScore");   // needs login: the stored login stops at Crypto
		assertEquals(LoginPage.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(logs("com.privoro.storage.LoginStore").contains("Crypto is a stand-in"));
		// An unknown class starts nothing and does not throw.
		page.toActivity_JS("com.privoro.page.NoSuchPage");
		assertNull(shadow.getNextStartedActivity());
		// The tab index travels as the toFrag extra.
		page.toFragment_JS(2);
		assertEquals(2, shadow.getNextStartedActivity().getIntExtra("toFrag", -1));
		// With tagActivity set to handlerLogin when the page opened, goBlack_JS opens
		// SetHandlerPwd with operate=login.
		page.goBlack_JS();
		next = shadow.getNextStartedActivity();
		assertEquals(com.privoro.page.setting.SetHandlerPwd.class.getName(), next.getComponent().getClassName());
		assertEquals("login", next.getStringExtra("operate"));
	}

	// Customer service by QQ, WeChat and phone through the bridge.
	@Test
	public void customerServiceByQqWeChatAndPhone() throws Exception {
		ActivityPage page = webPage(new Intent().putExtra("url", "https://m.lender.example/service"));
		// Installing a package under this name makes callService start its chat Intent, with the
		// given number in the uin parameter.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(page.getPackageManager()).installPackage(qq);
		page.toActivity_JS("callService", "{\"qqNumber\":\"123456\"}");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456&version=1", shadowOf(page).getNextStartedActivity().getDataString());
		// No app is installed for this service, so the id is copied to the clipboard and a dialog
		// reports it. Jobs.idle lets that dialog show.
		page.toActivity_JS("callwxService", "{\"wxNumber\":\"lender_wx\"}");   // WeChat is not installed
		Jobs.idle();
		assertEquals("lender_wx", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		assertEquals("本机未安装微信应用软件", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		// call_JS dials the given number directly with ACTION_CALL.
		page.call_JS("4001234567");
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
	}

	/**
	 * Push broadcasts in these tests are addressed to the app package and carry the package name
	 * as their category.
	 */
	private static Intent push(String action) {
		return new Intent(action).setPackage("com.privoro").addCategory("com.privoro");
	}

	// Push: a tapped notification reads the stored registration id first, so it stops at Crypto.
	@Test
	public void openedNotificationStopsAtTheStoreAndOneWithoutParamOnlyLogs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Extras without a param field: the JSONException is logged under the JPush tag and
		// nothing starts.
		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		Jobs.idle();
		assertTrue(logs("JPush").contains("推送失败org.json.JSONException: No value for param"));
		assertNull(shadowOf(app).getNextStartedActivity());
		// The param field is itself a JSON string, which is why it is escaped twice. With param
		// present, the flow reaches the store read, whose exception surfaces from Jobs.idle, and
		// still nothing starts.
		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"param\":\"{\\\"serialVersionNum\\\":\\\"7\\\",\\\"msg_type\\\":\\\"5\\\",\\\"url\\\":\\\"/msg\\\"}\"}"));
		assertThrows(UnsupportedOperationException.class, Jobs::idle);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void registrationIdIsSavedOnlyWhenGivenAndTheSaverStopsAtTheStore() throws Exception {
		// The saver runs on its own thread, so its exception is caught by a temporary default
		// handler. The handler keeps only throwables whose stack trace mentions
		// RegistrationIdSaver.
		AtomicReference<Throwable> stop = new AtomicReference<>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (e.getStackTrace().length > 0 && java.util.Arrays.toString(e.getStackTrace()).contains("RegistrationIdSaver")) stop.set(e);
		});
		try {
			Application app = RuntimeEnvironment.getApplication();
			// An empty id is ignored: after Jobs.settle no saver exception has been recorded.
			app.sendBroadcast(push(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, ""));
			Jobs.settle();
			assertNull(stop.get());
			// A non-empty id starts the saver, which throws UnsupportedOperationException at the
			// store.
			app.sendBroadcast(push(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a"));
			Jobs.until("the saver's stop", () -> stop.get() != null);
			assertTrue(stop.get() instanceof UnsupportedOperationException);
		} finally {
			// Restoring the previous handler keeps the capture from catching exceptions in later
			// tests.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	// A custom message is forwarded while the app is in the foreground; "extras" only when it is a JSON object.
	@Test
	public void customMessageIsForwardedWhileLaunchShows() throws Exception {
		// Launch is opened first so the app counts as being in the foreground when the messages
		// arrive.
		Jobs.open(Launch.class);
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hi").putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":\"v\"}"));
		app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "bye").putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
		Jobs.idle();
		List<Intent> forwarded = new ArrayList<>();
		// Each received message is rebroadcast with this action. Only the first one, whose extras
		// parse as a JSON object, carries extras.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(i.getAction())) forwarded.add(i);
		assertEquals(2, forwarded.size());
		assertEquals("hi", forwarded.get(0).getStringExtra("message"));
		assertEquals("{\"k\":\"v\"}", forwarded.get(0).getStringExtra("extras"));
		assertFalse(forwarded.get(1).hasExtra("extras"));
	}

	@Test
	public void tipShowsTheNotificationTitleAndAlert() {
		// The alert becomes the content and the notification title goes in the header view.
		Activity tip = Jobs.open(com.privoro.other.jpush.TipActivity.class, new Intent()
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Repayment").putExtra(JPushInterface.EXTRA_ALERT, "Loan 12 repaid"));
		assertEquals("Loan 12 repaid", text(tip, R.id.content));
		assertEquals("Repayment", text(tip, R.id.member_head));
	}

	// QR scanner: the viewfinder shows; a frame without a code is dropped, a frame with one returns its text.
	@Test
	public void scannerDecodesAFrameWithAQrCode() throws Exception {
		// ShadowMediaPlayer needs media info for any data source it is given; this provider
		// answers every source with an empty one.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		MipcaActivityCapture scanner = Jobs.open(MipcaActivityCapture.class);
		assertNotNull(scanner.getViewfinderView());
		SurfaceView preview = scanner.findViewById(R.id.preview_view);
		// Each registered callback is told that the preview surface now exists, as a real preview
		// would signal.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(preview.getHolder());
		// A decode message carries width and height in arg1 and arg2 and the luminance bytes as
		// obj. This all-zero frame holds no code.
		scanner.getHandler().obtainMessage(R.id.decode, 120, 120, new byte[120 * 120]).sendToTarget();
		BitMatrix code = new QRCodeWriter().encode("https://m.lender.example/invite?c=42", BarcodeFormat.QR_CODE, 120, 120);
		byte[] frame = new byte[120 * 120];
		// The QR matrix becomes one grayscale byte per pixel in row order, so module (x, y) lands
		// at y*120+x. Set modules are 0 (black) and the rest are 255 (white).
		for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) frame[y * 120 + x] = (byte) (code.get(x, y) ? 0 : 255);
		scanner.getHandler().obtainMessage(R.id.decode, 120, 120, frame).sendToTarget();
		// A decoded code finishes the scanner, so the test polls isFinishing.
		Jobs.until("the decoded frame", scanner::isFinishing);
		// frames are decoded in order: the first, without a code, gave nothing
		Intent result = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, result.getAction());
		assertEquals("https://m.lender.example/invite?c=42", result.getStringExtra("result"));
		// Only one activity was started, which shows the empty frame produced no result.
		assertNull(shadowOf(scanner).getNextStartedActivity());
	}

	// Notices: the list asks for 3001 (offline here); a tapped row is the one marked and opened.
	@Test
	public void noticeListMarksAndOpensTheTappedRow() throws Exception {
		PlatformNotice notice = Jobs.open(PlatformNotice.class);
		// The list request goes out on another thread. The test waits for its log line, then
		// checks that the offline error was logged too.
		Jobs.until("the 3001 request", () -> logs("com.privoro.f.a.account.MessageRequest").contains("/news/gonggao"));
		assertTrue(logs("com.privoro.f.a.account.MessageRequest").contains("网络异常"));
		// The answer is fed straight into onUiUpdate as request 3001, with ISSUE_TIME given as
		// epoch milliseconds in strings.
		notice.onUiUpdate(new UiUpdateMessage(notice, 3001, new JSONObject("{\"commonNews\":["
				+ "{\"TITLE\":\"Notice A\",\"CONTENT\":\"<p>a</p>\",\"ISSUE_TIME\":\"1521720000000\"},"
				+ "{\"TITLE\":\"Notice B\",\"CONTENT\":\"<p>b<img src='https://m.lender.example/upload/b.png'/></p>\",\"ISSUE_TIME\":\"1521806400000\"}]}")));
		ListView list = notice.findViewById(R.id.ListView1);
		// Measuring and laying out at a fixed size makes the ListView create its row views, so
		// getChildAt returns them.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);
		View first = list.getChildAt(0), second = list.getChildAt(1);
		// Clicking the second row gives it the grey background, leaves the first white, and opens
		// details with that row's title and formatted date.
		list.performItemClick(second, 1, 1);
		assertEquals("2018-03-23", ((TextView) second.findViewById(R.id.date_text)).getText().toString());
		assertEquals("2018-03-22", ((TextView) first.findViewById(R.id.date_text)).getText().toString());
		assertEquals(Color.parseColor("#f3f5f8"), ((ColorDrawable) second.findViewById(R.id.RelativeLayout).getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) first.findViewById(R.id.RelativeLayout).getBackground()).getColor());
		Intent details = shadowOf(notice).getNextStartedActivity();
		assertEquals("Notice B", details.getStringExtra("title"));
		assertEquals("2018-03-23", details.getStringExtra("date"));
		Activity page = Jobs.open(PlatformNoticeDetails.class, details);
		assertEquals("Notice B", text(page, R.id.title));
		assertEquals("2018-03-23", text(page, R.id.date));
		// The HTML content is shown as text: the paragraph gives its letter, and the image becomes
		// one object replacement character.
		assertEquals("b\uFFFC", text(page, R.id.content).trim());
		// The image is then requested over the network, which fails offline and is logged.
		Jobs.logged("onErrorResponse:"); // the image is asked for (Volley), offline here
	}

	// Risk statement, on the Account tab's host (Index): the risk page loads; "remember" sets the choice sent as 1019.
	@Test
	public void riskStatementShowsThePageAndRemembersTheChoice() throws Exception {
		Activity index = Jobs.open(Index.class);
		// The dialog loads the risk statement page into its own WebView.
		DialogHelper.showAccountStatementTips(index);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("https://app.example/index/statementofrisktip", shadowOf((WebView) dialog.findViewById(R.id.statementshow)).getLastLoadedUrl());
		((CheckBox) dialog.findViewById(R.id.rememberchoose)).setChecked(true);
		// Checking the box sets a static flag on CustomDialog. The test unchecks the box at the
		// end so that static state does not carry into other tests.
		assertTrue(CustomDialog.isRememberChoice());
		dialog.findViewById(R.id.button_ok).performClick();
		assertFalse(dialog.isShowing());
		((CheckBox) dialog.findViewById(R.id.rememberchoose)).setChecked(false);
	}

	// Pay-password guide: "forgot" opens escrow login (CP 1806); "got it" stores the flag and stops at Crypto.
	@Test
	public void payPasswordGuideOpensEscrowLoginOrStoresTheFlag() throws Exception {
		Activity index = Jobs.open(Index.class);
		DialogHelper.showTeachOperationDialog(index);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// In this dialog the cancle button is the acknowledge choice and button_ok opens escrow
		// login.
		assertEquals("朕知道了", ((TextView) dialog.findViewById(R.id.cancle)).getText().toString());
		dialog.findViewById(R.id.button_ok).performClick();
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals(Chinapnr.class.getName(), next.getComponent().getClassName());
		// Escrow login is Chinapnr started with method 1806, and the dialog closes.
		assertEquals(1806, next.getIntExtra("method", 0));
		assertFalse(dialog.isShowing());
		DialogHelper.showTeachOperationDialog(index);
		// Logs are cleared before the second dialog, so the ConfigDao entry found below can only
		// come from storing the flag.
		ShadowLog.clear();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
		assertTrue(logs("com.privoro.storage.ConfigDao").contains("Crypto is a stand-in"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// The guide shows for auth times up to the end of 2018-03-22 (the cutoff keeps its time of day).
	@Test
	public void payPasswordGuideCutoffIsTheEndOf22March2018() {
		ZoneId zone = ZoneId.systemDefault();
		// Times are converted in the system zone: midday on the last day passes and the next
		// midnight fails. A time of 0 is also rejected, so zero does not count as an early time.
		assertTrue(AppUtils.isBeforeCutoff(LocalDateTime.of(2018, 3, 22, 12, 0).atZone(zone).toInstant().toEpochMilli()));
		assertFalse(AppUtils.isBeforeCutoff(LocalDateTime.of(2018, 3, 23, 0, 0).atZone(zone).toInstant().toEpochMilli()));
		assertFalse(AppUtils.isBeforeCutoff(0));
	}
}
