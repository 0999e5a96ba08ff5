/*
 * Builds the home screen, choosing a logged-in or a guest layout and filling it from server
 * responses. onBeforeLoad finds views, creates the request objects, registers the response ids it
 * expects and may show a configured advert dialog. onLoad starts the requests. onUiUpdate then
 * renders each response by its request method number into the loan list, featured loan cards,
 * total interest, banner pager, badges and the feature grid. The login check and cached login info
 * decide which views exist, and the same checks reappear in case 1502, onLoaded and onCreateView
 * so state-specific views are used on matching paths. The listener classes in this package hold
 * the fragment and read its package-level fields.
 */
package com.privoro.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.adapter.RenderListener;
import com.privoro.adapter.UrlPagerAdapter;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;
import com.privoro.page.RegisterPage;
import com.privoro.page.account.AccountMessageCenterRecord;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberIndex;
import com.privoro.rollviewpager.RollPagerView;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.f.a.account.MemberRequest;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.f.a.account.api.MessageHandler;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.ImageCache;
import com.privoro.util.JsonUtils;
import com.privoro.util.ScreenUtil;
import com.privoro.view.refresh.PullToRefreshScrollView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    // 访问智投uI取的图片id关系
    private String imageIdMap = "{\"#9#\":\"img_zht_ipx\",\"#7#\":\"img_zht_ip8\",\"#12#\":\"img_zht_ip8\",\"#8#\":\"img_zht_iw3\",\"#11#\":\"img_zht_hw_r9\",\"#10#\":\"img_zht_hw_m10\"}";
    //  智投uI取的产品名称
    private String titleMap = "{\"#9#\":\"智慧投I系列\",\"#7#\":\"智慧投I系列\",\"#12#\":\"智慧投I系列\",\"#8#\":\"智慧投W系列\",\"#11#\":\"智慧投R系列\",\"#10#\":\"智慧投M系列\"}";
    /**
     * Parallel arrays filled by case 1508 and read by BannerPageClickListener; index i of each
     * pairs with banner i.
     */
    String[] bannerUrls;
    String[] bannerTitles;
    private UrlPagerAdapter bannerAdapter;
    private RollPagerView rollPagerView;
    private GridView gridView;
    private LinearLayout zhtLayout;
    private RelativeLayout headLayout;
    private TextView investButton;
    private LinearLayout moreProductLayout;
    private ImageView headImage;
    private ImageView setHeadImage;
    private TextView totalInterestText;
    /**
     * Created in initViews and handed to the loan list adapter in case 1502, so rendering the list
     * can stop the pull-to-refresh animation.
     */
    private RenderListener refreshCallback;
    private MemberRequest accountPresenter;
    private MessageHandler subjectPresenter;
    private MessageRequest bannerPresenter;
    private AccountRequest loanPresenter;

    PullToRefreshScrollView refreshScrollView;

    /**
     * Comma-separated keys in display order for the featured loan cards. Each key is looked up in
     * the zhtLoan response, and the part before its first colon, such as "#9#", is the key into
     * imageIdMap and titleMap.
     */
    private String loanOrderConfig = "#9#:#288#:#12#,#9#:#388#:#18#,#7#:#188#:#6#,#12#:#288#:#12#,#8#:#188#:#6#," +
            "#8#:#288#:#12#,#11#:#188#:#12#,#10#:#188#:#6#,#10#:#288#:#12#";

    // 限制弹框高度并设置背景变暗
    private void showDialogWindow(CustomDialog dialog, int height) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.8F;
        // With the Android constants WRAP_CONTENT at -2 and MATCH_PARENT at -1, the call in
        // onBeforeLoad turns any fixed or match-parent height into wrap-content; a height already
        // at WRAP_CONTENT is kept.
        if (attributes.height > height) {
            attributes.height = height;
        }
        window.setAttributes(attributes);
        // The 0.8 dimAmount set above only takes effect with this flag, which dims the activity
        // behind the dialog.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Pairs each image with the name at the same index, so both arrays need equal length. The
     * ItemImage and tvName keys are the ones the default branch of onUiUpdate binds into the grid.
     */
    private List buildSubjectItems() {
        int[] subjectImages = new int[]{
                R.drawable.img_index_loginafter8,
                R.drawable.img_index_loginafter1,
                R.drawable.img_index_loginafter3,
                R.drawable.img_index_loginafter2
        };

        String[] tIilesNames = new String[]{
                "关于我们",
                "安全保障",
                "项目安全",
                "资金托管"
        };

        List sources = new ArrayList<>();
        for (int i = 0; i < tIilesNames.length; i++) {
            Map<String, Object> map = new HashMap();
            map.put("ItemImage", subjectImages[i]);
            map.put("tvName", tIilesNames[i]);
            sources.add(map);
        }
        return sources;
    }

    @Override
    public void onBeforeLoad() {
        setStatusBarColor(Color.parseColor("#48BAFF"));
        // 布局
        headLayout = (RelativeLayout) findView(R.id.head);
        headImage = (ImageView) findView(R.id.head4);
        // zhtLayout is looked up only for logged-in users, and investButton and moreProductLayout
        // only for guests; case 1502 uses zhtLayout and investButton under the same login check.
        if (Index.isLoggedIn()) {
            headLayout.setBackgroundColor(Color.parseColor("#48BAFF"));
            zhtLayout = (LinearLayout) findView(R.id.zht);
            headImage.setVisibility(View.VISIBLE);
        } else {
            investButton = (TextView) findView(R.id.invest_button);
            moreProductLayout = (LinearLayout) findView(R.id.moreProduct);
            headLayout.setBackgroundColor(Color.parseColor("#48BAFF"));
            headImage.setVisibility(View.GONE);
        }

        // 累计收益
        totalInterestText = (TextView) findView(R.id.all_interest);
        /**
         * services
         * */
        bannerPresenter = new MessageRequest(HomeFragment.this);
        loanPresenter = new AccountRequest(HomeFragment.this);
        accountPresenter = new MemberRequest(HomeFragment.this);
        subjectPresenter = new MessageHandler(HomeFragment.this);
        // 最新标的
        requestIds.add(1502);

        // Each id registered here has a matching case in onUiUpdate. The total-interest id is
        // added only when its view was found, and onLoad applies the same check before requesting
        // it.
        if (totalInterestText != null) {
            // 累计收益
            requestIds.add(1507);
        }
        if (Index.isLoggedIn()) {
            // 是否领取奖励
            requestIds.add(2105);

            // 读取消息条目
            requestIds.add(2001);

        }


        setHeadImage = (ImageView) findView(R.id.set_head);

        // Same condition onCreateView uses to pick the after-login layout; onLoaded relies on
        // rollPagerView being set under this condition.
        if (Index.isLoggedIn() || Index.userCache.getLoginInfo() != null) {
            rollPagerView = (RollPagerView) findView(R.id.vp);
            // Banner height is a quarter of the screen width, e.g. 270 px on a 1080 px wide
            // screen. The pager shows a loading image until case 1508 supplies urls.
            rollPagerView.getLayoutParams().height = ScreenUtil.getScreenWidth(getContext()) / 4;

            bannerAdapter = new UrlPagerAdapter(rollPagerView, getContext());
            bannerAdapter.forceCurrentItem(R.drawable.img_loading1);
            rollPagerView.setAdapter(bannerAdapter);
            rollPagerView.setPlayDelay(5000);
        }


        // The advert dialog is driven by a stored home_ad_banner JSON object with picture,
        // showType, titile and link. A missing setting skips the dialog, and any exception while
        // handling it is caught and logged.
        String json = settings.getConfig("home_ad_banner");
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);

                String picture = object.getString("picture");

                // The last display date is stored per picture name, so a new picture starts with
                // no recorded date.
                String img_time = settings.getConfig(picture + "home_ad_banner_time");

                boolean p = true;
                switch (object.getInt("showType")) {
                    case 0: // 一直显示
                        p = json != null;
                        break;
                    case 1: // 每天一次
                        // Shows when no date is recorded or the recorded yyyy-MM-dd differs from
                        // today's, so at most once per calendar day per picture.
                        p = json != null && (img_time == null || (img_time != null && (!img_time.equals(DateUtils.formatWithPattern("yyyy-MM-dd", new Date())))));
                        break;
                    case 2: // 只显示一次
                        // Shows only while no date has ever been recorded for this picture.
                        p = json != null && img_time == null;
                        break;
                    default:
                        // Unknown showType values never show the dialog.
                        p = false;
                }
                if (p) {
                    Log.d(logTag, "****************首页弹出弹框****************");
                    String title = object.getString("titile");
                    String url = "https://m.p2p-app.example" + object.getString("link");
                    final CustomDialog dialog = CustomDialog
                            .createStyledDialog(this.getHostActivity(), null, R.layout.dialog_home_page, R.style.dialog_select);

                    dialog.show();

                    showDialogWindow(dialog, WindowManager.LayoutParams.WRAP_CONTENT);

                    // Recording today's date right after showing is what lets showType 1 and 2
                    // suppress later displays.
                    settings.saveConfig(picture + "home_ad_banner_time", DateUtils.formatWithPattern("yyyy-MM-dd", new Date()));
                    String imgUrl = "https://m.p2p-app.example/readImage/banner?imgName=" + object.getString("picture");
                    ImageCache.display(imgUrl, (ImageView) dialog.findViewById(R.id.img_loading));

                    // Tapping the image closes the dialog and navigates; BannerDialogClickListener
                    // uses the url to pick the page.
                    dialog.findViewById(R.id.img_loading).setOnClickListener(new BannerDialogClickListener(this, dialog, title, url));
                }
            } catch (Exception e) {
                Log.e(logTag, "转换数据", e);
            }
        }
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws IllegalAccessException, NoSuchFieldException, ParseException,
            org.json.JSONException {


        // Dispatches on the message's request method. Cases 1502, 1507, 1508, 2105 and 2001 render
        // server responses, and -1001 applies a remote grid. Any other method, including the -1002
        // posted from onLoad, falls to the default branch, which sets up the avatar and the local
        // feature grid.
        switch (msg.getRequestMethod()) {
            // The payload carries validTime1 and validTime2 as "yyyy-MM-dd HH:mm:ss". The grid is
            // replaced only when now is strictly between them; otherwise the default grid stays.
            // Looks up gridView itself when onLoad has not assigned it.
            case -1001:


                if (msg.getPayload() != null && !msg.getPayload().toString().trim().isEmpty()) {
                    JSONObject payload = new JSONObject(msg.getPayload().toString());
                    long vTime1 = DateUtils.parseWithFormatter("yyyy-MM-dd HH:mm:ss", payload.getString("validTime1")).getTime();
                    long vTime2 = DateUtils.parseWithFormatter("yyyy-MM-dd HH:mm:ss", payload.getString("validTime2")).getTime();

                    String link = payload.getString("url").toString();
                    String remoteTitle = payload.getString("title").toString();
                    Date date = new Date();
                    if (date.getTime() < vTime2 && date.getTime() > vTime1) {

                        // Only tvName is bound from each homeImage item, and item taps go to
                        // SafetyItemClickListener, which picks its page from the position alone.
                        ItemAdapter travelAdapter0 = new ItemAdapter(HomeFragment.this.getActivity(),
                                JsonUtils.toList(payload.getJSONArray("homeImage")),
                                R.layout.activity_index_subject_item,
                                new String[]{"tvName"},
                                new int[]{R.id.tvName},
                                HomeFragment.this.getActivity(),
                                "homeItem", null);
                        if (gridView == null) {
                            gridView = (GridView) findView(R.id.grid);
                        }
                        if (gridView != null) {
                            gridView.setAdapter(travelAdapter0);
                            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                            gridView.setOnItemClickListener(new SafetyItemClickListener(this));
                        }

                    }
                }

                break;

            // 最新标的
            case 1502: {
                // Response body as a map of named loan objects. On the guest path only tyroLoan is
                // read, and the method returns before the loan list is built.
                Map loans = JsonUtils.toMap(msg.getJsonBody());

                // 定期理财标
                if (!Index.isLoggedIn()) {
                    // 预期收益
                    TextView rateView = (TextView) getActivity().findViewById(R.id.loan_annualInterestRate);
                    // 起投金额
                    TextView beginAmountView = (TextView) getActivity().findViewById(R.id.beginAmount);
                    // 票据期限
                    TextView termCountView = (TextView) getActivity().findViewById(R.id.termCount);

                    Map<String, Object> map = (Map) loans.get("tyroLoan");
                    rateView.setText(map.get("annualInterestRate") + "%");
                    beginAmountView.setText("" + map.get("beginAmount"));
                    termCountView.setText("" + map.get("termCount"));
                    // The invest button leads guests to the login page.
                    investButton.setOnClickListener(new PageNavigator(this.getActivity(), LoginPage.class));

                    return;
                }

                // 智慧投标
                Map json1 = (Map) loans.remove("zhtLoan");
                // zhtLoan is removed rather than just read, so the loop over loans.values() below
                // does not meet it.
                if (json1 != null) {
                    List zhtSpores = new ArrayList();
                    Map<String, String> idMap = JsonUtils.toMapTyped(new JSONObject(imageIdMap), String.class);
                    Map<String, String> titleMap = JsonUtils.toMapTyped(new JSONObject(HomeFragment.this.titleMap), String.class);

                    // Cards follow the order of loanOrderConfig, and keys missing from zhtLoan are
                    // skipped. For example "#9#:#288#:#12#" yields index "#9#", whose image and
                    // title come from the two maps.
                    for (String id : loanOrderConfig.split(",")) {
                        // A key containing the pattern tested here becomes a card with id 0 and a
                        // coming-soon amount label, built without server data.
                        if (id.contains("#0#:#0#:#0#")) {
                            Map<String, Object> map = new HashMap<>();
                            Log.e(logTag, "敬请期待！");

                            String index = id.substring(0, id.indexOf(":"));
                            int drawableId = AppUtils.getDrawableId(idMap.get(index));
                            map.put("image", drawableId);
                            map.put("loanTitle", titleMap.get(index));
                            map.put("termUnit", "");
                            map.put("id", 0);
                            map.put("invest_amount", "(敬请期待)");

                            zhtSpores.add(map);
                        } else if (json1.containsKey(id)) {

                            // The server's loan map is updated in place with display fields: image
                            // resource, amount text, term with month suffix, id copied from
                            // loanId, and title.
                            Map<String, Object> map = (Map) json1.get(id);
                            String index = id.substring(0, id.indexOf(":"));
                            int drawableId = AppUtils.getDrawableId(idMap.get(index));
                            map.put("image", drawableId);
                            String amount = "" + map.get("amount");
                            amount = AppUtils.formatInteger(amount);
                            map.put("invest_amount", "投资" + amount + "元");
                            //3 --》 3个月  1-->1个月
                            map.put("termUnit", map.get("termCount") + "个月");
                            map.put("id", map.get("loanId"));
                            map.put("loanTitle", titleMap.get(index));
                            zhtSpores.add(map);
                        }
                    }
                    // Cleared first, so a repeated 1502 response replaces the cards instead of
                    // adding to them.
                    zhtLayout.removeAllViews();

                    AppUtils.fillViewsFromJsonWithClick(getActivity(), zhtLayout, zhtSpores, R.layout.zht_item, "{\"image\":2131362535,\"invest_amount\":2131362536,\"termUnit\":2131362282,\"loanTitle\":2131362277}", null, new ZhtLoanClickListener(this));
                }

                List loanList = new ArrayList<>();
                // A local experience loan is always the first list item. Its loanId comes from the
                // experienceId property of the app config, and its other fields are fixed.
                Map experienceLoan = new HashMap<>();
                experienceLoan.put("loanId", AppUtils.loadConfig(getContext()).getProperty("experienceId"));
                experienceLoan.put("termUnit", AppUtils.getTermUnit(1));
                experienceLoan.put("termCount", "1");
                experienceLoan.put("annualInterestRate", "10");
                experienceLoan.put("loanStatus", "5");
                experienceLoan.put("title", "体验标");

                loanList.add(experienceLoan);

                Iterator iterator = loans.values().iterator();
                while (iterator.hasNext()) {
                    Map map = (Map) iterator.next();
                    // Remaining investable amount; both values must be boxed Double, because
                    // casting an Integer to double here throws ClassCastException. For example
                    // 50000 - 12345 = 37655, which status 300 shows as 3.77万, while 5000.5 shows
                    // as 5000.50.
                    double amount = ((double) map.get("amount")) - ((double) map.get("biddingAmount"));

                    // Only status 300 shows an amount. 301, 400, 500 and 600 show a status label
                    // with an empty amount, and any other status gets an empty amount and no
                    // label.
                    switch (map.get("status").toString()) {
                        case "300":   // 可投状态
                            if (amount >= 10000) {
                                amount = amount / 10000;
                                map.put("useamount", BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP) + "万");
                            } else {
                                map.put("useamount", BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
                            }
                            map.put("statuText", "可投金额");

                            break;
                        case "301": // 即将开标
                            map.put("statuText", "即将开标");
                            map.put("useamount", "");
                            break;
                        case "400": // 已满标
                            map.put("statuText", "已满标");
                            map.put("useamount", "");
                            break;
                        case "500": // 还款中
                            map.put("statuText", "还款中");
                            map.put("useamount", "");
                            break;
                        case "600": // 已还款
                            map.put("statuText", "已还款");
                            map.put("useamount", "");
                            break;
                        default:
                            map.put("useamount", "");
                            break;
                    }

                    map.put("id", map.get("loanId"));

                    // For credit loans with a positive _days value, the term unit becomes
                    // getTermUnit(1) and _days replaces termCount. Otherwise, and for every
                    // non-credit loan, the numeric termUnit must be an Integer and is converted by
                    // getTermUnit.
                    if (map.get("type") != null && map.get("type").equals("credit")) {
                        if (Integer.valueOf(map.get("_days").toString()) > 0) {
                            map.put("termUnit", AppUtils.getTermUnit(1));
                            map.put("termCount", map.get("_days").toString());
                        } else {
                            map.put("termUnit", AppUtils.getTermUnit((int) map.get("termUnit")));
                        }

                    } else {
                        map.put("termUnit", AppUtils.getTermUnit((int) map.get("termUnit")));
                    }
                    loanList.add(map);

                }

                // 标识标的页面加载完成
                ItemAdapter loanAdapter = new ItemAdapter(this.getContext(),
                        loanList,
                        R.layout.activity_loanlist_content_item,
                        new String[]{"title", "statuText", "useamount", "annualInterestRate", "termCount", "termUnit"},
                        new int[]{R.id.loanTitle0, R.id.me, R.id.moeny0, R.id.rate0, R.id.day0, R.id.dayType0},
                        this.getActivity(),
                        "loan",
                        null);

                // Lets the first render of the list stop the pull-to-refresh animation through
                // RefreshStopCallback.
                loanAdapter.setRenderListener(HomeFragment.this.refreshCallback);
                ListView loanListView = (ListView) findView(R.id.loan_list);
                loanListView.setAdapter(loanAdapter);
                return;
            }

            // 累计收益
            case 1507:
                totalInterestText.setText(AppUtils.formatMoney(Double.valueOf(msg.getJsonBody().getDouble("totalInterest"))));
                return;

            // 首页banner图
            case 1508:
                // "8" matches loadBanners("8") in onLoad. getBannerImages fills urls with the "url"
                // and "title" arrays, indexed like imageUrls.
                List banners = JsonUtils.toList(msg.getJsonBody().getJSONObject("data").getJSONArray("banner"));
                // With no banners, the pager keeps its loading image and the click arrays keep
                // their earlier values.
                if (banners != null && banners.size() > 0) {
                    Map urls = new HashMap<>();
                    String[] imageUrls = AppUtils.getBannerImages(HomeFragment.this.getHostActivity(), banners, urls, "8");
                    bannerUrls = (String[]) urls.get("url");
                    bannerTitles = (String[]) urls.get("title");

                    bannerAdapter.setImageUrls(imageUrls);
                    return;
                } else {
                    Log.d(logTag, "没有banner");
                    return;
                }

            // 是否领取奖励
            case 2105:
                String isAward = msg.getJsonBody().getString("signIn");
                // Only the exact string "false" shows the head2 marker; any other value leaves it
                // as it was.
                if ("false".equals(isAward)) {
                    findView(R.id.head2).setVisibility(View.VISIBLE);
                }
                return;

            // 读取消息条目
            case 2001:
                List list = JsonUtils.toList(msg.getJsonBody().getJSONArray("msgList"));
                // Any message in msgList shows the head1 marker; an empty list leaves it
                // unchanged.
                if (list != null && list.size() > 0) {
                    findView(R.id.head1).setVisibility(View.VISIBLE);
                }
                return;

            default:

                // Starts from the default avatar, and for logged-in users AppUtils then applies
                // the user's head image.
                headImage.setImageResource(R.drawable.img_head_1);
                if (Index.isLoggedIn()) {
                    AppUtils.setHeadImage(setHeadImage, headImage);
                    AppUtils.setUserHead(setHeadImage, headImage);
                }

                // 所有权益页面初始化
                List items = buildSubjectItems();
                int length = items.size();
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                // Each column is a quarter of the screen width and the grid is as wide as all
                // columns in one row. For example, four items on a 1080 px screen give 270 px
                // columns and a 1080 px grid.
                int columnWidth = width / 4;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth * length, LinearLayout.LayoutParams.MATCH_PARENT);
                // gridView must already be set here; onLoad assigns it on the path that posts
                // -1002.
                gridView.setLayoutParams(params);
                gridView.setColumnWidth(columnWidth);
                gridView.setNumColumns(items.size());
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                ItemAdapter itemAdapter = new ItemAdapter(this.getActivity(),
                        items,
                        R.layout.activity_index_subject_item,
                        new String[]{"ItemImage", "tvName"},
                        new int[]{R.id.ItemImage, R.id.tvName},
                        this.getActivity(),
                        "findGridImage", null);
                gridView.setAdapter(itemAdapter);
                // MenuItemClickListener receives the same items list the adapter shows.
                gridView.setOnItemClickListener(new MenuItemClickListener(this, items));

                break;
        }
    }

    @Override
    public void onLoad() {
        // Recommended loans and the remote config file are requested for every user. The sign-in
        // status, messages, banners and the -1002 grid build follow only when autoLogin succeeds.
        bannerPresenter.loadRecommendedLoans();
        bannerPresenter.loadFile("https://app.p2p-app.example/config/home.txt");
        // 累计收益
        if (this.totalInterestText != null) {
            loanPresenter.loadPlatformTransactionTotal();
        }
        // gridView is assigned on this path before -1002 is posted, so the default branch can
        // use it.
        if (Index.autoLogin(this.getContext())) {
            gridView = (GridView) findView(R.id.grid);
            // 领取登录奖励
            accountPresenter.loadSignInStatus();
            // 读取消息条目
            subjectPresenter.requestMessages(0, 1);
            //首页banner图
            bannerPresenter.loadBanners("8");
            // -1002 has no case of its own in onUiUpdate, so it reaches the default branch.
            handler.post(new UiUpdateMessage(HomeFragment.this, -1002));

        }
    }

    @Override
    public void onLoaded() {
        // In the after-login layout, banner taps, the message centre and the member sign-in area
        // get their real targets, and the avatar switches the host pager through
        // InvestTabClickListener.
        if (Index.isLoggedIn() || Index.userCache.getLoginInfo() != null) {
            rollPagerView.setOnItemClickListener(new BannerPageClickListener(this));
            findView(R.id.message_center).setOnClickListener(new PageNavigator(getActivity(), AccountMessageCenterRecord.class));
            findView(R.id.member_qd).setOnClickListener(new PageNavigator(getActivity(), MemberIndex.class));
            headImage.setOnClickListener(new InvestTabClickListener(this));

        } else {
            // Guests get one shared navigator to LoginPage on the avatar, login, message and
            // member views. Register opens RegisterPage, and the optional more-products view
            // switches tabs.
            PageNavigator loginPageNavigator = new PageNavigator(getActivity(), LoginPage.class);
            if (moreProductLayout != null) {
                moreProductLayout.setOnClickListener(new ProductTabClickListener(this));
            }
            headImage.setOnClickListener(loginPageNavigator);
            findView(R.id.loginButton).setOnClickListener(loginPageNavigator);
            findView(R.id.message_center).setOnClickListener(loginPageNavigator);
            findView(R.id.member_qd).setOnClickListener(loginPageNavigator);
            findView(R.id.registerButton).setOnClickListener(new PageNavigator(this.getHostActivity(), RegisterPage.class));
        }
    }

    @Override
    protected void initViews() {
        // Enables pull-to-refresh; pulling calls fragment.refresh through HomeRefreshListener, and
        // the three blue images are the refresh frames.
        pullToRefresh = true;
        refreshScrollView = (PullToRefreshScrollView) findView(R.id.index_scroll);
        refreshScrollView.setBackImageResource(new int[]{
                R.drawable.img_blue_refresh_1,
                R.drawable.img_blue_refresh_2,
                R.drawable.img_blue_refresh_3
        });
        ((ImageView) findView(R.id.backgroundImage)).setBackgroundResource(R.drawable.img_blue_refresh_1);
        refreshScrollView.setRefreshListener(new HomeRefreshListener(this));
        refreshCallback = new RefreshStopCallback(this);
    }

    @Override
    public void onPageLeave() {
        Log.i(logTag, "加载页面结束");

        // Only when a refresh is pending is the scroll view told it completed, before the base
        // leave logic runs.
        if (needsRefresh) {
            refreshScrollView.onRefreshComplete();
        }
        super.onPageLeave();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Logged-in users, or those with cached login info, get the after-login layout, which
        // onBeforeLoad and onLoaded assume under the same condition; everyone else gets the guest
        // layout.
        return Index.isLoggedIn() || Index.userCache.getLoginInfo() != null ? inflater.inflate(R.layout.activity_home_login_after_m, container, false) : inflater.inflate(R.layout.activity_home, container, false);
    }
}
