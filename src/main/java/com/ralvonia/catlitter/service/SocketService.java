/*
 * An empty Android Service: onBind returns null, so clients that bind to it receive no IBinder.
 */
package com.ralvonia.catlitter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SocketService extends Service {
    public SocketService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
