/*
 * Tab that lists a loan's investors page by page, one row each with masked nickname, invest date
 * and formatted amount. onBeforeLoad finds the row container, takes its parent as the scroll view,
 * creates the presenter and clears old rows. onLoad requests page 1. onLoaded installs
 * LoadMoreScrollListener and PullToRefreshListener, which share currentPage, pageCount, loanId,
 * presenter and recordContainer through package-private fields. onUiUpdate turns a 1304 or 1306
 * response into row maps and hands them to showRecords.
 */
package com.privoro.page.loandetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privoro.R;
import com.privoro.f.a.account.LoanDetailRequest;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.ExpandScrollView;
import com.privoro.view.PullUpToLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanInvestRecordFragment extends BaseFragment {

    LoanDetailRequest presenter;
    /**
     * Rows are added here as child views; its child count decides whether the nothing view
     * appears.
     */
    LinearLayout recordContainer;

    String loanId;
    /**
     * Number of the last requested page, starting at 1. Both listeners raise it, and
     * PullToRefreshListener resets it to 1.
     */
    int currentPage = 1;
    private int resultCount;
    /**
     * Total pages from the last 1306 response. It stays 1 until one arrives, so until then the
     * listeners treat page 1 as the last.
     */
    int pageCount = 1;
    private boolean hasLoaded = false;
    private static String typeCode = "54";

    private List investRecords;
    private ExpandScrollView scrollView;

    public LoanInvestRecordFragment(String loanId){
        this.loanId = loanId;
    }

    /**
     * Android re-creates the tab through this constructor, and loanId is then restored from the
     * saved state in onCreate.
     */
    public LoanInvestRecordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && loanId == null) {
            // An id passed to the constructor wins; the Bundle is read only while loanId is null.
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
        return inflater.inflate(R.layout.activity_loan_details_record,container,false);
    }

    @Override
    public void onBeforeLoad() {
        recordContainer = (LinearLayout) findView(R.id.loaninvest_item);
        // The cast assumes the layout places the container directly inside an ExpandScrollView;
        // any other parent throws ClassCastException.
        scrollView = (ExpandScrollView) recordContainer.getParent();
        presenter = new LoanDetailRequest(this);
        // Clears rows left from an earlier view before the first page is shown.
        recordContainer.removeAllViews();
    }

    @Override
    public void onLoad() {
        // Resets to 1 so a reload starts from the first page even after scrolling moved
        // currentPage ahead.
        currentPage = 1;
        presenter.loadLoanInvestors(loanId, currentPage);
    }

    @Override
    public void onLoaded() {
        scrollView.setScrollListener(new LoadMoreScrollListener(this));
        // Looked up in the activity, not in the fragment's view, so the host activity's layout
        // must contain R.id.ptlm for the next call to work.
        PullUpToLoadMore pullUpToLoadMore = (PullUpToLoadMore) getActivity().findViewById(R.id.ptlm);
        pullUpToLoadMore.setUpBottomListener(new PullToRefreshListener(this));
    }

    @Override
    public void onUiUpdate(UiUpdateMessage m) throws JSONException {
        int code = m.getRequestMethod();
        JSONObject jb = m.getJsonBody();
        switch (code){
            case 1304: // loan detail
                List<Map<String, Object>> list0 = new ArrayList<Map<String, Object>>();
                resultCount = 0;
                JSONObject detail = jb.getJSONObject("detail");
                JSONArray ja = detail.getJSONArray("investorList");
                List<Map<String,Object>> list = JsonUtils.toList(ja);
                hasLoaded = true;
                for (Map<String,Object> map : list){
                    Map<String, Object> dv = new HashMap<String, Object>();
                    // Each entry must carry investorNickname, investTime and investAmount, since
                    // toString is called on them directly.
                    String nickname = map.get("investorNickname").toString();
                    String val = nickname;
                    // A 12-character nickname starting with M1 keeps its first and last four
                    // characters, e.g. M1abcdefghij becomes M1ab****ghij. Any other nickname keeps
                    // only its first two, e.g. alice becomes al****. Nicknames therefore need at
                    // least two characters.
                    if (nickname.length() == 12){
                        if (nickname.startsWith("M1")){
                            val = nickname.substring(0, 4) + "****" + nickname.substring(8, 12);
                        }else{
                            val = nickname.substring(0, 2) + "****";
                        }
                    }else{
                        val = nickname.substring(0, 2) + "****";
                    }
                    String investTime = map.get("investTime").toString();
                    String investAmount = map.get("investAmount").toString();

                    dv.put("text1", val);
                    // investTime is a millisecond value held as text, formatted as year-month-day.
                    dv.put("text2", DateUtils.formatMillis(investTime,"yyyy-MM-dd"));
                    dv.put("text3", AppUtils.formatMoneyString(investAmount));

                    list0.add(dv);
                }
                // Replaces the previous batch; showRecords renders only this list.
                investRecords = list0;
                showRecords();
                // The nothing view appears only when the container holds no rows and the response
                // was empty.
                if (recordContainer.getChildCount() == 0){
                    if (list0.isEmpty()){
                        findView(R.id.nothing).setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1306: // one page of invest records
                JSONArray ja1 = jb.getJSONArray("data");
                List<Map<String, Object>> list1 = JsonUtils.toList(ja1);
                // Read from the top level of each page response, and it limits both listeners.
                pageCount = jb.getInt("pageCount");
                List<Map<String, Object>> list2P = new ArrayList<Map<String, Object>>();
                for (Map<String,Object> map : list1){
                    Map<String, Object> dv = new HashMap<String, Object>();

                    String nickname = map.get("investorNickname").toString();
                    String val = nickname;
                    // Same masking as in the 1304 branch; a change to one branch needs the same
                    // change in the other.
                    if (nickname.length() == 12){
                        if (nickname.startsWith("M1")){
                            val = nickname.substring(0, 4) + "****" + nickname.substring(8, 12);
                        }else{
                            val = nickname.substring(0, 2) + "****";
                        }
                    }else{
                        val = nickname.substring(0, 2) + "****";
                    }
                    String investTime = map.get("investTime").toString();
                    String investAmount = map.get("investAmount").toString();

                    dv.put("text1", val);
                    dv.put("text2", DateUtils.formatMillis(investTime,"yyyy-MM-dd"));
                    dv.put("text3", AppUtils.formatMoneyString(investAmount));

                    list2P.add(dv);
                }
                investRecords = list2P;
                showRecords();

                if (recordContainer.getChildCount() ==0){
                    if (list2P.isEmpty()){
                        findView(R.id.nothing).setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * Builds a mapping such as {"text1":<id of text1>,...} so fillViewsFromJson can put each row
     * map's text1, text2 and text3 into the matching views of the item layout. A JSONException is
     * printed and otherwise ignored.
     */
    public void showRecords(){
        try {
            AppUtils.fillViewsFromJson(
                    getContext(),
                    recordContainer,
                    investRecords,
                    R.layout.account_loaninvest_recored_item,
                    "{\"text1\":"+R.id.text1+",\"text2\":"+R.id.text2+",\"text3\":"+R.id.text3+"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
