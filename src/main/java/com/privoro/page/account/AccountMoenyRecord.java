/*
 * Fund-flow records split into three time ranges on a ViewPager. It reuses the account_record
 * layout, labelling the tabs three months, one month and last 7 days. Each fragment gets "money"
 * and no tab layout. Tab clicks jump to the matching page without animation, and
 * MoneyRecordTabListener follows page changes.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.page.account.messagecenter.AccountFrozenRecordFragment;
import com.privoro.page.account.messagecenter.AccountRecordFragment;
import com.privoro.page.account.messagecenter.RecordListFragment;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;

import java.util.ArrayList;

/**
 * 资金流水
 */
public class AccountMoenyRecord extends BaseActivity implements View.OnClickListener {

    /**
     * 页面viewpager
     */
    private ViewPager viewPager;

    /**
     * 页面关联的fragment
     */
    private ArrayList fragments;

    /**
     * 页面的标题
     */
    private TextView[] tabViews = new TextView[3];

    @Override
    public void onUiUpdate(UiUpdateMessage msg) {}

    @Override
    public void loadData() {
        headTitle = "资金流水";
        viewPager = (ViewPager) findViewById(R.id.record_layout);

        tabViews[0] = (TextView) findViewById(R.id.fragment1);
        tabViews[1] = (TextView) findViewById(R.id.fragment2);
        tabViews[2] = (TextView) findViewById(R.id.fragment3);

        tabViews[0].setText("三个月");
        tabViews[1].setText("一个月");
        tabViews[2].setText("最近7天");
        fragments = new ArrayList();
        // List order fixes which fragment each tab shows: page 0 (三个月) is
        // AccountFrozenRecordFragment, page 1 (一个月) is RecordListFragment and page 2 (最近7天) is
        // AccountRecordFragment.
        fragments.add(new AccountFrozenRecordFragment("money",null));
        fragments.add(new RecordListFragment("money",null));
        fragments.add(new AccountRecordFragment("money",null));
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initView() {}

    /*
     * 单击事件
     */
    @Override
    public void refreshView() {
        // Unlike the message center, the listener gets only the activity, not the tab views.
        viewPager.addOnPageChangeListener(new MoneyRecordTabListener(this));
        findViewById(R.id.fragment1).setOnClickListener(this);
        findViewById(R.id.fragment2).setOnClickListener(this);
        findViewById(R.id.fragment3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to its page index with no smooth scroll; other ids are ignored.
        switch (v.getId()) {
        case R.id.fragment1:
            viewPager.setCurrentItem(0, false);
            break;
        case R.id.fragment2:
            viewPager.setCurrentItem(1, false);
            break;
        case R.id.fragment3:
            viewPager.setCurrentItem(2, false);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.account_record);
        super.onCreate(savedInstanceState);
    }

}
