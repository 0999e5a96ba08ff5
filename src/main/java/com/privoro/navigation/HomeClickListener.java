/*
 * Handles a home button: it finishes the current activity when that activity is not the root of
 * the foreground task. Otherwise it starts Index in a fresh task, so the user always ends up on
 * the home page.
 */
package com.privoro.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;

import com.privoro.page.Index;

import java.util.List;

/**
 * 返回首页
 */
public class HomeClickListener implements View.OnClickListener{
    private Activity activity;
    public HomeClickListener(Activity act){
        this.activity = act;
    }

    @Override
    public void onClick(View v) {

        ActivityManager am = (ActivityManager) activity.getSystemService( activity.ACTIVITY_SERVICE );
        // getRunningTasks(1) puts the foreground task first; the code expects that list to be
        // non-empty.
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks( 1 );
        ActivityManager.RunningTaskInfo taskInfo = task.get( 0 );

        // If another class is the base of the task, finishing returns to an earlier screen. If
        // this activity is the base, Index is started with NEW_TASK and CLEAR_TASK so that it
        // replaces the task.
        if ( ! taskInfo.baseActivity.getClassName().equals( activity.getClass().getName() ) ) {
            activity.finish();
        }else{
            Intent index = new Intent( activity, Index.class );
            index.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            index.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK );
            activity.startActivity( index );
        }
    }
}
