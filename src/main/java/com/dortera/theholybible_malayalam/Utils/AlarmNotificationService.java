/*
 * An IntentService that, for each intent it handles, picks a random verse, saves it in the
 * "MyPref" preferences under "TodayVerse", and posts it as a low-importance notification that
 * opens MainActivity with the verse as an extra. The work runs on the IntentService worker thread,
 * so the database copy and query happen off the main thread.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;

public class AlarmNotificationService extends IntentService {


    public static final int NOTIFICATION_ID = 1;
    public AlarmNotificationService(){
        super("AlarmNotificationService");
    }
    @Override
    public void onHandleIntent(Intent intent) {
        // The intent's contents are never read; every delivery posts a newly chosen random verse.
        sendNotification(intent);
    }

    private void sendNotification(Intent intent) {

        // Constructing the helper copies the bundled database on first use. getTodayBibleVerse
        // returns null if the lookup fails, and the string concatenation below then stores that as
        // the text "null".
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        String displayVerse = db.getTodayBibleVerse();

        SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("TodayVerse", "" + displayVerse);
        // commit writes synchronously, which is acceptable on this worker thread and saves the
        // verse before the notification is posted.
        editor.commit();

        NotificationManager notificationManager=(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        String Channel_Id ="channelBible";
        String Channel_Name= "malayalamBible";
        int Importance = NotificationManager.IMPORTANCE_LOW;

        // Channels exist only from Android 8.0 (API 26); calling this on every run is allowed,
        // since an existing channel with this id is reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(Channel_Id,Channel_Name,Importance);
            notificationManager.createNotificationChannel(mChannel);
        }


        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("" + getResources().getString(R.string.todayVerse));
        bigTextStyle.setSummaryText("Click to see the message");
        bigTextStyle.bigText(displayVerse);

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("TODAY_VERSE", displayVerse);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later notification update the extras of
        // the same pending intent instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap largeIconBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_icon);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),Channel_Id)
                    .setSmallIcon(R.drawable.menu_bible)
                    .setLargeIcon(largeIconBitmap)
                    .setContentTitle("" + getResources().getString(R.string.todayVerse))
                    .setContentText(displayVerse)
                    .setStyle(bigTextStyle)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);



        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        // DailyAlarmReceiver posts under the same id, so either notification replaces the other.
        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());



    }

}
