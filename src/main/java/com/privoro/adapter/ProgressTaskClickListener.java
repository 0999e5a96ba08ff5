/*
 * Opens the page behind a tapped "in progress" task button. The adapter builds it with the row
 * position, and onClick uses that position to look up the target class in the adapter's
 * progressTargets array. Some targets cannot be opened as ordinary pages and are handled
 * separately.
 */
package com.privoro.adapter;

import android.view.View;

import com.privoro.fragments.LoanListFragment;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.Map;

class ProgressTaskClickListener implements View.OnClickListener {
    final SimpleMapAdapter adapter;

    private int position;
    public ProgressTaskClickListener(SimpleMapAdapter adapter,int position){
        super();
        this.adapter = adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // LoanListFragment is a fragment, not a page, so its entries (positions 4 and 5) switch
        // the index screen to tab 1 instead of starting a new page. The position must be below 10,
        // the length of progressTargets.
        if(adapter.progressTargets[position].equals(LoanListFragment.class)){

            PageNavigator.getInstance().startIndexTab(adapter.activity,1);

        }else if(adapter.progressTargets[position].equals(ActivityPage.class)){
            //填写测评
            Map paramsMap=new HashMap();
            // Only the ActivityPage entry (position 8) gets here. It opens the survey page with a
            // URL, a title and hideHead=true passed as extras.
            paramsMap.put("url", "https://m.p2p-app.example/activity/survey");
            paramsMap.put("title", "填写测评");
            paramsMap.put("hideHead", true);
            PageNavigator.getInstance().startPageWithExtras(adapter.activity, ActivityPage.class,paramsMap);
        }else{
            PageNavigator.getInstance().startPage(adapter.activity,adapter.progressTargets[position]);
        }

    }
}
