/*
 * Start-up activity that prepares shared state and then routes the user onward. loadData asks for
 * banner types 10 and 11, stores the bundled channel once and restores the head image id. It also
 * resets the login state, session id and key fields. On first launch it plays the splash image
 * with a load listener; otherwise it waits three seconds with LaunchTask. Replies with code 1508
 * keep the first banner of each type in stored config. showAdvertisement later reads that config
 * to open LoadAdvertisement, or, without a banner, goes through goToPasswordOrHome to the gesture
 * password page or home. Text size is held at the default font scale.
 */
package com.privoro.page;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.privoro.R;
import com.privoro.net.BaseHttpCallback;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.setting.SetHandlerPwd;
import com.privoro.util.AppUtils;
import com.privoro.util.ImageCache;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App的启动器,首先进入这个类,在这个类进行初始化性的操作
 */
public class Launch extends BasePageActivity {

    private MessageRequest eventTracker;
    private JPushMessageReceiver pushReceiver;

    /**
     * Static flag set true in onResume and false in onPause.
     */
    public static boolean isForeground = false;

    int launchCount;// 计数
    TimerTask splashTask;
    Timer splashTimer;

    @Override
    protected void onCreate(Bundle reload) {
        setContentView(R.layout.launch);

        super.onCreate(reload);
    }

