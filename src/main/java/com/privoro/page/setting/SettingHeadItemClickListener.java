/*
 * Handles taps from three avatar grids, told apart by the grid's view id. The tapped position
 * indexes that grid's list, and the chosen entry is written into the page's selectedHead and
 * selectedHeadNo. The visible selection frame then moves from the previously tapped tile to this
 * one.
 */
package com.privoro.page.setting;

import android.view.View;
import android.widget.AdapterView;

import com.privoro.R;

import java.util.Map;

class SettingHeadItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * The enclosing object.
     */
    final SettingHead headPage;

    SettingHeadItemClickListener(SettingHead headPage)
    {
        this.headPage = headPage;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (parent.getId())
        {
            // System avatars set type, value and key, and clear selectedHeadNo. For example, url
            // "3" and num "3" give value "/set_head3.png" and key "img_head_3".
            case R.id.systemHeadImg_item:
                // 添加默认头像
                this.headPage.selectedHead.setType((Integer) ((Map) headPage.systemHeadList.get(position)).get("itemImage"));
                this.headPage.selectedHead.setValue("/set_head" + ((Map) headPage.systemHeadList.get(position)).get("url") + ".png");

                this.headPage.selectedHead.setKey("img_head_" + ((Map) headPage.systemHeadList.get(position)).get("num"));
                this.headPage.selectedHeadNo = "";

                break;
            // The privileges and limit grids set only the value and selectedHeadNo, leaving type
            // and key as an earlier pick set them.
            case R.id.privilegesHeadImg_item:
                this.headPage.selectedHead.setValue("/set_head" + ((Map) headPage.privilegesHeadList.get(position)).get("url") + ".png");
                this.headPage.selectedHeadNo = ((Map) headPage.privilegesHeadList.get(position)).get("num").toString();

                break;
            case R.id.limitHeadImg_item:
                this.headPage.selectedHead.setValue("/set_head" + ((Map) headPage.limitHeadList.get(position)).get("url") + ".png");
                this.headPage.selectedHeadNo = ((Map) headPage.limitHeadList.get(position)).get("num").toString();

                break;
            default:
                break;
        }

        // The frame moves even for an unknown grid id, whose default case leaves the selection
        // data unchanged.
        if (headPage.selectedHeadView != null && !headPage.selectedHeadView.equals(view))
        {
            headPage.selectedHeadView.findViewById(R.id.imageFrame).setVisibility(View.GONE);
        }

        view.findViewById(R.id.imageFrame).setVisibility(View.VISIBLE);
        headPage.selectedHeadView = view;
    }
}
