package com.dortera.theholybible_malayalam.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.dortera.theholybible_malayalam.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The two daily reminders, and what the notes and prayer request lists share. The verse alarm sends DailyAlarmReceiver the action-less intent it
 * expects; the prayer alarm goes to PrayerReminderReceiver. Times and on/off switches are kept in
 * "MyPref", as the settings screen saves them.
 */
public class Utils {

    public static void RegisterAlarmBroadcast(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (prefs.getBoolean("DailyNotification", true)) {
            setDailyAlarm(context, getVersePendingIntent(context),
                    Integer.parseInt(prefs.getString("VerseHour", "6")), Integer.parseInt(prefs.getString("VerseMin", "30")));
        }
    }

    public static void cancelReminderDaileVerse(Context context) {
        getAlarmManager(context).cancel(getVersePendingIntent(context));
    }

    public static void RegisterAlarmBroadcastForPrayer(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (prefs.getBoolean("PrayerReminder", true)) {
            setDailyAlarm(context, getPrayerPendingIntent(context),
                    Integer.parseInt(prefs.getString("PrayerHour", "20")), Integer.parseInt(prefs.getString("PrayerMin", "0")));
        }
    }

    public static void cancelReminderForPrayers(Context context) {
        getAlarmManager(context).cancel(getPrayerPendingIntent(context));
    }

    private static PendingIntent getVersePendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, DailyAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPrayerPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, PrayerReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Repeats every day from the next time the clock shows hour:min, today if that is still
     * ahead, else tomorrow. Setting it again replaces the alarm of the same pending intent.
     */
    private static void setDailyAlarm(Context context, PendingIntent pendingIntent, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Shows a stored yyyyMMddHHmmss date as "16 Dec 2026 09:30 AM"; text that is not such a date
     * is shown as it is.
     */
    public static String formatDate(String yyyyMMddHHmmss) {
        try {
            return new SimpleDateFormat("dd MMM yyyy hh:mm aa").format(new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss));
        } catch (ParseException e) {
            return yyyyMMddHHmmss;
        }
    }

    /**
     * Asks whether to delete the item titled title; its Delete button runs onDelete.
     */
    public static void confirmDelete(Context context, String title, int messageResId, DialogInterface.OnClickListener onDelete) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(messageResId)
                .setPositiveButton(R.string.delete, onDelete)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
