/*
 * Handles taps on newbie task buttons. Each tap opens the page that the adapter's newbieTargets
 * array holds for the row position, with special handling for positions 1 and 3.
 */
package com.privoro.adapter;

import android.view.View;

import com.privoro.fragments.LoanListFragment;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;

import java.util.HashMap;
import java.util.Map;

class TaskClickListener implements View.OnClickListener {

	   final SimpleMapAdapter adapter;

	private int position;
    public TaskClickListener(SimpleMapAdapter adapter,int position){
        super();
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // Position 3 does nothing unless the user is logged in. When logged in, it overwrites this
        // adapter's newbieTargets[3] with LoanListFragment, which later readers of the array will
        // see, and switches the index screen to tab 1.
        if(position==3){

            if(Index.isLoggedIn()) {
                adapter.newbieTargets[position]= LoanListFragment.class;
                PageNavigator.getInstance().startIndexTab(adapter.activity,1);
            }


        }else if(position==1){  //实名认证
            Map paramsMap=new HashMap();
            paramsMap.put("title", "实名认证");
            // Position 1 (Chinapnr in newbieTargets) is opened with a title and a "method" value
            // of 1800 passed as extras.
            paramsMap.put("method", 1800);
            PageNavigator.getInstance().startPageWithExtras(adapter.activity,adapter.newbieTargets[position],paramsMap);
        }else{
            PageNavigator.getInstance().startPage(adapter.activity,adapter.newbieTargets[position]);
        }
    }
}
