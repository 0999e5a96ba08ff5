/*
 * Tab showing a loan's repayment schedule. onBeforeLoad finds the ListView, creates the presenter
 * and adds 1304 to the base class's requestIds. onLoad sends the detail request. onUiUpdate turns
 * detail.loanphaselist into one row per phase, holding date, status label, amount and phase
 * number. showPlans then binds the rows to the ListView, and an empty list shows the nothing view
 * instead.
 */
package com.privoro.page.loandetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.LoanDetailRequest;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanPlanFragment extends BaseFragment{

    private LoanDetailRequest presenter;
    private ItemAdapter adapter;
    private ListView listView;

    private String loanId;

    public LoanPlanFragment(String loanId){
        this.loanId = loanId;
    }

    /**
     * Android re-creates the tab through this constructor, and loanId is then restored from the
     * saved state in onCreate.
     */
    public LoanPlanFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A constructor-supplied id is kept; the Bundle fills loanId only when it is null.
        if (savedInstanceState != null && loanId == null) {
            loanId = savedInstanceState.getString("loanId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("loanId", loanId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_loan_details_plan,container,false);
    }



    @Override
    public void onBeforeLoad() {
        listView = (ListView) findView(R.id.ListView1);
        presenter = new LoanDetailRequest(this);

        // Only this tab adds the code to requestIds; the base class decides how that list is used.
        requestIds.add(1304);
    }

    @Override
    public void onLoad() {
        // The reply is handled in onUiUpdate under code 1304, which reads loanphaselist from the
        // returned detail object.
        presenter.loadLoanImages(loanId);
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onUiUpdate(UiUpdateMessage m) throws JSONException {
        int code = m.getRequestMethod();
        JSONObject jb = m.getJsonBody();

        switch (code){
            case 1304: // loan detail
                JSONObject detail = jb.getJSONObject("detail");
                JSONObject loan = detail.getJSONObject("loan");
                String loanStatus = loan.getString("status");
                JSONArray ja = detail.getJSONArray("loanphaselist");
                List<Map<String,Object>> list = JsonUtils.toList(ja);
                // With no phases, the ListView gets no adapter and only the nothing view is shown.
                if (list.isEmpty()){
                    findView(R.id.nothing).setVisibility(View.VISIBLE);
                } else {
                    List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
                    for (Map<String,Object> map : list){
                        Map<String, Object> dv = new HashMap<String, Object>();
                        String repaid = map.get("isRepaid").toString();
                        // isRepaid is compared as text, so a JSON boolean true and the string
                        // "true" both count as repaid; any other value is treated as still due.
                        if ("true".equals(repaid)){
                            String repayDate = map.get("repayDate").toString();
                            String repaidAmount = map.get("repaidAmount").toString();
                            // Repaid rows show the actual repay date, the label meaning repaid,
                            // and the amount actually paid.
                            dv.put("text1", DateUtils.formatMillis(repayDate,"yyyy-MM-dd"));
                            dv.put("text2", "已还款");
                            dv.put("text3", AppUtils.formatMoneyString(repaidAmount));
                        } else {
                            BigDecimal payment = BigDecimal.ZERO;
                            String payDate = map.get("dueDate").toString();
                            String capital = map.get("plannedTermPrincipal").toString();
                            String interest = map.get("plannedTermInterest").toString();
                            // Unpaid rows show the due date, the label meaning awaiting repayment,
                            // and principal plus interest.
                            dv.put("text1", DateUtils.formatMillis(payDate, "yyyy-MM-dd"));
                            dv.put("text2", "待还款");
                            // BigDecimal keeps the sum exact, e.g. principal 1000.00 plus interest
                            // 12.50 gives 1012.50 before formatMoney. A non-numeric value throws
                            // NumberFormatException.
                            dv.put("text3", AppUtils.formatMoney(new BigDecimal(capital).add(new BigDecimal(interest))));
                        }
                        // Every row, paid or not, carries phaseNumber as text4.
                        dv.put("text4", map.get("phaseNumber").toString());
                        itemList.add(dv);
                    }
                    showPlans(itemList);
                }
                break;
            default:break;
        }
    }

    public void showPlans(List<Map<String,Object>> itemList){
        // The key array and id array pair by position, text1 with R.id.text1 through text4 with
        // R.id.text4, so both must keep the same order.
        adapter = new ItemAdapter(getContext(), itemList,
                R.layout.account_loaninfo_record_item,
                new String[]{"text1", "text2", "text3", "text4"},
                new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4}, getActivity(), "", null);
        // A zero divider height draws no separator between rows.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }
}
