package com.brinedor.weather.widget.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Puts the attached service and itself in the foreground under one notification id, then stops
 * itself, which takes the notification away while the attached service stays in the foreground.
 */
public class ForegroundService extends Service {

    private static final int NOTIFICATION_ID = 0x2;
    /**
     * Static and kept until the next start; attach must come before this service starts, or the
     * attached service is left as it is.
     */
    private static Service attached;

    public static void attach(Service service) {
        attached = service;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new Notification();
        if (attached != null) {
            // The same id and notification as this service's own call below, so both share one
            // notification.
            attached.startForeground(NOTIFICATION_ID, notification);
            // Cleared, so a later start does not act on the same service again.
            attached = null;
        }
        startForeground(NOTIFICATION_ID, notification);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
