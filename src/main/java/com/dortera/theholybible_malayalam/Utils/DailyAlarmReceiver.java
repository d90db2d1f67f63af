/*
 * Handles broadcasts for the daily verse: a boot-completed broadcast re-registers the verse and
 * prayer alarms through Utils, and an intent with no action posts a random verse as a
 * notification. The notification path mirrors AlarmNotificationService but uses its own
 * default-importance channel, adds a "View" action button, and posts under the service's
 * NOTIFICATION_ID.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;

public class DailyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent carrying any other action falls through and does nothing; only an intent
        // without an action reaches the notification branch.
        if(intent.getAction()!=null && context!=null){
            // Re-register the alarms after a reboot
            if(intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){
                Utils.RegisterAlarmBroadcast(context);
                Utils.RegisterAlarmBroadcastForPrayer(context);
            }
        }else {
            // onReceive runs on the main thread, so the database copy and query inside
            // sendNotification happen there.
            sendNotification(intent,context);
        }

    }

    private void sendNotification(Intent intent,Context context) {

        DatabaseHelper db = new DatabaseHelper(context);
        String displayVerse = db.getTodayBibleVerse();



        SharedPreferences preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("TodayVerse", "" + displayVerse);
        // Stores the verse under the same file and key as AlarmNotificationService, so the verse
        // from whichever path ran last is kept; a null verse is saved as the text "null".
        editor.commit();


        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        String Channel_Id ="DailyVerse";
        String Channel_Name= "Daily Notification";
        // This "DailyVerse" channel is separate from the service's low-importance "channelBible",
        // so the two paths fall under different channel settings.
        int Importance = NotificationManager.IMPORTANCE_DEFAULT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nChannel = new NotificationChannel(Channel_Id, Channel_Name, Importance);

            nChannel.setDescription(Channel_Name);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(nChannel);
            }

        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("" + context.getResources().getString(R.string.todayVerse));
        bigTextStyle.setSummaryText("Click to see the message");
        bigTextStyle.bigText(displayVerse);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Pending intents match only when action and component are equal, so setting "VIEW" keeps
        // this one apart from the service's action-less intent and neither overwrites the other's
        // extras.
        notificationIntent.setAction("VIEW");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("TODAY_VERSE", displayVerse);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);

        NotificationCompat.Builder builder=new NotificationCompat.Builder(context,Channel_Id)
                .setSmallIcon(R.drawable.menu_bible)
                .setLargeIcon(largeIconBitmap)
                .setContentTitle("" + context.getResources().getString(R.string.todayVerse))
                .setContentText(displayVerse)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // The button reuses the content intent, so tapping it or the notification body opens the
        // same screen with the same verse.
        builder.addAction(R.drawable.menu_cross, "View", contentIntent);

        if (notificationManager != null) {
            notificationManager.notify(AlarmNotificationService.NOTIFICATION_ID, builder.build());
        }

    }
}
