/*
 * Handles taps in the platform notice list. It tints the tapped row and opens
 * PlatformNoticeDetails with the item's title, content and formatted issue date. It then records
 * that row as selected in the adapter.
 */
package com.privoro.page;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.util.DateUtils;

import java.util.Map;

/** 列表项点击事件 */
class PlatformNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final PlatformNotice notice;

    PlatformNoticeItemClickListener(PlatformNotice notice) {
        this.notice = notice;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        //设置点击后的背景颜色
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout);
        relativeLayout.setBackgroundColor(Color.parseColor("#f3f5f8"));
        // newsList entries are maps with upper-case keys. A missing TITLE or CONTENT is sent as an
        // empty string, never as null.
        Map<String, Object> item = (Map<String, Object>) notice.newsList.get(position);
        Intent intent = new Intent(notice.getApplicationContext(), PlatformNoticeDetails.class);
        if (item.get("TITLE") != null) {
            intent.putExtra("title", item.get("TITLE").toString());
        } else {
            intent.putExtra("title", "");
        }
        if (item.get("CONTENT") != null) {
            intent.putExtra("content", item.get("CONTENT").toString());
        } else {
            intent.putExtra("content", "");
        }
        TextView dateView = (TextView) view.findViewById(R.id.date_text);
        String date = item.get("ISSUE_TIME") != null ? item.get("ISSUE_TIME").toString() : "";
        // A missing ISSUE_TIME reaches formatMillis as an empty string. The formatted result goes
        // both into the row's date view and into the date extra.
        date = DateUtils.formatMillis(date, "yyyy-MM-dd");
        dateView.setText(date);
        intent.putExtra("date", date);
        notice.startActivity(intent);
        // notifyDataSetInvalidated makes the list rebuild its rows from the adapter, which now
        // knows the selected position.
        notice.newsAdapter.setSelectedPosition(position);
        notice.newsAdapter.notifyDataSetInvalidated();
    }
}
