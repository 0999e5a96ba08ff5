/*
 * Shows the user's points: used and expended totals, their sum, and a list of point records with a
 * dated, signed amount on each row. loadData sets up the title, a one-entry dropdown menu and the
 * views, and it registers request 2101 in requiredIds. bindData requests the current page through
 * PagedListHandler. refreshView attaches the scroll boundary callback. onUiUpdate turns each 2101
 * response into row maps and rebuilds the adapter from scoreList, which either collects responses
 * or is replaced, depending on appending.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.api.PagedListHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberAddScore;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.ProgressCircleView;
import com.privoro.view.SmartScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountMyScore extends BasePageActivity {
    private SmartScrollView scrollView;
    PagedListHandler scoreRequest;
    private TextView usedPointsText;
    private TextView expendPointsText;
    private TextView totalPointsText;
    private ListView listView;
    ItemAdapter adapter;
    int pageNo = 1;
    /**
     * When true, rows from the next 2101 response are added to scoreList; otherwise they replace
     * it. Nothing in this class sets it.
     */
    boolean appending = false;
    private List scoreList = new ArrayList();
    private boolean headerAdded = true;

    private ProgressCircleView progressView;


    private void setupAdapter(List scoreInfoList) {
        String[] from = new String[]{"text1", "text2", "text3"};
        int[] to = new int[]{R.id.text1, R.id.text2, R.id.text3};
        this.adapter = new ItemAdapter(this, scoreInfoList, R.layout.account_loaninfo_item, from, to, this, "scoreInfo", null);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void loadData() {

        this.title = "我的积分";
        this.dropdownEnabled = true;
        // popupItems and itemTargets are matched by index: entry 0 carries the menu text, and
        // class 0 is the page it names.
        this.popupItems = new ArrayList();
        String[] tips = new String[]{"积分任务"};
        this.itemTargets = new Class[]{MemberAddScore.class};
        Map item = new HashMap();
        item.put("textView", tips[0]);
        this.popupItems.add(item);

        this.listView = ((ListView) this.findViewById(R.id.ListView1));
        this.scrollView = ((SmartScrollView) this.findViewById(R.id.scrollView));
        this.usedPointsText = ((TextView) this.findViewById(R.id.usedPoints));
        this.expendPointsText = ((TextView) this.findViewById(R.id.expendPoints));
        this.totalPointsText = ((TextView) this.findViewById(R.id.totalPoints));

        this.scoreRequest = new PagedListHandler(this);
        this.requiredIds.add(2101);


        progressView = new ProgressCircleView(getApplicationContext());
        progressView.setProgress(0.7f);
    }

    @Override
    public void bindData() {
        this.scoreRequest.loadScoreRecords(this.pageNo);
    }

    @Override
    public void refreshView() {
        this.scrollView.setScrollBoundaryListener(new ScoreCallback(this));
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {
        int reqMethod = message.getRequestMethod();
        JSONObject result = message.getJsonBody();
        switch (reqMethod) {
            case 2101:
                try {
                    Object points = result.getJSONObject("scoreUser");
                    String usedPoints = ((JSONObject) points).getString("usedPoints");
                    this.usedPointsText.setText(usedPoints);
                    String gainPoints = ((JSONObject) points).getString("expendPoints");
                    this.expendPointsText.setText(gainPoints);
                    // Both values are parsed as integers and added, so "30" and "45" show a total
                    // of 75. A value that is not numeric throws NumberFormatException, which the
                    // catch below logs.
                    int totalPoints = Integer.valueOf(usedPoints).intValue() + Integer.valueOf(gainPoints).intValue();
                    this.totalPointsText.setText(String.valueOf(totalPoints));
                    List e = JsonUtils.toList(result.getJSONObject("pageView").getJSONArray("voList"));
                    List scoreInfoList = new ArrayList();

                    Iterator iterator = e.iterator();
                    while (iterator.hasNext()) {
                        Map invItem1 = (Map) iterator.next();
                        Map scoreItem = new HashMap();
                        String action = (String) invItem1.get("bizName");
                        // The row label falls back from bizName to memo to "--" when a value is
                        // null or empty. A non-String value would fail the cast and end the update
                        // through the catch.
                        if (action == null || action.equals("")) {
                            action = (String) invItem1.get("memo");
                            if (action == null || action.equals("")) {
                                action = "--";
                            }
                        }

                        scoreItem.put("text1", action);
                        scoreItem.put("text2", com.privoro.util.DateUtils.formatMillis(invItem1.get("createTime").toString(), "yyyy-MM-dd"));
                        Integer status = (Integer) invItem1.get("status");
                        // status 0 and 4 are credits, everything else is a debit
                        String symbol = status != null && (status.intValue() == 0 || status.intValue() == 4) ? "+" : "-";
                        // A record with status 4 and 20 points shows "+20"; status 1, or a missing
                        // status, shows "-20".
                        String value = invItem1.get("points").toString();
                        scoreItem.put("text3", new StringBuilder(String.valueOf(symbol)).append(value).toString());
                        scoreInfoList.add(scoreItem);
                    }

                    // Rows get no header here, unlike the invitation page; the first row is
                    // already a record.
                    if (this.appending) {
                        this.scoreList.addAll(scoreInfoList);
                    } else {
                        this.scoreList = scoreInfoList;
                    }

                    // A new ItemAdapter is built over the whole list on every response, not only
                    // over the new rows.
                    this.setupAdapter(this.scoreList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout exists before the base
        // class runs its own setup.
        this.setContentView(R.layout.account_myscore);
        super.onCreate(savedInstanceState);
    }
}
