/*
 * Dialog button handler that closes the dialog and then starts an APK install from the download
 * path held by the AboutTnf page.
 */
package com.privoro.page.setting;

import android.content.DialogInterface;

import com.privoro.util.ApkInstaller;

class AboutTnfLinkListener implements DialogInterface.OnClickListener
{
    /**
     * Enclosing object.
     */
    final AboutTnf owner;

    AboutTnfLinkListener(AboutTnf owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // The owner's downloadUrl is appended to a fixed host prefix, so it is treated as a path
        // on that host.
        ApkInstaller.install(owner, "https://app.lendwise.example" + owner.downloadUrl);
    }

}
