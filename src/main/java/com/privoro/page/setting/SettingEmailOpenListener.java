/*
 * Dialog button handler that opens the mail site for the entered address's domain in the Chinapnr
 * page, titled "查看邮件", and then cancels the dialog.
 */
package com.privoro.page.setting;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.chinapnr.Chinapnr;

import java.util.HashMap;
import java.util.Map;

class SettingEmailOpenListener implements DialogInterface.OnClickListener
{
    /**
     * The enclosing object.
     */
    final SettingEmail emailPage;

    SettingEmailOpenListener(SettingEmail emailPage)
    {
        this.emailPage = emailPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("url", "http://mail." + emailPage.emailInput.getText().toString().split("@")[1]);
        paramsMap.put("title", "查看邮件");
        PageNavigator.getInstance().startPageWithExtras(emailPage, Chinapnr.class, paramsMap);

        dialog.cancel();
    }
}
