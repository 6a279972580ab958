/*
 * Stand-in for Firebase's instance-ID service base, a cloud service not served here: the host's
 * token event, a start with the INSTANCE_ID_EVENT intent, is delivered to onTokenRefresh().
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
