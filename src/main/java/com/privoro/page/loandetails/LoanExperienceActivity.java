/*
 * Shows the experience loan screen. loadData finds the views and builds a two-page pager, initView
 * asks the BillRequest presenter for the experience money, and refreshView wires the click, page,
 * layout and text listeners. onUiUpdate fills the votes view from reply 4001. The status button
 * checks login, then account state, then the typed amount, before it opens the Chinapnr page with
 * method 4002 and the configured experience loan id.
 */
package com.privoro.page.loandetails;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.BillRequest;
import com.privoro.page.Index;
import com.privoro.page.account.AccountCalculator;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.loandetails.tabs.ExperienceRuleFragment;
import com.privoro.page.loandetails.tabs.LoanInvestRecordFragment;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanExperienceActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private ArrayList fragments;
    private TextView statusView,votesAmountView;
    TextView incomeView;
    private RelativeLayout headLayout;
    private LinearLayout scrollUpLayout,scrollDownLayout;
    LinearLayout scrollLayout;
    EditText amountInput;
    /**
     * Holds a placeholder until a 4001 reply replaces it with the server's amount string.
     */
    String amount = "***";
    /**
     * Taken from the launching intent's "flag" extra and passed to the invest-record fragment.
     */
    private String flag;
    private BillRequest presenter;

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        int code = msg.getRequestMethod();
        JSONObject body = msg.getJsonBody();
        switch (code){
            case 4001:
                this.amount = body.getString("amount");
                this.votesAmountView.setText(AppUtils.formatMoneyString(this.amount)+ "元");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_loan_experience);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        headTitle = "项目详情";
        //设置状态栏背景颜色
        setStatusBarColor(Color.parseColor("#38404B"));
        headLayout = (RelativeLayout)findViewById(R.id.head);
        //设置标题栏背景颜色
        headLayout.setBackgroundColor(Color.parseColor("#38404B"));
        scrollUpLayout = (LinearLayout)findViewById(R.id.scroll_up);
        scrollDownLayout = (LinearLayout)findViewById(R.id.scroll_down);
        amountInput = (EditText)findViewById(R.id.inputAmount);
        votesAmountView = (TextView)findViewById(R.id.votesAmount);
        incomeView = (TextView)findViewById(R.id.income);
        viewPager = (ViewPager)findViewById(R.id.record_layout);
        fragments = new ArrayList();
        flag = this.getIntent().getStringExtra("flag");
        fragments.add(new ExperienceRuleFragment());
        // Pager index 0 is the rule fragment and index 1 is the invest records; the setCurrentItem
        // calls in onClick rely on this order.
        fragments.add(new LoanInvestRecordFragment(flag));
        TabPagerAdapter tab = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tab);
        scrollLayout = (LinearLayout)findViewById(R.id.scroll);
        presenter = new BillRequest(this);
        statusView = (TextView)findViewById(R.id.status);
        statusView.setText("立即体验");
        // When logged out, the votes view shows a login hint until a 4001 reply overwrites it.
        if(!Index.isLoggedIn()){
            votesAmountView.setText("登录后可见");
        }
    }

    @Override
    public void initView() {
        presenter.loadExperienceMoney();
    }

    @Override
    public void refreshView() {
        findViewById(R.id.fragment1).setOnClickListener(this);
        findViewById(R.id.fragment4).setOnClickListener(this);
        findViewById(R.id.imageview).setOnClickListener(this);
        statusView.setOnClickListener(this);
        // TabPageListener looks up the tab views in its constructor, so it has to be created after
        // the layout is set.
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoanExperienceLayoutListener(this));
        amountInput.addTextChangedListener(new LoanExperienceAmountWatcher(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment1:
                // Passing false switches pages without a smooth scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.fragment4:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.status:
                // The checks run in order: login, then account state, then amount. An invest
                // request is built only for a logged-in user whose userInfo reports isLocked as
                // true.
                if(!Index.isLoggedIn()){
                    dialogButtons = new String[]{"登录账号"};
                    positiveListener = new LoanLoginListener(this);
                    showMessage("您还没登录账号！");
                }else if(!Index.userInfo.isLocked()){
                    DialogHelper.showAccountOpenDialog(getActivity(), 1800, "开通汇付账户", "立即开通");
                }else{
                    // The empty check comes first because new BigDecimal on an empty string throws
                    // NumberFormatException. Both amount errors set a message and type -101, then
                    // post this activity to the handler instead of showing a dialog directly.
                    if(amountInput.getText()==null||"".equals(amountInput.getText().toString())){
                        dialogMessage = "投资金额不能为空";
                        dialogType = -101;
                        handler.post(this);
                    }else if(new BigDecimal(amountInput.getText().toString()).compareTo(new BigDecimal(100))<0){
                        dialogMessage = "投资金额小于100元";
                        dialogType = -101;
                        handler.post(this);
                    }else{
                        // The loan id comes from the experienceId entry of the app config, not
                        // from flag. The typed text is sent unchanged as investMoney, e.g.
                        // "?loanId=<id>&investMoney=150".
                        Properties prop = AppUtils.loadConfig(getApplicationContext());
                        String LoanId = prop.getProperty("experienceId");
                        String TransAmt = amountInput.getText().toString();
                        StringBuffer params = new StringBuffer()
                                .append("?loanId="+LoanId)
                                .append("&investMoney="+TransAmt);
                        Intent it = (new Intent(this, Chinapnr.class));
                        it.putExtra("title", "投资");
                        it.putExtra("method", 4002);
                        it.putExtra("params", params.toString());
                        this.startActivity(it);
                    }
                }
               break;
            case R.id.imageview:
                PageNavigator.getInstance().startPage(this, AccountCalculator.class);
                break;
            default:
                break;
        }
    }
}
