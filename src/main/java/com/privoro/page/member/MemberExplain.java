/*
 * Shows one text page whose title and body come from the textView and context intent extras, with
 * a question button wired to HelpCenterListener.
 */
package com.privoro.page.member;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;

public class MemberExplain extends BasePageActivity{
	String context;
	private TextView text;
	Intent intent;

	@Override
	public void loadData() {
		intent = this.getIntent();		
		title = intent.getStringExtra("textView");		
		text = (TextView)findViewById(R.id.text);
		context = intent.getStringExtra("context");
		// A missing context extra gives null, which TextView shows as empty text.
		text.setText(context);
	}
	
	@Override
	public void onUiUpdate(UiUpdateMessage ium) {
	}
	
	@Override
	public void bindData() {
	}

	@Override
	public void refreshView() {
		findViewById(R.id.question).setOnClickListener(new HelpCenterListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.member_explain);
		super.onCreate(savedInstanceState);

	}

}
