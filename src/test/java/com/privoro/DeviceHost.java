package com.privoro;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Host parts where Robolectric differs from a device, registered for every test and for RunApp in
 * robolectric.properties.
 */
public final class DeviceHost {

	/** A device's WebView skips a null cookie value (no session before login); Robolectric's throws. */
	@Implements(CookieManager.class)
	public static class Cookies extends ShadowCookieManager {
		private static final CookieManager DEVICE = new RoboCookieManager() {
			@Override
			public void setCookie(String url, String value) {
				if (value != null) super.setCookie(url, value);
			}
		};

		@Implementation
		protected static CookieManager getInstance() {
			return DEVICE;
		}
	}

	/** As on a device, the focused editor is the input method's active view (Robolectric: never). */
	@Implements(InputMethodManager.class)
	public static class InputMethod extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive(View view) {
			return view.isFocused();
		}
	}
}
