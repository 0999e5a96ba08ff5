/*
 * Shows the user's invitation records: summary counts and a table of invited friends, each row
 * with a masked phone number, registration date and real-name status. loadData finds the views and
 * requests the first page through InvitationHandler, and refreshView and bindScrollListener attach
 * the tip click listener and the scroll boundary callback. Responses come back through onUiUpdate.
 * Request 2015 fills the summary texts and rebuilds the list through setupAdapter, and request
 * 2018 either calls refresh() or shows a failure message. The fields pageNo, appending, inviteList
 * and headerAdded are shared between loads and decide whether a response replaces or extends the
 * table.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.api.InvitationHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.SmartScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMyInvitation extends BasePageActivity {
    private SmartScrollView scrollView;
    InvitationHandler inviteRequest;
    private TextView totalInviteText;
    private TextView readCountText;
    private TextView rewardSumText;
    private TextView tipText;
    private ListView listView;
    ItemAdapter adapter;
    /**
     * Page number sent with loadInvitedFriends. It starts at 1 and is not changed anywhere in this
     * class.
     */
    int pageNo = 1;
    /**
     * When true, the rows from the next 2015 response are added to inviteList; when false they
     * replace it.
     */
    boolean appending = false;
    private List inviteList = new ArrayList();
    /**
     * True until the first 2015 response puts the column-header row at the front of the table. It
     * is then cleared so later responses add no second header.
     */
    private boolean headerAdded = true;

    @Override
    public void loadData() {
        this.getIntent();
        this.title = "邀请记录";
        this.scrollView = ((SmartScrollView)this.findViewById(R.id.scrollView));
        this.totalInviteText = ((TextView)this.findViewById(R.id.totalInvite));
        this.readCountText = ((TextView)this.findViewById(R.id.investHave));
        this.rewardSumText = ((TextView)this.findViewById(R.id.rewardSum));
        this.tipText = ((TextView)this.findViewById(R.id.text4));
        this.listView = ((ListView)this.findViewById(R.id.ListView1));
        this.inviteRequest = new InvitationHandler(this);
        // The first page is requested here in loadData, not in bindData, which is left empty.
        this.inviteRequest.loadInvitedFriends(this.pageNo);
        // The tip text is HTML, so the trailing link-like part shows in orange. Its click listener
        // is attached later, in refreshView.
        this.tipText.setText(Html.fromHtml("邀请赚取更多奖励,<font color=\'#FF6600\'>前往邀请>></font>"));
        this.bindScrollListener();
    }

    @Override
    public void bindData() {
    }

    @Override
    public void refreshView() {
        this.tipText.setOnClickListener(new InvitationClickListener(this));
    }

    public void bindScrollListener() {
        this.scrollView.setScrollBoundaryListener(new InvitationCallback(this));
    }

    /**
     * Binds the four display keys text1 to text4 to the matching row views, so every row map must
     * use those keys. The ItemAdapter also gets the activity and the "invitationInfo" tag.
     * fitListViewHeight runs after setAdapter, so it sees the new rows.
     */
    public void setupAdapter(List invitationInfoList, String userName) {
        String[] from = new String[]{"text1", "text2", "text3", "text4"};
        int[] to = new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4};
        this.adapter = new ItemAdapter(this, invitationInfoList, R.layout.account_loaninfo_item, from, to, this, "invitationInfo", null);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
        AppUtils.fitListViewHeight(this.listView);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) throws JSONException {
        int reqMethod = message.getRequestMethod();
        JSONObject result = message.getJsonBody();
        switch(reqMethod) {
        case 2015:
            try {
                Object pageView = result.getJSONObject("pageView");
                List infoList = JsonUtils.toList(((JSONObject) pageView).getJSONArray("voList"));
                String viewNum = ((JSONObject) pageView).getString("recordCount");
                this.totalInviteText.setText(new StringBuilder(String.valueOf(viewNum)).append("人").toString());
                String viewNum_read = ((JSONObject) pageView).getString("readCount");
                this.readCountText.setText(new StringBuilder(String.valueOf(viewNum_read)).append("人").toString());
                String rwdSum = ((JSONObject) pageView).getString("rewardSum");
                // org.json's getString turns a JSON null into the text "null". In that case the
                // reward sum keeps whatever it showed before.
                if(!"null".equals(rwdSum)) {
                    this.rewardSumText.setText(new StringBuilder(String.valueOf(rwdSum)).append("元").toString());
                }

                String userName = result.getJSONObject("appUser").getString("nickName");
                List tempList = new ArrayList();
                List displayList = new ArrayList();
                // The header row uses the same text1 to text4 keys as the data rows, so the
                // adapter draws it as an ordinary first row.
                if(this.headerAdded) {
                    String[] headers = new String[]{"手机号码", "注册时间", "状态", "操作"};
                    Map map = new HashMap();
                    map.put("text1", headers[0]);
                    map.put("text2", headers[1]);
                    map.put("text3", headers[2]);
                    map.put("text4", headers[3]);
                    tempList.add(map);
                    this.headerAdded = false;
                }

                Iterator invItem = infoList.iterator();

                while(invItem.hasNext()) {
                    Map invItem1 = (Map)invItem.next();
                    Map display = new HashMap();
                    String userId = invItem1.get("userId").toString();
                    String mobile = invItem1.get("mobile").toString();
                    // The phone number is masked by keeping characters 0 to 2 and 7 to 10, so
                    // "12345678901" becomes "123****8901". A number shorter than 11 characters
                    // throws, and the catch below ends the update.
                    display.put("text1", new StringBuilder(String.valueOf(mobile.substring(0, 3))).append("****").append(mobile.substring(7, 11)).toString());
                    display.put("text2", DateUtils.formatMillis(invItem1.get("registerTime").toString(), "yyyy-MM-dd"));
                    String realName = "";
                    if(invItem1.get("realName") != null) {
                        realName = invItem1.get("realName").toString();
                    }

                    // A non-empty realName marks the friend as verified, with no action ("--").
                    // Otherwise the row offers the invite action, and status "false" plus the
                    // optional "send" value go to the adapter along with the userId, mobile and
                    // names added below.
                    if(realName != null && !"".equals(realName)) {
                        display.put("text3", "已实名");
                        display.put("text4", "--");
                        display.put("status", "true");
                    } else {
                        if(invItem1.get("sendMessage") != null) {
                            display.put("send", invItem1.get("sendMessage").toString());
                        }

                        display.put("text3", "未实名");
                        display.put("text4", "邀请实名");
                        display.put("status", "false");
                    }

                    display.put("userId", userId);
                    display.put("mobile", mobile);
                    display.put("user", invItem1.get("nickName"));
                    display.put("i_user", userName);
                    tempList.add(display);
                }

                // Without appending, inviteList is replaced by this response alone, so a header
                // row is only in it if this is the first response.
                if(this.appending) {
                    this.inviteList.addAll(tempList);
                } else {
                    this.inviteList = tempList;
                }

                // the first row is the header, so only more than one row means there are records
                if(this.inviteList == null || this.inviteList.size() <= 1) {
                    this.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                    break;
                }

                this.setupAdapter(this.inviteList, userName);
                this.findViewById(R.id.nothing).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Request 2018 reports whether a message was sent. "true" reloads the page through
        // refresh(); anything else shows a send-failure message.
        case 2018:
            String ok = result.getString("result");
            if("true".equals(ok)) {
                this.refresh();
            } else {
                this.showMessage("发送短信失败！");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist if the base class
        // looks them up while it is being created.
        this.setContentView(R.layout.account_invitationinfo);
        super.onCreate(savedInstanceState);
    }
}
