/*
 * When Index.userInfo.isLocked() is false, shows the account-open dialog with code 1800. When it
 * is true, opens the Chinapnr page to bind a bank card with method 1805, as BindBankCardListener
 * does.
 */
package com.privoro.page.account;

import android.content.Intent;
import android.view.View;

import com.privoro.page.Index;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.util.DialogHelper;

class OpenAccountClickListener implements View.OnClickListener
{
  final AccountBank bank;

  OpenAccountClickListener(AccountBank bank)
  {
	this.bank = bank;
  }

  @Override
  public void onClick(View v)
  {
	if (!Index.userInfo.isLocked()) {
	  DialogHelper.showAccountOpenDialog(bank.getActivity(), 1800,
		  "开通汇付账户", "立即开通");
	}
	else {
	  StringBuffer param = new StringBuffer();

	  Intent intent = new Intent(bank.getApplicationContext(), Chinapnr.class);
	  intent.putExtra("title", "绑定银行卡");
	  intent.putExtra("method", 1805);
	  intent.putExtra("params", param.toString());
	  bank.startActivity(intent);
	}
  }
}
