/*
 * Builds the earn-points page as two lists of tasks, each row showing a state label taken from
 * taskStates or scoreStates. loadData sets the first score state from the signIn intent extra and
 * sends the first request. onUiUpdate fills more slots from each response, sends the next request,
 * and rebuilds both lists through refreshLists after every response. Row titles and descriptions
 * come from comma-separated config properties, so the row count follows the config, while the
 * state arrays and icon tables have fixed sizes of 4 and 10.
 */
package com.privoro.page.member;

import android.os.Bundle;
import android.widget.ListView;

import com.privoro.R;
import com.privoro.adapter.SimpleMapAdapter;
import com.privoro.f.a.account.MemberRequest;
import com.privoro.navigation.HomeClickListener;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberAddScore extends BasePageActivity{
	
	/**
	 * State labels for the four newbie-task rows, by position: 0 is set from whether a user object
	 * is present, 1 from idCardNo, 2 from rechargeCount and 3 from investCount. Slots stay null
	 * until a response fills them.
	 */
	private String[] taskStates = new String[4];
	/**
	 * Ten score-task labels: slot 0 comes from the intent, 1 to 3 from the user and card
	 * responses, 4 and 5 from the checkup string, and 6 to 9 are reset to the available label on
	 * every update.
	 */
	private String[] scoreStates = new String[10];
	private MemberRequest presenter;
	
	
	/**
	 * Turns parallel arrays into one map per row for SimpleMapAdapter. The row count is
	 * depict.length, so titles, button and imgs must be at least that long or an
	 * ArrayIndexOutOfBoundsException is thrown. This means more than 4 task descriptions or more
	 * than 10 score descriptions overrun the state arrays. A null titles array leaves out the
	 * title key.
	 */
	private List buildItems(String[] titles,String[] depict,String[] button,int[] imgs){
		List list = new ArrayList();
		for(int i = 0;i<depict.length;i++){
			Map map = new HashMap();
			if(titles!=null){
				map.put("title", titles[i]);
			}
			map.put("img", imgs[i]);
			map.put("depict", depict[i]);
			map.put("button", button[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	public void loadData() {
		title = "赚积分";
		// Compares against the literal "true", so a missing extra (null) counts as not signed in.
		if("true".equals(getIntent().getStringExtra("signIn"))){
			scoreStates[0] = "已参与";
		}else{
			scoreStates[0] = "可参与";
		}
		presenter = new MemberRequest(this);
		presenter.loadRechargeCount();
	}

	@Override
	public void onUiUpdate(UiUpdateMessage ium) throws JSONException {
		int requestMethod = ium.getRequestMethod();
		JSONObject body = ium.getJsonBody();
		switch (requestMethod) {
		case 2114:
			if(body!=null){
				// getString throws JSONException when a key is absent, and onUiUpdate passes that
				// to its caller, so checkBankCard is not sent.
				String orderCount = body.getString("rechargeCount");
				String investCount = body.getString("investCount");
				if(orderCount!=null&&!"".equals(orderCount)){
					// Integer.valueOf throws NumberFormatException on non-numeric text. For
					// example, "3" gives 3 > 0 and marks slot 2 as joined, while "0" marks it
					// available.
					if(Integer.valueOf(orderCount)>0){
						taskStates[2] = "已参与";
					}else{
						taskStates[2] = "可参与";
					}
				}
				if(investCount!=null&&!"".equals(investCount)){
					if(Integer.valueOf(investCount)>0){
						taskStates[3] = "已参与";
					}else{
						taskStates[3] = "可参与";
					}
				}
				JSONObject user = body.optJSONObject("user");
				if(user!=null){
					taskStates[0] = "已参与";
				    // getString returns the text "null" for a JSON null, so this comparison is
				    // what detects an unset ID card.
				    if(!"null".equals(user.getString("idCardNo"))){
				    	taskStates[1] = "已参与";
				    }else{
				    	taskStates[1] = "可参与";
				    }
				    if("true".equals(user.getString("nikeNameSeted"))){
				    	scoreStates[1] = "已参与";
				    }else{
				    	scoreStates[1] = "可参与";
				    }
				    if(!"null".equals(user.getString("email"))){
				    	scoreStates[2] = "已参与";
				    }else{
				    	scoreStates[2] = "可参与";
				    }
				}else{
					taskStates[0] = "可参与";
				}
			}
			// Each handled response starts the next request: 2114 leads to checkBankCard and 2115 to
			// checkInvestInfo. 2116 ends the chain.
			presenter.checkBankCard();
			break;
		case 2115:
			if(body!=null){
				// A missing or non-numeric card field throws here, before checkInvestInfo is sent.
				Integer integer = Integer.valueOf(body.getString("card"));
				if(integer>0){
					scoreStates[3] = "已参与";
				}else{
					scoreStates[3] = "可参与";
				}
			}
			presenter.checkInvestInfo();
			break;
		case 2116:
			if(body!=null){
				String checkup = body.getString("checkup");
				// checkup is matched by substring: "1,3" marks slots 5 and 4 done and "2" leaves
				// both available, while a code such as "13" matches both digits.
				if(checkup.contains("1")){
					scoreStates[5] = "已完成";
				}else{
					scoreStates[5] = "可参与";
				}
				if(checkup.contains("3")){
					scoreStates[4] = "已完成";
				}else{
					scoreStates[4] = "可参与";
				}
			}
			break;
		default:
			break;
		}
		// Runs for every request code, unknown ones included, so slots 6 to 9 always hold the
		// available label before the lists are rebuilt.
		for(int i = 0;i<4;i++){
			scoreStates[i+6] = "可参与";
		}
		refreshLists();
	}

	@Override
	public void bindData() {
		
	}

	@Override
	public void refreshView() {
		findViewById(R.id.go_black).setOnClickListener(new HomeClickListener(this));
	}

	/**
	 * Rebuilds both lists from scratch on each call and rereads the config each time. If a
	 * property is missing or empty, no new adapter is set and any earlier adapter stays, but
	 * fitListViewHeight still runs.
	 */
	public void refreshLists(){		
		// 查新手任务列表
		int count=0;
		ListView listView1 = (ListView) findViewById(R.id.ListView1);
		String taskTitle = AppUtils.loadConfig(getApplicationContext()).getProperty("taskTitle");		
		String taskDescribe = AppUtils.loadConfig(getApplicationContext()).getProperty("taskDescribe");		
		int[] icons = new int[]{R.drawable.img_member_add1, R.drawable.img_member_add2,R.drawable.img_member_add3,R.drawable.img_member_add4};		
		List items = null;
		if(taskTitle!=null&&!"".equals(taskTitle)&&taskDescribe!=null&&!"".equals(taskDescribe)){
			items = this.buildItems(taskTitle.split(","), taskDescribe.split(","), taskStates, icons);
			count = taskTitle.split(",").length;
		}		
		if(items!=null){
			SimpleMapAdapter simpleMapAdapter = new SimpleMapAdapter(this, items, R.layout.member_add_listview1, new String[]{"img","title","depict","button"}, new int[]{R.id.TextView1,R.id.Text1,R.id.Text2,R.id.button},this,"newbieTask");
						listView1.setAdapter(simpleMapAdapter);		
		}
		AppUtils.fitListViewHeight(listView1);	
		// 查积分任务
		int count1=0;
		ListView listView2 = (ListView) findViewById(R.id.ListView2);
		String taskScore = AppUtils.loadConfig(getApplicationContext()).getProperty("addscoretask");		
		int[] icons1 = new int[]{R.drawable.img_member_add5, R.drawable.img_member_add5,R.drawable.img_member_add5,R.drawable.img_member_add5,R.drawable.img_member_add6,R.drawable.img_member_add6,R.drawable.img_member_add7,R.drawable.img_member_add7,R.drawable.img_member_add7,R.drawable.img_member_add7};		
		List items1 = null;
		if(taskScore!=null&&!"".equals(taskScore)){
			items1 = this.buildItems(null, taskScore.split(","), scoreStates, icons1);
			count1 = taskScore.split(",").length;
		}		
		if(items1!=null){
			SimpleMapAdapter simpleMapAdapter = new SimpleMapAdapter(this, items1, R.layout.member_add_listview2, new String[]{"img","depict","button"}, new int[]{R.id.TextView1,R.id.Text1,R.id.button}, this, "progressTask");			
			listView2.setAdapter(simpleMapAdapter);					
		}
		AppUtils.fitListViewHeight(listView2);			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.member_add_score);
		super.onCreate(savedInstanceState);

	}

}
