/*
 * Builds the invite-friends page and its share actions. loadData finds the views, sets up the
 * popup rule entry and fills iconMap and textMap from the three index-aligned share arrays.
 * bindData then asks InvitationHandler for invited-friend data and invitation config, and posts a
 * -1002 message. onUiUpdate handles three cases: 2015 shows the reward total, -1001 replaces the
 * share title, description and image URL and starts ImageDownloadTask, and any other method builds
 * the share grid from those maps. The grid's click listener reaches the share helpers, which use
 * the WeChat API, an SMS intent or a ShareSDK platform.
 */
package com.privoro.page.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.privoro.R;
import com.privoro.f.a.account.api.InvitationHandler;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberExplain;
import com.privoro.util.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInvitation extends BasePageActivity {

    /**
     * Created and registered in onCreate; shareWeChatWebpage depends on it.
     */
    private IWXAPI wxApi;
    private TextView titleText;
    private GridView gridView;
    private TextView rewardText;
    private TextView tipText;
    /**
     * shareKeys, shareLabels and shareIcons pair by index and fix the grid order. loadData walks
     * shareKeys by index into the other two, so they must have at least as many entries (six
     * here).
     */
    private String[] shareKeys = new String[] {
            "share_wx", "share_pyq", "share_qq", "share_dx", "share_smiao", "share_wb"};

    String[] shareLabels = new String[] {
            "微信", "朋友圈", "QQ", "短信", "面对面邀请", "微博"};
    int[] shareIcons = new int[] {
            R.drawable.img_invitation_wx, R.drawable.img_invitation_pyq, R.drawable.img_invitation_qq, R.drawable.img_invitation_dx, R.drawable.img_invitation_smiao,
            R.drawable.img_invitation_wb};

    /**
     * Filled from appUser.mobile in the 2015 response; stays null until then.
     */
    String userMobile;

    //分享标题
    String shareTitle = "邀请好友";
    // 分享描述
    String shareDesc = "邀请好友注册！";
    // 分享图片URL地址
    String shareImageUrl = "https://app.finance.example/img/share/img_invitation_share.jpg";

    Bitmap shareBitmap;
    String sharePath = "/mnt/sdcard/invitation.jpg";

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {

        int requestMethod = msg.getRequestMethod();
        JSONObject jsonBody = msg.getJsonBody();
        switch (requestMethod) {
            case -1001:

                // Title, description and image are read in that order with getString, which throws
                // on a missing key. The JSONException leaves onUiUpdate, so earlier fields may
                // already be replaced and the image task is not started.
                JSONObject payload = new JSONObject(msg.getPayload().toString());// 微信微博的分享内容

                shareTitle = payload.getString("title");
                shareDesc = payload.getString("des");
                shareImageUrl = payload.getString("image");

                AppUtils.execute(new ImageDownloadTask(this));
                break;
            case 2015:
                try {

                    // Any failure here, such as a missing key, is printed and swallowed.
                    // userMobile may be set even when the reward text is not.
                    JSONObject appUser = jsonBody.getJSONObject("appUser");
                    userMobile = appUser.getString("mobile");
                    String rewardSum = jsonBody.getJSONObject("pageView").getString("rewardSum");
                    // A JSON null comes back from getString as the text "null". It is shown as 0,
                    // for example "您已累计获得0元邀请奖励".
                    if("null".equals(rewardSum))rewardSum="0";
                    rewardText.setText("您已累计获得" + rewardSum + "元邀请奖励");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // -1002 from bindData matches no case and lands here. Each share key becomes a map
                // of icon and label. A key absent from iconMap or textMap yields null values, so
                // loadData must have filled them first.
                ArrayList lstImageItem = new ArrayList();
                for (String key : shareKeys) {
                    HashMap map = new HashMap();

                    map.put("itemImage", iconMap.get(key));
                    map.put("itemText", textMap.get(key));
                    lstImageItem.add(map);
                }

                // The from-keys and to-ids pair by position: itemImage goes to textView_ItemText1
                // and itemText goes to textView_ItemText2.
                SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.account_invitation_item, new String[] {
                        "itemImage", "itemText"}, new int[] {
                        R.id.textView_ItemText1, R.id.textView_ItemText2});
                gridView.setAdapter(saImageItems);
                break;
        }
    }

    @Override
    public void refreshView() {
        // The title line opens AccountMyInvitation through PageNavigator.
        titleText.setOnClickListener(new PageNavigator(this, AccountMyInvitation.class));

        gridView.setOnItemClickListener(new InvitationShareItemClickListener(this));
    }

    /**
     * Uses the app's external files directory when storage is mounted and that directory exists.
     * Otherwise it falls back to internal app storage, so the result is a usable absolute path in
     * both cases.
     */
    String getStoragePath(Context mContext) {
        // 获取SDCard状态
        String state = Environment.getExternalStorageState();

        // 判断SDCard是否存在并且是可用的
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = mContext.getExternalFilesDir(null);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return mContext.getFilesDir().getAbsolutePath();
    }

    /**
     * flag 0 sends to a chat session and any other value posts to the timeline. imageUrl is a
     * local file path decoded into the thumbnail. If WeChat is not installed, a toast is shown and
     * nothing is sent; any exception is logged.
     */
    void shareWeChatWebpage(int flag, String url, String title, String msg, String imageUrl) {
        try {

            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg1 = new WXMediaMessage(webpage);
            msg1.title = title;
            msg1.description = msg;
            Log.i(logTag, imageUrl);
            Bitmap thumb = BitmapFactory.decodeFile(imageUrl);
            msg1.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id that tells this
            // request apart from others.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg1;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } catch (Exception e) {
            Log.e(logTag, "分享异常", e);
        }
    }

    Handler handler = new ShareResultHandler(this);

    /**
     * 通过短信邀请
     * @param body 短信内容
     * @param address 发送短信的目标地址
     */
    public void sendSms(String body, String address) {
        try {
            // The address becomes an "smsto:" URI with the body as an extra. A null address or no
            // activity able to handle ACTION_SENDTO throws, and the exception is only logged.
            Uri uri = Uri.parse("smsto:".concat(address));
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", body);
            startActivity(it);

        } catch (Exception e) {
            Log.e(logTag, "分享异常", e);
        }
    }

    /**
     * 通过SDK分享
     * @param text 分享内容
     * @param shareTitle 分享标题
     * @param imagePath 微博分享的本地图片路径
     * @param shareType 分享平台
     * @param url 标题的超链接
     */
    public void shareToPlatform(String text, String shareTitle, String imagePath, String shareType, String url) {

        try {
            // SinaWeibo's ShareParams are used for every platform. Weibo gets the link appended to
            // the text plus the local image path. QQ gets the remote shareImageUrl field instead
            // of the imagePath argument. Other platforms get only title, link and text.
            Platform.ShareParams sp = new SinaWeibo.ShareParams();
            sp.setTitle(shareTitle);
            sp.setTitleUrl(url); // 标题的超链接
            sp.setText(text);

            if (SinaWeibo.NAME.equals(shareType)) {
                sp.setText(text + url);
                sp.setImagePath(imagePath);
                Log.i(logTag, "imageUrl:" + imagePath);
            } else if (QQ.NAME.equals(shareType)) {
                Log.i(logTag, "qq_imageUrl:" + shareImageUrl);
                sp.setImageUrl(shareImageUrl);
            }

            Platform platform = ShareSDK.getPlatform(this, shareType);
            // Share results are delivered to ShareActionListener.
            platform.setPlatformActionListener(new ShareActionListener(this));
            platform.share(sp);
        } catch (Exception e) {
            Log.e(logTag, "分享异常", e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                }
                break;
        }
    }

    /**
     * itemTargets pairs by index with titles: popup entry i opens class i. Each entry carries
     * the "invitationFriend" config value under "context", which is null if the key is absent.
     */
    @Override
    public void loadData() {
        title = "邀请好友";
        dropdownEnabled = true;

        popupItems = new ArrayList<Map>();
        String[] titles = new String[] {
            "查看详细规则 "};
        itemTargets = new Class[] {MemberExplain.class};

        // The config property is read once here and copied into every popup entry.
        Properties config = AppUtils.loadConfig(this);

        String pindex = config.getProperty("invitationFriend");

        Map item;
        for (int i = 0; i < titles.length; i++) {
            item = new HashMap();
            item.put("textView", titles[i]);
            item.put("context", pindex);
            popupItems.add(item);
        }

        // text1, text2 and text3 are the reward line, the tip line and the records link.
        rewardText = (TextView) findViewById(R.id.text1);
        tipText = (TextView) findViewById(R.id.text2);
        titleText = (TextView) findViewById(R.id.text3);

        gridView = (GridView) findViewById(R.id.gridView1);
        // Fills the key maps that the default branch of onUiUpdate reads; this must run before
        // that branch builds the grid.
        for (int i = 0; i < shareKeys.length; i++) {
            iconMap.put(shareKeys[i], shareIcons[i]);
            textMap.put(shareKeys[i], shareLabels[i]);
        }

        invitationPresenter = new InvitationHandler(this);

        tipText.setText("邀请成功，现金奖励在3个工作日内发送至邀请人账户，\n奖励查看：我的账户—我的奖励—现金。");

        titleText.setText("邀请好友记录>>");
    }

    /**
     * 邀请好友业务对象
     */
    private InvitationHandler invitationPresenter;

    /**
     * Both are keyed by the share keys: icon resource ids in iconMap and labels in textMap.
     */
    private Map iconMap = new HashMap();
    private Map textMap = new HashMap();

    private Map unusedMap = new HashMap();

    @Override
    public void bindData() {

        // Requests invited-friend data with argument 1.
        invitationPresenter.loadInvitedFriends(1);

        invitationPresenter.loadInvitationConfig();

        // 触发分享入口列表的显示
        handler.post(new UiUpdateMessage(this, -1002));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because loadData looks views up with
        // findViewById.
        setContentView(R.layout.account_invitation);
        super.onCreate(savedInstanceState);

        //初始化分享API
        ShareSDK.initSDK(this);
        String wxAppId = "YOUR_WX_APP_ID";

        wxApi = WXAPIFactory.createWXAPI(this, wxAppId);
        wxApi.registerApp(wxAppId);

    }

}
