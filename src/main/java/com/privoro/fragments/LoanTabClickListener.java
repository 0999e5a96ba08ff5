/*
 * Selects the third tab ("xsb") of LoanListFragment's three-tab bar and reloads its list. The
 * first two tabs get red text with no background, and the third gets white text on the selected
 * drawable. The appending and loadingMore flags are cleared and pageCounts[2] is reset to 1 before
 * loadLoans is called with that page and sortType 2.
 */
package com.privoro.fragments;

import android.graphics.Color;
import android.view.View;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

class LoanTabClickListener implements View.OnClickListener {
    final LoanListFragment fragment;

    LoanTabClickListener(LoanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tabViews[0].setTextColor(MemberColors.colorRed);
        fragment.tabViews[0].setBackgroundResource(0);
        fragment.tabViews[1].setTextColor(MemberColors.colorRed);
        fragment.tabViews[1].setBackgroundColor(Color.TRANSPARENT);
        fragment.tabViews[2].setTextColor(MemberColors.colorWhite);
        fragment.tabViews[2].setBackgroundResource(R.drawable.style_button_login12_2);
        fragment.appending = false;
        fragment.loadingMore = false;
        fragment.currentTab = "xsb";
        fragment.sortType = 2;
        fragment.pageCounts[2] = 1;
        fragment.loader.loadLoans(fragment.pageCounts[2], fragment.sortType);
    }
}
