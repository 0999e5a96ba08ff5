/*
 * Starts app pages through Intents, both from click handlers and from direct calls. Every start
 * path builds an Intent, copies extras into it through putExtras, and then passes through
 * startWithLoginCheck. That check blocks the start when there is no network and redirects to
 * LoginPage when the target's package needs login and no saved login exists. Login need is decided
 * by exact package match against a static set built once in the static initializer. The LoginStore
 * is created lazily and shared by all instances.
 */
package com.privoro.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.privoro.page.Index;
import com.privoro.page.LoginPage;
import com.privoro.storage.LoginStore;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;
import com.privoro.util.NetworkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PageNavigator implements View.OnClickListener{

    private Context context;
    private Class targetPage;
    private String logTag = PageNavigator.class.getName();
    private Map extras;
    private String flag = "";
    private PageNavigator(){

    }

    /**
     * Static and created on first need from the application context, so every navigator reads the
     * same saved login.
     */
    private static LoginStore accountStore;

    /**
     * Shared instance from getInstance. The private constructor leaves its context and target
     * unset, so callers use it through the start methods that take their own Context.
     */
    private static PageNavigator instance = null;
    /**
     * These are exact package names, for example com.privoro.page.setting. Classes in subpackages of
     * them do not match.
     */
    private static Set protectedPackages = new HashSet();
    static {
        // Each comma-separated name is prefixed, which gives com.privoro.page.setting,
        // com.privoro.page.account and com.privoro.page.member.
        String packageNames = "setting,account,member";
        String[] splitAry = packageNames.split(",");
        for( int i = 0,len = splitAry.length;i<len;i++ ){
            protectedPackages.add( "com.privoro.page." + splitAry[ i ] );
        }
    }

    public PageNavigator(Context context,Class targetPage, String flag){
        this.targetPage = targetPage;
        this.context = context;
        this.flag = flag;
    }
    public PageNavigator(Context context,Class targetPage){
        this.targetPage = targetPage;
        this.context = context;
    }

    public PageNavigator(Context context,Class targetPage, Map map){
        this.targetPage = targetPage;
        this.context = context;
        this.extras = map;
    }
    /**
     * 创建导航对象
     * @return PageNavigator对象
     */
    /** Only the app's own pages, Activities in com.privoro.page, open by a class name that a web page gives. */
    public static boolean isAppPage(Class<?> cls) {
        // For example, a class in com.privoro.page.setting passes if it extends Activity. A
        // non-Activity class in the same package fails the first test, and an Activity outside the
        // prefix fails the second.
        return Activity.class.isAssignableFrom(cls) && cls.getName().startsWith("com.privoro.page.");
    }

    public static final PageNavigator getInstance(){
        // Lazy creation without synchronization, so the first calls from two threads could each
        // build an instance.
        if( instance == null )
            instance = new PageNavigator();
        return instance;
    }

    /**
     * 是否必须登录
     * @return boolean
     */
    private boolean needsLogin(Context context,Class targetPage){
        // When Index.autoLogin reports true, the answer is false before the package is checked.
        // Any exception, such as getPackage() returning null, is logged and counts as needing
        // login.
        boolean needsLogin = false;
        try {
            String pkgName = targetPage.getPackage().getName();
            if( Index.autoLogin( context ) ){
                return false;
            }
            if( protectedPackages.contains(pkgName) )
                needsLogin = true;
            else
                needsLogin = false;
        }catch ( Exception e ){
            Log.e( logTag,"验证异常",e );
            needsLogin = true;
        }
        return needsLogin;
    }

    private void startWithLoginCheck(Context context,Intent toPageIntent,Class targetPage){
        // With no network, only a toast is shown and the Intent is not started at all.
        if( ! NetworkUtil.isNetworkAvailable( context ) ){

            DialogHelper.showFooterToast( context,"当前网络不可用，请连接网络后再试" );
            return;
        }

        if( needsLogin( context,targetPage ) ){
            if(accountStore == null){
                accountStore = new LoginStore( context.getApplicationContext() );
            }
            Map loginInfo = accountStore.getLoginInfo();
            // Saved credentials let the original target start anyway. When none are saved,
            // setClass swaps only the Intent's component, so the extras and flags that were
            // already set carry over to LoginPage.
            if(loginInfo != null){

                Log.d(logTag , "===未登录，但保存了账号密码===");
            }else{
                DialogHelper.showFooterToast( context,"请先登录" );
                toPageIntent.setClass(context,LoginPage.class);
            }
        }
        context.startActivity(toPageIntent);
    }

    /**
     * 设置Intent的extras
     */
    public static synchronized void putExtras(Intent intent, Map extras) {
        // Null values are skipped. Types are matched by exact runtime class name, so subclasses
        // and any other types (Float, Map, arrays) are dropped without notice. Example: {"id": 5,
        // "name": "a", "x": 1.5f} copies id and name and drops x.
        for (Iterator it = extras.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            Object val = extras.get(key);
            if (val == null) {
                continue;
            }
            if ("java.lang.Integer".equals(val.getClass().getName())) {
                intent.putExtra(key, (Integer) extras.get(key));
            } else if ("java.lang.Boolean".equals(val.getClass().getName())) {
                intent.putExtra(key, (Boolean) extras.get(key));
            } else if ("java.util.Date".equals(val.getClass().getName())) {
                intent.putExtra(key, (Date) extras.get(key));
            } else if ("java.lang.Long".equals(val.getClass().getName())) {
                intent.putExtra(key, (Long) extras.get(key));
            } else if ("java.lang.Double".equals(val.getClass().getName())) {
                intent.putExtra(key, (Double) extras.get(key));
            } else if ("java.lang.String".equals(val.getClass().getName())) {
                intent.putExtra(key, extras.get(key).toString());
            }
        }
    }
    /**
     * 启动首页固定标签
     */
    public void startIndexTab(Context context, int toFrag) {

        Intent intent = new Intent(context, Index.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Index reads the target tab from the "toFrag" int extra. CLEAR_TASK with NEW_TASK removes
        // the existing back stack first.
        intent.putExtra("toFrag", toFrag);
        // Index is in com.privoro.page, which is not a protected package, so only the network check
        // applies.
        startWithLoginCheck(context,intent,Index.class);
    }

    public void startPage(Context context, Class goPage) {
        Intent intent = new Intent(context, goPage);
        startWithLoginCheck(context,intent,goPage);
    }

    /**
     * Malformed jsonParams throws JSONException before any Intent starts. A null string starts the
     * page with no extras.
     */
    public void startPageWithJson(Context context,Class goPage,String jsonParams)  throws JSONException {

        Intent intent = new Intent( context,goPage );
        if (jsonParams != null) {
            JSONObject json = new JSONObject(jsonParams);
            Map extras = JsonUtils.toMap(json);
            putExtras(intent, extras);
        }
        startWithLoginCheck(context,intent,goPage);
    }

    public void startPageWithExtras(Context context, Class goPage,Map extrasMap){
        Intent intent = new Intent( context,goPage );
        if (extrasMap != null) {
            putExtras(intent, extrasMap);
        }
        startWithLoginCheck(context,intent,goPage);
    }
    public void startPageWithFlags(Context context, Class goPage,Map extrasMap,int flag){
        Intent intent = new Intent( context,goPage );
        // setFlags replaces any flags the Intent already had, unlike the addFlags calls used
        // elsewhere.
        intent.setFlags(flag);
        if (extrasMap != null) {
            putExtras(intent, extrasMap);
        }
        startWithLoginCheck(context,intent,goPage);
    }

    public void startPageWithPairs(Context context, Class goPage,Object... pairs){
        Intent intent = new Intent( context,goPage );
        // Calling with no varargs passes an empty array, not null, so the page starts with no
        // extras.
        if (pairs != null) {
            Map kv = new HashMap();
            // Pairs are read two at a time, so a non-null array needs an even number of
            // elements.
            for (int i = 0; i < pairs.length; i += 2) {
                // Keys come from toString(), so non-string keys are allowed. A repeated key keeps
                // the later value. Example: ("id", 3, "id", 4) stores id=4.
                kv.put(pairs[i].toString(),pairs[i + 1]);
            }
            putExtras(intent, kv);
        }
        startWithLoginCheck(context,intent,goPage);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, targetPage);
        // The constructors that take no flag leave it as "", so no "flag" extra is added for them.
        if(!flag.isEmpty()){
            intent.putExtra( "flag", flag );
        }
        if( extras != null ){
            putExtras(intent, extras);
        }
        startWithLoginCheck(context,intent,targetPage);
    }
}
