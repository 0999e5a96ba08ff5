/*
 * Shows the "More" grid of account entries. bindData reads the grid_view config, collects the
 * indices already placed elsewhere, resets addedItems and posts a UiUpdateMessage through
 * mainHandler. onUiUpdate then lists every other AppUtils item key as an icon and title cell,
 * skipping one fixed key. Shown keys are recorded in the same order as the grid cells.
 */
package com.privoro.page.account;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 更多
 */
public class AccountMore extends BasePageActivity implements View.OnClickListener {

    private ConfigDao morePresenter;
    private GridView gridView;
    private Set hiddenIds;
    /**
     * Position n in this list is the key of grid cell n, since both are appended together.
     */
    List addedItems;


    @Override
    public void loadData() {
        title = "更多";
        gridView = (GridView) findViewById(R.id.gridView1);
        morePresenter = new ConfigDao(this);
    }


    @Override
    public void onUiUpdate(UiUpdateMessage msg) {

        ArrayList lstImageItem = new ArrayList();
        HashMap map;
        // The bound is length - 1, so the last item key is never listed. With 5 keys and hidden
        // {0, 2}, i runs 0 to 3 and only keys 1 and 3 appear.
        for (int i = 0; i < AppUtils.itemKeys.length - 1; i++) {
            // i autoboxes to Integer, matching the Integer values stored by bindData.
            if (!hiddenIds.contains(i)) {
                String key = AppUtils.itemKeys[i];
                if ("account_item_happytobuy".equals(key)) {
                    // 该入口不显示
                    continue;
                }
                map = new HashMap();
                map.put("itemImage", AppUtils.imageResources.get(key));
                map.put("itemText", AppUtils.itemTitles.get(key));
                lstImageItem.add(map);
                addedItems.add(key);
            }
        }
        SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.account_item_edit, new String[] {
            "itemImage", "itemText"}, new int[] {
            R.id.item_ico, R.id.textView_ItemText2});
        gridView.setAdapter(saImageItems);

    }


    @Override
    public void bindData() {
        // Comma-separated indices, e.g. "0,2,5" hides items 0, 2 and 5. An empty string splits to
        // one empty token, which is skipped.
        String config = morePresenter.getConfig("grid_view");
        // Both collections are created here, so bindData must run before onUiUpdate. Each call
        // starts them empty rather than adding to the previous ones.
        hiddenIds = new HashSet();
        addedItems = new ArrayList();
        // 配置中记录的是已显示在首页的条目序号
        for (String id : config.split(",")) {
            if (id.length() == 0) {
                continue;
            }
            // A token that is not a plain integer, such as " 3" with a space, throws
            // NumberFormatException.
            hiddenIds.add(Integer.valueOf(id));
        }
        // The grid is built in onUiUpdate when this posted message is handled, not inline here.
        mainHandler.post(new UiUpdateMessage(this));
    }

    /**
     * 本界面单击事件侦听器
     */
    @Override
    public void refreshView() {
        gridView.setOnItemClickListener(new MoreItemClickListener(this));

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because loadData looks up the grid with
        // findViewById.
        setContentView(R.layout.account_more);
        super.onCreate(savedInstanceState);

    }

}
