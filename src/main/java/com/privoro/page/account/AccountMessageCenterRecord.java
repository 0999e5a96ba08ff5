/*
 * Message center with three tabs over a ViewPager. loadData sets up the settings popup, labels the
 * tabs and creates the three fragments, each given "messageCenter" and the tab layout. Page index
 * i matches tabViews[i]. A tab click jumps to its page, and MessageCenterTabListener receives the
 * tab views when pages change.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.TabPagerAdapter;
import com.privoro.page.account.messagecenter.AccountFrozenRecordFragment;
import com.privoro.page.account.messagecenter.AccountRecordFragment;
import com.privoro.page.account.messagecenter.RecordListFragment;
import com.privoro.page.base.BaseActivity;
import com.privoro.page.base.UiUpdateMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
public class AccountMessageCenterRecord extends BaseActivity implements View.OnClickListener {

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
    private LinearLayout tabLayout;
    /**
     * Index i holds the tab for page i of the pager.
     */
    private TextView[] tabViews = new TextView[3];

    @Override
    public void onUiUpdate(UiUpdateMessage msg) {}

    @Override
    public void loadData() {
        headTitle = "消息中心";
        dropdownEnabled=true;
        popupItems = new ArrayList<Map>();
        String[] labels = new String[] {
            "消息设置"};

        Class[] targets = new Class[]{
                AccountSetMessageCenterRecord.class
        };

        // popupItemClasses pairs by index with labels: entry 0, "消息设置", opens
        // AccountSetMessageCenterRecord.
        popupItemClasses = targets;

        Map item;
        for (int i = 0; i < labels.length; i++) {
            item = new HashMap();
            item.put("textView", labels[i]);
            popupItems.add(item);
        }
        tabViews[0] = (TextView) findViewById(R.id.fragment1);
        tabViews[1] = (TextView) findViewById(R.id.fragment2);
        tabViews[2] = (TextView) findViewById(R.id.fragment3);

        // Only tabs 1 and 2 are labelled here; tab 0 keeps the text from the layout.
        tabViews[1].setText("未读");
        tabViews[2].setText("已读");
        viewPager = (ViewPager) findViewById(R.id.record_layout);
        tabLayout = (LinearLayout) findViewById(R.id.LinearLayout1);

        // List order fixes the page indices: AccountRecordFragment is page 0, RecordListFragment
        // page 1 and AccountFrozenRecordFragment page 2.
        fragments = new ArrayList();
        fragments.add(new AccountRecordFragment("messageCenter", tabLayout));
        fragments.add(new RecordListFragment("messageCenter",tabLayout));
        fragments.add(new AccountFrozenRecordFragment("messageCenter",tabLayout));
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initView() {}

    /*
     * 单击事件
     */
    @Override
    public void refreshView() {
        tabViews[0].setOnClickListener(this);
        tabViews[1].setOnClickListener(this);
        tabViews[2].setOnClickListener(this);
        viewPager.addOnPageChangeListener(new MessageCenterTabListener(this, tabViews));
    }

    @Override
    public void onClick(View v) {
        // Passing false to setCurrentItem switches pages without the smooth-scroll animation. Ids
        // outside the three tabs are ignored.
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
        // The layout is set before super.onCreate because loadData looks views up with
        // findViewById.
        setContentView(R.layout.account_record);
        super.onCreate(savedInstanceState);
    }

}
