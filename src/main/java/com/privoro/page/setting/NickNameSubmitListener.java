/*
 * Validates the trimmed nickname and passes it to the SettingsRequest presenter only when every
 * check passes, checking in order: empty, length, characters, then sameness with the old name.
 * Each failure shows a message in errorText and clears the input.
 */
package com.privoro.page.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.privoro.f.a.account.SettingsRequest;

class NickNameSubmitListener implements OnClickListener{
	final SettingNickName page;
	private SettingsRequest presenter;
	
	public NickNameSubmitListener(SettingNickName page, SettingsRequest presenter){
		this.page = page;
		this.presenter = null;
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		String text = page.nickNameInput.getText().toString().trim();
		if(text == null || "".equals(text)){
			page.errorText.setText("昵称不能为空");
			page.nickNameInput.setText("");
			
		}else if(text.length() < 2 || text.length() > 18){
			// Reached when the length falls outside 2 to 18 chars, for example "a" (1) or a
			// 19-char name.
			page.errorText.setText("昵称长度不符合");
			page.nickNameInput.setText("");
			
		}else if(!text.matches("^[a-zA-Z\u4E00-\u9FA5]+$")){
			// Only ASCII letters and ideographs U+4E00 to U+9FA5 pass, so digits, spaces and
			// punctuation land here.
			page.errorText.setText("昵称不合法");
			page.nickNameInput.setText("");
			
		}else if(page.nickName != null && text.equals(page.nickName)){
			// A null old nickname skips this check.
			page.errorText.setText("昵称不能和旧昵称一样");
			page.nickNameInput.setText("");
		}else{
			presenter.setNickName(text);
		}
	}

}
