/*
 * Runnable that opens a page chosen by a key from the gesture-password page. It forwards the
 * "param" intent extra as JSON when one was passed in. The target class is looked up in the shared
 * AppUtils.pageClasses map.
 */
package com.privoro.page.setting;

import android.util.Log;

import com.privoro.navigation.PageNavigator;
import com.privoro.util.AppUtils;

import org.json.JSONException;

class HandlerPwdJumpTask implements Runnable
{
    /**
     * The enclosing object.
     */
    final SetHandlerPwd pwdPage;

    /**
     * Key used to jump to the target page.
     */
    private final String jumpKey;

    HandlerPwdJumpTask(SetHandlerPwd pwdPage, String jumpKey)
    {
        this.pwdPage = pwdPage;
        this.jumpKey = jumpKey;
    }

    @Override
    public void run()
    {
        try
        {
            // 获取参数
            String param = this.pwdPage.getIntent().getStringExtra("param");

            // With a param string the JSON variant is used, and it can throw JSONException.
            // Without one, the page opens with no data.
            if (param != null)
            {
                PageNavigator.getInstance().startPageWithJson(pwdPage.getActivity(), (Class) AppUtils.pageClasses.get(this.jumpKey), param);
            }
            else
            {
                PageNavigator.getInstance().startPage(this.pwdPage.getActivity(), (Class) AppUtils.pageClasses.get(this.jumpKey));
            }
        }
        catch (JSONException e)
        {
            // A bad JSON param is only logged, and no page is opened in that case.
            Log.e(this.pwdPage.logTag, "登录手势密码跳转", e);
        }
    }
}
