/*
 * Samples the device-wide received and sent byte counters once a second on the main looper and
 * turns each difference into download and upload speeds. onCreate takes the first readings and
 * schedules tick. Each tick reports, stores the new readings as the next baseline and schedules
 * itself again, until onDestroy removes it and clears the notification. The preference is read at
 * every tick, so turning it off removes the notification within a second without stopping the
 * service.
 */
package com.privivan.speedtest.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.privivan.speedtest.Database.PrefManager;
import com.privivan.speedtest.FragmentSpeed;

import your.name.here.speedtest.R;

/**
 * Once a second works out the device's download and upload speed from TrafficStats, and shows it
 * in one ongoing notification while PrefManager.getIsAllowNotification() is true.
 */
public class DataService extends Service {

    private static final String CHANNEL = "speed";
    private static final int NOTIFICATION_ID = 1;

    /**
     * True from onCreate to onDestroy, so Main2Activity starts the service only once.
     */
    public static boolean service_status = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NotificationManager manager;
    private PrefManager prefManager;
    private long received, sent, measured;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long nowReceived = TrafficStats.getTotalRxBytes(), nowSent = TrafficStats.getTotalTxBytes();
            // ms is the real time since the last reading, at least 1 so a zero gap cannot divide
            // by zero; a late tick spreads the bytes over the longer gap.
            long now = SystemClock.elapsedRealtime(), ms = Math.max(1, now - measured);
            if (prefManager.getIsAllowNotification()) {
                String unit = prefManager.getUnit();
                // bytes * 8 / ms is kilobits per second
                String text = getString(R.string.live_speed,
                        FragmentSpeed.inUnit((nowReceived - received) * 8 / ms, unit),
                        FragmentSpeed.inUnit((nowSent - sent) * 8 / ms, unit), unit);
                // Posting with the same id replaces the one notification instead of adding new
                // ones, and setOnlyAlertOnce keeps later updates from alerting again.
                manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(DataService.this, CHANNEL)
                        .setSmallIcon(R.drawable.data)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(text)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .build());
            } else {
                // The readings below are still advanced while this is off, so turning it back on
                // shows the last second, not everything since it was turned off.
                manager.cancel(NOTIFICATION_ID);
            }
            received = nowReceived;
            sent = nowSent;
            measured = now;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        service_status = true;
        prefManager = new PrefManager(this);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O; low importance shows the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    getString(R.string.notification), NotificationManager.IMPORTANCE_LOW));
        }
        received = TrafficStats.getTotalRxBytes();
        sent = TrafficStats.getTotalTxBytes();
        measured = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        service_status = false;
        handler.removeCallbacks(tick);
        manager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
