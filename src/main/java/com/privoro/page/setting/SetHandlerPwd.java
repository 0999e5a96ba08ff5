/*
 * Shows a nine-cell gesture grid whose behaviour depends on the intent's operate extra. In login
 * mode it hides the header, greets the masked user and holds back presses on the page. Regist
 * offers a skip to home; set, update and close change the title, and update and close do so only
 * when a stored gesture value exists for the last login user. The forgot and other-account buttons
 * open LoginPage, forwarding any activity and param extras. goBack runs a jump task built from the
 * activity extra, or opens home.
 */
package com.privoro.page.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.storage.LoginStore;
import com.privoro.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetHandlerPwd extends BasePageActivity implements View.OnClickListener{

	private ImageView headIconView;
	public String storedPwdHash;
	private Runnable backAction;
	public String operateMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.handler_pwd);
		super.onCreate(savedInstanceState);
	}

	private TextView greetingView;
	private ImageView setHeadView;
	
	@Override
	public void loadData() {
		headIconView = (ImageView) findViewById(R.id.head_ico);
		setHeadView = (ImageView) findViewById(R.id.set_head);
		greetingView = (TextView) findViewById(R.id.loginText);
		findViewById(R.id.head_center_line).setBackgroundColor(Color.parseColor("#ca5b57"));

		String lastLoginUser = tracker.getConfig("lastLoginUser");
		// The key is built from the last login user's name; if that config is null, string
		// concatenation yields the prefix null.
		storedPwdHash = tracker.getConfig(lastLoginUser + "_handlerPwd");
		operateMode = getIntent().getStringExtra("operate");
		
		TextView msgView = (TextView) findViewById(R.id.textView1);
		// A String switch throws NullPointerException on null, so the intent must carry an operate
		// extra, and onKeyDown relies on this as well.
		switch (operateMode) {
		case "login":
			findViewById(R.id.operate).setVisibility(View.VISIBLE);
			findViewById(R.id.head).setVisibility(View.GONE);
			findViewById(R.id.logined).setVisibility(View.GONE);
			findViewById(R.id.toLogin).setVisibility(View.VISIBLE);
			String name = (String) new LoginStore(this).getLoginInfo().get("username");
			// substring(0, 3) needs at least three characters; for example, abcdefg becomes
			// Hi,abc******, and shorter names throw StringIndexOutOfBoundsException.
			greetingView.setText("Hi,"+ name.substring(0, 3) + "******");
			// A null or non-empty headImageNumber takes the setUserHead branch, since
			// "".equals(null) is false.
			if ("".equals(Index.headImageNumber)) {
				AppUtils.setHeadImage(setHeadView, headIconView);
			}else{
				AppUtils.setUserHead(setHeadView, headIconView);
			}
			
			String activity = getIntent().getStringExtra("activity");
			// Without an activity extra, backAction stays null and goBack falls back to openHome.
			if (activity != null) {
				backAction = new HandlerPwdJumpTask(this, activity);
			}
			break;
		case "regist":
			title = "设置手势密码";
			View jumpView = findViewById(R.id.jump);
			AppUtils.setTextValue(jumpView, "跳过");
			jumpView.setOnClickListener(this);
			break;
		case "set":
			title = "设置手势密码";
			break;
		case "update":
			// With no stored value, the title and prompt keep their layout defaults.
			if (storedPwdHash != null) {
				title = "修改手势密码";
				msgView.setText("请绘制旧手势密码");
			}
			break;
		case "close":
			if (storedPwdHash != null) {
				title = "关闭手势密码";
				msgView.setText("请绘制旧手势密码");
			}
			break;
		default:
			break;
		}
		
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		// Nine identical cells, each bound through itemImage to the item view.
		for (int i = 0; i < 9; i++) {
			Map<String, Object> map2=new HashMap<String,Object>(); 
			map2.put("itemImage", R.drawable.img_handler_pw_ico);
			data.add(map2);
		}
		SimpleAdapter sim_adapter = new SimpleAdapter(
				this, data, R.layout.handler_pwd_item, 
				new String[]{"itemImage"}, new int[]{R.id.item});
		gridView.setAdapter(sim_adapter);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) {
	}

	@Override
	public void bindData() {
	}

	@Override
	public void refreshView() {
		findViewById(R.id.forgetHpwd).setOnClickListener(this);
		findViewById(R.id.otherAccount).setOnClickListener(this);
	}

	public void goBack(){
		if (backAction!=null)
			backAction.run();
		else openHome();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jump:
			openHome();
			break;
		case R.id.forgetHpwd:
			String activity = getIntent().getStringExtra("activity");
			Map<String, String> extra = new HashMap<>();
			extra.put("afterToGo", "resetHandPwd");
			// param is forwarded only together with activity; a param without an activity extra is
			// dropped.
			if (activity != null) {
				extra.put("activity", activity);
				String param = getIntent().getStringExtra("param");
				if (param != null) {
					extra.put("param", param);
				}
			}
			PageNavigator.getInstance().startPageWithExtras(this, LoginPage.class, extra);
			break;
		case R.id.otherAccount:
			String activity1 = getIntent().getStringExtra("activity");
			Map<String, String> extras = new HashMap<>();
			if (activity1 != null) {
				extras.put("activity", activity1);
				String param = getIntent().getStringExtra("param");
				if (param != null) {
					extras.put("param", param);
				}
				PageNavigator.getInstance().startPageWithExtras(this, LoginPage.class, extras);
			}else{
				// Without an activity extra, LoginPage opens with no extras at all.
				PageNavigator.getInstance().startPage(this, LoginPage.class);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In login mode the first back press is consumed, so the page can't be left; repeat
			// events from a held key still reach the superclass.
			if (event.getRepeatCount() == 0 && operateMode.equals("login")) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
