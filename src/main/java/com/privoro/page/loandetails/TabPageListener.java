/*
 * Keeps the two tab labels of LoanExperienceActivity in step with its ViewPager. Each page
 * selection restyles both labels, giving the selected one white text on its drawable and the other
 * red text with no background.
 */
package com.privoro.page.loandetails;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

public class TabPageListener implements ViewPager.OnPageChangeListener, View.OnClickListener{
    private TextView[] tabViews;
    final LoanExperienceActivity activity;
    /**
     * The tab views are looked up here, so the activity's layout must already be set. Index 0 is
     * fragment1 and index 1 is fragment4.
     */
    public TabPageListener(LoanExperienceActivity activity){
        this.activity = activity;
        this.tabViews = new TextView[2];
        this.tabViews[0] = (TextView) activity.findViewById(R.id.fragment1);
        this.tabViews[1] = (TextView) activity.findViewById(R.id.fragment4);
    }

    @Override
    public void onPageSelected(int p) {
        this.onTabSelected(p);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    private void onTabSelected(int p) {
        this.highlightTab(p);
    }

    /**
     * Only pages 0 and 1 change anything; any other index leaves both tabs as they were. Passing 0
     * to setBackgroundResource removes the background.
     */
    public void highlightTab(int p){
        if(p == 0){
            this.tabViews[0].setTextColor(MemberColors.colorWhite);
            this.tabViews[0].setBackgroundResource(R.drawable.style_button_login12_1);
            this.tabViews[1].setTextColor(MemberColors.colorRed);
            this.tabViews[1].setBackgroundResource(0);
        }else if(p == 1){
            this.tabViews[0].setTextColor(MemberColors.colorRed);
            this.tabViews[0].setBackgroundResource(0);
            this.tabViews[1].setTextColor(MemberColors.colorWhite);
            this.tabViews[1].setBackgroundResource(R.drawable.style_button_login12_2);
        }
    }

    @Override
    public void onClick(View v) {
        // Logs the clicked view's class name under the activity's tag.
        Log.i(this.activity.tag, v.getClass().getName());
    }
}
