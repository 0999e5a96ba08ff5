/*
 * Main-thread update of the Setting page's gesture-password label, based on the page's
 * userHandlerPwd string.
 */
package com.privoro.page.setting;

import android.graphics.Color;

import com.privoro.util.AppUtils;

class SettingStatusUpdater implements Runnable
{
    /**
     * The enclosing object.
     */
    final Setting settingPage;

    SettingStatusUpdater(Setting settingPage)
    {
        this.settingPage = settingPage;
    }

    @Override
    public void run()
    {
        // Only the exact string "true" counts as set and shows a grey "已设置". Null or any other
        // value shows a blue "未设置".
        if (this.settingPage.userHandlerPwd != null && this.settingPage.userHandlerPwd.equals("true"))
        {
            this.settingPage.handlerPwdText.setText("已设置");
            this.settingPage.handlerPwdText.setTextColor(AppUtils.greyColor);
        }
        else
        {
            this.settingPage.handlerPwdText.setText("未设置");
            this.settingPage.handlerPwdText.setTextColor(Color.parseColor("#48baff"));
        }
    }
}
