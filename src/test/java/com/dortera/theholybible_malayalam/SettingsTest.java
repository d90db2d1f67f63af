/*
 * Exercises the settings screen reached from drawer_item_5. It covers day and night reading mode,
 * the verse and prayer reminder switches and their times, the theme colour picker, the
 * continue-reading checkbox and the Bible translation choice. Each test clicks a settings row,
 * idles the main looper, then checks the stored value in MyPref or the READING_MODE preferences,
 * what the screen now shows and the alarms left in the shadow AlarmManager. Some tests go on to
 * another screen or a fresh launch to check the stored choice is applied there too.
 */
package com.dortera.theholybible_malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.Testament.BookChapterActivity;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.dortera.theholybible_malayalam.Utils.DailyAlarmReceiver;
import com.dortera.theholybible_malayalam.Utils.PrayerReminderReceiver;
import com.dortera.theholybible_malayalam.colorPicker.ColorPickerSwatch;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * MyPref holds the reminder flags and times, the theme colour and the Bible type; the
     * READING_MODE file holds the reading mode and the continue-reading flag.
     */
    private final SharedPreferences myPref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    private final SharedPreferences readingMode = RuntimeEnvironment.getApplication()
            .getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);

    private static MainActivity openSettings() {
        MainActivity activity = Launch.start();
        Launch.drawer(activity, R.id.drawer_item_5);
        return activity;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets work the click posted to the main looper finish before the
        // assertions run.
        Launch.idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // Works only for views whose background is a plain colour drawable; any other drawable
        // throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The scheduled alarm whose broadcast goes to the receiver, or null. */
    private static ScheduledAlarm alarmFor(Class<?> receiver) {
        // Same lookup as in RemindersTest: the first alarm whose saved intent targets the receiver
        // class, or null.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void readingModeRecoloursSettingsAndLists() {
        MainActivity activity = openSettings();
        // Night mode stores "Night" under the READING_MODE key, inside the preferences file of the
        // same name.
        click(activity, R.id.linlayNightMode);
        assertEquals("Night", readingMode.getString(TestamentListFragment.READING_MODE, null));
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.tv_reading_mode_title)).getCurrentTextColor());
        assertEquals(0xFF212121, background(activity.findViewById(R.id.linlaySettingBg)));
        // The book list opened afterwards must use the night colours too, on its row background
        // and its book name.
        Launch.drawer(activity, R.id.drawer_item_1);
        View row = Launch.rows((RecyclerView) activity.findViewById(R.id.recyclerView)).get(0);
        assertEquals(0xFF212121, background(row.findViewById(R.id.linlayTestamentItem_root)));
        assertEquals(0xFFFFFFFF, ((TextView) row.findViewById(R.id.txtvwBookName)).getCurrentTextColor());

        Launch.drawer(activity, R.id.drawer_item_5);
        click(activity, R.id.linlayDayMode);
        assertEquals("Day", readingMode.getString(TestamentListFragment.READING_MODE, null));
        // Switching back to Day turns the title text to the colour night mode used for the
        // background.
        assertEquals(0xFF212121, ((TextView) activity.findViewById(R.id.tv_reading_mode_title)).getCurrentTextColor());
    }

    @Test
    public void reminderSwitchesCancelAndRegisterTheirAlarms() {
        MainActivity activity = openSettings();
        // Both reminders start on, so the first click turns the verse reminder off: the label
        // reads OFF, the time is hidden and its alarm is cancelled. The second click restores
        // both.
        click(activity, R.id.txtvwON_OFF);
        assertEquals("OFF", text(activity, R.id.txtvwON_OFF));
        assertEquals(View.GONE, activity.findViewById(R.id.txtvwVerseTimeSet).getVisibility());
        assertNull(alarmFor(DailyAlarmReceiver.class));
        click(activity, R.id.txtvwON_OFF);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvwVerseTimeSet).getVisibility());
        assertTrue(alarmFor(DailyAlarmReceiver.class) != null);

        click(activity, R.id.txtvwON_OFFPrayerReminder);
        // The prayer switch stores its state as the PrayerReminder boolean; reading with a default
        // of true makes a missing key fail.
        assertFalse(myPref.getBoolean("PrayerReminder", true));
        assertEquals(View.GONE, activity.findViewById(R.id.txtvwPrayerReminderSet).getVisibility());
        assertNull(alarmFor(PrayerReminderReceiver.class));
        click(activity, R.id.txtvwON_OFFPrayerReminder);
        assertEquals("ON", text(activity, R.id.txtvwON_OFFPrayerReminder));
        assertTrue(alarmFor(PrayerReminderReceiver.class) != null);
    }

    @Test
    public void reminderTurnedOnShowsAndPicksItsSavedTime() {
        // Both reminders are stored off before the screen opens, so turning each on must reveal
        // its preset time, 6:30 AM and 8:00 PM.
        myPref.edit().putBoolean("DailyNotification", false).putBoolean("PrayerReminder", false).commit();
        MainActivity activity = openSettings();
        click(activity, R.id.txtvwON_OFF);
        assertEquals("6:30 AM", text(activity, R.id.txtvwVerseTimeSet));
        click(activity, R.id.txtvwON_OFFPrayerReminder);
        assertEquals("8:00 PM", text(activity, R.id.txtvwPrayerReminderSet));
        click(activity, R.id.linlayPrayerReminder);
        // Tapping the prayer row opens the time picker set to hour 20, matching the 8:00 PM label.
        assertEquals(20, ((TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("timepicker")).getSelectedTime().getHour());
    }

    /** Opens the time picker of a row, turns it to hour:minute and presses OK. */
    private static void pickTime(MainActivity activity, int rowId, int hour, int minute) {
        // The picker is found under the "timepicker" fragment tag. Its radial layout is set
        // directly and OK is pressed, as after a user drags the hands.
        click(activity, rowId);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timepicker");
        View view = picker.getDialog().getWindow().getDecorView();
        ((RadialPickerLayout) view.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(hour, minute));
        view.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        Launch.idle();
    }

    private static int hourOf(ScheduledAlarm alarm) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Packs the trigger time as hour times 100 plus minute, so 7:05 gives 705 and 21:30 gives
        // 2130.
        return at.get(java.util.Calendar.HOUR_OF_DAY) * 100 + at.get(java.util.Calendar.MINUTE);
    }

    @Test
    public void reminderTimesAreSavedShownAndScheduled() {
        MainActivity activity = openSettings();
        assertEquals("6:30 AM", text(activity, R.id.txtvwVerseTimeSet));
        pickTime(activity, R.id.linlayVerseTime, 7, 5);
        // Hour and minute are stored as unpadded strings, "7" and "5", while the label pads the
        // minute as "7:05 AM".
        assertEquals("7", myPref.getString("VerseHour", null));
        assertEquals("5", myPref.getString("VerseMin", null));
        assertEquals("7:05 AM", text(activity, R.id.txtvwVerseTimeSet));
        assertEquals(705, hourOf(alarmFor(DailyAlarmReceiver.class)));

        assertEquals("8:00 PM", text(activity, R.id.txtvwPrayerReminderSet));
        // 21:30 is shown in 12-hour form as "9:30 PM".
        pickTime(activity, R.id.linlayPrayerReminder, 21, 30);
        assertEquals("9:30 PM", text(activity, R.id.txtvwPrayerReminderSet));
        assertEquals(2130, hourOf(alarmFor(PrayerReminderReceiver.class)));
    }

    @Test
    public void themeColourIsAppliedSavedAndKept() {
        MainActivity activity = openSettings();
        click(activity, R.id.linlaySetTheme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int teal = activity.getResources().getColor(R.color.color3);
        // Walks the colour dialog: the custom container's first child is the palette and its first
        // child is the first swatch row. Index 2 in that row is the swatch expected to carry
        // color3.
        ViewGroup palette = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ColorPickerSwatch swatch = (ColorPickerSwatch) ((ViewGroup) palette.getChildAt(0)).getChildAt(2);
        swatch.performClick();
        Launch.idle();
        // Choosing a swatch closes the dialog, applies the colour to the toolbar and the theme
        // preview, and saves it as SelColor.
        assertFalse(dialog.isShowing());
        assertEquals(teal, background(activity.findViewById(R.id.toolbar)));
        assertEquals(teal, background(activity.findViewById(R.id.imgvw_SetTheme)));
        assertEquals(teal, myPref.getInt("SelColor", 0));

        // A new launch reads SelColor back. The drawer header is coloured too, checked after
        // opening the drawer without animation.
        MainActivity next = Launch.start();
        assertEquals(teal, background(next.findViewById(R.id.toolbar)));
        ((DrawerLayout) next.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        assertEquals(teal, background(next.findViewById(R.id.linlay_Navigation_title)));
    }

    @Test
    public void continueReadingExplainsItselfOnlyWhenChecked() {
        MainActivity activity = openSettings();
        click(activity, R.id.cb_ContinueReadingMode);
        assertTrue(readingMode.getBoolean(TestamentListFragment.CONTINUE_READING, false));
        // Checking the box stores true and shows an explanation. Resetting ShadowAlertDialog
        // clears the latest dialog, so the null check below sees only a dialog shown by the
        // uncheck.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();
        click(activity, R.id.cb_ContinueReadingMode);
        assertFalse(readingMode.getBoolean(TestamentListFragment.CONTINUE_READING, true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bibleTypeSwitchesTheDatabase() throws Exception {
        MainActivity activity = openSettings();
        click(activity, R.id.linlayBibleType);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((CheckBox) sheet.findViewById(R.id.checkBoxNIV)).performClick();
        // Choosing NIV closes the sheet, stores "NIV" as BibleType and updates the translation
        // label.
        Launch.idle();
        assertFalse(sheet.isShowing());
        assertEquals("NIV", myPref.getString("BibleType", null));
        assertEquals("New International(NIV)", text(activity, R.id.txtvwBibletype));

        Launch.drawer(activity, R.id.drawer_item_1);
        // Genesis 1:1 opened afterwards must be read from the NIV database.
        BookChapterActivity reading = Launch.follow(Launch.tapRow(activity, (RecyclerView) activity.findViewById(R.id.recyclerView), 0));
        View verse = Launch.rows((RecyclerView) reading.findViewById(R.id.recyclerView)).get(0);
        assertEquals("1 Genesis 1:1 (NIV)", Launch.text(verse, R.id.txtvwBookName));
    }
}
