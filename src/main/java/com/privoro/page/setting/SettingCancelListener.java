/*
 * Dialog button handler on the Setting page that cancels the dialog and then has the page's user
 * service send its init request.
 */
package com.privoro.page.setting;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnClickListener
{
    /**
     * The enclosing object.
     */
    final Setting settingPage;

    SettingCancelListener(Setting settingPage)
    {
        this.settingPage = settingPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // cancel() rather than dismiss() also fires any cancel listener set on the dialog.
        dialog.cancel();

        settingPage.userService.sendInitRequest();
    }
}
