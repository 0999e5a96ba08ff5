package com.privoro.page.setting;

import android.content.DialogInterface;

import com.privoro.util.AppUtils;

/**
 * The "拨打" button of the customer service dialog: dials the number the dialog shows.
 */
class CallListener implements DialogInterface.OnClickListener
{
    final AboutTnf owner;

    CallListener(AboutTnf owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppUtils.dialPhone(owner, "4001234567");
        dialog.cancel();
    }

}
