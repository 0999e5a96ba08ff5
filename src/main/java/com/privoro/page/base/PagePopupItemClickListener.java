/*
 * Handles a tap on a popup menu item. It takes the item map at the tapped position, adds extras
 * that depend on the target page class in itemTargets, and passes the map to PageNavigator to open
 * that page. The map is the same object stored in popupItems, so the keys added here stay there
 * for later taps.
 */
package com.privoro.page.base;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.loandetails.LoanDetailsActivity;
import com.privoro.page.loandetails.LoanExperienceActivity;
import com.privoro.page.loandetails.ZhtLoanDetailsActivity;

import java.util.Map;

/**
 * 点击菜单项
 */
class PagePopupItemClickListener implements AdapterView.OnItemClickListener{
	final BasePageActivity page;
	private final Activity activity;
	PagePopupItemClickListener(BasePageActivity pg,final Activity act){
		page = pg;
		this.activity = act;
	}

	/**
	 * 
	 * spuerView ：为发生了动作的容器 ; view : 表示SuperView中被选中的项 ; int : view在adapter中的位置;
	 * long : 被选中行的id
	 */
	@Override
	public void onItemClick(AdapterView spuerView, View view, int position,
			long length) {
		Log.i(page.logTag, "点击" + view);
		// Uses the position as an index into both popupItems and itemTargets, so the two must stay
		// the same length and order.
		Map item = (Map) page.popupItems.get(position);
		String itemTitle = item.get("textView").toString();
		/*根据目标页面绑定当前页面的值*/
		if(page.itemTargets[position].equals(LoanDetailsActivity.class)
				|| page.itemTargets[position].equals(LoanExperienceActivity.class)
				|| page.itemTargets[position].equals(ZhtLoanDetailsActivity.class)){
			//跳转标的详情页面
			item.put("flag", item.get("loanId").toString());
		}else{
			item.put("title", itemTitle);
		}
		try {
			// For one specific item title, the title, url and hideHead extras are replaced before
			// navigation.
			if(itemTitle.equals("投资遇到问题")){
				item.put("title", "帮助中心");
				item.put("url","https://m.p2p-platform.example/static/help/help_center");
				item.put("hideHead",false);
			}
			// Any exception raised while starting the target page is caught and logged, so a
			// failed navigation does not crash the menu.
			PageNavigator.getInstance().startPageWithExtras(activity,page.itemTargets[position],item);
		} catch (Exception ex) {
			Log.e(page.logTag, "菜单跳转异常", ex);
		}
	}
}
