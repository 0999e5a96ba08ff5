/*
 * Handles clicks on the account info screen using flags kept on AccountInfo. The display button
 * masks or reveals four balance figures, and the gains and reward buttons show or hide their
 * panels and swap the arrow icon. Each branch applies the opposite of the state the flag records,
 * then flips the flag.
 */
package com.privoro.page.account;

import android.view.View;

import com.privoro.R;

class AccountInfoClickListener implements View.OnClickListener
{
  final AccountInfo info;

  AccountInfoClickListener(AccountInfo info)
  {
	this.info = info;
  }

  @Override
  public void onClick(View v)
  {
	switch (v.getId()) {
	  case R.id.display:
	    // When balances are showing they are masked with asterisks; otherwise the saved balance
	    // strings are put back.
	    if (info.balanceVisible) {
		  info.totalAssetView.setText("*******");
		  info.availableView.setText("******");
		  info.frozenView.setText("******");
		  info.principalView.setText("******");
		  info.balanceVisible = false;
	    } else {
		 
		  info.totalAssetView.setText(info.totalAssets);
		  info.availableView.setText(info.availableBalance);
		  info.frozenView.setText(info.frozenBalance);
		  info.principalView.setText(info.principalBalance);
		  info.balanceVisible = true;
	    }
	    
		break;
	  case R.id.gains:
	    // A true flag means the gains panel is hidden, so this click shows it; index 1 tracks the
	    // reward panel the same way.
	    if (info.expandStates[0]) {
		  info.iconLeft.setImageResource(R.drawable.img_account_info4);
		  info.gainsLayout.setVisibility(View.VISIBLE);
		  info.expandStates[0] = false;
	    } else {
		  info.iconLeft.setImageResource(R.drawable.img_activity_find5);
		  info.gainsLayout.setVisibility(View.GONE);
		  info.expandStates[0] = true;
	    }
	    break;
		
	  case R.id.reward:
	    if (info.expandStates[1]) {
		  info.iconRight.setImageResource(R.drawable.img_account_info4);
		  info.rewardLayout.setVisibility(View.VISIBLE);
		  info.expandStates[1] = false;
	    } else {
		  info.iconRight.setImageResource(R.drawable.img_activity_find5);
		  info.rewardLayout.setVisibility(View.GONE);
		  info.expandStates[1] = true;
	    }
	    break;
	}
  }
}
