/*
 * Keeps the three-tab header of the member score page in step with its ViewPager. When a page is
 * selected, styleTab reshapes that tab's GradientDrawable corners, tells the score page which tab
 * is selected, and sets the action button text and the type label. Scroll callbacks and view
 * clicks do nothing.
 */
package com.privoro.page.member;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privoro.page.Index;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener, View.OnClickListener {
    final MemberSubScore subScore;
    private int cornerRadius;

    public TabPageChangeListener(MemberSubScore subScore) {
        this.subScore = subScore;
        // Converted once from 10 dp to pixels at construction, so every tab shares the same
        // radius.
        cornerRadius=Index.dipToPx(10);
    }

    private void selectPage(int position) {
        styleTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
    	selectPage(pos);
    }

    @Override
    public void onClick(View view) {
    }
    
    /**
     * Positions outside 0 to 2 change nothing. Each tab's background must be a GradientDrawable,
     * or the cast throws.
     */
    public void styleTab(int pos){
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Here only the first and last pairs get the radius, so tab 0 rounds its left
        // edge.
        if (pos == 0) {
            ((GradientDrawable) subScore.tabTexts[0].getBackground()).setCornerRadii(new float[] {cornerRadius,cornerRadius, 0, 0, 0, 0,cornerRadius,cornerRadius });
            subScore.selectTab(pos);
            subScore.lotteryText.setText("立即兑换");
            subScore.typeText.setText("redmoney");
        } else if (pos == 1) {
            ((GradientDrawable) subScore.tabTexts[1].getBackground()).setCornerRadius(0);
            subScore.selectTab(pos);
            subScore.lotteryText.setText("立即兑换");
            subScore.typeText.setText("addticket");
        } else if (pos == 2) {
            ((GradientDrawable) subScore.tabTexts[2].getBackground()).setCornerRadii(new float[] { 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0 });
            subScore.selectTab(pos);
            subScore.lotteryText.setText("抽奖一次100积分");
            subScore.typeText.setText("reward");
        } 
    }
}
