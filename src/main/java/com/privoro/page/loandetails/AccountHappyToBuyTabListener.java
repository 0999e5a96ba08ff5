/*
 * Keeps four tab labels in step with a ViewPager. The constructor finds the labels in the activity
 * and sets their titles, and every page selection restyles all four so that only the selected tab
 * stands out. Scroll progress and scroll state events are ignored.
 */
package com.privoro.page.loandetails;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

/**
 * 选项卡更改监听器
 */
public class AccountHappyToBuyTabListener implements ViewPager.OnPageChangeListener {

    /**
     * Tab views in page order; index i must match ViewPager page i, because highlightTab indexes
     * this array by page position.
     */
    private TextView[] tabs;
    private Activity activity;

    public AccountHappyToBuyTabListener(Activity activity) {
        tabs = new TextView[4];
        this.activity = activity;

        // The views must exist in the activity's current layout, so construct this only after its
        // content view is set; otherwise findViewById returns null and the setText calls below
        // throw.
        tabs[0] = (TextView) this.activity.findViewById(R.id.fragment1);
        tabs[1] = (TextView) this.activity.findViewById(R.id.fragment2);
        tabs[2] = (TextView) this.activity.findViewById(R.id.fragment3);
        tabs[3] = (TextView) this.activity.findViewById(R.id.fragment4);

        tabs[0].setText("计划介绍");
        tabs[1].setText("项目详情");
        tabs[2].setText("投标记录");
        tabs[3].setText("还款计划");
    }

    private void onTabChanged(int position) {
        highlightTab(position);
    }

    /**
     * The selected tab gets white text and a filled background, and every other tab gets red text
     * and no background. The outer tabs use drawable resources, while the inner ones use a plain
     * red color. Positions outside 0 to 3 change nothing. The method is public, so a caller can
     * apply a highlight without a page change event.
     */
    public void highlightTab(int position) {
        if (position == 0) {
            tabs[0].setTextColor(MemberColors.colorWhite);
            tabs[0].setBackgroundResource(R.drawable.style_button_login12_1);
            tabs[1].setTextColor(MemberColors.colorRed);
            // setBackgroundColor(Color.TRANSPARENT) and setBackgroundResource(0) both leave a tab with no visible
            // background.
            tabs[1].setBackgroundColor(Color.TRANSPARENT);
            tabs[2].setTextColor(MemberColors.colorRed);
            tabs[2].setBackgroundResource(0);
            tabs[3].setTextColor(MemberColors.colorRed);
            tabs[3].setBackgroundResource(0);

        } else if (position == 1) {
            tabs[0].setTextColor(MemberColors.colorRed);
            tabs[0].setBackgroundResource(0);
            tabs[1].setTextColor(MemberColors.colorWhite);
            tabs[1].setBackgroundColor(MemberColors.colorRed);
            tabs[2].setTextColor(MemberColors.colorRed);
            tabs[2].setBackgroundResource(0);
            tabs[3].setTextColor(MemberColors.colorRed);
            tabs[3].setBackgroundResource(0);

        } else if (position == 2) {
            tabs[0].setTextColor(MemberColors.colorRed);
            tabs[0].setBackgroundResource(0);
            tabs[1].setTextColor(MemberColors.colorRed);
            tabs[1].setBackgroundColor(Color.TRANSPARENT);
            tabs[2].setTextColor(MemberColors.colorWhite);
            tabs[2].setBackgroundColor(MemberColors.colorRed);
            tabs[3].setTextColor(MemberColors.colorRed);
            tabs[3].setBackgroundResource(0);

        } else if (position == 3) {
            tabs[0].setTextColor(MemberColors.colorRed);
            tabs[0].setBackgroundResource(0);
            tabs[1].setTextColor(MemberColors.colorRed);
            tabs[1].setBackgroundColor(Color.TRANSPARENT);
            tabs[2].setTextColor(MemberColors.colorRed);
            tabs[2].setBackgroundResource(0);
            tabs[3].setTextColor(MemberColors.colorWhite);
            // The last tab uses its own drawable, style_button_login12_2, rather than the _1
            // drawable of the first tab.
            tabs[3].setBackgroundResource(R.drawable.style_button_login12_2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only page selection drives the restyle; for example, swiping to page 2 makes tabs[2] white
     * on red and clears the other three.
     */
    @Override
    public void onPageSelected(int position) {
        onTabChanged(position);
    }
}
