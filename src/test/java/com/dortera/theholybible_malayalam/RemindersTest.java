/*
 * Checks the two daily reminders, the verse-of-the-day alarm and the prayer alarm. It covers their
 * registration on first launch and on boot, the notifications they post when fired, the screens
 * those notifications open, and the image address fetched at start. Alarms are found in
 * Robolectric's shadow AlarmManager by the receiver class their PendingIntent targets, then fired
 * by sending that PendingIntent and idling the main looper. The image test serves a response from
 * a local HttpServer and points UrlFetch.IMAGE_URL at it.
 */
package com.dortera.theholybible_malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.Testament.BookChapterActivity;
import com.dortera.theholybible_malayalam.Utils.DailyAlarmReceiver;
import com.dortera.theholybible_malayalam.Utils.PrayerReminderReceiver;
import com.dortera.theholybible_malayalam.Utils.UrlFetch;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Robolectric gives each test a fresh application, so the alarm and notification managers
     * start empty in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    /** The alarm whose broadcast goes to the given receiver, or null. */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        // Matches on the class name of the explicit component in each alarm's saved broadcast
        // intent and returns the first match.
        for (ScheduledAlarm alarm : scheduled()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private static void assertDailyAt(ScheduledAlarm alarm, int hour, int minute) {
        long now = System.currentTimeMillis();
        // The first trigger must lie after now and at most one day ahead, and the alarm must
        // repeat daily.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Calendar uses the default time zone, so hour and minute are checked in local time, for
        // example 6 and 30 for the verse alarm.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    /** Fires an alarm as AlarmManager would and returns the notification it posted. */
    private Notification fire(ScheduledAlarm alarm, int notificationId) throws Exception {
        // send() delivers the broadcast as the alarm would. Idling the main looper lets the
        // receiver run before the notification is read back by its id.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(notificationId);
    }

    @Test
    public void firstLaunchRegistersBothAlarmsOnce() {
        Launch.start();
        // Exactly two alarms exist after the first launch: the verse alarm at 6:30 and the prayer
        // alarm at 20:00.
        assertEquals(2, scheduled().size());
        assertDailyAt(alarmFor(DailyAlarmReceiver.class), 6, 30);
        assertDailyAt(alarmFor(PrayerReminderReceiver.class), 20, 0);

        // After both are cancelled, a second start schedules none, which shows registration
        // happens once rather than on every launch.
        for (ScheduledAlarm alarm : scheduled()) {
            alarms.cancel(alarm.operation);
        }
        Launch.start();
        assertEquals(0, scheduled().size());
    }

    @Test
    public void dailyVerseNotificationOpensTodaysVerse() throws Exception {
        Launch.start();
        // The verse receiver posts under id 1 and stores the same text under "TodayVerse" in
        // MyPref.
        Notification notification = fire(alarmFor(DailyAlarmReceiver.class), 1);
        String verse = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("TodayVerse", null);
        assertTrue(verse, verse.startsWith("Placeholder verse text. ("));
        assertEquals(verse, notification.extras.getString(Notification.EXTRA_TEXT));

        // Starting MainActivity with the notification's content intent should open the Today's
        // Verse screen showing that stored text.
        MainActivity activity = Launch.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("Today's Verse", activity.getSupportActionBar().getTitle().toString());
        assertEquals(verse, ((TextView) activity.findViewById(R.id.txtvwTodayVerse)).getText().toString());
    }

    @Test
    public void todaysVerseFromTheDrawerShowsTheStoredVerse() {
        // The seeded value lets the drawer screen be checked without firing the alarm.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("TodayVerse", "Stored verse (Ruth 1:16)").commit();
        MainActivity activity = Launch.start();
        Launch.drawer(activity, R.id.drawer_item_3);
        assertEquals("Stored verse (Ruth 1:16)", ((TextView) activity.findViewById(R.id.txtvwTodayVerse)).getText().toString());
    }

    @Test
    public void prayerNotificationOpensARandomChapter() throws Exception {
        Launch.start();
        Notification notification = fire(alarmFor(PrayerReminderReceiver.class), PrayerReminderReceiver.NOTIFICATION_ID);
        assertEquals("Time to pray", notification.extras.getString(Notification.EXTRA_TITLE));

        // The prayer notification's intent opens MainActivity, which in turn starts a reading
        // screen; a non-empty verse list shows a real chapter was chosen.
        MainActivity activity = Launch.start(shadowOf(notification.contentIntent).getSavedIntent());
        BookChapterActivity reading = Launch.follow(shadowOf(activity).getNextStartedActivity());
        assertTrue(((androidx.recyclerview.widget.RecyclerView) reading.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void bootRegistersOnlyTheRemindersThatAreOn() {
        // With the prayer reminder stored off, the boot broadcast must leave exactly one alarm,
        // the verse alarm.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("PrayerReminder", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scheduled().size());
        assertDailyAt(alarmFor(DailyAlarmReceiver.class), 6, 30);
    }

    /**
     * resImagUrl is cleared first so a value set by this start can be told apart. The loop waits
     * up to 200 rounds of 50 ms, ten seconds in all, idling the main looper each round so work
     * posted from the fetch runs. It returns null if nothing arrives.
     */
    private static String fetchAtStart() throws InterruptedException {
        MainActivity.resImagUrl = null;
        Launch.start();
        for (int i = 0; i < 200 && MainActivity.resImagUrl == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return MainActivity.resImagUrl;
    }

    @Test
    public void imageAddressIsFetchedAtStart() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/image", exchange -> {
            // The body has leading spaces and a trailing newline while the expected address has
            // neither, so the fetched value must come back trimmed.
            byte[] body = "  http://localhost/verse.png\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            UrlFetch.IMAGE_URL = "http://localhost:" + server.getAddress().getPort() + "/image";
            assertEquals("http://localhost/verse.png", fetchAtStart());
        } finally {
            // stop(0) closes the server at once, so the second fetch below finds nothing listening
            // and is expected to yield an empty string.
            server.stop(0);
        }
        assertEquals("", fetchAtStart());
    }
}
