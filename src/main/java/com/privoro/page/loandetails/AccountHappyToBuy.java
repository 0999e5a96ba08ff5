/*
 * Shows one loan product's detail, lets the user enter or step an investment amount, and previews
 * the expected income and points. loadData binds the views, reads the loan id from the "flag"
 * extra, builds the four tab fragments and queues requests 1801 and 1301. initView asks
 * loanPresenter for the loan detail and the escrow balance, and the replies return through
 * onUiUpdate. showLoanDetail then sets the shared fields: availableAmount, minInvest, fixedInvest,
 * annualRate, productId, termUnit and termCount. validateAmount, updateIncome and onClick all read
 * those fields, so they give meaningful results only after a 1301 reply has been shown.
 */
package com.privoro.page.loandetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.f.a.account.LoanDetailRequest;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.account.AccountCalculator;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.dialog.RedMoneyBenefitView;
import com.privoro.page.loandetails.tabs.LoanDescriptionFragment;
import com.privoro.page.loandetails.tabs.LoanInvestRecordFragment;
import com.privoro.page.loandetails.tabs.LoanPlanFragment;
import com.privoro.page.loandetails.tabs.LoanProjectFragment;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.StringMasker;
import com.privoro.view.SeekCircle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢乐购详细信息
 */

@SuppressLint("ClickableViewAccessibility")
public class AccountHappyToBuy extends BaseActivity implements View.OnClickListener{


    /**
     * Set from the "productId" reply field; updateIncome passes it to AppUtils.calcInterest.
     */
    private int productId;
    private int termCount;
    private int termUnit;
    /**
     * True only when the reply has "fixInvest" equal to "2"; this switches the page to share
     * counts and the +/- buttons.
     */
    private boolean fixedInvest;//是否定额购买
    /**
     * Minimum amount, and the size of one share in fixed mode; 800 holds only until showLoanDetail
     * reads "beginAmount".
     */
    private int minInvest = 800;
    private String loanId;
    /**
     * Per-unit rate from calculateInterest, rounded to 8 places; nothing in this class reads it
     * back.
     */
    private String monthlyInterest;
    private BigDecimal annualRate = BigDecimal.ZERO;
    /**
     * Loan amount minus the amount already bid; it caps validateAmount and the + button.
     */
    private BigDecimal availableAmount = BigDecimal.ZERO;

    String loanStatus;
    LinearLayout scrollLayout;
    TextView statusView;
    EditText amountInput;

    private RelativeLayout headLayout;
    private LinearLayout detailLayout;
    private RelativeLayout investLayout;
    private TextView rechargeView;
    private TextView rateView;
    private TextView addRateView;
    private TextView incomeView;
    private TextView scoreView;
    private SeekCircle seekCircle;
    private TextView balanceView, availableView, totalAmountView;
    private ViewPager viewPager;
    private ArrayList tabFragments;

    private LoanDetailRequest loanPresenter;
    /**
     * Holds the input field, income view, rate, product id, term unit and term count under string
     * keys. "inputAmount" is re-put whenever showLoanDetail swaps the active input field, so the
     * map tracks the active one.
     */
    private Map inputValues;

    /**
     * Turns an annual percentage into a rate per term unit: unit 1 divides by 100 and 360, unit 2
     * takes seven of those days, and any other unit divides by 100 and 12. Example: "12" with unit
     * 3 gives about 0.01. The double passes through String.valueOf, so the BigDecimal carries the
     * double's full expansion. A null or empty input returns null, and non-numeric text throws
     * NumberFormatException.
     */
    public BigDecimal calculateInterest(int termUnit, String inputAmount) {
        BigDecimal interest = null;
        if (inputAmount != null && !"".equals(inputAmount)) {
            double amount = Double.valueOf(inputAmount);
            String perUnit = "";
            if (termUnit == 1) {//按日计算
                perUnit = String.valueOf(amount / 100 / 360);
            } else if (termUnit == 2) {
                perUnit = String.valueOf(amount / 100 / 360 * 7);
            } else {//按月计算
                perUnit = String.valueOf(amount / 100 / 12);
            }
            interest = new BigDecimal(perUnit);
        }
        return interest;
    }

