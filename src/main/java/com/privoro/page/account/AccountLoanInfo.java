/*
 * Shows one investment's loan figures and repayment schedule. loadData reads the map passed in the
 * intent, chooses which details page the popup opens and asks LoanHandler for earnings data. A
 * 1302 response reaches showLoanInfo, which fills principal, expected interest, term and annual
 * rate, then builds the schedule list. loanInfoMap from the intent and the response's loan object
 * are both read while building the view.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.api.LoanHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.loandetails.LoanDetailsActivity;
import com.privoro.page.loandetails.LoanExperienceActivity;
import com.privoro.page.loandetails.ZhtLoanDetailsActivity;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;
import com.privoro.util.MapHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借款详情
 */
public class AccountLoanInfo extends BasePageActivity {

    
    /**
     * 借款详情业务对象
     */
    private LoanHandler loanPresenter;

    /**
     * 待收本金
     */
    private TextView principalText;

    /**
     * 年利率
     */
    private TextView annualRateText;

    /**
     * 预期收益
     */
    private TextView rateText;

    /**
     * 借款周期
     */
    private TextView termText;

    /**
     * 借款信息
     */
    private Map loanInfoMap;


    /**
     * Only 1302 is handled. Any failure inside showLoanInfo is printed and reported to the user
     * with a short message; some views may be filled and others not.
     */
    @Override
    public void onUiUpdate(UiUpdateMessage msg) {
        // Only the request method picks the branch; any other value is ignored.
        int requestMethod = msg.getRequestMethod();
        JSONObject jsonBody = msg.getJsonBody();
        switch (requestMethod) {

            case 1302:// 借款详情
                try {
                    showLoanInfo(jsonBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "借款详情加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 显示借款详情及还款记录
     */
    public void showLoanInfo(JSONObject json) throws JSONException {
        // Missing repayMentList or loan keys throw JSONException, which onUiUpdate turns into a
        // toast.
        List list = JsonUtils.toList(json.getJSONArray("repayMentList"));

        Map loan = JsonUtils.toMap(json.getJSONObject("loan"));

        // 待收本金
        String amount = loanInfoMap.get("investAmount").toString();

        principalText.setText(AppUtils.formatMoneyString(amount));

        // Expected interest is the BigDecimal sum of every row's plannedTermInterest. For example,
        // 12.50 + 12.50 + 12.50 gives 37.50 with no binary rounding.
        BigDecimal expectedInterest = BigDecimal.ZERO;

        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Map map = (Map) iter.next();
            expectedInterest = expectedInterest.add(new BigDecimal(map.get("plannedTermInterest").toString()));
        }

        rateText.setText(AppUtils.formatMoney(expectedInterest));

        // With no repayment rows the sum is zero, so the text is replaced by nextPhaseInterest
        // from the intent map.
        if (list==null||list.size()<=0){
            String nextPhaseInterest = loanInfoMap.get("nextPhaseInterest").toString();

            rateText.setText(AppUtils.formatMoneyString(nextPhaseInterest));
        }


        // termUnit must be an Integer in the parsed map; otherwise the cast throws and the failure
        // toast appears.
        Integer termUnit = (Integer) loan.get("termUnit");
        termText.setText(loan.get("termCount") + AppUtils.getTermUnit(termUnit));


        annualRateText.setText(loanInfoMap.get("annualInterestRate").toString() + "%");


        List<Map> detailArray = new ArrayList<Map>();
        // 表头只添加一次
        if (firstRow) {
            String[] labels = new String[] {
                    "期数", "还款日期", "应还本息", "回款状态"};
            Map item = new HashMap();
            item.put("term", labels[0]);
            item.put("mentDate", labels[1]);
            item.put("totalPlanned", labels[2]);
            item.put("status", labels[3]);
            detailArray.add(item);
            firstRow = false;
        }

        // For loanStatus "5", a single 1/1 row is built from the intent map's nextRepayDate and
        // nextPhaseInterest. A null or empty realLoanRepayDate marks it unpaid; any other value
        // marks it paid.
        if ("5".equals(loan.get("loanStatus").toString())){
            Map map = new HashMap();
            map.put("term","1/1");
            map.put("mentDate",DateUtils.formatMillis(""+loanInfoMap.get("nextRepayDate"), "yyyy-MM-dd"));
            map.put("totalPlanned",loanInfoMap.get("nextPhaseInterest"));

            if (loanInfoMap.get("realLoanRepayDate")==null||loanInfoMap.get("realLoanRepayDate").toString().equals("")){
                map.put("status","未还款");
            }else {
                map.put("status","已还款");
            }
            detailArray.add(map);
        }


        // i numbers the rows from 1. The term label depends on productId: 2 gives "1/1", 5 gives
        // "i/2", and any other gives i over that row's termCount, so row 3 with termCount 12 reads
        // "3/12".
        int i = 0;
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Map map = (Map) iter.next();
            i++;
            // The amount due is interest plus principal, for example 10.00 + 500.00 = 510.00, then
            // formatted.
            map.put("totalPlanned", AppUtils.formatMoney(new BigDecimal(map.get("plannedTermInterest").toString()).add(
                            new BigDecimal(map.get("plannedTermPrincipal").toString()))));
            map.put("mentDate", DateUtils.formatMillis(map.get("repayMentDate").toString(), "yyyy-MM-dd"));
            int productId = (Integer)loan.get("productId");
            if (productId==2){
                map.put("term", "1/1");
            }else if (productId==5){
                map.put("term", i+"/2");
            }else {
                map.put("term", i + "/" + map.get("termCount").toString());
            }
            detailArray.add(map);
        }


        ListView record = (ListView) findViewById(R.id.ListView1);
        record.setDividerHeight(0);
        // The four keys fill text1 to text4 in order for every row, including the header.
        record.setAdapter(new ItemAdapter(this, detailArray, R.layout.account_loaninfo_item, new String[] {
                "term", "mentDate", "totalPlanned", "status"}, new int[] {
                R.id.text1, R.id.text2, R.id.text3, R.id.text4}, this, "loanInfo", null));

        AppUtils.fitListViewHeight(record);

    }

    /**
     * 是否首行
     */
    private boolean firstRow = true;

    @Override
    public void loadData() {
        // The starting intent must carry a MapHolder under "map"; its title becomes the page
        // title.
        loanInfoMap = ((MapHolder) getIntent().getExtras().get("map")).getMap();
        title = loanInfoMap.get("title").toString();

        dropdownEnabled = true;
        popupItems = new ArrayList<Map>();
        String[] labels = new String[] {
               "查看原项目"};

        Properties properties = AppUtils.loadConfig(getApplicationContext());
        // A loanId equal to the experienceId config opens LoanExperienceActivity. Otherwise
        // loanStatus 3 or 4 opens ZhtLoanDetailsActivity, and any other status opens
        // LoanDetailsActivity.
        String id = properties.getProperty("experienceId");

        if (id.equals(loanInfoMap.get("loanId").toString())){
            itemTargets = new Class[] {LoanExperienceActivity.class};
        }else {
            if (loanInfoMap.get("loanStatus").toString().equals("4")||
               loanInfoMap.get("loanStatus").toString().equals("3")){
                itemTargets = new Class[] {ZhtLoanDetailsActivity.class};
            }else {
                itemTargets = new Class[] {LoanDetailsActivity.class};
            }
        }

        Map item;
        for (int i = 0; i < labels.length; i++) {
            item = new HashMap();
            item.put("textView", labels[i]);
            // Each popup entry carries the loanId for the target page.
            item.put("loanId", loanInfoMap.get("loanId"));
            popupItems.add(item);
        }

        annualRateText = (TextView) findViewById(R.id.annualInterestRate);
        principalText = (TextView) findViewById(R.id.toBeCollectedPrincipal);
        rateText = (TextView) findViewById(R.id.rate);
        termText = (TextView) findViewById(R.id.termCount);
        loanPresenter = new LoanHandler(this);

        // "loanId" and "id" from the intent map, the latter the investment id, select the earnings
        // data.
        String loanId = loanInfoMap.get("loanId").toString();
        String investId = loanInfoMap.get("id").toString();
        loanPresenter.loadEarningList(loanId,investId);

    }


    @Override
    public void bindData() {

    }

    /*
     * 单击事件
     */
    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.account_loaninfo);
        super.onCreate(savedInstanceState);
    }

}
