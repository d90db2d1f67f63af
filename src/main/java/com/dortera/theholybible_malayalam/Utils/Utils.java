package com.dortera.theholybible_malayalam.Utils;

import android.content.Context;

public class Utils {
    public static void RegisterAlarmBroadcast(Context context) {
    }

    public static void cancelReminderDaileVerse(Context context) {
    }

    public static void RegisterAlarmBroadcastForPrayer(Context context) {
    }

    public static void cancelReminderForPrayers(Context context) {
    }
}
