/*
 * Switches the loan list to the zht tab, with white text on red for the second tab view and red
 * text for the other two. The paging flags are cleared so the response replaces the list, and page
 * 1 is requested with sort type 3.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.page.member.MemberColors;

class ZhtTabListener implements View.OnClickListener {

    final LoanListFragment owner;

    ZhtTabListener(LoanListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tabViews[0].setTextColor(MemberColors.colorRed);
        owner.tabViews[0].setBackgroundResource(0);
        owner.tabViews[1].setTextColor(MemberColors.colorWhite);
        owner.tabViews[1].setBackgroundColor(MemberColors.colorRed);
        owner.tabViews[2].setTextColor(MemberColors.colorRed);
        owner.tabViews[2].setBackgroundResource(0);

        owner.appending = false;
        owner.loadingMore = false;

        owner.currentTab = "zht";
        owner.sortType = 3;
        owner.pageCounts[1] = 1;
        owner.loader.loadLoans(owner.pageCounts[1], owner.sortType);
    }

}
