/*
 * Handles clicks on rows of the recharge dialog and writes the choice back into AccountRecharge.
 * Rows 6001 and 6002 set the recharge type, and rows 6003 and 6004 set the pay type. Any other row
 * id is treated as a bank, looked up in payMethodsById under bankIdOffset plus the id. After the
 * switch the dialog is closed and the clicked row is highlighted among its siblings.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.util.AppUtils;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 银行卡面板的点击事件
 * 
 * 
 */
public class BankCardClickListener implements View.OnClickListener {
	final AccountRecharge recharge;

	public BankCardClickListener(AccountRecharge recharge) {
		this.recharge = recharge;
	}


	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case 6001:
			recharge.selectedRechargeType = v.getId();	
			recharge.rechargeTypeText.setText(recharge.payMethodsById
					.get(recharge.selectedRechargeType).get("text") + "");
			// Limits are divided by 10000 and shown with 万, so a singlePay of 50000.0 becomes 5
			// before AppUtils.roundDecimal with 0. With no bank chosen, the prompt text is shown
			// instead.
			if (recharge.selectedBank != null) {
				recharge.selectedBankId =recharge.bankIdOffset
						+ (Integer) recharge.selectedBank.get("id");
				recharge.bankText.setText(recharge.selectedBank.get("bankName")
						+ "\n单笔限额"
						+ AppUtils.roundDecimal(BigDecimal
								.valueOf(((Double) recharge.selectedBank
										.get("singlePay")) / 10000), 0)
						+ "万 单日限额"
						+ AppUtils.roundDecimal(BigDecimal
								.valueOf(((Double) recharge.selectedBank
										.get("singleDayPay")) / 10000), 0)
						+ "万");
			}else
				recharge.bankText.setText("请选择银行卡");
			break;
		case 6002:

			recharge.selectedRechargeType = v.getId();
			recharge.rechargeTypeText.setText(recharge.payMethodsById
					.get(recharge.selectedRechargeType).get("text") + "");
			// This recharge type clears the bank choice to -1 and resets the bank label to the
			// prompt.
			recharge.selectedBankId=-1;
			recharge.bankText.setText("请选择银行卡");
			break;
		case 6003:

			recharge.selectedPayType = v.getId();

			recharge.payTypeText.setText(recharge.payMethodsById
					.get(recharge.selectedPayType).get("text") + "");
			break;
		
		case 6004:

			recharge.selectedPayType = v.getId();
			// Choosing pay type 6004 also forces recharge type 6001, and both labels are
			// refreshed.
			recharge.selectedRechargeType = 6001;
			recharge.rechargeTypeText.setText(recharge.payMethodsById
					.get(recharge.selectedRechargeType).get("text") + "");
			recharge.payTypeText.setText(recharge.payMethodsById
					.get(recharge.selectedPayType).get("text") + "");
			break;
		default:
			
			recharge.selectedBankId = recharge.bankIdOffset + v.getId();

			Map bank = recharge.payMethodsById.get(recharge.selectedBankId);
			Log.i(recharge.logTag, bank.toString());
			if (recharge.bankText != null) {
				// Limits are shown only under recharge type 6001; any other type shows just the
				// bank name.
				if( recharge.selectedRechargeType==6001)
				recharge.bankText.setText(bank.get("bankName")
						+ "\n单笔限额"
						+ AppUtils.roundDecimal(BigDecimal
								.valueOf(((Double) bank.get("singlePay")) / 10000), 0)
						+ "万 单日限额"
						+ AppUtils.roundDecimal(BigDecimal
								.valueOf(((Double) bank.get("singleDayPay")) / 10000), 0)
						+ "万");
				else{
					recharge.bankText.setText(bank.get("bankName") + "");
				}
			}
			break;
		}

		recharge.currentDialog.cancel();

		// Every sibling row must contain a select_item TextView, because each one is recolored
		// without a null check. All rows are reset to white and grey before the clicked row gets
		// white text on red.
		ViewGroup type = (ViewGroup) v.getParent();
        for(int i=0;i<type.getChildCount();i++){
            type.getChildAt(i).setBackgroundColor(Color.WHITE);
            TextView item=(TextView) type.getChildAt(i).findViewById(R.id.select_item);
            item.setTextColor(Color.parseColor("#666666"));
        }
        TextView txt=(TextView)v.findViewById(R.id.select_item);
        txt.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.parseColor("#ef5344"));
	}

}
