/*
 * Shows a full-screen dialog with the image file at imagePath decoded into its image view, and
 * wires the dialog's close button to cancel it. The dialog's host is the invitation held by the
 * owning QrCodeSaveTask's listener.
 */
package com.privoro.page.account;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.privoro.R;
import com.privoro.util.DialogHelper;

class InvitationCodeTask implements Runnable {

	private final String imagePath;
	final QrCodeSaveTask owner;

	InvitationCodeTask(QrCodeSaveTask qrCodeSaveTask, String imagePath) {
		owner = qrCodeSaveTask;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		// Both dimensions are MATCH_PARENT, so the dialog covers the screen; because it creates
		// and touches views, this must run on the UI thread.
		DialogHelper dialog = DialogHelper.show(owner.listener.invitation,
				R.layout.account_invitation_code, R.style.noColorDialog, true,
				Gravity.CENTER, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		View view = dialog.getView();
		ImageView iv = (ImageView) view.findViewById(R.id.image_code);
		iv.setImageBitmap(BitmapFactory.decodeFile(imagePath));

		View closeBtn = view.findViewById(R.id.close);
		closeBtn.setOnClickListener(new InvitationDialogCloseListener(this, dialog));
	}

}
