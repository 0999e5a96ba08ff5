/*
 * Hosts a WebView page whose address comes from intent extras and links it to native code.
 * loadData builds the URL, sets the session cookie and loads it, and initWebView exposes this
 * activity to page script as "activity". Script can then dial, copy, open chats, start other pages
 * or post HTTP requests. A scripted request is posted under id -1000 with its script callback name
 * in the "success" form field. onUiUpdate reads that field back from the sent form body and runs
 * callback(json) in the page. Any other update message carries a script stream that is read whole
 * and run.
 */
package com.privoro.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.net.BaseHttpCallback;
import com.privoro.net.RequestManager;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.setting.SetHandlerPwd;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.KeyboardLayoutAdjuster;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPage extends BasePageActivity {

    /**
     * Prefix for the "link" extra, used only when neither "url" nor "params" is given.
     */
    String baseUrl;
    /**
     * Final address loaded into the WebView, assembled in loadData from the intent extras.
     */
    String url ;
    /**
     * When present, appended to the "url" extra exactly as given, with no type marker added.
     */
    private String params;
    ProgressBar progressBar;
    WebView webView;
    /**
     * Read in loadData from the "hideHead" extra, defaulting to true.
     */
    boolean hideHead = true;
    /**
     * Created at the start of loadData and handed to every request that request_JS posts.
     */
    private BaseHttpCallback api;


    @SuppressLint("SetJavaScriptEnabled") private void initWebView() {
        //设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码
        settings.setAllowFileAccess(true); //设置可以访问文件

        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); //启用内置缩放装置
        settings.setUseWideViewPort(true); //启用可缩放比例

        // 为了更加方便查看文件，设置初始加载的视图充满全屏
        settings.setLoadWithOverviewMode(true);

        // 默认加载比例
         settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
         settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images start blocked. Only the branch for API levels above 19 unblocks them, so
        // they stay blocked on 19 and below.
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);//缓存
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.addJavascriptInterface(this, "activity");
        if (Build.VERSION.SDK_INT >19) {
            // Lets the page mix HTTP and HTTPS content in compatibility mode.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.getSettings().setBlockNetworkImage(false);
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks, closes it and decodes the bytes with the
     * platform default charset. On any exception it logs and returns "", so the caller then loads
     * a bare "javascript:" URL.
     */
    public String readStream(java.io.InputStream in) {
        try {
            byte[] data = new byte[1024];
            int count = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((count = in.read(data)) > 0) {
                outStream.write(data, 0, count);
            }
            outStream.flush();
            outStream.close();
            in.close();
            return outStream.toString();
        } catch (Exception e) {
            Log.e(logTag, "加载js", e);
        }
        return "";
    }

    @Override
    public void loadData() {
        // Created before anything else so request_JS has a callback to pass along.
        api = BaseHttpCallback.create(this);
        baseUrl = "https://m.lender.example";
        findViewById(R.id.head_center_line).setBackgroundColor(Color.parseColor("#333333"));
        webView = findViewById(R.id.chinapnr);
        progressBar = findViewById(R.id.pb_web_load_progress);
        initWebView();
        hideHead = getIntent().getBooleanExtra("hideHead", true);
        title =getIntent().getStringExtra("title");
        params =getIntent().getStringExtra("params");
        url =getIntent().getStringExtra("url");
        if(params!=null){
            url +=params;
        }else if(url!=null){
            if(url.contains("http")){
                if(!url.contains("?"))
                    url += "?type=android";
                else
                    url += "&type=android";
            }

        }else {
            url = getIntent().getStringExtra("link");
            url = baseUrl + url + "?type=android";
        }
        Log.v(logTag, url);
        CookieManager cookieManager = CookieManager.getInstance();
        // The session id is set as a cookie for this exact URL before loading, so the first page
        // request already has it.
        cookieManager.setCookie(url,BaseHttpCallback.sessionId);
        webView.loadUrl(url);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {
        // Every branch ends by loading a "javascript:" URL, which runs the built text as script in
        // the current page.
        StringBuffer js = new StringBuffer("javascript:");
        switch (message.getRequestMethod()) {
            // Answer to a request_JS call. The callback name is not in the response; it is taken
            // from the "success" field of the form body that was sent. For success "onDone" and
            // body {"a":1}, the page runs javascript:onDone({"a":1}).
            case -1000 :
                String suc = null;
                // The request body is cast to a form body, so this case expects requests posted as
                // forms.
                okhttp3.FormBody headers = (okhttp3.FormBody) message.getResponse().request().body();
                // With no body, nothing runs. If no "success" field is found, the text becomes
                // "javascript:(json)".
                if (headers!=null) {
                    for (int i=0; i<headers.size(); i++) {
                        String key = headers.name(i);
                        if (key.equals("success")) {
                            suc = headers.value(i);
                            js.append(suc);
                            break;
                        }
                    }
                    js.append("(");
                    js.append(message.getJsonBody().toString());
                    js.append(")");
                    Log.d(logTag, js.toString());
                    webView.loadUrl(js.toString());
                }
                break;
            default:
                // Any other id is treated as carrying an InputStream of script as its payload.
                js.append(readStream((InputStream)message.getPayload()));
                Log.i(logTag, "加载js：【" + js + "】");
                webView.loadUrl(js.toString());
        }

    }

    @Override
    public void bindData() {

    }

    @Override
    public void refreshView() {
        // The back arrow in the header gets its listener here, not in loadData.
        findViewById(R.id.go_black).setOnClickListener(new ActivityBackClickListener(this));
    }

    /**
     * Script calls this as activity.call_JS(number); the number goes to AppUtils.dialPhone
     * unchecked.
     */
    @JavascriptInterface
    public void call_JS(String phone) {
        AppUtils.dialPhone(this,phone);
    }

    @JavascriptInterface
    public void copy_JS(String str) {
        AppUtils.copyToClipboard(this,str);
    }

    /**
     * Failures opening the chat are shown to the user as a message instead of being thrown back
     * into script.
     */
    @JavascriptInterface
    public void customer_JS(String appAccount) {
        try {
            AppUtils.openQQChat(this,null);
        } catch (Exception ex) {
            showMessage(ex.getMessage());
        }
    }

    /**
     * Picks where "back" leads from the "tagActivity" extra. "handlerLogin" opens SetHandlerPwd
     * with operate=login, "login" calls openHome, and any other value or no extra closes this
     * page.
     */
    @JavascriptInterface
    public void goBlack_JS() {
        String id = getIntent().getStringExtra("tagActivity");
        if(id != null) {
            switch (id) {
                case "handlerLogin":
                    Intent intent = new Intent(this, SetHandlerPwd.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
                    // back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("operate","login");
                    startActivity(intent);
                    break;
                case "login":
                    openHome();
                    break;
                default:
                    finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Expects JSON with string "url" (a path appended to the app host), string "success" (script
     * callback name) and an optional object "param". A missing "url" or "success" throws
     * JSONException to the caller. For {"url":"/a","success":"cb","param":{"k":"v"}}, it posts k=v
     * and success=cb to the host plus "/a".
     */
    @JavascriptInterface
    public void request_JS(String param) throws JSONException{
        Log.d(logTag, param);
        JSONObject jsonObject = new JSONObject(param);
        String url = "https://app.lender.example" + jsonObject.getString("url");
        Map<String,String> p = new HashMap<>();
        if(jsonObject.has("param")){
            p = JsonUtils.toMapTyped(jsonObject.getJSONObject("param"), String.class);
        }
        // Put after the params are copied, so it overrides any param also named "success". It is
        // what onUiUpdate later reads to find the callback.
        p.put("success",jsonObject.getString("success"));
        // Id -1000 routes the response to the first case of onUiUpdate.
        RequestManager.getInstance().asyncPostUrl(p, api, -1000, url);
    }

    /**
     * Names registered in AppUtils.pageClasses win. Other names are loaded as classes and started
     * only if PageNavigator.isAppPage accepts them. Unknown names are logged and ignored.
     */
    @JavascriptInterface
    public void toActivity_JS(String className) {
        try {
            if (AppUtils.pageClasses.containsKey(className)) {
                PageNavigator.getInstance().startPage(this,(Class) AppUtils.pageClasses.get(className));
            } else {
                Class<?> cls = Class.forName(className);
                if (PageNavigator.isAppPage(cls)) {
                    PageNavigator.getInstance().startPage(this, cls);
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(logTag,"跳转数据",e);
        }
    }

    /**
     * Restarts Index in a fresh, cleared task, passing the id as the "toFrag" extra.
     */
    @JavascriptInterface
    public void toFragment_JS(int id) {
            Intent intent = new Intent(this, Index.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("toFrag", id);
            startActivity(intent);
    }

    /**
     * Same lookup order as the one-argument form, but jsonParam goes along to the started page.
     * The names "callService" and "callwxService" instead read "qqNumber" or "wxNumber" from
     * jsonParam and open a chat.
     */
    @JavascriptInterface
    public void toActivity_JS(String className, String jsonParam) {
        try {
            if (AppUtils.pageClasses.containsKey(className)) {
                PageNavigator.getInstance().startPageWithJson(this,(Class) AppUtils.pageClasses.get(className),jsonParam);
            } else if("callService".equals(className)){
                // With a null jsonParam, these special names do nothing.
                if (jsonParam != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParam);
                        AppUtils.openQQChat(this,jsonObject.getString("qqNumber"));
                        return;
                    } catch (Exception ex) {
                        showMessage(ex.getMessage());
                        return;
                    }
                }
            } else if("callwxService".equals(className)){
                if (jsonParam != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParam);
                        AppUtils.openWeChat(this,jsonObject.getString("wxNumber"));
                        return;
                    } catch (Exception ex) {
                        showMessage(ex.getMessage());
                        return;
                    }
                }

            }else {
                Class<?> cls = Class.forName(className);
                if (PageNavigator.isAppPage(cls)) {
                    PageNavigator.getInstance().startPageWithJson(this, cls, jsonParam);
                }
            }
        } catch (ClassNotFoundException|JSONException e) {
            Log.e(logTag,"跳转",e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist by the time the base class's
        // onCreate runs.
        setContentView(R.layout.chinapnr);
        super.onCreate(savedInstanceState);
        KeyboardLayoutAdjuster.attach(this);
    }

    @Override
    protected void onDestroy() {
        Log.i(logTag,"注销webView");
        // Destroyed and then nulled before the base teardown, so any later use of webView would
        // find null.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. When there is no history, goBlack_JS decides the
        // exit, and the event still reaches the base handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBlack_JS();
        }
        return super.onKeyDown(keyCode, event);
    }
}
