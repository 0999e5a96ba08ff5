/*
 * UI-thread job that opens a centered invitation-code dialog, shows the QR image decoded from the
 * file at path and sets the title from the owning ShareHelper's codeTitle. It wires the close
 * button to a DismissClickListener that cancels the dialog, and it reaches the ShareHelper through
 * the InviteCodeTask that posted it.
 */
package com.privoro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.privoro.R;

class ShowInviteDialogTask implements Runnable{
	final InviteCodeTask task;
	private final String path;
	
	ShowInviteDialogTask(InviteCodeTask task, String path){
		this.task = task;
		this.path = path;
	}
	
	public void run(){
		DialogHelper dh = DialogHelper.show(task.owner.context, R.layout.account_invitation_code, R.style.noColorDialog, true, Gravity.CENTER,
				-1, -1);
		View view = dh.getView();
		
		ImageView imgCode = (ImageView) view.findViewById(R.id.image_code);
		// If the file can't be decoded this is null, and the image view is left empty.
		Bitmap codeBitmap = BitmapFactory.decodeFile(path);
		imgCode.setImageBitmap(codeBitmap);
		
		AppUtils.setTextValue(view.findViewById(R.id.code_title), task.owner.codeTitle);
		
		View closeBtn = view.findViewById(R.id.close);


		//关闭dialog
		closeBtn.setOnClickListener(new DismissClickListener(this, dh));
	}
}
