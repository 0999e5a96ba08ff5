/*
 * Base OkHttp callback for page requests. It routes each response by HTTP status and content type,
 * decrypts JSON-array bodies with Index.privateKey, and passes the decoded object to the
 * subclass's onJsonResponse. Errors post a toast through the page's main handler and call
 * onPageLeave. Some state is static and shared across callbacks: sessionId, the keys held on
 * Index, and AppUtils' pending queue. A code -1000 reply replays the original request through that
 * queue. onFailure builds a synthetic code-999 object, so failures reach subclasses through the
 * same onJsonResponse path.
 */
package com.privoro.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.annotation.SuppressLint;
import android.util.Log;

import com.privoro.f.a.account.AccountHandler;
import com.privoro.page.Index;
import com.privoro.page.base.PageView;
import com.privoro.storage.ConfigDao;
import com.privoro.storage.LoginStore;
import com.privoro.util.AppUtils;
import com.privoro.util.DecryptException;
import com.privoro.util.JsonUtils;
import com.privoro.util.NetworkUtil;
import com.privoro.util.RsaUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpCallback implements Callback , Serializable {

    /**
     * Target of the UI side effects: the loading indicator, toasts through its main handler,
     * onPageLeave, and result delivery. The constructor calls getAppContext on it, so it must be
     * non-null.
     */
    protected PageView page;
    /**
     * Static, so one session cookie value is shared by every callback. setSessionId upper-cases
     * it, and the decrypt-failure paths reset it to null.
     */
    public static String sessionId ;
    /**
     * Built from the page's app context. It is read for "private_key" whenever Index.privateKey
     * has to be reloaded.
     */
    protected ConfigDao keyStore;
    public String tag = this.getClass().getName();
    /**
     * Transient, so it is not kept when the callback is serialized. The -1000 branch of onResponse
     * reads its request body, so it must be set before a response arrives.
     */
    transient Call call;
    public BaseHttpCallback(PageView page) {

        this.page = page;
        this.keyStore = new ConfigDao( page.getAppContext() );
    }

    /**
     * The returned callback forwards every JSON result to page.onNetResult.
     */
    public static final BaseHttpCallback create(PageView page) {
        return new PageHttpCallback(page);
    }
    private void showError(String errMsg) {
        // Posting to the main handler moves the toast onto the UI thread, because OkHttp calls
        // enqueued callbacks on a background thread.
        page.getMainHandler().post(new ToastRunnable(this, errMsg));
    }
    /**
     * Cancels the request RequestManager last enqueued for this callback; nothing when there is none.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
    public PageView getPage(){
        return this.page;
    }

    public void sendRequest(int method) {
        // Sends with null params; the int is passed unchanged to RequestManager.asyncPost.
        RequestManager.getInstance().asyncPost(null, this,method);
    }

    public void saveSessionCookie(Response response) {
        // Each Set-Cookie header is scanned. When none contains JSESSIONID, sessionId keeps its
        // previous value.
        for(String ck : (List<String>) response.headers("Set-Cookie")){
            if(ck.contains("JSESSIONID")){
                // Example: "JSESSIONID=abc1; Path=/" yields "JSESSIONID=abc1", stored as
                // "JSESSIONID=ABC1". Without a ';' after the id, the rest of the cookie is kept.
                // Only the first match is kept.
                int stIdx = ck.indexOf("JSESSIONID");
                int edIdx = ck.indexOf(";",stIdx);
                if (edIdx < 0) {
                    edIdx = ck.length();
                }
                String jSessId = ck.substring( stIdx,edIdx );
                setSessionId( jSessId );
                break;
            }
        }
    }
    public void onImageResponse(Response response, ResponseBody body) throws IOException {}
    /**
     * Receives both decrypted server replies and the code-999 objects built by onFailure, so
     * implementations tell them apart by "code".
     */
    public abstract void onJsonResponse(Response response, JSONObject json) throws JSONException;

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        if(!"https://api.service.example".contains("api.service.example"))
                Log.i(tag, "响应URL：" + response.request().url());
        // 404, 405 and 500 each have a fixed path. Every other status, including 2xx, goes through
        // content-type dispatch.
        switch (response.code()){
            case 404:
                Log.e(tag, "数据错误" + response.request().url());
                page.hideLoading();
                response.close();
                break;
            case 405:
                // Reads the original Request from the request tag, so senders must tag requests.
                // The relogin attempt runs only when the tagged URL contains "account" and the
                // current request's description contains "/login".
                Request req = (Request) response.request().tag();
                String resContent = response.request().toString();
                if(req.url().toString().contains( "account" ) && resContent.contains( "/login" )){
                    Log.e(tag,response.toString());
                    Log.i( tag,req.url() + "需要重新登录" );
                    // Runs only while Index reports logged in. It marks the session as lost,
                    // reloads the private key, and if credentials are saved calls autoLogin
                    // synchronously on this thread. A "message" of "success" sets the login state
                    // back to 1. Any exception is logged, and the page leaves either way.
                    if( Index.isLoggedIn( ) ) {
                        Index.setLoginState( "后台失去session，跳转到login", 0);
                        Index.privateKey = keyStore.getConfig( "private_key" );
                        try {
                            LoginStore store = new LoginStore( page.getAppContext() );
                            Map loginInfo = store.getLoginInfo();
                            Log.i( tag,"" + ( loginInfo != null ) );
                            if( loginInfo != null ){
                                JSONObject resJson = new AccountHandler( page ).autoLogin( loginInfo );
                                if( resJson != null && resJson.getString( "message" ).equals( "success" ) ) {
                                    Index.setLoginState( "自动登录操作", 1);
                                }
                            }
                        } catch ( Exception e ){
                            Log.e( tag,"session失效，自动登录",e );
                        }
                    }
                }

                response.close();
                page.onPageLeave( );
                break;
            case 500:
                Log.e(tag, "500错误:" + response.request().url());
                // The body is consumed here for logging. The toast is posted, and loading is
                // hidden after the switch.
                Log.e(tag, "500错误:" + response.body().string());
                showError("服务正忙，请稍候再试……！");
                page.onPageLeave( );
                break;
            default:
                    // Holds the latest body text: first the raw text, then the decrypted text. The
                    // catch blocks use it for logging and for a decryption retry.
                    String bodyContainer = null;
                    try {

                        ResponseBody body = response.body();
                        String httpReqType = "text";
                        String httpReqSubtype = "";
                        MediaType responseType = body.contentType() ;
                        // A missing Content-Type counts as text, so such bodies go to
                        // onTextResponse.
                        if(responseType != null) {
                            httpReqType = responseType.type();
                            httpReqSubtype = responseType.subtype();
                        }
                        switch (httpReqType){
                            case "image":
                                this.onImageResponse(response,body);
                                break;
                            case "text":
                                this.onTextResponse(response,body);
                                break;
                            default:
                                if(httpReqSubtype.contains( "javascript" ) || httpReqSubtype.contains( "css" )){
                                    this.onResourceResponse(response,body);
                                }else{
                                    /* 通信结果 */
                                    if(Index.privateKey == null){
                                        Index.privateKey = keyStore.getConfig( "private_key" );
                                    }

                                    String resultList = body.string();
                                    bodyContainer = resultList;
                                    // The raw body must parse as a JSON array. The decrypted
                                    // result must then parse as a JSONObject with an int "code".
                                    resultList = RsaUtils.decryptJsonArray(new JSONArray(resultList), Index.privateKey);
                                    bodyContainer = resultList;
                                    Log.d(tag, "响应结果：" + resultList);
                                    JSONObject json = new JSONObject(resultList);
                                    int status = json.getInt("code");
                                    // On -1000, the key switches to Index.backupKey and the login
                                    // state is cleared. The original form fields are copied into a
                                    // params map with requestMethod pulled out as an int, then
                                    // queued together with this callback for replay.
                                    // onJsonResponse is not called. Example: fields
                                    // requestMethod=1801 and id=7 give params {id=7} with
                                    // requestMethod 1801.
                                    if (status == -1000) {

                                        Index.privateKey = Index.backupKey;
                                        Index.setLoginState("session失效，需重新登录", 0);
                                        /* 请求修补 */
                                        FormBody headers = (FormBody) call.request().body();
                                        if (headers != null) {
                                            int method = -1;
                                            Map kv = new HashMap();
                                            Map rp = new HashMap();
                                            for (int j = 0; j < headers.size(); j++) {

                                                String name = headers.name(j);
                                                if (name.equals("requestMethod"))
                                                    method = Integer.valueOf(headers.value(j));
                                                else
                                                    kv.put(name, headers.value(j));
                                            }
                                            rp.put("params", kv);
                                            rp.put("requestMethod", method);
                                            rp.put("callback", this);
                                            enqueueRequest(rp);
                                        }
                                        page.onPageLeave( );
                                        break;
                                    }
                                    int reqType = json.getInt( "requestMethod" );
                                    // Normal replies also need an int "requestMethod"; without it
                                    // a JSONException is raised before onJsonResponse runs.
                                    this.onJsonResponse(response, json);
                                }

                        }
                    } catch (JSONException e) {
                        // Logs the URL and the last body text, then posts a toast. This catch does
                        // not call onPageLeave.
                        Log.e(tag, "JSON解析失败" + response.request().url(), e);
                        Log.e(tag, bodyContainer);
                        showError("系统繁忙！");

                    } catch ( DecryptException e){
                        // At this point bodyContainer still holds the raw body, because decryption
                        // failed before it was replaced. For requests containing "/success",
                        // decryption is retried once with the key reloaded from config, and the
                        // result is delivered; if that also fails, sessionId is cleared. Other
                        // requests mark the login as lost and clear sessionId.
                        Log.e(tag, "解码失败" + response.request().url(), e);

                        Index.privateKey = keyStore.getConfig( "private_key" );
                        String url = response.request().toString();
                        if(url.contains("/success")) {
                            try {
                                String resultList = RsaUtils.decryptJsonArray(new JSONArray(bodyContainer), Index.privateKey);
                                this.onJsonResponse(response, new JSONObject(resultList));
                            }catch (Exception ex){
                                sessionId = null;
                                Log.e(tag,"登录解析异常",ex);
                            }
                        }else{
                            /*
                            失效
                             */
                            Index.setLoginState("密钥错误解码异常，需重新登录", 0);
                            sessionId = null;
                        }

                        page.onPageLeave( );
                    }
                    catch (  Exception ex) {
                        // Covers IO and runtime errors. The key is reloaded only when it is
                        // missing; then a toast is posted and the page leaves.
                        if(Index.privateKey == null)
                            Index.privateKey = keyStore.getConfig( "private_key" );
                        Log.e(tag, "IOException" + response.request().url(), ex);
                        showError("系统繁忙，请稍候再试！");
                        page.onPageLeave( );
                    }
                break;
        }
        // Reached after every status branch, so loading is hidden even after the 404 path has
        // already hidden it.
        if(page != null){
            page.hideLoading();
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {

        String errMsg;
        // The message is chosen first by whether any network is available, then by exception type.
        // Example: a ConnectException while the network is up gives "服务器正忙！".
        if (NetworkUtil.isNetworkAvailable(this.page.getAppContext())) {

            if(e instanceof ConnectException){
                errMsg = "服务器正忙！";
                showError("服务器正忙！");

            }else if(e instanceof UnknownHostException) {
                errMsg = "网络异常，请检查网络！";
                showError("网络异常，请检查网络！");
            }else{
                showError("服务器系统繁忙！");
                errMsg = "服务器系统繁忙！";
            }
        } else {
            showError("当前网络不可用，请连接网络！");
            errMsg = "当前网络不可用，请连接网络！";
        }
        Request request = call.request();
        Log.e(tag, "请求异常" + request + "【" + errMsg + "】", e);
        page.onPageLeave( );

        /*
        JSON构造异常消息并追加到回调函数中
         */
        try {

            // Builds a bodyless HTTP/1.0 response with code 999 on the original request.
            // requestMethod is copied from the first form field with that name, or left null.
            Response.Builder builder = new Response.Builder().request( request ).protocol( Protocol.HTTP_1_0 ).code( 999 );
            FormBody headers = (FormBody) request.body();
            String method = null;
            if(headers != null) {
                for (int j = 0; j < headers.size(); j++) {
                    String name = headers.name(j);
                    if (name.equals("requestMethod")) {
                        method = headers.value(j);
                        break;
                    }
                }
            }
            Response response = builder.build();
            // org.json accepts the single quotes. Example: errMsg "X" and method 1801 give
            // {"code":999,"data":{"err":"X"},"requestMethod":1801}. A missing method becomes JSON
            // null.
            JSONObject jsonObject = new JSONObject( "{'code':999,'data':{'err':'" + errMsg +"'},'requestMethod':"+ method +"}" );
            String resStr = jsonObject.toString();
            Log.d( tag, "响应结果：" + resStr);

            onJsonResponse( response,jsonObject );
        } catch ( JSONException json_e ){
            json_e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    public void setSessionId(String id){
        Log.d( tag,"session已更新" );
        // Example: "JSESSIONID=abc1" is stored as "JSESSIONID=ABC1".
        sessionId = id.toUpperCase();
    }

    public static volatile boolean refreshing = false;

    public void sendJsonRequest(String json,int doMethod){

        try {
            JSONObject j = new JSONObject( json );
            // Values are typed as String before sending. Malformed JSON is logged and nothing is
            // sent.
            Map map = JsonUtils.toMapTyped( j,String.class );
            this.sendRequestWithParams( map,doMethod );
        }catch ( JSONException e ){
            Log.e( tag,"commonRequest",e );
        }
    }
    public void enqueueRequest(Map params){
        try{
            // The request is queued, and the queue is drained at once unless AppUtils.refreshing
            // is set. If put is interrupted, the error is logged and this request is not queued.
            AppUtils.pendingRequests.put(params);
            if ( !AppUtils.refreshing ) {
                AppUtils.retryPendingRequests();
            }
        }catch (InterruptedException e){
            Log.e(tag,"重新请求",e);
        }
    }
    public void sendRequestWithParams(Map params,int requestMethod) {

        RequestManager.getInstance().asyncPost(params, this,requestMethod);
    }

    public void onResourceResponse(Response response, ResponseBody body) throws IOException {
        // Raw bytes go to the page with result code -1000. Text bodies use -1001 in
        // onTextResponse.
        page.onBytesResult(-1000,body.bytes());
    }

    public void sendDefaultRequest(){
        // Sends an empty map, while sendInitRequest and sendRefreshRequest pass null params.
        Map params = new HashMap();
        RequestManager.getInstance().asyncPost( params,this,1801 );
    }

    public void sendInitRequest(){
        RequestManager.getInstance().asyncPost( null,this,1001 );
    }


    public void loadFile(String filename){

        Log.i(tag,"加载文件" + filename);
        // RequestManager loads the named script with this callback, which receives the result.
        RequestManager.getInstance().loadScript( filename,this );
    }

    /**
     * 快速刷新
     */
    public void sendRefreshRequest(){
        RequestManager.getInstance().asyncPost( null,this,1003 );
    }

    public void onTextResponse(Response response,ResponseBody body) throws IOException {
        page.onResult(-1001,body.string());
    }
}
