/*
 * Switches the loan list to the zcb tab. The first tab view is highlighted and the other two get
 * red text with no background. appending and loadingMore are cleared so the response replaces the
 * list, and page 1 is requested with sort type 1.
 */
package com.privoro.fragments;

import android.graphics.Color;
import android.view.View;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

class ZcbTabListener implements View.OnClickListener {
    final LoanListFragment owner;

    ZcbTabListener(LoanListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tabViews[0].setTextColor(MemberColors.colorWhite);
        owner.tabViews[0].setBackgroundResource(R.drawable.style_button_login12_1);
        owner.tabViews[1].setTextColor(MemberColors.colorRed);
        owner.tabViews[1].setBackgroundColor(Color.TRANSPARENT);
        owner.tabViews[2].setTextColor(MemberColors.colorRed);
        owner.tabViews[2].setBackgroundResource(0);

        owner.appending = false;
        owner.loadingMore = false;

        owner.currentTab = "zcb";
        owner.sortType = 1;
        owner.pageCounts[0] = 1;
        owner.loader.loadLoans(owner.pageCounts[0], owner.sortType);

    }

}
