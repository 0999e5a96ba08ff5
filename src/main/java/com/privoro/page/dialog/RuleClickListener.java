/*
 * Shows the usage rules when the rule link is tapped by placing the owner's rule view in its rule
 * dialog and centring it.
 */
package com.privoro.page.dialog;

import android.view.Gravity;
import android.view.View;

class RuleClickListener implements View.OnClickListener
{
	final RedMoneyBenefitView owner;

	RuleClickListener(RedMoneyBenefitView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.ruleDialog.setContentView(owner.ruleView);
		owner.ruleDialog.getWindow().setGravity(Gravity.CENTER);
		owner.ruleDialog.show();
	}
}
