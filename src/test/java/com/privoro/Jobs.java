package com.privoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.privoro.net.RequestManager;
import com.privoro.util.AppUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What the job tests share, as a rule of each test class. Pages open through their controllers and
 * are destroyed after the test, and the app's worker threads and requests end before the next one, so
 * no test sees another's. A wait runs the main looper (its clock moving, as a device's does) until its
 * condition holds, with a budget that a slow machine meets.
 */
public class Jobs extends ExternalResource {

	/** The longest a wait may take; it ends as soon as its condition holds. */
	private static final long BUDGET_MS = 120_000;

	private static final List<ActivityController<?>> opened = new ArrayList<>();

	/** The page's controller, before onCreate; the page is destroyed after the test. */
	public static <T extends Activity> ActivityController<T> build(Class<T> page, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(page, intent.setClass(RuntimeEnvironment.getApplication(), page));
		opened.add(controller);
		return controller;
	}

	/**
	 * Starts the page as the system does (create, start, resume, visible) and waits until its load has
	 * ended: a request that fails before onResume makes the page load once more. The views that the
	 * page builds on the app's worker after onCreate are done before its window is attached: a
	 * ViewTreeObserver taken there before the attach is dead after it.
	 */
	public static <T extends Activity> T open(Class<T> page, Intent intent) {
		ActivityController<T> controller = build(page, intent).create();
		long end = System.currentTimeMillis() + BUDGET_MS;
		while (!workersIdle()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the page's views");
			pause();
		}
		T started = controller.start().postCreate(null).resume().visible().get();
		settle();
		return started;
	}

	public static <T extends Activity> T open(Class<T> page) {
		return open(page, new Intent());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until done holds, while the app's threads and Timers work; its clock moves a
	 * frame at each turn, so that layout passes and delayed posts run as on a device.
	 */
	public static void until(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + BUDGET_MS;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pause();
		}
		idle();
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The texts the view shows from now on, in order (a Timer's ticks may replace each other within one
	 * turn of the looper); a text set off the main thread is marked so.
	 */
	public static List<String> texts(TextView view) {
		List<String> shown = new ArrayList<>();
		view.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off the main thread: ") + s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return shown;
	}

	/** The first log line holding that text (any tag), once it is logged. */
	public static ShadowLog.LogItem logged(String text) {
		ShadowLog.LogItem[] hit = new ShadowLog.LogItem[1];
		until("a log line with " + text, () -> (hit[0] = ShadowLog.getLogs().stream()
				.filter(l -> l.msg != null && l.msg.contains(text)).findFirst().orElse(null)) != null);
		return hit[0];
	}

	/** Waits until the app's worker threads and requests are done and the main looper has nothing due. */
	public static void settle() {
		until("the app's worker threads and requests to end", () -> {
			if (!quiet()) return false;
			pause(); // a callback that has just posted its result and ended
			return quiet();
		});
	}

	/** The app's worker threads (AppUtils.execute). */
	private static final ThreadPoolExecutor pool = appPool();

	private static ThreadPoolExecutor appPool() {
		try {
			Field executor = AppUtils.class.getDeclaredField("executor");
			executor.setAccessible(true);
			return (ThreadPoolExecutor) executor.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static boolean workersIdle() {
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}

	private static boolean quiet() {
		Dispatcher requests = RequestManager.getInstance().dispatcher();
		return workersIdle() && requests.runningCallsCount() == 0
				&& shadowOf(Looper.getMainLooper()).isIdle();
	}

	@Override
	protected void after() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).close();
			} catch (RuntimeException e) {
				// a page whose pause or destroy reads the store stops there, as it does on leaving
			}
		}
		opened.clear();
		settle();
	}
}
