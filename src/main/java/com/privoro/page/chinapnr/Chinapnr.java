/*
 * Hosts a WebView page whose address comes from the launching Intent: either a full url, or a
 * server route picked by an integer plus a parameter string. loadData finds the views, installs
 * the Chrome, WebView and JavaScript clients, and loads the page. The helper classes in this
 * package read the activity's package-private fields (progressBar, webView, scrollView,
 * serviceBinder) and call showErrorPage back. Page script reaches the activity through the object
 * named chinapnr to dial a number, close the page, or open other pages. A TnfService binding is
 * made in onCreate and released in onDestroy with the same connection object.
 */
package com.privoro.page.chinapnr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;
import com.privoro.page.Index;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.ApiPaths;
import com.privoro.util.AppUtils;
import com.privoro.util.ServiceBinder;
import com.privoro.util.TnfService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class Chinapnr extends BasePageActivity {
    /**
     * Route index taken from the "method" extra; it is -1 when the extra is absent, which makes
     * loadData use url instead of a route.
     */
    private int method;
    /**
     * params is appended after the route, while url is used only when method is negative.
     */
    private String params, url;
    ServiceBinder serviceBinder;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout scrollView;
    /**
     * Kept in a field so that onDestroy unbinds the same connection that onCreate bound.
     */
    private ServiceConnection serviceConnection = new ChinapnrServiceConnection(this);
    /**
     * Created lazily by ensureErrorView and reused for every later error.
     */
    private View errorView;


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        final WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//请求数据用utf-8编码
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);// 页面可以通过双击和双指缩放放大缩小
        webSettings.setBuiltInZoomControls(true);// 页面可以通过双击和双指缩放放大缩小
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);// 使双击和双指缩放可以生效
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 渲染优先
        // Images stay blocked until ChinapnrWebViewClient.onPageFinished clears this flag on API
        // levels above KitKat.
        webSettings.setBlockNetworkImage(true);// 图片在页面加载结束后再加载
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new ChinapnrChromeClient(this));
        webView.setWebViewClient(new ChinapnrWebViewClient(this));
        // Exposes the @JavascriptInterface methods below to page script as the object named
        // chinapnr; only annotated methods can be called from script.
        webView.addJavascriptInterface(this, "chinapnr");

    }

    private void ensureErrorView() {
        // The view is inflated only once, so repeated calls to showErrorPage reuse the same
        // instance.
        if (this.errorView == null) {
            this.errorView = View.inflate(Chinapnr.this, R.layout.activity_error, null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.chinapnr);
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE starts TnfService if it is not running; the binder arrives later
        // through ChinapnrServiceConnection, so serviceBinder is null until then.
        bindService(new Intent(Chinapnr.this, TnfService.class), serviceConnection
                , BIND_AUTO_CREATE);
    }

    @Override
    public void loadData() {

        findViewById(R.id.head_center_line).setBackgroundColor(Color.parseColor("#333333"));
        webView = findViewById(R.id.chinapnr);
        progressBar = findViewById(R.id.pb_web_load_progress);
        initWebSettings();
        title = getIntent().getStringExtra("title");
        // Only the investment page gets a dropdown. popupItems and itemTargets are parallel, so
        // entry i's text pairs with itemTargets[i]; here there is one item paired with
        // ActivityPage.
        if ("投资".equals(title)) {
            dropdownEnabled = true;
            popupItems = new ArrayList<>();
            String[] sa = new String[]{"投资遇到问题"};
            itemTargets = new Class[]{ActivityPage.class};
            for (int i = 0; i < sa.length; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("textView", sa[i]);
                popupItems.add(map);
            }
        }
        method = getIntent().getIntExtra("method", -1);
        params = getIntent().getStringExtra("params");
        url = getIntent().getStringExtra("url");
        // method 小于 0 时直接使用传入的 url，否则拼接接口地址和参数
        String myUrl = "https://app.lender.example" + ApiPaths.apiRoutes.get(method);
        if (method < 0) {
            myUrl = url;
        } else {
            if (params != null) {
                myUrl += params;
            }
        }
        // Called before loadUrl so that whatever cookies it syncs for myUrl are in place for the
        // first request.
        AppUtils.syncCookie(Chinapnr.this, myUrl);
        webView.loadUrl(myUrl);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void refreshView() {
        // The listener reads scrollView, so the field must be set before the listener is
        // registered; it keeps this container scrolled to follow the soft keyboard.
        scrollView = findViewById(R.id.scroll);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ChinapnrLayoutListener(this));
    }

    @JavascriptInterface
    public void call_JS(String phone) {
        AppUtils.dialPhone(Chinapnr.this, phone);
    }

    public void showErrorPage() {
        ensureErrorView();
        // 显示错误提示页面
        webView.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Index 0 with MATCH_PARENT in both directions lays the error view over the WebView's
        // whole area.
        webView.addView(errorView, 0, layoutParams);
    }

    @JavascriptInterface
    public void goBlack_JS() {
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.i(logTag, "注销webView");
        // destroy releases the WebView's resources, and the field is nulled afterwards so no later
        // code keeps using the destroyed view.
        webView.destroy();
        webView = null;
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @JavascriptInterface
    public void toActivity_JS(String className) {
        try {
            if (AppUtils.pageClasses.containsKey(className)) {
                PageNavigator.getInstance().startPage(this, AppUtils.pageClasses.get(className));
            } else {
                Class<?> cls = Class.forName(className);
                if (PageNavigator.isAppPage(cls)) {
                    PageNavigator.getInstance().startPage(this, cls);
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(logTag, "跳转数据", e);
        }
    }

    @JavascriptInterface
    public void toActivity_JS(String className, String jsonString) {
        try {
            if (AppUtils.pageClasses.containsKey(className)) {
                PageNavigator.getInstance().startPageWithJson(this, AppUtils.pageClasses.get(className), jsonString);
            } else {
                Class<?> cls = Class.forName(className);
                if (PageNavigator.isAppPage(cls)) {
                    PageNavigator.getInstance().startPageWithJson(this, cls, jsonString);
                }
            }
        } catch (ClassNotFoundException | JSONException e) {
            Log.e(logTag, "跳转", e);
        }
    }

    @JavascriptInterface
    public void toFragment_JS(int frag) {
        Intent intent = new Intent(this, Index.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("toFrag", frag);
        startActivity(intent);
    }
}
