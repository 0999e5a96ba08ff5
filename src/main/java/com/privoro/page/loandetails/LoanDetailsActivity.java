/*
 * Shows one loan's details and lets the user invest in it. Request codes are queued in loadData,
 * and initView fires the loan, investment, balance and coupon requests; responses come back
 * through onUiUpdate, which fills the views, the loan fields and the fieldValues map. fieldValues
 * is shared with helper listeners and dialogs and holds view references and loan numbers under
 * string keys. Tapping the status label runs login, escrow-account, new-user and amount checks,
 * then starts the Chinapnr page with method 1804 and a query string built from the amount and the
 * selected coupon ids.
 */
package com.privoro.page.loandetails;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.LoanDetailRequest;
import com.privoro.f.a.account.ReportRequest;
import com.privoro.page.Index;
import com.privoro.page.account.AccountCalculator;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.dialog.RedMoneyBenefitView;
import com.privoro.page.loandetails.tabs.LoanImageFragment;
import com.privoro.page.loandetails.tabs.LoanInvestRecordFragment;
import com.privoro.page.loandetails.tabs.LoanPlanFragment;
import com.privoro.page.loandetails.tabs.LoanProjectFragment;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;
import com.privoro.view.SeekCircle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loan detail page
 */
@SuppressLint("ClickableViewAccessibility")
public class LoanDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout headLayout, head2Layout;
    private LinearLayout scrollUpLayout, scrollDownLayout, loanDetailLayout;
    /**
     * userAmountText ends in "元" after a balance response, or shows a login prompt when logged
     * out; validateAmount strips that last character and any commas before parsing it.
     */
    private TextView userAmountText, votesAmountText, incomeText, scoreText, rateText, addRateText;
    /**
     * Ends in a one-character unit, "元" or "份" (shares), set by bindLoanDetail.
     */
    TextView totalAmountText;
    /**
     * Holds the per-period rate that bindLoanDetail computes and rounds to 8 places through
     * setCouponText.
     */
    private String couponText;
    private TextView investButton, rechargeButton;
    private RelativeLayout investButtonLayout;
    private ViewPager recordPager;
    
    //投资金额相关
    TextView couponAmountText, interestCouponText, couponIdText, interestCouponIdText;
    /**
     * Starts as R.id.inputAmount; bindLoanDetail may swap it to R.id.inputAmount2 for fixed-share
     * loans and puts the new reference back into fieldValues under "inputAmount".
     */
    EditText amountInput;
    View benefitDialogView;//使用红包，加息券提示框

    Dialog inputDialog, tipDialog;
    private LinearLayout rewardLayout;

    /**
     * Raw map with values of mixed types: views ("yhmsg", "inputAmount", "income"...), numbers
     * ("rate", "proId", "termUnit", "termCount") and coupon lists ("redMoneyList",
     * "addTicketList"), so readers must cast.
     */
    Map fieldValues = new HashMap();

    /**
     * Set true when the investment-sum response reports a sum above zero; it blocks investing in
     * loans whose loanStatus is "2".
     */
    private boolean hasPriorInvestment = false;
    /**
     * Stays 10000 until a loan detail response replaces it with beginAmount truncated to an int.
     */
    private int minAmount = 10000;
    /**
     * Remaining investable amount: the loan amount minus what has already been bid.
     */
    private BigDecimal availableAmount = new BigDecimal(0);
    String loanId;

    /**
     * Annual rate in percent as the server sends it, including any reward rate.
     */
    private BigDecimal annualRate = new BigDecimal(0);//年化利率
    private int productId, termUnit, termCount;

    private ArrayList fragmentList;

    LinearLayout scrollContent;
    SeekCircle progressCircle;
    private LoanDetailRequest balanceService;
    private ReportRequest orderService;
    String loanStatus;
    /**
     * True only when the loan's fixInvest field equals "2"; the amount is then picked in whole
     * shares of minAmount through the add and sub buttons.
     */
    boolean fixInvest;//是否固定金额

    public LoanDetailsActivity() {
    }

    /**
     * Turns an annual percentage into a rate per term unit: unit 1 divides by 360, unit 2 divides
     * by 360 and multiplies by 7, any other unit divides by 12. For example "7.2" with unit 1
     * gives 7.2/100/360, about 0.0002. A null or empty rate returns null, and a non-numeric rate
     * throws NumberFormatException.
     */
    public BigDecimal calculateInterest(int termUnit, String rate) {
        BigDecimal dailyRate = null;
        double yearRate;
        if( rate != null && ! "".equals(rate)) {
            yearRate = Double.valueOf(rate);

            String daily;
            if( termUnit == 1 ) {
                // The value goes through a double and its String form, so the BigDecimal keeps
                // double rounding, not exact decimal arithmetic.
                daily = String.valueOf(yearRate/100/360); // 按日
            } else if( termUnit == 2 ) {
                daily = String.valueOf(yearRate/100/360*7); // 按周
            } else {
                daily = String.valueOf(yearRate/100/12); // 按月
            }

            dailyRate = new BigDecimal(daily);
        }
        return dailyRate;
    }

    /**
     * Takes the red-packet deduction back out of the amount and clears the coupon selection. For
     * example, an input of 10100 with a deduction of 100 becomes 10000. The result must be a whole
     * number, or setScale(0) with no rounding mode throws ArithmeticException.
     */
    public void resetInputFields() {
        String txtAmount = amountInput.getText().toString();
        String txtCoupon = couponAmountText.getText().toString();
        if (!txtAmount.equals("")) {
            BigDecimal amount = new BigDecimal(txtAmount).subtract(new BigDecimal(txtCoupon));
            amountInput.setText(amount.setScale(0).toString());
        }
        couponAmountText.setText("0");
        // Also clears the static spending threshold shared with RedMoneyBenefitView, so the invest
        // check no longer compares against a coupon that was just dropped.
        RedMoneyBenefitView.requirementTotal = new BigDecimal(0);
        // For fixed-share loans bindLoanDetail blanks this label, so it is left untouched here.
        if (!fixInvest)
            interestCouponText.setText("0");
        couponIdText.setText("");
        interestCouponIdText.setText("");
    }

    public void setTermUnit( final int unit ) {
        termUnit = unit;
    }

    //UI Interface method
    @Override
    public void onUiUpdate(UiUpdateMessage msg) {

        // Dispatches on request code: 1301 loan detail, 1305 the user's investment sum, 1801
        // escrow balance, 2201 usable red packets and interest coupons. Each case catches and
        // prints its own exceptions, so a bad response leaves the views it did not reach
        // unchanged.
        int method = msg.getRequestMethod();
        JSONObject body = msg.getJsonBody();
        switch(method) {
            case 1301:
                try {
                    bindLoanDetail(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1305: //投资
                try {
                    String sum = body.getString("sum");
                    // Integer.valueOf rejects a decimal sum such as "10.5"; the exception is
                    // caught, and hasPriorInvestment keeps its old value.
                    if( Integer.valueOf(sum) > 0 )
                        hasPriorInvestment = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1801:
                try {
                    // A "fail" key shows a zero balance; otherwise AvlBal plus "元" is shown, in
                    // the format validateAmount expects.
                    if( body.has("fail") ) {
                        userAmountText.setText("0.00元");
                    } else {
                        userAmountText.setText(body.getString("AvlBal") + "元");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2201:
                try {
                    // getJSONArray throws when either key is missing, which skips both the button
                    // update and the storing of the lists.
                    List redmoney = JsonUtils.toList(msg.getJsonBody().getJSONArray("redmoney"));
                    List addticket = JsonUtils.toList(msg.getJsonBody().getJSONArray("addticket"));

                    // Three states: a user failing isRequired gets a grey, disabled button; no
                    // coupons of either kind gives a grey but enabled button; otherwise the button
                    // is highlighted.
                    if( !Index.userInfo.isRequired() ) {
                        investButton.setBackgroundResource(R.drawable.style_setbar_999999);
                        investButton.setTextColor(Color.parseColor("#999999"));
                        investButton.setEnabled(false);
                    } else if((addticket == null || addticket.size() == 0) && (redmoney == null || redmoney.size() == 0) ) {
                        investButton.setBackgroundResource(R.drawable.style_setbar_999999);
                        investButton.setTextColor(Color.parseColor("#999999"));
                        investButton.setEnabled(true);
                    } else {
                        investButton.setBackgroundResource(R.drawable.style_setbar_bg1);
                        investButton.setTextColor(Color.parseColor("#f35e3d"));
                        investButton.setEnabled(true);
                    }

                    fieldValues.put("redMoneyList", redmoney);
                    fieldValues.put("addTicketList", addticket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Binds the loan detail JSON to the header views and loan fields. A null item is ignored, and
     * a missing key throws JSONException, leaving the later views unbound. availableAmount and
     * minAmount are set before the fixInvest branch because that branch chooses the input field
     * from them.
     */
    public void bindLoanDetail(JSONObject item) throws JSONException {
        if( item == null ) {
            return;
        }

        TextView title = (TextView) findViewById(R.id.loanTitle);

        TextView productText = (TextView) findViewById(R.id.productId);
        TextView statusText = (TextView) findViewById(R.id.status);

        TextView interestStatus = (TextView) findViewById(R.id.interestStatus);
        TextView gearRepayMode = (TextView) findViewById(R.id.termUnit);

        loanId = item.getString("loanId");
        loanStatus = item.getString("loanStatus");
        title.setText(item.getString("title"));

        // Computed from doubles, e.g. amount 100000 and biddingAmount 40000 give 60000. new
        // BigDecimal(double) keeps the full binary expansion, which is why the text below rounds
        // it with setScale(2).
        availableAmount = new BigDecimal(item.getDouble("amount") - item.getDouble("biddingAmount"));
        // The fractional part is dropped: "100.50" becomes 100.
        minAmount = new BigDecimal(item.getString("beginAmount")).intValue();
        fixInvest = (item.has("fixInvest") && item.getString("fixInvest").equals("2"));

        //固定金额
        if ( fixInvest ) {
            AppUtils.setTextValue(findViewById(R.id.redmoneyText), "元红包");
            AppUtils.setTextValue(findViewById(R.id.axjmsg), "");
            AppUtils.setTextValue(findViewById(R.id.invsertTicketText), "");
            AppUtils.setRoundedBackground(findViewById(R.id.add), 5, "#f35e3d", null);
            AppUtils.setRoundedBackground(findViewById(R.id.sub), 5, "#cccccc", null);
            findViewById(R.id.add).setOnClickListener(this);
            findViewById(R.id.sub).setOnClickListener(this);
        }

        String votesText;
        String totalText;
        // Share mode is used only while at least one full share remains; otherwise the normal
        // input is shown, and if an earlier response had switched to inputAmount2 it is switched
        // back below.
        if (fixInvest && availableAmount.doubleValue() >= minAmount) {
            ((View)amountInput.getParent()).setVisibility(View.GONE);
            amountInput = (EditText)findViewById(R.id.inputAmount2);
            fieldValues.put("inputAmount", amountInput);
            ((View)amountInput.getParent()).setVisibility(View.VISIBLE);

            // 固定起投金额时，输入框不可点击, 提示分为单位
            amountInput.setEnabled(false);
            // Shares are rounded to whole numbers, e.g. 50000 / 10000 = 5 shares and
            // 10000 / 3000 = 3 shares.
            votesText = availableAmount.divide(new BigDecimal(minAmount), 0, BigDecimal.ROUND_HALF_UP) + "份";
            totalText = new BigDecimal(item.getString("amount")).divide(new BigDecimal(minAmount), 0, BigDecimal.ROUND_HALF_UP) + "份";
            // Hint in units of ten thousand, e.g. minAmount 5000 gives "0.5万/份".
            amountInput.setHint((minAmount / 10000.0) +"万/份");
        } else {
            if( fixInvest  && amountInput.getId() != R.id.inputAmount ) {
                ((View) amountInput.getParent()).setVisibility(View.GONE);
                amountInput = (EditText) findViewById(R.id.inputAmount);
                fieldValues.put("inputAmount", amountInput);
                ((View) amountInput.getParent()).setVisibility(View.VISIBLE);
            }

            // When less than one minimum remains, the hint offers the remainder itself as the
            // starting amount, e.g. "3000.0元起投".
            if ( availableAmount.doubleValue() < minAmount )
                amountInput.setHint(availableAmount.doubleValue() + "元起投");
            else
                amountInput.setHint(minAmount + "元起投");

            votesText = availableAmount.setScale(2, BigDecimal.ROUND_HALF_UP) + "元";

            BigDecimal total = new BigDecimal(0);
            // getString throws when the key is missing rather than returning null; an empty string
            // leaves the total at 0.
            if (item.getString("amount") != null && ! "".equals(item.getString("amount"))) {
                total = new BigDecimal(item.getString("amount"));
            }
            totalText = total.setScale(2, BigDecimal.ROUND_HALF_UP) + "元";
        }
        votesAmountText.setText(votesText);
        totalAmountText.setText(totalText);

        if( "2".equals(loanStatus) ) {
            rewardLayout.setVisibility(View.GONE);
        }

        // annualInterestRate already includes the reward, so the base rate is shown as the
        // difference: 9.5 with reward 1.5 shows "8.0" and "+1.5". The double subtraction can print
        // long fractions.
        if( item.getDouble("rewardRate") > 0) {
            addRateText.setText("+" + String.valueOf(item.getDouble("rewardRate")));
            addRateText.setVisibility(View.VISIBLE);

            rateText.setText(String.valueOf(Double.valueOf(item.getString("annualInterestRate")) - item.getDouble("rewardRate")));
        } else {
            rateText.setText(item.getString("annualInterestRate"));
        }

        annualRate = new BigDecimal(item.getString("annualInterestRate"));
        // Stores the full rate including the reward, the same value updateIncome uses.
        fieldValues.put("rate", annualRate);

        String status = item.getString("status");
        long startTime = item.getLong("openTime");
        long nowTime = new Date().getTime();
        // Status 301 or a future openTime starts a one-second countdown task with the remaining
        // seconds and blocks typing; the other statuses are handled only once the loan is open.
        if ("301".equals(status) || startTime > nowTime) {
            long millis = startTime - nowTime;
            amountInput.setFocusable(false);
            Timer loadingTimer = new Timer();
            loadingTimer.schedule(new LoanDetailsCountdownTask(
                    this, millis/1000
            ), 0,1000);
        } else {
            // Only status 300 makes the status label clickable, which routes to the invest branch
            // of onClick; 302, 400, 500 and any other status disable the input and grey the button
            // with their own labels.
            if ("300".equals(status)) {
                statusText.setText("立即投资");
                statusText.setOnClickListener(this);
            } else if ("302".equals(status)) {
                investButtonLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusText.setText("已结束");
            } else if ("400".equals(status)) {
                investButtonLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusText.setText("已满标");
            } else if ("500".equals(status)) {
                investButtonLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusText.setText("还款中");
            } else {
                investButtonLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusText.setText("已还款");
            }
        }

        int proId = item.getInt("productId");
        productId = proId;
        fieldValues.put("proId", productId);

        productText.setText(AppUtils.getRepayModeName(proId));
        interestStatus.setText(AppUtils.getStatDescription(item.getInt("interestStatus")));

        int _termUnit = item.getInt("termUnit");
        int _termCount = item.getInt("termCount");
        fieldValues.put("termUnit", _termUnit);
        fieldValues.put("termCount", _termCount);

        gearRepayMode.setText(_termCount + AppUtils.getTermUnit(_termUnit));

        setCouponText(AppUtils.roundDecimal(calculateInterest(_termUnit, item.getString("annualInterestRate")), 8));

        setTermUnit(_termUnit);

        // termCount is read again here as a string and parsed, after getInt above.
        setTermCount(Integer.valueOf(item.getString("termCount")).intValue());

        double dailyAmount = Double.valueOf(item.getString("biddingAmount"));
        double totalAmount = Double.valueOf(item.getString("amount"));
        // The progress percent is truncated, e.g. 40000 of 100000 gives 40. A zero amount makes
        // the ratio infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        int progress = (int)((dailyAmount / totalAmount) * 100);
        progressCircle.setProgress(progress);
    }

    /**
     * Reads amountInput directly rather than the text argument. An empty amount passes. Otherwise
     * the amount, less the red-packet deduction, must not exceed the balance (checked only when
     * logged in), and the full amount must not exceed availableAmount. For example, 5000 with a
     * 100 deduction against a 4900 balance passes. A failure posts a -101 dialog, clears the
     * input, income and score, and returns false. Parse errors inside the try also return false.
     */
    public boolean validateAmount(Editable text) {
        boolean result = false;
        String amount = amountInput.getText().toString().trim();
        String uAmount = userAmountText.getText().toString();
        String vAmount = totalAmountText.getText().toString();

        vAmount = vAmount.substring(0, vAmount.length() -1);
        // "12,345.60元" becomes "12345.60". The balance is parsed only after the isLoggedIn check
        // succeeds, so the logged-out label never reaches BigDecimal.
        uAmount = uAmount.trim().substring(0, uAmount.length() -1);
        uAmount = uAmount.replaceAll(",","");

        // Parsed outside the try, so a non-numeric deduction text throws to the caller.
        BigDecimal couponDeductionAmount = new BigDecimal(couponAmountText.getText().toString());
        try {

            if (amount != null && !"".equals(amount)) {

                BigDecimal bg = new BigDecimal(amountInput.getText().toString().trim());
                if( Index.isLoggedIn() && bg.subtract(couponDeductionAmount).compareTo(new BigDecimal(uAmount)) > 0) {
                    dialogMessage = "输入的金额大于账户余额!";
                    dialogType = -101;
                    handler.post(this);

                    amountInput.setText("");
                    incomeText.setText("0.00");
                    scoreText.setText("0");
                } else if ( bg.compareTo(availableAmount) > 0 ) {
                    dialogMessage = "输入的金额大于可投余额!";
                    dialogType = -101;
                    handler.post(this);

                    amountInput.setText("");
                    incomeText.setText("0.00");
                    scoreText.setText("0");
                } else {
                    updateIncome(amount);
                    result = true;
                }
            } else {
                incomeText.setText("0.00");
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void loadData() {

        headLayout = (RelativeLayout) findViewById(R.id.head);
        headLayout.setBackgroundColor(Color.parseColor("#38404B"));
        head2Layout = (RelativeLayout) findViewById(R.id.head2);

        loanDetailLayout = (LinearLayout) findViewById(R.id.loan_detail);
        scrollUpLayout = (LinearLayout) findViewById(R.id.scroll_up);
        scrollDownLayout = (LinearLayout) findViewById(R.id.scroll_down);

        rechargeButton = (TextView) findViewById(R.id.recharge);
        investButton = (TextView) findViewById(R.id.yhinvsert0);

        couponAmountText = (TextView) findViewById(R.id.yhmsg);
        interestCouponText = (TextView) findViewById(R.id.axjmsg);
        couponIdText = (TextView) findViewById(R.id.yhmsgId);
        interestCouponIdText = (TextView) findViewById(R.id.axjmsgId);

        amountInput = (EditText) findViewById(R.id.inputAmount);
        incomeText = (TextView) findViewById(R.id.income);
        scoreText = (TextView) findViewById(R.id.score);
        rateText = (TextView) findViewById(R.id.rate);
        addRateText = (TextView) findViewById(R.id.addRate);

        fieldValues.put("yhmsg", couponAmountText);
        fieldValues.put("axjmsg", interestCouponText);
        fieldValues.put("yhmsgId", couponIdText);
        fieldValues.put("axjmsgId", interestCouponIdText);
        fieldValues.put("axjmsgId", interestCouponIdText);
        fieldValues.put("inputAmount", amountInput);
        fieldValues.put("income", incomeText);

        inputDialog = new Dialog(this, R.style.dialog_input);
        tipDialog = new Dialog(this, R.style.dialog_input);

        userAmountText = (TextView) findViewById(R.id.user_amount);
        votesAmountText = (TextView) findViewById(R.id.votesAmount);
        totalAmountText = (TextView) findViewById(R.id.totalAmount);
        investButtonLayout = (RelativeLayout) findViewById(R.id.ljtz);
        rewardLayout = (LinearLayout) findViewById(R.id.reward);

        //投资，使用红包，使用加息券，弹出框视图
        benefitDialogView = LayoutInflater.from(this).inflate(R.layout.activity_benefit_dialog, null);

        balanceService = new LoanDetailRequest(this);
        orderService = new ReportRequest(this);
        recordPager = (ViewPager) findViewById(R.id.record_layout);
        fragmentList = new ArrayList();
        // The loan id comes from the "flag" extra; initView parses it with Integer.valueOf, so a
        // missing or non-numeric extra fails there and is logged.
        loanId = this.getIntent().getStringExtra("flag");
        fragmentList.add(new LoanProjectFragment(loanId));
        fragmentList.add(new LoanImageFragment(loanId));
        fragmentList.add(new LoanInvestRecordFragment(loanId));
        fragmentList.add(new LoanPlanFragment(loanId));

        recordPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList));

        scrollContent = (LinearLayout)findViewById(R.id.scroll);

        if (!Index.isLoggedIn()) {
            userAmountText.setText("登录后可见");
            userAmountText.setOnClickListener( new LoanDetailsLoginClickListener(this) );
        } else {
            userAmountText.setEnabled(false);
            pendingRequests.add(1801);
            pendingRequests.add(2201);
        }

        pendingRequests.add(1301);
    }

    /**
     * Income comes from AppUtils.calcInterest with the loan's product, rate and term. The score
     * depends on the term unit, and a non-numeric amount throws NumberFormatException to the
     * caller.
     */
    public void updateIncome(String amount) {
        if (amount != null && !"".equals(amount)) {
            BigDecimal income = AppUtils.calcInterest(productId,
                    new BigDecimal(amount), annualRate, termCount, termUnit);
            incomeText.setText(income.toString());
            String score = "0";
            switch( termUnit ) {
                case 1:
                    // Integer division truncates at each step, e.g. 10000 for 90 days:
                    // 10000*90/30/100 = 300. amount*termCount must stay below 2^31, and a decimal
                    // amount has its fraction dropped. Term units other than 1, 3 and 5 leave
                    // the score at "0".
                    score = String.valueOf(new BigDecimal(amount).intValue()*termCount/30/100);
                    break;
                case 3:
                    // Term unit 3 scores amount*termCount/100, e.g. 10000 for 3 units gives 300.
                    score = String.valueOf(new BigDecimal(amount).intValue()*termCount/100);
                    break;
                case 5:
                    // Term unit 5 scores amount*termCount*3/100, e.g. 10000 for 1 unit gives 300.
                    score = String.valueOf(new BigDecimal(amount).intValue()*termCount*3/100);
                    break;
            }
            scoreText.setText(score);
        } else {
            incomeText.setText("0.0");
            scoreText.setText("0");
        }

    }

    @Override
    public void initView() {
        // The reset runnable is posted before the requests are sent. Only the loan detail request
        // is made for guests; a logged-in user also gets the investment sum, the escrow balance
        // and coupons for this loan with status "20".
        handler.post( new LoanDetailsResetRunnable(this));

        try {
            balanceService.loadLoanDetail( Integer.valueOf(loanId) );
            if( Index.isLoggedIn() ) {
                balanceService.loadUserLoanInvestment();
                balanceService.loadEscrowBalance();

                Map params = new HashMap();
                params.put("loanId", this.loanId);
                params.put("status", "20");
                orderService.loadValidRedMoney( params );
            }
        } catch(Exception e) {
            Log.e(tag, "加载数据异常", e);
        }
    }

    public void setTermCount(int count) {
        termCount = count;
    }

    public void setCouponText(String text) {
        couponText = text;
    }

    /**
     * Removes all spaces, then the first and last characters, e.g. "[12, 15]" becomes "12,15". The
     * text must be non-null, and either empty (giving "") or at least two characters long after
     * the spaces are removed.
     */
    public String extractId(String text) {
        text = text.replace(" ", "");
        return (text != null && ! "".equals(text)) ? text.substring(1, text.length()-1) : "";
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void refreshView() {

        try {
            recordPager.addOnPageChangeListener( new LoanDetailsTabListener(this));

            rechargeButton.setOnClickListener(this);
            findViewById(R.id.fragment1).setOnClickListener(this);
            findViewById(R.id.fragment2).setOnClickListener(this);
            findViewById(R.id.fragment3).setOnClickListener(this);
            findViewById(R.id.fragment4).setOnClickListener(this);
            findViewById(R.id.imageview).setOnClickListener(this);

            head2Layout.setOnClickListener( new LoanDetailsCloseListener(this));

            investButton.setOnClickListener( new LoanDetailsInvestClickListener(this));

            progressCircle = (SeekCircle)findViewById(R.id.seekCircle);

            loanDetailLayout.setOnTouchListener( new LoanDetailsHideKeyboardListener(this));

            amountInput.setOnTouchListener( new LoanDetailsClearFieldsListener(this));

            amountInput.addTextChangedListener( new LoanDetailsAmountWatcher(this)
            );

            scrollContent.getViewTreeObserver().addOnGlobalLayoutListener(new LoanDetailsLayoutListener(this));
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick( View v) {
        switch(v.getId()) {
            case R.id.fragment1 :
                recordPager.setCurrentItem(0, false);
                break;
            case R.id.fragment2 :
                recordPager.setCurrentItem(1, false);
                break;
            case R.id.fragment3 :
                recordPager.setCurrentItem(2, false);
                break;
            case R.id.fragment4:
                //投资计划
                recordPager.setCurrentItem(3, false);
                break;
            case R.id.imageview:
                PageNavigator.getInstance().startPage(this, AccountCalculator.class);
                break;
            // Resets coupons first so the amount is net of any deduction, then adds one share,
            // capped at availableAmount. For example, with a minimum of 10000, 25000 available and
            // 20000 entered, the input shows 25000 (availableAmount's own string, which may carry
            // decimals). Integer.valueOf throws on decimal input.
            case R.id.add:
                resetInputFields();
                if (amountInput.getText().toString().isEmpty()) {
                    amountInput.setText(minAmount+"");
                } else if ((Integer.valueOf(amountInput.getText().toString()) + minAmount)>availableAmount.intValue() ) {
                    amountInput.setText(""+availableAmount);
                } else {
                    int num = Integer.valueOf(amountInput.getText().toString()) + minAmount;
                    amountInput.setText(num+"");
                }
                updateIncome(amountInput.getText().toString());
                break;
            case R.id.sub:
                resetInputFields();
                // At or below one share the input is cleared rather than going to zero or below.
                if (amountInput.getText().toString().isEmpty()|| Integer.valueOf(amountInput.getText().toString()) <= minAmount) {
                    amountInput.setText("");
                } else {
                    int num = Integer.valueOf(amountInput.getText().toString()) - minAmount;
                    amountInput.setText(num+"");
                }
                updateIncome(amountInput.getText().toString());
                break;
            case R.id.recharge:
                if( ! Index.isLoggedIn() ) {
                    dialogButtons = new String[]{"登录账号"};
                    positiveListener = new LoanDetailsLoginDialogListener(this);
                    showMessage("您还没登录账号！");
                } else {
                    PageNavigator.getInstance().startPage(this, AccountRecharge.class);
                }
                break;
            // Checks run in order: login, escrow account (isLocked false opens the account dialog
            // with code 1800), the new-user loan rule, then the amount rules; the first failure
            // shows a message and stops.
            case R.id.status:

                if( ! Index.isLoggedIn() ) {
                    dialogButtons = new String[]{"登录账号"};
                    positiveListener = new LoanDetailsDialogLoginListener(this);
                    showMessage("您还没登录账号！");
                } else if ( !Index.userInfo.isLocked()) { // 未开通汇付
                    DialogHelper.showAccountOpenDialog(getActivity(), 1800, "开通汇付账户", "立即开通");
                } else if ("2".equals( loanStatus )  && hasPriorInvestment ) {
                    dialogMessage = "新手体验标仅限未投资过的用户参与，您可投资其他产品哦！";
                    dialogType = -101;
                    handler.post(this);
                } else {

                    String addInterestIds = interestCouponIdText.getText().toString();
                    String useRedMoneyIds = "";
                    if (couponIdText.getText() != null && !"".equals(couponIdText.getText().toString())) {
                        useRedMoneyIds = couponIdText.getText().toString();
                    }

                    if (interestCouponIdText.getText() != null && !"".equals(interestCouponIdText.getText().toString())) {
                        addInterestIds = interestCouponIdText.getText().toString();
                    }
                    String txtAmount = amountInput.getText().toString();
                    if (amountInput.getText() != null && !"".equals(txtAmount)) {
                        BigDecimal i2 = new BigDecimal(amountInput.getText().toString());
                        // An amount below the minimum is rejected only while more than one minimum
                        // remains.
                        if (i2.compareTo(new BigDecimal(minAmount)) < 0 && availableAmount.intValue() > minAmount) {
                            showMessage("投资金额小于【起投金额】" + minAmount + "元");
                            return;
                        }

                        // When less than one minimum remains, the whole remainder must be
                        // invested: with a minimum of 10000 and 6000 available, 5000 is refused
                        // and 6000 passes.
                        if (availableAmount.intValue() < minAmount && i2.compareTo(availableAmount) < 0) {
                            showMessage("可投金额不足【起投金额】" + minAmount + "元，请投满可投金额！");
                            return;
                        }

                        if (validateAmount(amountInput.getEditableText())) {

                            // A selected red packet's spending threshold must not exceed the
                            // amount.
                            if (i2.compareTo(RedMoneyBenefitView.requirementTotal) < 0) {
                                showMessage("红包使用限额大于投资金额");
                                return;
                            }

                            // The ids were already copied into local strings, so clearing the
                            // labels only makes the next investment start without coupons.
                            couponIdText.setText("");
                            interestCouponIdText.setText("");

                            StringBuffer buff = new StringBuffer();
                            // Produces a query such as
                            // "?loanId=12&transAmt=10000&couponsId=3&interestAddRatioId=", with
                            // the brackets stripped from the ids by extractId.
                            buff.append("?loanId=" + loanId).append("&transAmt=" + txtAmount).append("&couponsId=" + extractId(useRedMoneyIds))
                                    .append("&interestAddRatioId=" + extractId(addInterestIds));

                            Log.v(tag, "投资:" + txtAmount + "使用红包：" + useRedMoneyIds + ";加息券：" + addInterestIds);
                            Intent intent = new Intent(this, Chinapnr.class);
                            intent.putExtra("title","投资");
                            intent.putExtra("method", 1804);
                            intent.putExtra("params", buff.toString());
                            startActivity(intent);
                            // The threshold is cleared after the payment page is started, so a
                            // later attempt does not reuse it.
                            RedMoneyBenefitView.requirementTotal = new BigDecimal(0);
                        }
                    } else {
                        showMessage("投资金额不能为空");
                    }
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so view lookups made during
        // that call find this layout's views.
        setContentView(R.layout.activity_loan_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