    @Override
    public void loadData() {
        eventTracker = new MessageRequest(this);
        loaded = true;
        eventTracker.loadBanners("10");
        eventTracker.loadBanners("11");
        ImageCache.initCache(this);

        // The bundled channel is saved only if it is non-empty, does not contain the text null and
        // is not stored yet, so the first stored value stays.
        String channelCode = AppUtils.loadConfig(this).getProperty("channel");
        if (channelCode.isEmpty() == false && channelCode.contains("null") == false
            && tracker.getConfig("channel") == null) {
            tracker.saveConfig("channel", channelCode);
        }
        try {
            // lastUserImg holds a drawable name such as img_head_57 saved by Index, which is
            // turned back into an id here.
            String lastUserImg = tracker.getConfig("lastUserImg");
            if (lastUserImg != null) {
                Index.headImageId = AppUtils.getDrawableId(lastUserImg);
            }
        } catch (Exception e) {
            Log.e(logTag, "加载头像", e);
        }

        // Every start begins logged out, and the session id is cleared with it.
        Index.setLoginState("初始化操作……", 0);

        BaseHttpCallback.sessionId = null;
        // Both key fields receive the same stored value.
        Index.privateKey = tracker.getConfig("private_key");
        Index.backupKey = tracker.getConfig("private_key");

        // With no launch config, the splash image plays through Glide with a loop count of 1;
        // otherwise LaunchTask runs once after 3000 ms.
        if (tracker.getConfig("launch") == null) {
            Glide.with(this)
                    .load(Integer.valueOf(R.drawable.img_launch))
                    .listener(new LaunchLoadListener(this))
                    .into(new GlideDrawableImageViewTarget((ImageView) findViewById(R.id.logo),
                        1));
        } else {
            splashTimer = new Timer();
            splashTask = new LaunchTask(this);
            splashTimer.schedule(splashTask, 3000L);
        }

        AppUtils.execute(new RegistrationIdUploader(this));

    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        int msgWhat = msg.getRequestMethod();
        JSONObject jsonBody = msg.getJsonBody();
        switch (msgWhat) {
            case 1508:
                // An error reply clears ad_banner, whatever banner type was requested.
                if (jsonBody.has("err")) {
                    tracker.deleteConfig("ad_banner");
                } else {
                    // The reply is not read for a type here; the type comes from the type form
                    // field of the request body, and the cast expects a form-encoded request.
                    okhttp3.FormBody headers = (okhttp3.FormBody) msg.getResponse().request().body();
                    for (int i = 0; i < headers.size(); i++) {
                        if (headers.name(i).equals("type")) {
                            Log.d(logTag, "==" + headers.value(i));

                            JSONArray jSONArray = jsonBody.getJSONObject("data").getJSONArray(
                                "banner");
                            // Type 10 fills ad_banner, which showAdvertisement reads; any other
                            // type fills home_ad_banner. Only the first banner in the array is
                            // kept.
                            if (headers.value(i).equals("10")) {
                                if (jSONArray.length() > 0) {
                                    String AdBanner = jSONArray.getJSONObject(0).toString();
                                    Log.d(logTag, AdBanner);
                                    tracker.saveConfig("ad_banner", AdBanner);
                                } else {
                                    tracker.deleteConfig("ad_banner");
                                }
                            } else {
                                if (jSONArray.length() > 0) {
                                    String AdBanner = jSONArray.getJSONObject(0).toString();
                                    Log.d(logTag, AdBanner);
                                    tracker.saveConfig("home_ad_banner", AdBanner);
                                } else {
                                    tracker.deleteConfig("home_ad_banner");
                                    // When there is no home banner, its time key is set to l
                                    // through insertConfig.
                                    tracker.insertConfig("home_ad_banner_time", "l");
                                }

                            }
                            // Stops after the first type field is found.
                            break;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void bindData() {
    }

    @Override
    public void refreshView() {
    }

    public void registerPushReceiver() {
        pushReceiver = new JPushMessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        // A high priority for the custom push message action.
        filter.setPriority(1000);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(pushReceiver, filter);
    }

    // 跳转（启动）页
    public void goToPasswordOrHome() {
        // 如果登录用户已经设置了手势，则跳转到手势页面，否则跳转到主页

        String lastLoginUser = tracker.getConfig("lastLoginUser");
        // The key is the user id plus _usehpwd; for example, user 42 gives 42_usehpwd. With no
        // user the key is still built, but the null check below rejects it.
        String usePwd = tracker.getConfig(lastLoginUser + "_usehpwd");
        // 验证手势密码是否已经被打开
        if(lastLoginUser != null && usePwd!= null && usePwd.equals("true")){

            // The new-task and clear-task flags remove the launch screens from the back stack.
            Intent intent = new Intent(this, SetHandlerPwd.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.putExtra("operate", "login");
            startActivity(intent);
        }else{
            openHome();
        }
    }

    public void showAdvertisement() {
        // The first call stores advertise as has and opens the guide pages with first=yes.
        if (tracker.getConfig("advertise") == null) {
            tracker.saveConfig("advertise", "has");
            Intent loadAdv = new Intent(this, LoadAdvertisement.class);
            loadAdv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loadAdv.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loadAdv.putExtra("first", "yes");

            startActivity(loadAdv);
        } else {// 加载广告
            loadingDialog = null;

            String AdBandnerString = tracker.getConfig("ad_banner");
            if (AdBandnerString != null) {

                try {
                    // The stored banner JSON gives the title (key titile), the link path and the
                    // picture name; the link and picture are each joined to a fixed host.
                    JSONObject AdBandner = new JSONObject(AdBandnerString);

                    Intent loadAdv = new Intent(this, LoadAdvertisement.class);
                    loadAdv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loadAdv.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    loadAdv.putExtra("first", "no");
                    loadAdv.putExtra("title", AdBandner.getString("titile"));
                    loadAdv.putExtra("link", "https://m.examplefin.example" + AdBandner.getString("link"));
                    loadAdv.putExtra("imgUrl", "https://m.examplefin.example/readImage/banner?imgName="
                            + AdBandner.getString("picture"));
                    startActivity(loadAdv);
                } catch (JSONException e) {
                    // Unreadable banner data falls back to the normal routing.
                    Log.e(logTag, "加载广告错误", e);
                    goToPasswordOrHome();
                }
            } else {// 没有广告则跳转手势密码页或者主页
                goToPasswordOrHome();

            }

        }

    }

    @Override
    public Resources getResources() {// 字体大小不随系统设置的影响
        Resources res = super.getResources();

        // Any font scale other than 1, such as 1.3, is replaced by a default configuration, so
        // text ignores the system size setting.
        if (res.getConfiguration().fontScale != 1) {
            // 非默认值
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Reapplies the default font scale after a configuration change.
        if (config.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(pushReceiver);
        // The splash timer exists only on the repeat-launch path.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onResume() {
        isForeground = true;
        needsReload = false;
        super.onResume();
        JPushInterface.onResume(this);
    }
}
