/*
 * Dialog button handler that closes the dialog and then ends the SetMobile page.
 */
package com.privoro.page.setting;

import android.content.DialogInterface;

class SetMobileExitListener implements DialogInterface.OnClickListener
{
    /**
     * The enclosing object.
     */
    final SetMobile mobilePage;

    SetMobileExitListener(SetMobile mobilePage)
    {
        this.mobilePage = mobilePage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // The dialog is dismissed first so its window is not still attached when the activity
        // finishes.
        mobilePage.finish();
    }
}
