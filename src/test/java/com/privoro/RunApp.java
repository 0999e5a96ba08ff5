package com.privoro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part under Robolectric. It starts the launcher activity of the
 * manifest, lets the main looper and the app's timers run, follows the activities the app starts,
 * and prints the app's logged errors, which activity shows and the text of its visible views.
 * Args: [--click ID_NAME] [--png FILE]; run with `mvn -q test-compile exec:java`.
 */
public final class RunApp {
	// Robolectric loads this class again in its sandbox: the arguments go through a property.
	private static final String ARGS = "runapp.args";

	public static void main(String[] argv) {
		System.setProperty(ARGS, String.join("\n", argv));
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Session.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Not a test: the JUnit entry point through which Robolectric boots the app. */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Session {
		private Activity activity;
		private int started;

		@Test
		public void run() throws Exception {
			String click = null, png = null;
			String[] a = System.getProperty(ARGS, "").split("\n");
			for (int i = 0; i < a.length - 1; i++) {
				if (a[i].equals("--click")) click = a[++i];
				else if (a[i].equals("--png")) png = a[++i];
			}
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(main, 0).get(0);
			start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
			if (click != null) {
				View v = activity.findViewById(
						activity.getResources().getIdentifier(click, "id", activity.getPackageName()));
				System.out.println("\n> click " + click + ": " + v.performClick());
				follow();
			}
			if (png != null) {
				View root = activity.getWindow().getDecorView();
				Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bmp));
				try (FileOutputStream out = new FileOutputStream(png)) {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("wrote " + png);
			}
		}

		private void start(Intent intent) throws Exception {
			try {
				activity = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup().get();
			} catch (RuntimeException e) {
				stopped(e);
			}
			follow();
		}

		/** Runs the looper and the app's timers for a while, then shows the activity on top. */
		private void follow() throws Exception {
			for (int i = 0; i < 60; i++) {
				try {
					Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				} catch (RuntimeException e) {
					stopped(e);
				}
				Thread.sleep(50);
			}
			for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
				if (log.type >= Log.ERROR && log.tag.startsWith("com.privoro")) {
					System.out.println("E/" + log.tag + ": " + log.msg + (log.throwable != null ? " " + log.throwable : ""));
				}
			}
			ShadowLog.clear();
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (activity != null) {
				print();
			}
			if (next != null && next.getComponent() != null && ++started < 8) {
				System.out.println("\n> started " + next.getComponent().getClassName());
				start(next);
			}
		}

		private static void stopped(Throwable e) {
			while (e.getCause() != null && e.getCause() != e) e = e.getCause();
			System.out.println("! stopped: " + e);
		}

		private void print() {
			System.out.println("== " + activity.getClass().getName());
			dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), 0);
		}

		private static void dump(View v, int depth) {
			if (v.getVisibility() != View.VISIBLE) return;
			StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
			if (v.getId() != View.NO_ID) {
				try {
					line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
				} catch (Resources.NotFoundException e) {
					line.append(" #0x").append(Integer.toHexString(v.getId()));
				}
			}
			if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
			System.out.println(line);
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
			}
		}
	}
}
