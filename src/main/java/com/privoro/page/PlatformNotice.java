/*
 * Lists platform announcements: bindData asks MessageRequest for page pageIndex of the gonggao
 * list, pageSize items at a time, and registers the scroll boundary callback. The reply arrives in
 * onUiUpdate as request method 3001. Its commonNews array replaces the list on a first load or is
 * appended when loadingMore is set, and a new ItemAdapter and item click listener are attached
 * each time.
 */
package com.privoro.page;

import android.os.Bundle;
import android.widget.ListView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.SmartScrollView;

import java.util.List;

import org.json.JSONObject;

/**
 * 公告页面
 */
public class PlatformNotice extends BasePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.platform_notice);
        super.onCreate(savedInstanceState);
    }

    private final int pageSize = 20;
    /**
     * Neither pageIndex nor loadingMore changes inside this class; both are package-visible, so
     * other classes in the package can set them.
     */
    int pageIndex = 1;
    boolean loadingMore = false;

    /** 消息列表页 */
    private SmartScrollView scrollView;
    private ListView newsListView;
    ItemAdapter newsAdapter;
    MessageRequest presenter;
    List newsList;
    private int selectedPosition = -1;

    private void bindScrollListener() {
        scrollView.setScrollBoundaryListener(new PlatformNoticeLoadCallback(this));
    }

    @Override
    public void loadData() {
        title = "平台公告";
        presenter = new MessageRequest(this);

        scrollView = (SmartScrollView) findViewById(R.id.scrollView);
        newsListView = (ListView) findViewById(R.id.ListView1);

        AppUtils.fitListViewHeight(newsListView);
    }

    @Override
    public void bindData() {
        presenter.loadNews("gonggao", pageIndex, pageSize);
        bindScrollListener();
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {
        final int requestMethod = message.getRequestMethod();
        final JSONObject body = message.getJsonBody();

        switch (requestMethod) {
            case 3001:
                // Any exception while parsing or binding is printed and ends the update, leaving
                // whatever was already shown.
                try {
                    List list = JsonUtils.toList(body.getJSONArray("commonNews"));
                    if (loadingMore) {// 分页
                        newsList.addAll(list);
                    } else {// 初次加载
                        newsList = list;
                    }
                    // The adapter is rebuilt over the whole list, so after a 20-item second page
                    // is appended to a 20-item first page it holds all 40.
                    newsAdapter = new ItemAdapter(getApplicationContext(), newsList, R.layout.platform_notice_item, null, null,
                            this, "newsInfo", null);

                    newsListView.setAdapter(newsAdapter);
                    newsListView.setOnItemClickListener(new PlatformNoticeItemClickListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void refreshView() {}
}
