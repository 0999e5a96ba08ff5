/*
 * Turns a click on an adapter row into an action chosen by the adapter's mode. It reads the row
 * map at the position fixed when getView created the listener. Loan, investment and bank rows
 * start detail screens with ids or the whole map as extras. Message rows open the message detail,
 * and invitation rows either show a notice dialog or send an invitation.
 */
package com.privoro.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.api.InvitationHandler;
import com.privoro.page.account.AccountBankInfo;
import com.privoro.page.account.AccountLoanInfo;
import com.privoro.page.account.AccountMessageCenterDetail;
import com.privoro.page.account.AccountMyInvitation;
import com.privoro.page.loandetails.LoanDetailsActivity;
import com.privoro.page.loandetails.LoanExperienceActivity;
import com.privoro.page.loandetails.ZhtLoanDetailsActivity;
import com.privoro.util.DialogHelper;
import com.privoro.util.MapHolder;

import java.util.Map;

class ItemRowClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    /**
     * Fixed when the listener is built; the position must still be inside adapter.data when the
     * click arrives.
     */
    private int position;


    public ItemRowClickListener(ItemAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }


       @Override
    public void onClick(View view) {
            Map map = (Map) adapter.data.get(this.position);
            Intent intent;
            // The experience loan opens LoanExperienceActivity, status "4" or "3" opens
            // ZhtLoanDetailsActivity, and every other status, for example "1", opens
            // LoanDetailsActivity. Each passes loanId as "flag".
            if (("loan".equals(this.adapter.type)) || ("frozen".equals(this.adapter.type))) {
                String loanId = String.valueOf(map.get("loanId"));
                if(this.adapter.experienceId.equals(map.get("loanId").toString())){
                    intent = new Intent(adapter.activity, LoanExperienceActivity.class);
                }else{
                    if(map.get("loanStatus")!= null && (map.get("loanStatus").toString().equals("4")||map.get("loanStatus").toString().equals("3"))){
                        intent = new Intent(adapter.activity, ZhtLoanDetailsActivity.class);
                    }else{
                            intent = new Intent(adapter.activity, LoanDetailsActivity.class);
                    }
                }
                intent.putExtra("flag", loanId);
                adapter.activity.startActivity(intent);

            } else if ("investment".equals(this.adapter.type)) {
                intent = new Intent(adapter.activity, AccountLoanInfo.class);
                // The whole row map travels inside a MapHolder as the serializable "map" extra.
                MapHolder holder = new MapHolder();
                holder.setMap(map);
                Bundle b = new Bundle();
                b.putSerializable("map", holder);
                intent.putExtras(b);
                adapter.activity.startActivity(intent);
            } else if ("bindBank".equals(this.adapter.type)) {
                // String.valueOf turns a missing field into the text "null" rather than throwing.
                String bankName = String.valueOf(map.get("bankName"));
                String bankId = String.valueOf(map.get("bankId"));
                intent = new Intent(adapter.activity, AccountBankInfo.class);
                intent.putExtra("bankName", bankName);
                intent.putExtra("bankId", bankId);
                adapter.activity.startActivity(intent);
            } else if ("messageCenter".equals(this.adapter.type)) {
                String id = String.valueOf(map.get("id"));
                intent = new Intent(adapter.activity, AccountMessageCenterDetail.class);
                intent.putExtra("id", id);
                // The row must carry a "type" entry; toString on a missing one throws.
                intent.putExtra("type",map.get("type").toString());
                adapter.activity.startActivity(intent);
            } else if("invitationInfo".equals(this.adapter.type)){
                String friendId = map.get("userId").toString();
                // When "send" is "y", a dialog shows a fixed notice and its OK button cancels it;
                // otherwise the invitation is sent, which needs adapter.context to be an
                // AccountMyInvitation for the cast.
                if(map.containsKey("send") && "y".equals(map.get("send").toString())){
                    DialogHelper info = DialogHelper.show(adapter.context,
                            R.layout.dialog_button1,
                            R.style.noColorDialog, true, Gravity.CENTER,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View rootView = info.getView();
                    TextView cotentWord = (TextView) rootView.findViewById(R.id.content);
                    cotentWord.setText("您已发过短信！");
                    View cancelV = rootView.findViewById(R.id.button_ok);
                    cancelV.setOnClickListener(new DialogCancelListener(this,info));
                }else{
                    new InvitationHandler((AccountMyInvitation)adapter.context).sendInviteMessage(friendId);
                }
            }
        }
    }
