/*
 * Closes both the notice dialog and the benefit dialog behind it when the notice's OK button is
 * tapped.
 */
package com.privoro.page.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final RedMoneyBenefitView owner;

	ConfirmClickListener(RedMoneyBenefitView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.ruleDialog.cancel();
		owner.parentDialog.cancel();
	}
}
