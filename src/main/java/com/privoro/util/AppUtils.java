/*
 * Static helpers shared by the app's pages. It holds lookup tables that map status codes, page
 * names and account-menu keys to texts, classes and drawables, and does money and interest
 * arithmetic on BigDecimal. Its fill helpers inflate one row template per data map and bind each
 * field into a parent view, and other wrappers start outside apps, dial, copy text, log out and
 * sync the web session cookie. requestApi calls RequestManager and resets the login state in Index
 * when the server answers 405 from a login redirect. Background work runs on one fixed pool of
 * five threads, which retryPendingRequests also uses along with the shared pendingRequests queue
 * and refreshing flag.
 */
package com.privoro.util;

import okhttp3.Request;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.ViewIds;
import com.privoro.model.ResponseData;
import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.ActivityPage;
import com.privoro.page.HappyBuyGoodsAddress;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;
import com.privoro.page.RegisterAccountPage;
import com.privoro.page.RegisterPage;
import com.privoro.page.account.AccountAward;
import com.privoro.page.account.AccountBank;
import com.privoro.page.account.AccountCalculator;
import com.privoro.page.account.AccountInfo;
import com.privoro.page.account.AccountInvitation;
import com.privoro.page.account.AccountMessageCenterRecord;
import com.privoro.page.account.AccountMoenyRecord;
import com.privoro.page.account.AccountMore;
import com.privoro.page.account.AccountMyScore;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.account.AccountRecord;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.loandetails.AccountHappyToBuy;
import com.privoro.page.loandetails.LoanDetailsActivity;
import com.privoro.page.loandetails.LoanExperienceActivity;
import com.privoro.page.loandetails.ZhtLoanDetailsActivity;
import com.privoro.page.member.MemberMyBadges;
import com.privoro.page.member.MemberSubScore;
import com.privoro.page.setting.SetHandlerPwd;
import com.privoro.storage.ConfigDao;
import com.privoro.storage.LoginStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

	static final String logTag = AppUtils.class.getName();
	/**
	 * Maps message status code strings to display texts; getStatusText reads it and returns null
	 * for a code not listed here.
	 */
	private static final Map statusTexts = new HashMap();
	/**
	 * One pool of five threads shared by every caller of execute, so at most five submitted tasks
	 * run at once and the rest wait in the pool's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Cache for loadConfig: null until the first successful load, and set back to null after a
	 * failed load so the next call tries again.
	 */
	private static Properties config;
	/**
	 * Lets code open a page from its simple class name string; a name not put in the static block
	 * below gives null.
	 */
	public static final Map<String,Class> pageClasses = new HashMap();

	static {
		statusTexts.put("101", "投资冻结");
		statusTexts.put("102", "新回款");
		statusTexts.put("103", "资金解冻");
		statusTexts.put("104", "出借成功");
		statusTexts.put("105", "留言回复");
		statusTexts.put("199", "其他");
		statusTexts.put("201", "成功满额");
		statusTexts.put("202", "审核未通过");
		statusTexts.put("203", "借款项目未满额");
		statusTexts.put("204", "还款提醒");
		statusTexts.put("205", "逾期通知");
		statusTexts.put("206", "审核通过");
		statusTexts.put("304", "网站活动");
		statusTexts.put("299", "其他");

		pageClasses.put("ActivityPage", ActivityPage.class);
		pageClasses.put("SetHandlerPwd", SetHandlerPwd.class);
		pageClasses.put("AccountInvitation", AccountInvitation.class);
		pageClasses.put("AccountAward", AccountAward.class);
		pageClasses.put("MemberMyBadges", MemberMyBadges.class);
		pageClasses.put("ZhtLoanDetailsActivity", ZhtLoanDetailsActivity.class);
		pageClasses.put("MemberSubScore", MemberSubScore.class);
		pageClasses.put("AccountMyScore", AccountMyScore.class);
		pageClasses.put("LoginPage", LoginPage.class);
		pageClasses.put("RegisterPage", RegisterPage.class);
		pageClasses.put("RegisterAccountPage", RegisterAccountPage.class);
		pageClasses.put("Chinapnr", Chinapnr.class);
		pageClasses.put("LoanExperienceActivity", LoanExperienceActivity.class);
		pageClasses.put("LoanDetailsActivity", LoanDetailsActivity.class);
		pageClasses.put("AccountHappyToBuy", AccountHappyToBuy.class);
		pageClasses.put("HappyBuyGoodsAddress", HappyBuyGoodsAddress.class);
		pageClasses.put("AccountRecharge", AccountRecharge.class);
		pageClasses.put("AccountRecord", AccountRecord.class);

	}

	public final static int greyColor = Color.parseColor("#737573");
	public final static Map imageResources = new HashMap();
	public final static Map itemPages = new HashMap();
	public final static Map itemTitles = new HashMap();
	public static final String[] itemKeys = {"account_item_info", "account_item_investrecord", "account_item_moneyrecord", "account_item_bank", "account_item_award", "account_item_msg", "account_item_invitefriend", "account_item_score", "account_item_happytobuy", "account_calculator", "account_more"};

	static {

		// Each menu key needs a drawable field named "img_" plus the key; a missing one is logged
		// and that key has no image entry, while the other keys still load.
		for (int i = 0; i < itemKeys.length; i++) {
			try {
				imageResources.put(itemKeys[i],
						getDrawableId("img_" + itemKeys[i])
				);
			} catch (Exception e) {
				Log.e(logTag, "加载图片", e);
			}
		}
		// _itemTitles and _itemPages are parallel to itemKeys by index, so a key added to itemKeys
		// needs an entry at the same position in both arrays, or the loop below goes out of
		// bounds.
		String[] _itemTitles = {"账户总览", "投资记录", "资金流水", "银行卡", "我的奖励", "消息中心", "邀请好友", "我的积分", "欢乐购", "理财计算器", "更多"};
		Class[] _itemPages = {AccountInfo.class, AccountRecord.class, AccountMoenyRecord.class, AccountBank.class, AccountAward.class, AccountMessageCenterRecord.class, AccountInvitation.class, AccountMyScore.class, ActivityPage.class, AccountCalculator.class, AccountMore.class};
		for (int i = 0; i < itemKeys.length; i++) {
			itemTitles.put(itemKeys[i], _itemTitles[i]);
			itemPages.put(itemKeys[i], _itemPages[i]);
		}
	}

	/**
	 * Resolves a view id by its resource name at run time; Resources.getIdentifier gives 0 when no
	 * such id exists in this package.
	 */
	public static int getIdResource(Context context, String rIdName) {
		return context.getResources().getIdentifier(
				rIdName, "id", context.getPackageName());
	}

	/**
	 * Reads a public static int field of ViewIds by name through reflection; an unknown name
	 * throws NoSuchFieldException instead of returning a default.
	 */
	public static int getIdValue(String rIdName) throws IllegalAccessException, NoSuchFieldException {

		return ViewIds.class.getField(rIdName).getInt(ViewIds.class);
	}

	/**
	 * Same reflective lookup on R.drawable, used to build drawable ids from name patterns such as
	 * "img_head_" plus a number.
	 */
	public static int getDrawableId(String rIdName) throws IllegalAccessException, NoSuchFieldException {

		return R.drawable.class.getField(rIdName).getInt(R.drawable.class);
	}

	public static ResponseData requestApi(Map reqData, int timeout) throws DecryptException, IOException, NoSuchAlgorithmException, NoSuchPaddingException, JSONException {
		ResponseData resp = RequestManager.getInstance().requestSync(reqData, timeout);

		// 405 is the only status handled here; any other response, or a null one, goes back to the
		// caller unchanged.
		if (resp != null && resp.getResponse().code() == 405) {
			// This relies on every request carrying its Request as the tag.
			Request req = (Request) resp.getResponse().request().tag();
			// Both tests must hold: the tagged URL names an account path and the request actually
			// sent names the login path, meaning the server redirected to login. The caller then
			// gets null, the login state is reset and the private key goes back to its backup
			// value.
			if (req.url().toString().contains("account") && resp.getResponse().request().toString().contains("/login")) {
				Log.i(logTag, req.url() + "需要重新登录");
				Index.setLoginState("后台失去session，跳转到login", 0);
				Index.privateKey = Index.backupKey;
				resp = null;
			}
		}
		return resp;
	}

	public static String formatMoney(Double d) {

		// Grouping by thousands with two fixed decimals, for example 1234567.891 becomes
		// "1,234,567.89" and 5 becomes "5.00".
		DecimalFormat df = new DecimalFormat("##,##0.00");
		return df.format(d);
	}

	public static String formatMoneyString(String d) {

		DecimalFormat df = new DecimalFormat("##,##0.00");
		// The string must parse as a double, or Double.valueOf throws NumberFormatException.
		return df.format(Double.valueOf(d));
	}

	public static String formatInteger(String d) {

		DecimalFormat df = new DecimalFormat("##0");
		// No decimals, and DecimalFormat rounds half-even by default, so "12.5" gives "12" and
		// "13.5" gives "14".
		return df.format(Double.valueOf(d));
	}

	public static String formatMoney(BigDecimal d) {

		DecimalFormat df = new DecimalFormat("##,##0.00");
		return df.format(d);
	}

	public static String roundDecimal(BigDecimal d, int roundLength) {
		// A null amount gives null rather than an exception.
		if (d == null || "".equals(d.toString())) {

			return null;
		}
		// Rounds half-up to roundLength places, for example 2.345 with length 2 gives "2.35".
		return (new BigDecimal(d.toString())).setScale(roundLength, BigDecimal.ROUND_HALF_UP).toString();
	}

	//计算等额本息
	public static BigDecimal calcAnnuityInterest(int timeLimit, BigDecimal investAmount, BigDecimal monthlyRate) {
		//清算本息---等额本息
		//a*b*(1+b)^c/((1+b)^c-1)
		BigDecimal a = investAmount;
		// b is the rate for one period as a fraction, not a percentage, and c is the number of
		// periods; the result is the payment for one period.
		BigDecimal b = monthlyRate;
		BigDecimal c = BigDecimal.valueOf(timeLimit);
		BigDecimal d = BigDecimal.ONE;
		// Worked example: a=1200, b=0.01, c=12 gives 1.01^12 ≈ 1.126825, then 1200*0.01*1.126825 /
		// 0.126825 ≈ 106.62, rounded half-even to 2 places. A rate of zero makes the divisor zero
		// and divide throws ArithmeticException.
		return a.multiply(b).multiply((d.add(b)).pow(c.intValue())).divide(((d.add(b)).pow(c.intValue())).subtract(d), 2, BigDecimal.ROUND_HALF_EVEN);
	}

	public static BigDecimal calcInterest(int refundType, BigDecimal investAmount, BigDecimal interestRate, int timeLimit, int timeLimitType) {
		// Despite its name, dayRate holds the rate for one term unit, chosen by timeLimitType
		// below; interestRate is an annual percentage.
		BigDecimal dayRate = null;
		if (timeLimitType == 3) {

			// Monthly terms: annual percent / 100 / 12, kept to 8 places, so 12 gives 0.01000000.
			dayRate = interestRate.divide(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(12), 8, BigDecimal.ROUND_HALF_EVEN);
		} else if (timeLimitType == 5) {

			// Quarterly terms: the monthly rate times 3, so 12 gives 0.03.
			dayRate = interestRate.divide(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(12), 8, BigDecimal.ROUND_HALF_EVEN).multiply(BigDecimal.valueOf(3));
		} else {

			// Any other term type uses a 360-day year, so 3.6 gives 0.00010000 per day.
			dayRate = interestRate.divide(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(360), 8, BigDecimal.ROUND_HALF_EVEN);
		}
		BigDecimal totalInterest = BigDecimal.ZERO;
		switch (refundType) {
			case 1:
			case 2:
			case 5:
			case 6:
				// Simple interest over the whole term: rate times amount times number of periods.
				// For example 10000 at 0.01 for 6 months gives 600.00.
				totalInterest = dayRate.multiply(investAmount).multiply(BigDecimal.valueOf(timeLimit)).setScale(2, BigDecimal.ROUND_HALF_EVEN);
				break;
			case 3:
				// Equal installments only apply to monthly terms; with any other term type this
				// case falls through to case 4 and then on to default, which gives zero.
				if (timeLimitType == 3) {

					// Total interest is the monthly payment times the months minus the principal:
					// 106.62*12 − 1200 = 79.44 for the example in calcAnnuityInterest.
					totalInterest = AppUtils.calcAnnuityInterest(timeLimit, investAmount, dayRate).multiply(BigDecimal.valueOf(timeLimit)).subtract(investAmount);
					break;
				}
			case 4:
				if (timeLimitType == 3) {

					// Equal principal: each month repays a fixed share of the principal, and
					// interest is charged on the balance still owed. For 1200 over 3 months at
					// 0.01 that is 12.00 + 8.00 + 4.00 = 24.00.
					BigDecimal capital = investAmount.divide(BigDecimal.valueOf(timeLimit), 2, BigDecimal.ROUND_HALF_EVEN);
					for (int i = 0; i < timeLimit; i++) {
						totalInterest = totalInterest.add(dayRate.multiply(investAmount)
								.setScale(2, BigDecimal.ROUND_HALF_EVEN));
						investAmount = investAmount.subtract(capital);
					}
					break;
				}
			default:
				// Reached by unknown repayment types and by types 3 and 4 when the term is not
				// monthly.
				totalInterest = BigDecimal.ZERO;

		}

		return totalInterest;
	}

	public synchronized static final String getTermUnit(int timeLimitType) {

		// Any code not listed below, for example 4, keeps the year unit set here.
		String timeUnit = "年";
		switch (timeLimitType) {
			case 1:
				timeUnit = "天";
				break;
			case 2:
				timeUnit = "周";
				break;
			case 3:
				timeUnit = "个月";
				break;
			case 5:
				timeUnit = "季";
		}

		return timeUnit;
	}

	public synchronized static final String getRepayModeName(int repaymentType) {
		// The default equals the text for case 3, so unknown repayment codes display as equal
		// installments.
		String str = "等额本息";
		switch (repaymentType) {
			case 1:
				str = "按月付息，到期还本";
				break;
			case 2:
				str = "到期还本付息";
				break;
			case 3:
				str = "等额本息";
				break;
			case 4:
				str = "等额本金";
				break;
			case 5:
				str = "先息后本";
				break;
			case 6:
				str = "按季付息,到期还本";
		}

		return str;
	}

	public synchronized final static String getStatDescription(int timeType) {
		// Only code 1 changes the text; every other code shows the "interest from the day after
		// investing" default.
		String desciption = "投资次日计息";
		switch (timeType) {
			case 0:
				desciption = "投资次日计息";
				break;
			case 1:
				desciption = "满标次日计息";
		}
		return desciption;
	}


	public static synchronized void retryPendingRequests() {
		// A retry task is only submitted when none is running and at least one request is waiting
		// in pendingRequests; otherwise a message is logged and nothing is queued.
		if (refreshing || pendingRequests.isEmpty()) {

			Log.e(logTag, "=========正在重新请求数据=========");
		} else {

			execute(new RetryRequestRunnable());
		}
	}

	public static void setHeadImage(ImageView imageView, ImageView imageView2) {

		// The first view is always hidden, and the second view shows the first of: the icon in
		// Index, the stored head image id, or the default head drawable.
		imageView.setVisibility(View.GONE);
		if (Index.icon != null) {

			imageView2.setImageIcon(Index.icon);
		} else if (Index.headImageId != -1) {

			imageView2.setImageResource(Index.headImageId);
		} else {

			imageView2.setImageResource(R.drawable.img_head_1);
		}
	}

	public static void setUserHead(ImageView imageView, ImageView imageView2) {

		try {

			// Both drawables are looked up by name from headImageNumber; when either name is
			// missing the exception is printed, and any image already set stays in place.
			if (!"".equals(Index.headImageNumber)) {

				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(getDrawableId("img_head_pen_" + Index.headImageNumber));
				imageView2.setImageResource(getDrawableId("img_head_" + Index.headImageNumber));
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static Properties loadConfig(Context context) {

		Properties properties = null;
		// Once loaded, the same Properties object is returned to every caller without reading the
		// asset again.
		if (AppUtils.config != null) {

			properties = AppUtils.config;
		} else {

			try {

				AppUtils.config = new Properties();
				InputStream in = context.getAssets().open("config.properties");
				try {
					// The finally block closes the asset stream even when parsing fails.
					AppUtils.config.load(in);
				} finally {
					in.close();
				}
				properties = AppUtils.config;
			} catch (IOException e) {

				Log.e(logTag, "加载config异常", e);
				// Reset so a later call retries; this call returns null, so callers must handle a
				// missing config.
				AppUtils.config = null;
			}
		}

		return properties;
	}

	public static void fillViewsFromJson(Context context, ViewGroup parent, List layouts, int rowTemplate, String jsonData) throws JSONException {

		// jsonData must be a JSON object of field keys to view ids, converted to a map of Integer
		// values that fillViews uses as its row data template.
		AppUtils.fillViews(context, parent, layouts, rowTemplate, JsonUtils.toMapTyped(new JSONObject(jsonData), Integer.class));
	}

	public synchronized static void applyNightMode(View view) {
		// Only applies when Index.startPage is 1; otherwise the view is left as it is.
		if (Index.startPage == 1) {

			view.setBackgroundColor(Color.BLACK);
			if (view instanceof ViewGroup) {

				ViewGroup parent = (ViewGroup) view;
				for (int i = 0; i < parent.getChildCount(); i++) {

					// setChildrenTheme recolors the children of the view it is given, not that
					// view itself, so the root's direct children keep their own background and
					// only deeper levels change.
					setChildrenTheme(parent.getChildAt(i));
				}
			}
		}
	}

	private static void setChildrenTheme(View view) {
		if (view instanceof ViewGroup) {

			ViewGroup parent = (ViewGroup) view;
			for (int i = 0; i < parent.getChildCount(); i++) {

				View v = parent.getChildAt(i);
				// ImageViews are skipped along with anything under them; every other descendant
				// gets the dark grey background, and TextViews also get white text.
				if (!(v instanceof ImageView)) {

					setChildrenTheme(v);
					v.setBackgroundColor(Color.rgb(57, 60, 57));
					if (v instanceof TextView) {

						((TextView) v).setTextColor(Color.WHITE);
					}
				}
			}
		}
	}

	public static void setRoundedBackground(View v, int radius, String color, int[] stroke) {

		GradientDrawable gradientDrawable = new GradientDrawable();
		if (radius > 0) {

			// The radius is in dp and is converted to pixels through Index.dipToPx; a radius of 0
			// or less leaves square corners.
			gradientDrawable.setCornerRadius(Index.dipToPx(radius));
		}
		if (color != null && !color.trim().isEmpty()) {

			gradientDrawable.setColor(Color.parseColor(color));
		}
		if (stroke != null) {

			// stroke[0] is the stroke width in pixels and stroke[1] the stroke color as an int, so
			// the array needs at least two entries.
			gradientDrawable.setStroke(stroke[0], stroke[1]);
		}

		v.setBackground(gradientDrawable);
	}

	public static void setTextValue(View view, Object valueObject) {

		// A null value leaves the view's text unchanged and only logs; views that are not
		// TextViews are also just logged.
		if (valueObject != null) {

			if (view instanceof TextView) {

				((TextView) view).setText(valueObject.toString() + "");
			} else if (view instanceof EditText) {

				((EditText) view).setText(valueObject.toString() + "");
			} else if (view instanceof Button) {

				((Button) view).setText(valueObject.toString() + "");
			} else {

				Log.e(logTag, "类型不存在……");
			}
		} else {

			Log.e(logTag, "值为空");
		}
	}

	//按子项总高度设置ListView高度
	public static void fitListViewHeight(ListView listView) {

		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {

			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {

			// Each row is built by the adapter without a recycled view and measured with
			// unspecified size, so the total is the natural height of every row.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// Adds one divider between each pair of rows, for example three rows of 100 px with 2 px
		// dividers give 304 px, so the list can sit inside a scrolling parent without scrolling
		// itself.
		layoutParams.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight;
		listView.setLayoutParams(layoutParams);
	}

	public static void fillTypedViews(Context context, ViewGroup parent, List dataList, Map idTemplates, Map viewIds) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (Object o : dataList) {

			Map row = (Map) o;
			// The row's "type" value picks the layout resource from idTemplates; a type with no
			// entry there fails when the null is unboxed.
			View view = inflater.inflate((int) idTemplates.get(row.get("type")), null);
			Iterator it = viewIds.keySet().iterator();
			while (it.hasNext()) {

				String key = (String) it.next();
				View v = view.findViewById((int) viewIds.get(key));
				// Null values are skipped and leave the template's content in place, unlike
				// fillViews, which hides the view. Non-text views are assumed to be ImageViews
				// that take a drawable id.
				if (row.get(key) != null) {

					if (v instanceof TextView) {

						((TextView) v).setText(row.get(key).toString());
					} else {

						((ImageView) v).setImageResource((int) row.get(key));
					}
				}
			}
			parent.addView(view);
		}
		// Rows are added in list order, with keys that a row lacks left as the template has them.
		parent.refreshDrawableState();
	}

	public static void fillViewsFromJsonWithClick(Context context, LinearLayout parent, List layouts, int rowTemplate, String jsonData, ViewGroup.LayoutParams lp, View.OnClickListener clickListener) throws JSONException {
		// Same as fillViewsFromJson, plus optional click wiring and row size from
		// fillViewsWithClick.
		fillViewsWithClick(context, parent, layouts, rowTemplate, JsonUtils.toMapTyped(new JSONObject(jsonData), Integer.class), lp, clickListener);
	}

	private static boolean isPackageInstalled(Context context, String packagename) {

		boolean installed = true;
		// A null or empty name counts as not installed without asking the PackageManager.
		if (packagename == null || "".equals(packagename)) {

			installed = false;
		} else {

			try {

				// Installed only if the lookup returns an info object; an unknown package throws
				// NameNotFoundException, which is also treated as not installed.
				if (context.getPackageManager().getApplicationInfo(packagename, 8192) == null) {

					installed = false;
				}
			} catch (PackageManager.NameNotFoundException e) {

				installed = false;
			}
		}
		return installed;
	}

	public static void saveBitmap(Bitmap b, String strFileName) {
		// Writes JPEG at the highest quality, replacing any file already at that path; open and
		// write errors are only logged, so the caller cannot tell that saving failed.
		File file = new File(strFileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
				int quality = 100;
				b.compress(format, quality, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			Log.e(logTag, "", e);
		} catch (IOException e) {
			Log.e(logTag, "", e);
		}
	}

	public static void fillViews(Context context, final ViewGroup parent, List layouts, int rowTemplate, Map rowDataTemplate) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (Object o : layouts) {

			Map row = (Map) o;
			View layout = inflater.inflate(rowTemplate, null);
			// A row id is only applied when isNumeric accepts it, and it is then cast to Integer,
			// so a numeric string in "id" would throw ClassCastException.
			if (row.containsKey("id") && AppUtils.isNumeric(row.get("id"))) {

				layout.setId(((Integer) row.get("id")).intValue());
			}
			for (String key : (Set<String>) rowDataTemplate.keySet()) {

				View view = layout.findViewById(((Integer) rowDataTemplate.get(key)).intValue());
				// A key absent from the row leaves that view as the template has it, while a key
				// present with a null value hides the view.
				if (row.containsKey(key)) {

					if (row.get(key) != null) {

						if (view instanceof TextView) {

							((TextView) view).setText(row.get(key).toString());
						} else {

							((ImageView) view).setImageResource(((Integer) row.get(key)).intValue());
						}
					} else {

						view.setVisibility(View.GONE);
					}
				}
			}
			parent.addView(layout);
		}
		parent.refreshDrawableState();
	}

	public static void fillViewsWithClick(Context context, final ViewGroup parent, List layouts, int rowTemplate, Map rowDataTemplate, ViewGroup.LayoutParams lp, View.OnClickListener clickListener) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (Object o : layouts) {

			Map row = (Map) o;
			View layout = inflater.inflate(rowTemplate, null);
			// Unlike fillViews, any "id" key is cast to Integer without the isNumeric check.
			if (row.containsKey("id")) {

				layout.setId(((Integer) row.get("id")).intValue());
			}
			for (String key : (Set<String>) rowDataTemplate.keySet()) {

				View view = layout.findViewById(((Integer) rowDataTemplate.get(key)).intValue());
				if (row.containsKey(key)) {

					if (row.get(key) != null) {

						if (view instanceof TextView) {

							((TextView) view).setText(row.get(key).toString());
						} else {

							((ImageView) view).setImageResource(((Integer) row.get(key)).intValue());
						}
					} else {

						view.setVisibility(View.GONE);
					}
				}
			}
			// The row is added before its layout params are read below, because a view inflated
			// with a null root has no params until the parent gives it default ones.
			parent.addView(layout);
			if (clickListener != null) {

				// A "clickEvent" entry in the template names the child that gets the listener;
				// without it the whole row is clickable.
				if (rowDataTemplate.containsKey("clickEvent")) {

					layout.findViewById(((Integer) rowDataTemplate.get("clickEvent")).intValue()).setOnClickListener(clickListener);
				} else {

					layout.setOnClickListener(clickListener);
				}
			}
			if (lp != null) {

				ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
				// Only width and height are copied from lp; the type of params stays the one the
				// parent created.
				layoutParams.width = lp.width;
				layoutParams.height = lp.height;
				layout.setLayoutParams(layoutParams);
			}
		}
		parent.refreshDrawableState();
	}

	public static boolean isNumeric(Object attr) {
		// Empty values, as StringMasker.isEmpty judges them, are not numeric.
		if (StringMasker.isEmpty(attr)) {
			return false;
		}
		if ((attr instanceof Integer)) {
			return true;
		}
		// Any non-digit character fails the test, so "123" is numeric but "12.3", "-5" and " 7"
		// are not.
		Matcher isNum = Pattern.compile("\\D").matcher(attr.toString());
		return !isNum.find();
	}

	//获取图片数组
	public static synchronized String[] getBannerImages(Activity activity, List bannerImages, Map allImages, String imageType) {

		// The first pass counts matching banners so the arrays can be sized exactly; the second
		// pass fills them in the same order.
		int count = 0;
		for (Object o : bannerImages) {

			Map m = (Map) o;
			if (imageType.equals(m.get("type").toString())) {

				count++;
			}
		}

		String imageName;
		String[] images = new String[count];
		String[] imageUrls = new String[count];
		// The caller gets the link and title arrays through allImages, index-aligned with the
		// returned image URL array.
		allImages.put("url", imageUrls);
		String[] titles = new String[count];
		allImages.put("title", titles);

		int i = 0;
		for (Object o : bannerImages) {

			Map m = (Map) o;
			if (imageType.equals(m.get("type").toString())) {

				// The title is read from the key "titile" as spelled; a banner without it leaves a
				// null entry in the titles array.
				if (m.get("titile") != null) {

					titles[i] = m.get("titile").toString();
				}
				imageName = m.get("link").toString();
				// A relative link gets the fixed host prefix; an empty link stays empty and a link
				// containing "http" is kept as given.
				if (!imageName.isEmpty() && !imageName.contains("http")) {
					imageName = "https://m.lending.example" + imageName;
				}
				imageUrls[i] = imageName;
				// Image URLs are always built on the same host from the banner's picture name,
				// whatever the link is.
				imageName = "https://m.lending.example" + "/readImage/banner?imgName=" + m.get("picture").toString();
				images[i] = imageName;
				i++;
			}
		}
		return images;
	}

	/**
	 * Requests waiting to be sent again; retryPendingRequests checks it together with refreshing
	 * before it submits a retry task.
	 */
	public static final LinkedBlockingQueue pendingRequests = new LinkedBlockingQueue();
	/**
	 * Marks that a retry is running; volatile so a change made on a pool thread is seen by the
	 * thread that calls retryPendingRequests.
	 */
	public static volatile boolean refreshing = false;

	public static void execute(Runnable command) {
		executor.execute(command);
	}

	public static boolean	isBeforeCutoff(long firstLoanTime) {

		boolean before = false;
		// A time of 0 counts as not before the cutoff.
		if (firstLoanTime != 0) {
			// True only when the fixed cutoff moment compares greater than the given time; equal
			// or later times give false.
			before = DateUtils.compareDates(DateUtils.parseQuietly("yyyy-MM-dd HH:mm:ss", "2018-03-22 23:59:59"), DateUtils.fromMillis(firstLoanTime)) > 0 ? true : DateUtils.compareDates(DateUtils.parseQuietly("yyyy-MM-dd HH:mm:ss", "2018-03-22 23:59:59"), DateUtils.fromMillis(firstLoanTime)) < 0 ? false : false;
		}

		return before;
	}

	public static final String getStatusText(String status) {

		return (String) AppUtils.statusTexts.get(status);
	}

	public static void shake(View view) {

		// Moves the view between +10 and −10 pixels horizontally; five reversed repeats give six
		// 10 ms runs, about 60 ms of shaking.
		TranslateAnimation translateAnimation = new TranslateAnimation(10.0F, -10.0F, 0.0F, 0.0F);
		translateAnimation.setInterpolator(new OvershootInterpolator());
		translateAnimation.setDuration(10L);
		translateAnimation.setRepeatCount(5);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(translateAnimation);
	}

	public static void copyToClipboard(Context context, String str) {

		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", str));
		// A confirmation toast is shown after every copy.
		DialogHelper.showFooterToast(context, "复制成功");
	}

	public static void vibrate(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
	}

	public static void openQQChat(Context context, String qq) {

		// With a null id, Math.random()*2 truncates to index 0 or 1, so one of the two built-in
		// ids is picked at random.
		String url = qq == null ? "mqqwpa://im/chat?chat_type=wpa&uin=" + new String[]{"100000001", "100000002"}[(int) ((Math.random() * 2.0D))] + "&version=1" : "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
		// Throws RuntimeException when the chat app package is missing, so callers must catch it
		// to show the message.
		if (isPackageInstalled(context, "com.tencent.mobileqq")) {

			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		} else {

			throw new RuntimeException("本机未安装QQ应用软件");
		}
	}

	public static void openWeChat(Context context, String str) {

		if (str != null) {
			// The text is copied before the app check, so it stays on the clipboard even when the
			// exception below is thrown.
			copyToClipboard(context, str);
		}
		if (isPackageInstalled(context, "com.tencent.mm")) {
			//跳转至微信
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK is required when the context is not an Activity, and it opens the other app
			// in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			context.startActivity(intent);
		} else {

			throw new RuntimeException("本机未安装微信应用软件");
		}
	}

	public static void dialPhone(Context context, String phoneNumber) {

		// ACTION_CALL places the call directly and needs the CALL_PHONE permission; a null number
		// falls back to the built-in default.
		Intent intent = new Intent("android.intent.action.CALL");
		intent.setData(Uri.parse("tel:" + (phoneNumber == null ? "4000000000" : phoneNumber)));
		context.startActivity(intent);
	}

	public static final void logout(Context context) {

		// Clears the stored login, the three config keys and the session id, then restarts Index
		// with CLEAR_TASK so no earlier page stays on the back stack.
		new LoginStore(context).clearLoginInfo();
		new ConfigDao(context).deleteConfig("lastLoginUser");
		new ConfigDao(context).deleteConfig("realName");
		new ConfigDao(context).deleteConfig("status");
		// Restores the private key from its backup, as requestApi does when the session is lost.
		Index.privateKey = Index.backupKey;
		Index.setLoginState("退出操作……", 0);
		BaseHttpCallback.sessionId = null;
		Intent intent = new Intent(context, Index.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void syncCookie(Context context, String str) {

		// Only the part before the query string is logged, and the session value is masked.
		Log.i(logTag, "chinapnr---->url:" + str.split("\\?")[0]);
		// createInstance must run before CookieSyncManager.getInstance below, which throws
		// IllegalStateException if no instance exists.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);  //允许接受 Cookie
		// Old session cookies are removed first so the web view only carries the current sessionId
		// for this URL.
		cookieManager.removeSessionCookie(); //清除以前的cookie
		Log.i(logTag, "chinapnr---->cookie:" + (BaseHttpCallback.sessionId == null ? "null" : "***"));
		cookieManager.setCookie(str, BaseHttpCallback.sessionId);
		CookieSyncManager.getInstance().sync();

	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		Log.d(logTag, packageName + "==1");
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// Some systems return null here, which is treated as not in the foreground.
		if (appProcesses == null) {
			return false;
		}
		Log.d(logTag, packageName + "==2");
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			Log.d(logTag, packageName + "==3");
			// Only a process named exactly like this package and marked foreground counts; a
			// visible or service importance gives false.
			if (appProcess.processName.equals(packageName) && appProcess.importance ==
					ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
