/*
 * Shows one loan's details and handles investing in it. loadData finds the views, builds a
 * four-page pager and records the expected request codes. initView sends the loan-detail request
 * and, when logged in, the escrow-balance request. onUiUpdate stores the replies in loanAmount,
 * annualRate, termCount, termUnit and balance, which AmountTextWatcher and the invest click then
 * read. The invest button gets its click listener only from the 1301 reply, and the click checks
 * amount and balance before opening the Chinapnr page with method 1804.
 */
package com.privoro.page.loandetails;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.LoanDetailRequest;
import com.privoro.page.Index;
import com.privoro.page.account.AccountCalculator;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.loandetails.tabs.ChinapnrFragment;
import com.privoro.page.loandetails.tabs.LoanInvestRecordFragment;
import com.privoro.page.loandetails.tabs.LoanPlanFragment;
import com.privoro.page.loandetails.tabs.LoanProjectFragment;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;
import com.privoro.util.StringMasker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhtLoanDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ArrayList fragments;
    LinearLayout scrollLayout;
    /**
     * flag is the intent's "flag" extra: the loan id sent in requests and handed to every
     * fragment. status is the status string from the latest 1301 reply.
     */
    private String flag,status;
    private EditText amountInput;
    /**
     * Null until a 1301 reply arrives; the invest check requires the typed amount to equal it.
     */
    private BigDecimal loanAmount;
    /**
     * Null until a successful 1801 reply arrives; a null balance counts as insufficient when
     * investing.
     */
    private BigDecimal balance;
    TextView statusView;
    View investButton;
    private LoanDetailRequest presenter;
    /**
     * termCount, termUnit and annualRate come from the 1301 reply. They are package-visible so
     * that AmountTextWatcher can pass them to calcInterest.
     */
    int termCount;
    int termUnit;
    BigDecimal annualRate;

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        JSONObject body = msg.getJsonBody();
        switch (msg.getRequestMethod()){
            case 1301:
                // Built-in table keyed by the loan remark with its "#a#:" prefix removed. Each
                // entry supplies t (tip text), g (reward name) and r (red-packet amount). The i
                // field is not read here. A remark that the table lacks leaves the reward texts as
                // they are.
                String str = "{\"#1#:#388#:#6#\":{\"t\":\"IPhone7\",\"g\":\"IPhone7\",\"r\":388,\"i\":3001}," +
                        "\"#1#:#288#:#12#\":{\"t\":\"IPhone7\",\"g\":\"IPhone7\",\"r\":288,\"i\":3167}," +
                        "\"#7#:#188#:#6#\":{\"t\":\"IPhone8\",\"g\":\"IPhone8\",\"r\":188,\"i\":1556}," +
                        "\"#7#:#288#:#12#\":{\"t\":\"IPhone8\",\"g\":\"IPhone8\",\"r\":288,\"i\":1712}," +
                        "\"#12#:#288#:#12#\":{\"t\":\"IPhone8\",\"g\":\"IPhone8\",\"r\":288,\"i\":1945}," +
                        "\"#8#:#188#:#6#\":{\"t\":\"I-watch3\",\"g\":\"I-watch3\",\"r\":188,\"i\":698}," +
                        "\"#8#:#288#:#12#\":{\"t\":\"I-watch3\",\"g\":\"I-watch3\",\"r\":288,\"i\":776}," +
                        "\"#9#:#288#:#12#\":{\"t\":\"IPhone X\",\"g\":\"IPhone X\",\"r\":288,\"i\":3115}," +
                        "\"#9#:#388#:#18#\":{\"t\":\"IPhone X\",\"g\":\"IPhone X\",\"r\":388,\"i\":3772}," +
                        "\"#2#:#188#:#12#\":{\"t\":\"I-watch1\",\"g\":\"I-watch1\",\"r\":188,\"i\":1516}," +
                        "\"#2#:#288#:#6#\":{\"t\":\"I-watch1\",\"g\":\"I-watch1\",\"r\":288,\"i\":1408}," +
                        "\"#3#:#188#:#12#\":{\"t\":\"华为Mate9\",\"g\":\"华为Mate9 32G\",\"r\":188,\"i\":1834}," +
                        "\"#3#:#188#:#6#\":{\"t\":\"华为Mate9\",\"g\":\"华为Mate9 32G\",\"r\":188,\"i\":1799}," +
                        "\"#5#:#188#:#12#\":{\"t\":\"荣耀8\",\"g\":\"华为荣耀8\",\"r\":188,\"i\":1262}," +
                        "\"#11#:#188#:#12#\":{\"t\":\"荣耀9\",\"g\":\"华为荣耀9\",\"r\":188,\"i\":1262}," +
                        "\"#6#:#188#:#12#\":{\"t\":\"华为P10\",\"g\":\"华为P10\",\"r\":188,\"i\":2088}," +
                        "\"#4#:#188#:#12#\":{\"t\":\"华为Mate9\",\"g\":\"华为Mate9 64G\",\"r\":188,\"i\":2088}," +
                        "\"#10#:#188#:#6#\":{\"t\":\"Mate10\",\"g\":\"Mate10\",\"r\":188,\"i\":1223}," +
                        "\"#10#:#288#:#12#\":{\"t\":\"Mate10\",\"g\":\"Mate10\",\"r\":288,\"i\":1555}}";
                Map giftMap = JsonUtils.toMap(new JSONObject(str));
                Map giftModel = (Map) giftMap.get(body.getString("remark").replace("#a#:",""));
                if (giftModel != null) {
                    AppUtils.setTextValue(findViewById(R.id.loan_tip), giftModel.get("t"));
                }
                // The remaining fields are read whether or not the remark matched. Any missing key
                // makes getString or getInt throw a JSONException out of this method.
                AppUtils.setTextValue(findViewById(R.id.loanTitle), body.getString("title"));
                AppUtils.setTextValue(findViewById(R.id.amount), AppUtils.formatMoneyString(body.getString("amount")));
                // The displayed amount is formatted, but loanAmount is parsed from the raw string,
                // so the raw value must be a plain decimal.
                this.loanAmount = new BigDecimal(body.getString("amount"));
                this.annualRate = new BigDecimal(body.getString("annualInterestRate"));
                AppUtils.setTextValue(findViewById(R.id.annualearnings), body.getString("annualInterestRate"));
                if (giftModel != null) {
                    AppUtils.setTextValue(findViewById(R.id.interestStatus),"奖励："+giftModel.get("g"));
                    AppUtils.setTextValue(findViewById(R.id.interestStatus2),"+"+giftModel.get("r")+"元红包");
                }
                AppUtils.setTextValue(findViewById(R.id.termUnit), body.getString("termCount")+AppUtils.getTermUnit(body.getInt("termUnit")));
                this.termCount = body.getInt("termCount");
                this.termUnit = body.getInt("termUnit");
                // Votes left is amount minus biddingAmount, rounded to 0 places: 10000 and 3500
                // give 6500.
                AppUtils.setTextValue(findViewById(R.id.votesAmount), AppUtils.roundDecimal(this.loanAmount.subtract(new BigDecimal(body.getString("biddingAmount"))), 0));
                AppUtils.setTextValue(findViewById(R.id.totalAmount), AppUtils.formatInteger(body.getString("amount"))+"元");
                this.amountInput.setHint("每份定投"+AppUtils.formatInteger(body.getString("amount"))+"元");
                status = body.getString("status");
                // openTime is compared with Date.getTime, so it is in epoch milliseconds.
                long openTime = body.getLong("openTime");
                Date now = new Date();
                switch (status){
                    case "300":
                        // Example: an openTime 90,500 ms ahead gives 90 seconds, because integer
                        // division truncates. The input is made unfocusable, and a Timer runs
                        // ZhtCountdownTask at once and then every 1000 ms on the Timer's own
                        // thread, not the UI thread.
                        if(openTime > now.getTime()){
                            long delaySeconds = (openTime-now.getTime())/1000L;  //当前距离抢标时间
                            amountInput.setFocusable(false);
                            Timer openCountDown = new Timer();  //计时器
                            openCountDown.schedule(new ZhtCountdownTask(this,delaySeconds), 0L, 1000L);
                            // Returning here skips the setBackgroundResource call after the
                            // switch.
                            return;
                        }else{
                            // Only this branch attaches the invest click listener, and it runs
                            // after loanAmount has been set above.
                            investButton.setOnClickListener(this);
                            statusView.setText("立即投资");
                            return;
                        }
                    case "301":
                        // Unlike "300", status "301" starts the countdown without comparing
                        // openTime to now, so delaySeconds can be zero or negative.
                        long delaySeconds = (openTime-now.getTime())/1000L;
                        amountInput.setFocusable(false);
                        Timer nextCountDown = new Timer();  //计时器
                        nextCountDown.schedule(new ZhtCountdownTask(this,delaySeconds), 0L, 1000L);
                        return;
                    // These statuses only set the label text. They fall through to the button
                    // background change and never attach the invest listener.
                    case "500":
                        statusView.setText("还款中");
                        break;
                    case "302":
                        statusView.setText("已结束");
                        break;
                    case "400":
                        statusView.setText("已满标");
                        break;
                    default:
                        statusView.setText("已还款");
                        break;
                }
                investButton.setBackgroundResource(R.drawable.style_button_loandetails);
                break;
            case 1801:
                // A "fail" reply shows 0.00 and leaves balance unset.
                if(body.has("fail")){
                    AppUtils.setTextValue(findViewById(R.id.user_amount), "0.00元");
                }else{
                    // AvlBal is shown as received but parsed with commas removed: "1,234.56"
                    // becomes 1234.56.
                    AppUtils.setTextValue(findViewById(R.id.user_amount), body.getString("AvlBal")+"元");
                    balance = new BigDecimal(body.getString("AvlBal").replaceAll(",",""));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that the views exist when the base onCreate
        // runs.
        setContentView(R.layout.activity_zht_loan_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        headTitle = "项目详情";
        findViewById(R.id.reward).setVisibility(View.GONE);
        statusView = (TextView)findViewById(R.id.status);
        amountInput = (EditText)findViewById(R.id.inputAmount);
        investButton = findViewById(R.id.ljtz);
        this.flag = this.getIntent().getStringExtra("flag");
        this.presenter = new LoanDetailRequest(this);
        this.fragments = new ArrayList();
        AppUtils.setTextValue(findViewById(R.id.fragment1), "活动详情");
        AppUtils.setTextValue(findViewById(R.id.fragment2), "项目详情");
        // Pager indices 0 to 3 are ChinapnrFragment, LoanProjectFragment, LoanInvestRecordFragment
        // and LoanPlanFragment, each given flag. onClick maps fragment1 to fragment4 onto these
        // indices.
        fragments.add(new ChinapnrFragment(flag));
        fragments.add(new LoanProjectFragment(flag));
        fragments.add(new LoanInvestRecordFragment(flag));
        fragments.add(new LoanPlanFragment(flag));
        viewPager = (ViewPager)findViewById(R.id.record_layout);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        scrollLayout = (LinearLayout)findViewById(R.id.scroll);
        if(!Index.isLoggedIn()){
            AppUtils.setTextValue(findViewById(R.id.user_amount), "登录后可见");
        }
        // 1301 is always expected. 1801 is added under the same login check that initView uses
        // before loadEscrowBalance, so the list names exactly the requests initView sends.
        loading = true;
        pendingRequests.add(1301);
        if(Index.isLoggedIn())
            pendingRequests.add(1801);
    }

    @Override
    public void initView() {
        // flag must be a decimal integer string; Integer.valueOf throws NumberFormatException on
        // null or on other text.
        presenter.loadLoanDetail(Integer.valueOf(flag));
        if(Index.isLoggedIn())
            presenter.loadEscrowBalance();
    }

    @Override
    public void refreshView() {
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.imageview).setOnClickListener(this);
        // The invest button is not wired here; onUiUpdate attaches its listener once the loan
        // status allows investing.
        scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardScrollListener(this));
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        findViewById(R.id.fragment1).setOnClickListener(this);
        findViewById(R.id.fragment2).setOnClickListener(this);
        findViewById(R.id.fragment3).setOnClickListener(this);
        findViewById(R.id.fragment4).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new LoanDetailsTabListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recharge:
                // When logged out, this sets a single login button and RechargeLoginListener
                // before showMessage; otherwise the recharge page opens.
                if(!Index.isLoggedIn()){
                    dialogButtons = new String[]{"登录账号"};
                    positiveListener = new RechargeLoginListener(this);
                    showMessage("您还没登录账号！");
                }else{
                    PageNavigator.getInstance().startPage(this, AccountRecharge.class);
                }
                break;
            case R.id.imageview:
                PageNavigator.getInstance().startPage(this, AccountCalculator.class);
                break;
            case R.id.fragment1:
                // Passing false switches pages without smooth scrolling.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.fragment2:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.fragment3:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.fragment4:
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.ljtz:
                // The checks run in order: login, account state from userInfo.isLocked, a
                // non-empty amount, an amount equal to loanAmount, then balance. Each failure
                // shows a message and breaks out of the switch.
                if(!Index.isLoggedIn()){
                    dialogButtons = new String[]{"登录账号"};
                    positiveListener = new InvestLoginListener(this);
                    showMessage("您还没登录账号！");
                }else if(!Index.userInfo.isLocked()){
                    DialogHelper.showAccountOpenDialog(getActivity(), 1800, "开通汇付账户", "立即开通");
                }else{
                    String amount = amountInput.getText().toString();
                    if(StringMasker.isEmpty(amount)){
                        showMessage("请输入金额");
                        break;
                    }
                    // compareTo ignores scale, so for a loanAmount of 5000 both "5000" and
                    // "5000.00" pass, while "4999" shows the required amount.
                    if(this.loanAmount.compareTo(new BigDecimal(amount))!=0){
                        showMessage("请输入" + this.loanAmount+"元");
                        break;
                    }
                    // The balance must be known and at least loanAmount: 4999.99 against 5000 is
                    // refused, while 5000 passes.
                    if(this.balance == null || this.balance.compareTo(this.loanAmount)<0){
                        showMessage("您的余额不足，请充值后再继续投资");
                        break;
                    }
                    // The query is built as "?loanId=<flag>&transAmt=<amount>" and passed,
                    // together with the title and method 1804, as extras to the Chinapnr page.
                    StringBuffer params = new StringBuffer()
                            .append("?loanId="+flag)
                            .append("&transAmt="+amount);
                    Map map = new HashMap();
                    map.put("params", params.toString());
                    map.put("title", "投资");
                    map.put("method", 1804);
                    PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, map);
                }
                break;
            default:
                break;
        }
    }
}
