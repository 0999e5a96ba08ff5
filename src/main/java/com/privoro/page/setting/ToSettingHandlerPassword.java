/*
 * Gesture-password settings page for the last logged-in user, whose name prefixes the ConfigDao
 * keys. Those keys record whether the feature is on and whether a pattern is stored. Taps on the
 * switch and on the change row open SetHandlerPwd with operate "set", "close" or "update". A
 * stored flag other than "true" is instead switched back on directly here. The initial icon state
 * is applied by HandlerPwdVisibilityTask, posted to the main handler after the flags are read.
 */
package com.privoro.page.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.storage.ConfigDao;

public class ToSettingHandlerPassword extends BasePageActivity implements View.OnClickListener
{
    // 手势密码开启标识
    String handlerPwdEnabled;

    /**
     * 手势密码开关
     */
    ImageView openCloseIcon;

    /**
     * 数据存储工具类
     */
    private ConfigDao storage = new ConfigDao(this);

    /**
     * 当前登录用户名
     */
    private String loginUser;

    @Override
    public void loadData()
    {
        // Sets the base page's needsReload flag and the title, and looks up the switch icon once
        // for later image changes.
        needsReload = true;

        this.title = "手势密码";
        openCloseIcon = (ImageView) this.findViewById(R.id.open_close_handlerPwd);
    }

    /**
     * Every message is ignored, since nothing on this page issues requests.
     */
    @Override
    public void onUiUpdate(UiUpdateMessage msg)
    {
        return;
    }

    @Override
    public void bindData()
    {
        // 获取用户名称
        loginUser = storage.getConfig("lastLoginUser");
        // 查询是否需要使用手势密码
        handlerPwdEnabled = storage.getConfig(loginUser + "_usehpwd");

        // Keys are per user: for user u the flag is "u_usehpwd" and the stored pattern is
        // "u_handlerPwd". The icon is then set on the main thread.
        mainHandler.post(new HandlerPwdVisibilityTask(this));
    }


    @Override
    public void refreshView()
    {
        this.findViewById(R.id.open_close_handlerPwd).setOnClickListener(this);
        this.findViewById(R.id.update_handler_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // 查询是否已设置手势密码
        String handlerPwd = storage.getConfig(loginUser + "_handlerPwd");

        // handlerPwd is read on every tap but only guards the change option.
        switch (v.getId())
        {
            // 设置手势密码开关
            case R.id.open_close_handlerPwd:
                // With no flag stored, SetHandlerPwd opens with "set" and with "true" it opens
                // with "close". Any other value re-enables the feature here without opening a
                // page.
                if (null == handlerPwdEnabled)
                {
                    PageNavigator.getInstance().startPageWithPairs(this, SetHandlerPwd.class, new String[]{"operate", "set"});
                }
                else
                {
                    if (handlerPwdEnabled.equals("true"))
                    {
                        PageNavigator.getInstance().startPageWithPairs(this, SetHandlerPwd.class, new String[]{"operate", "close"});
                    }
                    else
                    {
                        // The icon, the stored flag and the cached field change together, so the
                        // next tap sees "true" and goes to the close flow.
                        openCloseIcon.setImageResource(R.drawable.img_account_sethandlerpwd2);
                        storage.updateConfig(loginUser + "_usehpwd", "true");
                        handlerPwdEnabled = "true";
                    }
                }

                break;

            // 修改手势密码
            case R.id.update_handler_pwd:
                // Changing the password is offered only when a pattern is stored; otherwise the
                // tap does nothing.
                if (handlerPwd != null)
                {
                    PageNavigator.getInstance().startPageWithPairs(this, SetHandlerPwd.class, new String[]{"operate", "update"});
                }

                break;

            default:
                break;
        }
    }

    /**
     * The layout is set before super.onCreate so that views exist for any lookup the base class
     * makes during creation.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.account_setting_handlerpassword);

        super.onCreate(savedInstanceState);
    }
}
