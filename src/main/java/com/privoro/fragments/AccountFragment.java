/*
 * Shows the signed-in user's account screen: head image, VIP grade, balance totals that can be
 * masked, message indicator, tip banner and a grid of shortcut items. onBeforeLoad binds views and
 * request helpers, onLoad sends the requests, and onUiUpdate handles each response by its request
 * id. The account (2010), custody balance (1801) and asset statistics (2202) responses are kept in
 * fields, and the totals are recomputed from all three only when the asset response arrives. The
 * shared showOrHide setting decides whether the totals are drawn or masked. Responses that fall
 * through the switch (6004 and unmatched ids) rebuild the grid from the grid_view setting.
 */
package com.privoro.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.AccountInfoRequest;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.f.a.account.BillRequest;
import com.privoro.f.a.account.MemberRequest;
import com.privoro.f.a.account.api.MessageHandler;
import com.privoro.f.a.account.api.ShopHandler;
import com.privoro.f.a.account.api.WalletHandler;
import com.privoro.page.Index;
import com.privoro.page.account.AccountCash;
import com.privoro.page.account.AccountInfo;
import com.privoro.page.account.AccountMessageCenterRecord;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberIndex;
import com.privoro.page.setting.Setting;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Grade from the member response (2100), passed to the Setting page; it stays "1" until that
     * response arrives.
     */
    private String userGrade = "1";
    private ImageView headIcon, setHeadButton;
    private GridView gridView;
    private ImageView vipButton;
    private LinearLayout rechargeLayout, withdrawLayout;
    private TextView accountView, totalMoneyView, earningsView, awardsView, vipGradeView;
    /**
     * Indexes of the grid items to show, rebuilt as Integers on every grid rebuild.
     */
    List gridItems;
    /**
     * Formatted totals written by refreshAccountInfo and drawn by updateBalanceVisibility.
     */
    private String totalAssets, availableBalance, totalEarnings, totalAwards;
    /**
     * refreshAccountInfo needs all three: custody balance (1801), account (2010) and asset
     * statistics (2202).
     */
    private JSONObject authInfo, accountJson, assetJson;
    /**
     * Each flag limits its dialog to one showing per fragment instance, however often the
     * real-name status response arrives.
     */
    private volatile boolean rememberShown = false;
    private volatile boolean realNameTipShown = false;
    /**
     * Set from the 6004 response flag; together with page index 4 it decides whether the
     * happytobuy grid item is kept.
     */
    boolean showHappyToBuy;
    int vipLevel;

    private MemberRequest memberRequest;
    private MessageHandler messageHandler;
    private WalletHandler walletHandler;
    private BillRequest billRequest;
    private AccountRequest accountRequest;
    private AccountInfoRequest accountInfoRequest;
    private ShopHandler shopHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account, container, false);
    }

    /**
     * Masks all four totals with **** when showOrHide holds anything other than show. An unset
     * (null) setting counts as show, matching the toggle in onClick. Returns the setting as read.
     */
    private String updateBalanceVisibility() {
        // 更新账户资金可见状态
        String showOrHide = settings.getConfig("showOrHide");
        View showImageView = findView(R.id.show_or_hide);
        if (showOrHide == null || showOrHide.equals("show")) {
            awardsView.setText(totalAwards);
            earningsView.setText(totalEarnings);
            accountView.setText(availableBalance);
            totalMoneyView.setText(totalAssets);
            ((ImageView) showImageView)
                    .setImageResource(R.drawable.img_account_info_show);
        } else {
            awardsView.setText("****");
            earningsView.setText("****");
            accountView.setText("****");
            totalMoneyView.setText("****");
            ((ImageView) showImageView)
                    .setImageResource(R.drawable.img_account_info_hide);
        }
        return showOrHide;
    }

    /**
     * Total assets = toCollectPrincipal + FrzBal + AvlBal, e.g. 1000 + "2,500.00" + "300" gives
     * 3800.00 once the commas are stripped. Total earnings = toCollectInterest +
     * totalEarnedInterest + activityBonus. Total awards = transferAmount + the first used entry's
     * Samount. A literal "null" counts as zero for transferAmount and activityBonus. Any parse or
     * lookup failure is logged and skips the redraw, since the redraw is the last step.
     */
    private void refreshAccountInfo() {
        // 更新账户资金内容
        BigDecimal allMoney = BigDecimal.ZERO;
        BigDecimal allEarnings = BigDecimal.ZERO;
        BigDecimal fCash = BigDecimal.ZERO;
        BigDecimal sCash = BigDecimal.ZERO;
        BigDecimal tCash = BigDecimal.ZERO;
        BigDecimal qCash = BigDecimal.ZERO;
        BigDecimal invest = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal tInvest = BigDecimal.ZERO;
        BigDecimal bonus = BigDecimal.ZERO;
        BigDecimal recharge = BigDecimal.ZERO;
        BigDecimal available = BigDecimal.ZERO;
        BigDecimal freezeInvestment = BigDecimal.ZERO;

        try {
            // unused, used and overdue must each be a non-empty list whose first entry holds its
            // amount; otherwise the catch below ends the refresh.
            Map assetData = JsonUtils.toMap(assetJson);
            List unusedList = (List) assetData.get("unused");
            // 未使用
            BigDecimal rechargeAmount = new BigDecimal(((Map) unusedList.get(0)).get("sumAmount").toString());
            List usedList = (List) assetData.get("used");
            // 已使用
            BigDecimal currentRechargeAmount = new BigDecimal(((Map) usedList.get(0)).get("Samount").toString());
            List overdueList = (List) assetData.get("overdue");
            // 已过期
            BigDecimal overdueRechargeAmount = new BigDecimal(((Map) overdueList.get(0)).get("Samount").toString());

            // Until both the account and custody balance responses are stored, nothing is computed
            // or redrawn.
            if (this.accountJson != null && this.authInfo != null) {
                // 待收本金
                BigDecimal currentDeposit = new BigDecimal(this.accountJson.getString("toCollectPrincipal"));

                // A fail response leaves the frozen and available amounts at zero, so total assets
                // equals the principal still to collect.
                if (!authInfo.has("fail")) {
                    String frozenBalance = this.authInfo.getString("FrzBal");
                    // An empty string is skipped rather than parsed, keeping that amount at zero.
                    if (!"".equals(frozenBalance)) {
                        invest = new BigDecimal(this.authInfo.getString("FrzBal").replaceAll(",", ""));
                    }
                    // 可用余额
                    String availableBalance = this.authInfo.getString("AvlBal");
                    if (!"".equals(availableBalance)) {
                        available = new BigDecimal(this.authInfo.getString("AvlBal").replaceAll(",", ""));
                    }
                }
                // 总资产数据
                totalAssets = AppUtils.formatMoney(currentDeposit.add(invest).add(available));
                // 可用余额
                this.availableBalance = AppUtils.formatMoney(available);

                // 累积转账
                BigDecimal totalTransferAmount = this.accountJson.getString("transferAmount").equals("null") ? tInvest : new BigDecimal(this.accountJson.getString("transferAmount"));

                // 活动奖励
                BigDecimal bonusExchangeAmount = "null".equals(this.accountJson.getString("activityBonus")) ? bonus
                        : new BigDecimal(this.accountJson.getString("activityBonus"));

                // 总收益计算
                totalEarnings = AppUtils.formatMoney(new BigDecimal(this.accountJson.getString("toCollectInterest"))
                        .add(new BigDecimal(this.accountJson.getString("totalEarnedInterest")))
                        .add(bonusExchangeAmount));

                // 总奖励计算
                totalAwards = AppUtils.formatMoney(totalTransferAmount.add(currentRechargeAmount));

                // Goes through the visibility check so that masked totals stay masked.
                updateBalanceVisibility();
            }
        } catch (Exception e) {
            Log.e(logTag, "加载账户信息异常", e);
        }
    }


    /**
     * Binds the views and creates the request helpers before onLoad uses them, then adds the
     * response ids below to the inherited requestIds list.
     */
    @Override
    public void onBeforeLoad() {
        headIcon = (ImageView) findView(R.id.head_ico);
        setHeadButton = (ImageView) findView(R.id.set_head);
        gridView = (GridView) findView(R.id.gridView1);
        vipButton = (ImageView) findView(R.id.account_vipbutton);
        rechargeLayout = (LinearLayout) findView(R.id.recharge);
        withdrawLayout = (LinearLayout) findView(R.id.withdraw);
        accountView = (TextView) findView(R.id.account);
        totalMoneyView = (TextView) findView(R.id.all_money);
        earningsView = (TextView) findView(R.id.all_earnings);
        awardsView = (TextView) findView(R.id.all_awards);
        vipGradeView = (TextView) findView(R.id.vipGrade);

        memberRequest = new MemberRequest(this);
        messageHandler = new MessageHandler(this);
        walletHandler = new WalletHandler(this);
        billRequest = new BillRequest(this);
        accountRequest = new AccountRequest(this);
        shopHandler = new ShopHandler(this);
        accountInfoRequest = new AccountInfoRequest(this);

        // 加载账户信息
        requestIds.add(2010);
        // 会员等级
        requestIds.add(2100);
        // 实名认证状态
        requestIds.add(1003);
        // 消息列表
        requestIds.add(2001);
        // 托管账户余额
        requestIds.add(1801);
        // 资产统计
        requestIds.add(2202);
        // 开心购权限
        requestIds.add(6004);
    }

    /**
     * Synchronized, so responses are processed one at a time on this fragment. Most cases return
     * after their update; only 6004 and unmatched ids reach the grid rebuild after the switch.
     */
    @Override
    public synchronized void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        int requestId = msg.getRequestMethod();
        final JSONObject data = msg.getJsonBody();
        switch (requestId) {
            // 实名认证状态
            case 1003:
                // The stored realName picks the branch. Non-empty means verified, empty means not
                // verified, and null (never stored) defers to the response's realName.
                String pin = settings.getConfig("realName");
                int accountOpenStatus = data.getInt("rememberChoose");
                // rememberChoose 0 shows the statement tips once and skips the other checks for
                // this response.
                if (accountOpenStatus == 0 && !rememberShown) {
                    DialogHelper.showAccountStatementTips(getActivity());
                    rememberShown = true;
                } else if (pin != null) {
                    if (!"".equals(pin)) {
                        // 未设置支付密码时提示
                        if (AppUtils.isBeforeCutoff(data
                                .getLong("authTime"))
                                && settings.getConfig(
                                "isSetPayPwd").equals("true") == false) {
                            DialogHelper.showTeachOperationDialog(getActivity());
                        }
                    } else {
                        if (!realNameTipShown) {
                            DialogHelper.showAccountOpenDialog(
                                    getHostActivity(), 1800,
                                    "开通汇付账户", "立即开通");
                            realNameTipShown = true;
                        }
                    }
                } else {
                    // A missing name comes as the text "null", compared case-insensitively.
                    if ("null".equalsIgnoreCase(data.getString("realName"))) {
                        if (!realNameTipShown) {
                            DialogHelper.showAccountOpenDialog(
                                    getHostActivity(), 1800,
                                    "开通汇付账户", "立即开通");
                            realNameTipShown = true;
                        }
                    } else if (AppUtils.isBeforeCutoff(data
                            .getLong("authTime"))
                            && settings.getConfig(
                            "isSetPayPwd").equals("true") == false) {
                        DialogHelper.showTeachOperationDialog(getActivity());
                    }
                }
                return;
            // 托管账户余额
            case 1801:
                // Stored for refreshAccountInfo, which reads it only when the next asset response
                // (2202) arrives.
                authInfo = data;
                // A "fail" response shows the open-account banner; otherwise the red-money award
                // request follows. Red-money stats are loaded in both cases.
                if (authInfo.has("fail")) {
                    findView(R.id.realName_tip).setVisibility(View.VISIBLE);
                    ((TextView) findView(R.id.tip_text)).setText("为了资金安全开通托管后，开启理财之旅！");
                    findView(R.id.realName_tip).setOnClickListener(new OpenAccountClickListener(this));
                } else {
                    walletHandler.loadRedMoneyAward(1);
                }
                accountInfoRequest.loadRedMoneyStats();
                return;
            // 加载账户信息
            case 2010:
                // An empty headImageNumber falls back to the default head image.
                if ("".equals(Index.headImageNumber)) {
                    AppUtils.setHeadImage(setHeadButton, headIcon);
                } else {
                    AppUtils.setUserHead(setHeadButton, headIcon);
                }
                // Stored for refreshAccountInfo; the totals are not redrawn here.
                accountJson = data;
                accountInfoRequest.sendDefaultRequest();
                return;
            // 加载会员信息
            case 2100:
                // The grade is shown with a VIP prefix, e.g. 3 shows VIP3, and the Setting page
                // opened from the set view receives it.
                userGrade = data.getString("userGrade");
                vipGradeView.setText("VIP" + data.getString("userGrade"));
                // Until this runs, this class gives set no Setting navigator, so a head icon
                // click, which forwards to set, cannot open Setting yet.
                findView(R.id.set).setOnClickListener(
                        new PageNavigator(getActivity(), Setting.class,
                                userGrade));

                return;
            // 资产统计数据
            case 2202:
                assetJson = data;
                // 更新账户资金内容
                refreshAccountInfo();
                return;
            // 消息列表
            case 2001:
                List unregisterBills = JsonUtils.toList(data
                        .getJSONArray("msgList"));
                // Any message switches on the msg_two indicator; an empty or missing list shows
                // msg_one.
                if (unregisterBills != null && unregisterBills.size() > 0) {
                    findView(R.id.msg_two).setVisibility(View.VISIBLE);
                    findView(R.id.msg_one).setVisibility(View.GONE);
                } else {
                    findView(R.id.msg_one).setVisibility(View.VISIBLE);
                    findView(R.id.msg_two).setVisibility(View.GONE);
                }
                return;
            // 加载体验金
            case 4001:
                String money = data.getString("amount");
                // Only a positive amount shows the banner; "0.00" compares equal to zero, so
                // nothing changes.
                if (new BigDecimal(money).compareTo(new BigDecimal(0)) > 0) {
                    findView(R.id.realName_tip).setVisibility(
                            View.VISIBLE);
                    ((TextView) findView(R.id.tip_text)).setText("您还有体验金未使用!");
                    findView(R.id.realName_tip).setOnClickListener(new ExperienceClickListener(this));
                }
                return;
            case 6005:
                Map dataMap = (Map) JsonUtils.toMap(data);
                vipLevel = (int) dataMap.get("data");
                return;
            // 红包与加息券
            case 2206:
                String couponAmount = data.getString("redmoney");
                String additionalInterest = data.getString("addticket");
                // The nothing-left path needs both fields to be empty strings; it clears the
                // required flag and asks for experience money. Any other content shows the coupon
                // banner and sets the flag.
                if (couponAmount.equals("") && additionalInterest.equals("")) {
                    Index.userInfo.setRequired(false);
                    billRequest.loadExperienceMoney();
                } else {
                    findView(R.id.realName_tip).setVisibility(View.VISIBLE);
                    ((TextView) findView(R.id.tip_text)).setText("亲，您还有红包或加息劵未使用,赶快投起来吧!");
                    findView(R.id.realName_tip).setOnClickListener(new DispatchClickListener(this));
                    Index.userInfo.setRequired(true);
                }
                return;
            case 6004:
                // flag chooses between the nine-entry and eight-entry grid_view lists, and page
                // index 4 forces the nine-entry list. A null data map leaves grid_view as stored,
                // but the grid is still rebuilt below.
                Map map = (Map) JsonUtils.toMap(data).get("data");
                if (map != null) {
                    showHappyToBuy = (boolean) map.get("flag");
                    if (showHappyToBuy || Index.userInfo.getPageIndex() == 4) {
                        settings.saveConfig("grid_view",
                                "0,1,2,3,4,5,6,7,8");
                    } else {
                        settings.saveConfig("grid_view", "0,1,2,3,4,5,6,7");
                    }
                }
                break;
            default:
                break;
        }
        // grid_view holds comma-separated integers; an empty value adds no item.
        String gridViewConfig = settings.getConfig("grid_view");
        // Built anew each time, so indexes dropped from grid_view disappear from the grid.
        gridItems = new ArrayList<Integer>();
        String[] texts = gridViewConfig.split(",");
        for (String item : texts) {
            // Skipping empty pieces means an empty setting or a stray comma adds nothing instead
            // of failing in Integer.valueOf.
            if (item.length() == 0) {
                continue;
            }
            gridItems.add(Integer.valueOf(item));
        }

        // 始终包含最后一项
        gridItems.add(AppUtils.itemKeys.length - 1);

        List items = new ArrayList();
        // Grid order follows itemKeys, not grid_view. E.g. with ten keys and grid_view 0..7,
        // indexes 0 to 7 and 9 are shown, minus the happytobuy key when it is not enabled.
        for (int i = 0; i < AppUtils.itemKeys.length; i++) {
            if (gridItems.contains(i)) {
                String key = AppUtils.itemKeys[i];
                // 开心购未开启时不显示
                if (showHappyToBuy || Index.userInfo.getPageIndex() == 4
                        || !"account_item_happytobuy".equals(key)) {
                    Map obj = new HashMap();
                    obj.put("itemImage", AppUtils.imageResources.get(key));
                    obj.put("itemText", AppUtils.itemTitles.get(key));
                    items.add(obj);
                }
            }
        }

        ItemAdapter adapter = new ItemAdapter(
                getActivity(),
                items, // 数据源
                R.layout.account_item, // 显示布局
                new String[]{"itemImage", "itemText"}, // 数据键
                new int[]{R.id.item_ico, R.id.textView_ItemText2}, null,
                "account_item_happytobuy", null);
        gridView.setAdapter(adapter);
    }

    /**
     * Sends the requests whose responses come back through onUiUpdate; the refresh request goes
     * only when a user is logged in.
     */
    @Override
    public void onLoad() {
        accountInfoRequest.loadAccountBalance();
        accountInfoRequest.loadScoreInfo();
        memberRequest.loadScoreInfo();
        // 消息列表
        messageHandler.requestMessages(0, 1);
        shopHandler.checkHappyBuyInvestChannel(2);
        shopHandler.checkActivityTime();
        if (Index.isLoggedIn()) {
            accountRequest.sendRefreshRequest();
        }
        // 投递 -1002 界面消息
        handler.post(new UiUpdateMessage(this, -1002));
    }

    /**
     * head_ico, close_realName_tip, show_or_hide and member_qd are handled in onClick; the other
     * views open their pages directly.
     */
    @Override
    public void onLoaded() {
        headIcon.setOnClickListener(this);
        findView(R.id.close_realName_tip).setOnClickListener(this);
        findView(R.id.show_or_hide).setOnClickListener(this);

        gridView.setOnItemClickListener(new HappyBuyItemClickListener(this));

        vipButton.setOnClickListener(
                new PageNavigator(getActivity(), MemberIndex.class));

        rechargeLayout.setOnClickListener(
                new PageNavigator(getActivity(), AccountRecharge.class));

        withdrawLayout.setOnClickListener(
                new PageNavigator(getActivity(), AccountCash.class));

        findView(R.id.message_center).setOnClickListener(
                new PageNavigator(getActivity(), AccountMessageCenterRecord.class));
        findView(R.id.member_qd).setOnClickListener(this);

        findView(R.id.linear).setOnClickListener(
                new PageNavigator(getActivity(), AccountInfo.class));
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_qd:
                // A failure to open the chat shows the exception message as an alert instead of
                // propagating.
                try {
                    AppUtils.openQQChat(getHostActivity(),
                            null);
                } catch (Exception e) {
                    showAlert(e.getMessage());
                }
                break;
            // 关闭开通个人认证消息提示
            case R.id.close_realName_tip:
                findView(R.id.realName_tip).setVisibility(View.GONE);
                break;
            // 头像事件
            case R.id.head_ico:
                // Forwards to the set view's listener, which the 2100 response points at the
                // Setting page.
                findView(R.id.set).callOnClick();
                break;
            case R.id.show_or_hide:
                // Toggles the stored setting: show or unset becomes hide, and anything else
                // becomes show. The totals are then redrawn at once.
                String showOrHide = settings.getConfig("showOrHide");
                if (showOrHide != null && !showOrHide.equals("show")) {
                    settings.saveConfig("showOrHide", "show");
                } else {
                    settings.saveConfig("showOrHide", "hide");
                }
                this.updateBalanceVisibility();
                break;
            default:
                break;
        }
    }

}
