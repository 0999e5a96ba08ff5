/*
 * Shows an about page that fetches version info, displays the installed version name, and wires
 * buttons for an update check, an invite/share grid, a clipboard copy, a customer-call dialog and
 * a feedback page. bindData asks AccountRequest for the current version. The 1501 response then
 * fills versionCode, latestVersion and downloadUrl, and the update button compares versionCode
 * with the installed version code. The update and invite dialogs are built on first click and
 * reused afterwards.
 */
package com.privoro.page.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.navigation.PageNavigator;
import com.privoro.util.DialogHelper;
import com.privoro.util.PackageInfoHelper;
import com.privoro.util.ScreenUtil;
import com.privoro.util.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutTnf extends BasePageActivity implements View.OnClickListener{
	
	private AccountRequest updateClient;
	private TextView versionNameView;
	private CustomDialog updateDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is installed before super.onCreate, so any findViewById calls the base class
		// triggers during creation, such as those in loadData, can resolve.
		setContentView(R.layout.account_setting_about);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadData() {
		title = "关于恒宇";
		
		updateClient = new AccountRequest(this);
		versionNameView = (TextView) findViewById(R.id.versionName);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage message) throws PackageManager.NameNotFoundException, JSONException {
		int requestType = message.getRequestMethod();
		JSONObject body = message.getJsonBody();
		message.getJsonArray();
		switch (requestType) {
		// Request type 1501 is the only one handled. Each getInt/getString throws JSONException
		// when its field is missing, and fields assigned before the failing one keep their new
		// values. The label shows the installed version name, not the server's.
		case 1501:
			versionCode = body.getInt("versionCode");
			latestVersion = body.getString("version");
			downloadUrl = body.getString("versionUrl");
			versionNameView.setText("当前版本V"+PackageInfoHelper.
					getInstance().getVersionName(AboutTnf.this));
			break;
		}

	}
	/**
	 * Stays 0 until a 1501 response arrives, so an update click before then compares, for example,
	 * 0 > 12, which is false, and reports the app as current.
	 */
	private int versionCode;
	private String latestVersion;
	String downloadUrl;
	
	@Override
	public void bindData() {
		updateClient.loadCurrentVersion();
	}

	@Override
	public void refreshView(){
		findViewById(R.id.button_friend).setOnClickListener(this);
		findViewById(R.id.button_weixin).setOnClickListener(this);
		findViewById(R.id.button_feedback).setOnClickListener(new PageNavigator(this, UserFeedBackPage.class));
		findViewById(R.id.button_customer).setOnClickListener(this);
		findViewById(R.id.button_updateversion).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_updateversion:
			try {
				// The broad catch only prints errors such as NameNotFoundException, so a failed
				// lookup shows neither the dialog nor the toast.
				int versionCode1 = PackageInfoHelper.getInstance().
						getVersionCode(AboutTnf.this);
				if(versionCode > versionCode1){
					secondClickListener = new AboutTnfLinkListener(
							this);
					// Because the dialog is reused, it keeps the listeners and latestVersion text
					// captured when it was first created.
					if(updateDialog==null){
						updateDialog = CustomDialog.createWithListeners(
								this, "检测到最新版本"+latestVersion+"，请更新！", 
								new DialogInterface.OnClickListener[]{firstClickListener, secondClickListener},
								new String[]{"取消","更新"}, R.layout.update_tnf);
					}
					updateDialog.show();
				}else{
					DialogHelper.showFooterToast(this, "当前您已是最新版本");
				}

			} catch (Exception e) {
				e.printStackTrace();
			} 
			break;

		case R.id.button_friend:
			// The width is reapplied after each show as 80% of the screen width; for example, 1080
			// px gives 864.
			if(inviteDialog==null){
				inviteDialog = CustomDialog.createDialog(this,null, R.layout.dialog_invitation);
			}
			inviteDialog.show();
			Window dialogWindow = inviteDialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			p.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8); // 宽度设置为屏幕的0.8
			dialogWindow.setAttributes(p);
			GridView gridview = (GridView) inviteDialog.findViewById(R.id.gridView1);
			
			Map<String, Integer> map = new HashMap<String, Integer>();
			Map<String, String> labels = new HashMap<String, String>();
			{
				// keys, imgs and labs are parallel arrays indexed together, so imgs and labs must
				// be at least as long as keys.
				for (int i = 0; i < keys.length; i++) {
					map.put(keys[i], imgs[i]);
					labels.put(keys[i], labs[i]);
				}
			}
			
			ArrayList<HashMap<String, Object>> data_list = new ArrayList<HashMap<String, Object>>(); 
			// Rows follow the order of keys because iteration is over the array, not over the
			// HashMaps.
			for (String k : keys) {
				HashMap<String, Object> map2=new HashMap<String,Object>(); 
				map2.put("itemImage", map.get(k));
				map2.put("itemText", labels.get(k));
				data_list.add(map2);
			}

			// The two arrays are matched by position: itemImage binds to textView_ItemText1 and
			// itemText to textView_ItemText2.
			SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list, R.layout.account_invitation_item, new String[]{"itemImage","itemText"}, new int[]{R.id.textView_ItemText1,R.id.textView_ItemText2});
			gridview.setAdapter(sim_adapter);
			gridview.setOnItemClickListener(new ShareHelper(this,
					keys, labs, 
					"恒宇理财APP，更简单便捷的理财工具", 
					"随时随地，满足全流程操作需求，聪明的理财人都在用。",
					"https://app.wealth.example/img/share/appload.jpg",
					"/mnt/sdcard/appLoad.jpg", 
					"appLoadqrCode.jpg", 
					"https://app.wealth.example/downLoadPage?res=APP", 
					"扫一扫，下载更简单便捷的理财工具"));
			break;
			
		case R.id.button_weixin:
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setPrimaryClip(ClipData.newPlainText("text", "hylc"));
			showFooterMessage("公众号已复制到剪切板");
			break;
		case R.id.button_customer:
			// These inherited fields are filled before this activity is posted as a Runnable to
			// mainHandler, so they are already set when it runs.
			pendingAction = -102;
			message = "客服电话:400-123-4567\t\n值班时间：9:00-18:00";
			buttonTexts = new String[] {"取消", "拨打"};
			secondClickListener = new CallListener(this);
			mainHandler.post(this);
			break;

		default:
			break;
		}
	}
	
	private CustomDialog inviteDialog;
	/**
	 * The order here sets the grid order and the index that pairs each key with its label and
	 * icon.
	 */
	private String[] keys = {"share_wx","share_pyq","share_qq","share_dx","share_smiao","share_wb"};
	private String[] labs = {"微信","朋友圈","QQ","短信","面对面邀请","微博"};
	private int[] imgs = {R.drawable.img_invitation_wx,R.drawable.img_invitation_pyq,R.drawable.img_invitation_qq,R.drawable.img_invitation_dx,R.drawable.img_invitation_smiao,R.drawable.img_invitation_wb};
}
