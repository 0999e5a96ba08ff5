/*
 * Receives the TnfService binding requested in Chinapnr.onCreate and stores the binder, cast to
 * ServiceBinder, in the activity's serviceBinder field; the cast throws ClassCastException if the
 * service returns another binder type.
 */
package com.privoro.page.chinapnr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privoro.util.ServiceBinder;

class ChinapnrServiceConnection implements ServiceConnection {
    final Chinapnr chinapnr;

    ChinapnrServiceConnection(Chinapnr chinapnr) {
        this.chinapnr = chinapnr;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        chinapnr.serviceBinder = (ServiceBinder) service;
        chinapnr.serviceBinder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
