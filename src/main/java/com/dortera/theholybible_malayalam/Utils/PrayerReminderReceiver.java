/*
 * Builds and posts one notification each time the prayer alarm broadcast arrives. It first makes
 * sure the notification channel exists, then wraps an intent for MainActivity carrying the
 * PrayerReminder extra in a pending intent, and posts the notification under a fixed id. The
 * received intent itself is never read.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;

/**
 * Posts the daily prayer reminder. A tap opens MainActivity with PrayerReminder=true, which opens
 * a random verse.
 */
public class PrayerReminderReceiver extends BroadcastReceiver {

    /**
     * A fixed id, so a new reminder replaces one that is still showing instead of stacking beside
     * it.
     */
    public static final int NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String Channel_Id = "PrayerReminder";
        // Channels exist only from Android O. Creating a channel whose id already exists updates
        // it, so doing this on every broadcast still leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nChannel = new NotificationChannel(Channel_Id, context.getString(R.string.prayer_reminder), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(nChannel);
        }

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed instead of a
        // second copy being stacked on top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("PrayerReminder", true);
        // Request code 1 keeps this apart from the daily verse's pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Channel_Id)
                .setSmallIcon(R.drawable.menu_cross)
                .setContentTitle(context.getString(R.string.prayer_reminder_title))
                .setContentText(context.getString(R.string.prayer_reminder_text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
