/*
 * Binder that hands a bound client the TnfService instance it was created with.
 */
package com.privoro.util;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final TnfService service;

    public ServiceBinder(TnfService service) {
        this.service = service;
    }

    public TnfService getService() {
        return service;
    }
}