    /**
     * Strips trailing zero decimals from the input, so "800.00" becomes "800" and the +/- code can
     * parse it with Integer.valueOf. setScale(0) has no rounding mode, so a nonzero fraction such
     * as "800.5" throws ArithmeticException. The static requirementTotal is reset to zero on every
     * call.
     */
    public void roundInputAmount() {
        String inputString = amountInput.getText().toString();
        if (!inputString.equals("")) {
            BigDecimal amountBigDecimal = new BigDecimal(inputString);
            amountBigDecimal = amountBigDecimal.setScale(0);
            amountInput.setText(amountBigDecimal.toString());
        }
        RedMoneyBenefitView.requirementTotal = BigDecimal.ZERO;
    }

    public void setTermUnit(int termUnit) {
        this.termUnit = termUnit;
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {
        // 1801 is the escrow-balance reply and 1301 the loan-detail reply, matching the codes
        // queued in loadData. Exceptions are printed and swallowed, so a malformed 1301 reply can
        // leave the page partly filled.
        int reqMethod = message.getRequestMethod();
        JSONObject returnJson = message.getJsonBody();
        switch (reqMethod) {
            case 1801:
                try {
                    if (returnJson.has("fail")) {
                        // validateAmount later drops the last character and the commas from this
                        // text, so the balance must keep exactly one trailing unit character.
                        balanceView.setText("0.00元");
                    } else {
                        String accountAvlBal = returnJson.getString("AvlBal");
                        balanceView.setText(accountAvlBal + "元");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1301:
                try {
                    showLoanDetail(returnJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the loan-detail reply into the views and the shared fields. A null object does
     * nothing. A missing key throws JSONException out to onUiUpdate and stops the filling at that
     * point.
     */
    public void showLoanDetail(JSONObject loanObject) throws JSONException {
        if (loanObject != null) {
            TextView loanTitleView = (TextView) findViewById(R.id.loanTitle);
            TextView productIdView = (TextView) findViewById(R.id.productId);
            TextView interestStatusView = (TextView) findViewById(R.id.interestStatus);
            TextView termUnitView = (TextView) findViewById(R.id.termUnit);
            loanId = loanObject.getString("loanId");
            loanStatus = loanObject.getString("loanStatus");
            String loanTitle = loanObject.getString("title");
            loanTitleView.setText(loanTitle);
            //可投金额赋值
            availableAmount = new BigDecimal(loanObject.getDouble("amount") - loanObject.getDouble("biddingAmount"));
            minInvest = new BigDecimal(loanObject.getString("beginAmount")).intValue();
            fixedInvest = loanObject.has("fixInvest") && loanObject.getString("fixInvest").equals("2") ? true : false;

            if (fixedInvest) {
                AppUtils.setTextValue(findViewById(R.id.redmoneyText), "元红包");
                AppUtils.setTextValue(findViewById(R.id.axjmsg), "");
                AppUtils.setTextValue(findViewById(R.id.invsertTicketText), "");
                AppUtils.setRoundedBackground(findViewById(R.id.add), 5, "#f35e3d", null);
                AppUtils.setRoundedBackground(findViewById(R.id.sub), 5, "#cccccc", null);
                findViewById(R.id.add).setOnClickListener(this);
                findViewById(R.id.sub).setOnClickListener(this);
            }

            String available, total;
            // Fixed mode applies only while at least one full share remains. The visible input
            // becomes the disabled inputAmount2, so only the +/- buttons change the amount.
            if (fixedInvest && availableAmount.doubleValue() >= minInvest) {//定额投标
                ((View) amountInput.getParent()).setVisibility(View.GONE);
                amountInput = (EditText) findViewById(R.id.inputAmount2);
                inputValues.put("inputAmount", amountInput);
                ((View) amountInput.getParent()).setVisibility(View.VISIBLE);
                amountInput.setEnabled(false);

                // Counts are shown in shares rounded half-up. With minInvest 800, 64000 available
                // gives "80份", and a 100000 loan gives "125份". The hint shows 800/10000.0 as
                // "0.08万/份".
                available = availableAmount.divide(new BigDecimal(minInvest), 0, BigDecimal.ROUND_HALF_UP) + "份";
                BigDecimal loanAmt = new BigDecimal(loanObject.getString("amount")).divide(new BigDecimal(minInvest), 0, BigDecimal.ROUND_HALF_UP);
                total = loanAmt.setScale(0, BigDecimal.ROUND_HALF_UP) + "份";
                amountInput.setHint((minInvest / 10000.0) + "万/份");
            } else {//非定额投标
                // showLoanDetail can run more than once. If an earlier reply switched to
                // inputAmount2 and fixed mode no longer applies, this swaps back to the regular
                // field.
                if (fixedInvest && amountInput.getId() != R.id.inputAmount) {
                    ((View) amountInput.getParent()).setVisibility(View.GONE);
                    amountInput = (EditText) findViewById(R.id.inputAmount);
                    inputValues.put("inputAmount", amountInput);
                    ((View) amountInput.getParent()).setVisibility(View.VISIBLE);
                }

                // For page index 4 the hint shows the remaining amount when it is below the
                // minimum, and otherwise no hint. Every other user sees the minimum.
                if (availableAmount.doubleValue() < minInvest) {//不足起投额
                    if (Index.userInfo.getPageIndex() == 4) {
                        amountInput.setHint(availableAmount.doubleValue() + "元起投");
                    } else {
                        amountInput.setHint(minInvest + "元起投");
                    }
                } else if (Index.userInfo.getPageIndex() == 4) {
                    amountInput.setHint("");
                } else {
                    amountInput.setHint(minInvest + "元起投");
                }
                available = availableAmount.setScale(2, BigDecimal.ROUND_HALF_UP) + "元";
                BigDecimal loanAmountBigDecimal = BigDecimal.ZERO;
                if (loanObject.getString("amount") != null && !"".equals(loanObject.getString("amount"))) {
                    loanAmountBigDecimal = new BigDecimal(loanObject.getString("amount"));
                }
                total = loanAmountBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "元";
            }

            availableView.setText(available);
            totalAmountView.setText(total);

            // With a reward, the base rate is shown as the annual rate minus the reward, and the
            // reward appears separately. Example: 10 with reward 2 shows "8.0" and "+2.0".
            // annualRate below keeps the full 10.
            if (loanObject.getDouble("rewardRate") > 0) {
                addRateView.setText("+" + String.valueOf(loanObject.getDouble("rewardRate")));
                addRateView.setVisibility(View.VISIBLE);
                rateView.setText(String.valueOf(Double.valueOf(loanObject.getString("annualInterestRate")) - loanObject.getDouble("rewardRate")));
            } else {
                rateView.setText(loanObject.getString("annualInterestRate"));
            }

            annualRate = new BigDecimal(loanObject.getString("annualInterestRate"));
            inputValues.put("rate", annualRate);

            String loanProjectStatus = loanObject.getString("status");
            long openTime = loanObject.getLong("openTime");

            Date current = new Date();
            long saleTime = openTime - current.getTime();
            // The countdown starts at once and ticks every second, with the remaining seconds to
            // openTime. Only status "300" attaches the click listener to statusView, so the invest
            // button reacts only in that state. Any status code not listed falls into the final
            // branch and is shown as repaid.
            if ("301".equals(loanProjectStatus) || openTime > current.getTime()) {//未开售或未到开售时间
                amountInput.setFocusable(false);
                new Timer().schedule(new AccountHappyToBuyCountdownTask(this, saleTime / 1000), 0, 1000);
            } else if ("300".equals(loanProjectStatus)) {//已开售
                statusView.setText("立即投资");
                statusView.setOnClickListener(this);
            } else if ("302".equals(loanProjectStatus)) {//已结束
                investLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusView.setText("已结束");
            } else if ("400".equals(loanProjectStatus)) {//已满标
                investLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusView.setText("已满标");
            } else if ("500".equals(loanProjectStatus)) {//还款中
                investLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusView.setText("还款中");
            } else {//已还款
                investLayout.setBackgroundResource(R.drawable.style_button_loandetails);
                amountInput.setFocusable(false);
                statusView.setText("已还款");
            }

            productId = loanObject.getInt("productId");
            inputValues.put("proId", productId);
            String productType = AppUtils.getRepayModeName(productId);
            productIdView.setText(productType);

            String payDate = AppUtils.getStatDescription(loanObject.getInt("interestStatus"));
            interestStatusView.setText(payDate);

            // These locals shadow the fields. The fields that updateIncome reads are set only
            // through setTermUnit and setTermCount below.
            int termUnit = loanObject.getInt("termUnit");
            int termCount = loanObject.getInt("termCount");
            inputValues.put("termUnit", termUnit);
            inputValues.put("termCount", termCount);
            String projectDeadLine = termCount + AppUtils.getTermUnit(termUnit);
            termUnitView.setText(projectDeadLine);

            String annualInterestRate = loanObject.getString("annualInterestRate");
            // Uses the reply's term unit, not the field, because the field is set only a few lines
            // below.
            BigDecimal monthlyInterestBigDecimal = calculateInterest(termUnit, annualInterestRate);
            setMonthlyInterest(AppUtils.roundDecimal(monthlyInterestBigDecimal, 8));

            setTermUnit(termUnit);
            setTermCount(Integer.valueOf(loanObject.getString("termCount")));

            String biddingAmount = loanObject.getString("biddingAmount");//已投企额
            String totalAmount = loanObject.getString("amount");//总金额
            // Truncated to a whole percent. Example: 36000 bid out of 100000 gives 36.
            int progress = (int) (Double.valueOf(biddingAmount) / Double.valueOf(totalAmount) * 100);
            seekCircle.setProgress(progress);
        }
    }

    /**
     * The Editable parameter is not read; the amount comes from amountInput. Returns true for an
     * empty input or an accepted amount. It returns false after either rejection and also when
     * anything throws, for example a balance text that does not parse.
     */
    public boolean validateAmount(Editable text) {
        boolean flag = false;
        String inputValue = amountInput.getText().toString().trim();
        String accountAmount = balanceView.getText().toString();
        String totalString = totalAmountView.getText().toString().substring(0, totalAmountView.getText().toString().length() - 1);
        // Drops the trailing "元" and the thousands commas, so "12,345.60元" becomes "12345.60".
        String accountAvlBal = accountAmount.trim().substring(0, accountAmount.length() - 1).replaceAll(",", "");
        try {
            if (inputValue != null && !"".equals(inputValue)) {
                BigDecimal input = new BigDecimal(amountInput.getText().toString().trim());
                boolean logined = Index.isLoggedIn();
                // The balance check applies only to a logged-in user; the availability check
                // applies to everyone. A rejection sets dialogMessage and dialogType, posts this
                // activity to handler to show the warning, and clears the input and both previews.
                if (logined && input.compareTo(new BigDecimal(accountAvlBal)) > 0) {
                    dialogMessage = "输入的金额大于账户余额!";
                    dialogType = -101;
                    handler.post(this);
                    amountInput.setText("");
                    incomeView.setText("0.00");
                    scoreView.setText("0");
                    flag = false;
                } else if (input.compareTo(availableAmount) > 0) {
                    dialogMessage = "输入的金额大于可投余额!";
                    dialogType = -101;
                    handler.post(this);
                    amountInput.setText("");
                    incomeView.setText("0.00");
                    scoreView.setText("0");
                    flag = false;
                } else {
                    updateIncome(inputValue);
                    flag = true;
                }
            } else {
                incomeView.setText("0.00");
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public void loadData() {
        // The loan id arrives as the "flag" extra. A blank id sends the user to index tab 3 and
        // returns early, which skips the tabs and the queued requests.
        headTitle = "欢乐购";
        findViewById(R.id.reward).setVisibility(View.GONE);
        headLayout = (RelativeLayout)findViewById(R.id.head);
        headLayout.setBackgroundColor(Color.parseColor("#38404B"));
        detailLayout = (LinearLayout) findViewById(R.id.loan_detail);
        rechargeView = (TextView) findViewById(R.id.recharge);
        amountInput = (EditText) findViewById(R.id.inputAmount);
        incomeView = (TextView) findViewById(R.id.income);
        scoreView = (TextView) findViewById(R.id.score);
        rateView = (TextView) findViewById(R.id.rate);
        addRateView = (TextView) findViewById(R.id.addRate);
        seekCircle = (SeekCircle) findViewById(R.id.seekCircle);
        scrollLayout = (LinearLayout) findViewById(R.id.scroll);
        balanceView = (TextView) findViewById(R.id.user_amount);
        availableView = (TextView) findViewById(R.id.votesAmount);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        statusView = (TextView) findViewById(R.id.status);
        investLayout = (RelativeLayout) findViewById(R.id.ljtz);

        // initView relies on loanPresenter and loanId being set here.
        loanPresenter = new LoanDetailRequest(this);
        inputValues = new HashMap();
        inputValues.put("inputAmount", amountInput);
        inputValues.put("income", incomeView);

        viewPager = (ViewPager) findViewById(R.id.record_layout);

        loanId = getIntent().getStringExtra("flag");
        if (StringMasker.isBlank(loanId) || loanId == null) {
            PageNavigator.getInstance().startIndexTab(this, 3);
            return;
        }
        tabFragments = new ArrayList();
        tabFragments.add(new LoanDescriptionFragment(loanId));
        tabFragments.add(new LoanProjectFragment(loanId));
        tabFragments.add(new LoanInvestRecordFragment(loanId));
        tabFragments.add(new LoanPlanFragment(loanId));
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabFragments));
        balanceView.setEnabled(false);

        // Queued codes match the two cases handled in onUiUpdate.
        pendingRequests.add(1801);
        pendingRequests.add(1301);
    }

    /**
     * Reads productId, annualRate, termCount and termUnit, so it needs a detail reply first. An
     * empty input shows "0.0" here, while validateAmount shows "0.00" for the same case.
     */
    public void updateIncome(String inputString) {
        if (inputString == null || "".equals(inputString)) {
            incomeView.setText("0.0");
            scoreView.setText("0");
        } else {
            // Income comes from AppUtils.calcInterest. A non-numeric string throws
            // NumberFormatException from the BigDecimal constructor.
            BigDecimal expectedIncome = AppUtils.calcInterest(productId, new BigDecimal(inputString), annualRate, termCount, termUnit);
            incomeView.setText(expectedIncome.toString());
            String points = "0";
            switch (termUnit) {
                case 1:
                    // Points use int arithmetic, multiplying before dividing, so amount ×
                    // termCount (×3 for unit 5) must stay below 2^31. Example: 10000 for 90 days
                    // gives 10000*90/30/100 = 300. Units other than 1, 3 and 5 give "0". A decimal
                    // amount has its fraction dropped.
                    points = String.valueOf(new BigDecimal(inputString).intValue() * termCount / 30 / 100);
                    break;
                case 3:
                    // Example: 10000 for 6 units gives 10000*6/100 = 600 points.
                    points = String.valueOf(new BigDecimal(inputString).intValue() * termCount / 100);
                    break;
                case 5:
                    // Example: 10000 for 1 unit gives 10000*1*3/100 = 300 points.
                    points = String.valueOf(new BigDecimal(inputString).intValue() * termCount * 3 / 100);
                    break;
            }
            scoreView.setText(points);
        }
    }

    @Override
    public void initView() {
        // ResetTask is posted before the requests. Both requests share one try block, so a
        // non-numeric loanId throws in Integer.valueOf, is logged, and the balance is not
        // requested either.
        handler.post(new ResetTask(this));
        try {
            loanPresenter.loadLoanDetail(Integer.valueOf(loanId));
            loanPresenter.loadEscrowBalance();
        } catch (Exception e) {
            Log.e(tag, "加载数据异常", e);
        }
    }

    public void setTermCount(int termCount) {
        this.termCount = termCount;
    }

    public void setMonthlyInterest(String monthlyInterest) {
        this.monthlyInterest = monthlyInterest;
    }

    @Override
    public void refreshView() {
        try {
            // The watcher binds to the EditText that amountInput references at this moment. A
            // later swap in showLoanDetail does not move it to the new field.
            amountInput.addTextChangedListener(new AmountWatcher(this));

            detailLayout.setOnTouchListener(new AccountHappyToBuyHideKeyboardListener(this));
            rechargeView.setOnClickListener(this);

            viewPager.addOnPageChangeListener(new AccountHappyToBuyTabListener(this));
            //下标设置,固定监听事件
            findViewById(R.id.fragment1).setOnClickListener(this);
            findViewById(R.id.fragment2).setOnClickListener(this);
            findViewById(R.id.fragment3).setOnClickListener(this);
            findViewById(R.id.fragment4).setOnClickListener(this);
            findViewById(R.id.imageview).setOnClickListener(this);

            // Any exception while attaching these listeners is printed, and the remaining
            // listeners are skipped.
            scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AccountHappyToBuyLayoutListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A guest gets a single-button dialog whose listener handles login; a logged-in user
            // goes to the recharge page.
            case R.id.recharge: {
                if (!Index.isLoggedIn()) {
                    dialogButtons = new String[]{"登录账号"};
                    positiveListener = new AccountHappyToBuyLoginDialogListener(this);
                    showMessage("您还没登录账号！");
                } else {
                    PageNavigator.getInstance().startPage(this, AccountRecharge.class);
                }
                break;
            }
            case R.id.fragment1: {
                // Tab indexes follow the order the fragments were added in loadData, and the
                // switch is not animated.
                viewPager.setCurrentItem(0, false);
                break;
            }
            case R.id.fragment2: {
                viewPager.setCurrentItem(1, false);
                break;
            }
            case R.id.fragment3: {
                viewPager.setCurrentItem(2, false);
                break;
            }
            case R.id.status: {
                // Only when isLocked() is true does the amount go on to checks; otherwise the
                // account-opening dialog is shown with code 1800.
                if (Index.userInfo.isLocked()) {
                    String inputAmount = amountInput.getText().toString();
                    if (amountInput.getText() != null && !"".equals(inputAmount)) {
                        BigDecimal decimalAmount = new BigDecimal(amountInput.getText().toString());
                        // The order matters here. Below the minimum is rejected only when more
                        // than minInvest remains. Once less than minInvest remains, users other
                        // than type 4 must invest the whole remainder. intValue truncates the
                        // remainder before these comparisons.
                        if (decimalAmount.compareTo(new BigDecimal(minInvest)) < 0 && availableAmount.intValue() > minInvest && Index.userInfo.getPageIndex() != 4) {
                            showMessage("投资金额小于【起投金额】" + minInvest + "元");
                            return;
                        } else if (availableAmount.intValue() < minInvest && decimalAmount.compareTo(availableAmount) < 0 && Index.userInfo.getPageIndex() != 4) {
                            showMessage("可投金额不足【起投金额】" + minInvest + "元，请投满可投金额！");
                            return;
                        }
                        if (validateAmount(amountInput.getEditableText())) {
                            // The raw input text is sent as transAmt, and Chinapnr receives
                            // request method 1804 with this query string.
                            StringBuffer params = new StringBuffer();
                            params.append("?loanId=" + loanId).append("&transAmt=" + inputAmount);
                            Intent intent = new Intent(AccountHappyToBuy.this, Chinapnr.class);
                            intent.putExtra("title", "投资");
                            intent.putExtra("method", 1804);
                            intent.putExtra("params", params.toString());
                            startActivity(intent);
                            // Cleared only after the investment page has been started.
                            RedMoneyBenefitView.requirementTotal = BigDecimal.ZERO;
                        }
                    } else {
                        showMessage("投资金额不能为空");
                        return;
                    }
                } else {
                    DialogHelper.showAccountOpenDialog(getActivity(), 1800, "开通汇付账户", "立即开通");
                }
                break;
            }
            case R.id.fragment4: {
                viewPager.setCurrentItem(3, false);
                break;
            }
            case R.id.imageview:
                PageNavigator.getInstance().startPage(this, AccountCalculator.class);
                break;
            case R.id.sub:
                // Rounding first lets Integer.valueOf parse the text. An amount at or below one
                // share clears the input; otherwise one share is subtracted. Example: 2400 becomes
                // 1600, and 800 becomes empty.
                roundInputAmount();
                if (amountInput.getText().toString().isEmpty() || Integer.valueOf(amountInput.getText().toString()) <= minInvest) {
                    amountInput.setText("");
                } else {
                    amountInput.setText("" + (Integer.valueOf(amountInput.getText().toString()) - minInvest));
                }
                updateIncome(amountInput.getText().toString());
                break;
            // An empty input starts at one share. A step past the whole-unit availability is
            // capped at the full availableAmount text. Example: 1600 plus 800 with 2000 left shows
            // "2000".
            case R.id.add:
                roundInputAmount();
                if (amountInput.getText().toString().isEmpty()) {
                    amountInput.setText("" + minInvest);
                } else {
                    if (Integer.valueOf(Integer.valueOf(amountInput.getText().toString()) + minInvest) > availableAmount.intValue()) {
                        amountInput.setText("" + availableAmount);
                    } else {
                        amountInput.setText("" + (Integer.valueOf(amountInput.getText().toString()) + minInvest));
                    }
                }
                // Recomputes the income and points preview for the stepped amount.
                updateIncome(amountInput.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views that loadData looks up already
        // exist if the base class calls it from there.
        setContentView(R.layout.activity_happytobuy_details);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; other items go to the base class.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
