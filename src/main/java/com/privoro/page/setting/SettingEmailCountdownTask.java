/*
 * Timer tick for the SettingEmail code countdown that does no counting itself. It posts an updater
 * to the main handler, so every counter change and button update runs on the UI thread.
 */
package com.privoro.page.setting;

import java.util.TimerTask;

class SettingEmailCountdownTask extends TimerTask
{
    /**
     * The enclosing object.
     */
    final SettingEmail emailPage;

    SettingEmailCountdownTask(SettingEmail emailPage)
    {
        this.emailPage = emailPage;
    }

    @Override
    public void run()
    {
        emailPage.mainHandler.post(new SettingEmailCountdownUpdater(this));
    }
}
