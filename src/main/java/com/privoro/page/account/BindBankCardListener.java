/*
 * Opens the Chinapnr page to bind a bank card, passing a title, method code 1805 and a params
 * string.
 */
package com.privoro.page.account;

import android.content.Intent;
import android.view.View;

import com.privoro.page.chinapnr.Chinapnr;

class BindBankCardListener implements View.OnClickListener
{
  final AccountBank bank;

  BindBankCardListener(AccountBank bank)
  {
	this.bank = bank;
  }

  @Override
  public void onClick(View v)
  {
	StringBuffer param = new StringBuffer();

	Intent intent = new Intent(bank.getApplicationContext(), Chinapnr.class);
	intent.putExtra("title", "绑定银行卡");
	intent.putExtra("method", 1805);
	intent.putExtra("params", param.toString());
	bank.startActivity(intent);
  }
}
