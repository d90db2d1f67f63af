/*
 * Drives the prayer request screen, opened from drawer item 10. Requests are added through a
 * dialog with one text field and deleted by a long press and a confirmation. To add one, the test
 * clicks the add menu item, types into the dialog's field and presses the positive button.
 */
package com.dortera.theholybible_malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrayerRequestTest {

    /**
     * Each call starts a new MainActivity, so reopening the screen reads the requests back from
     * storage instead of from the old screen's adapter.
     */
    private static MainActivity openRequests() {
        MainActivity activity = Launch.start();
        Launch.drawer(activity, R.id.drawer_item_10);
        return activity;
    }

    private static void pressPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
    }

    private static void add(MainActivity activity, String request) {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(request);
        pressPositive();
    }

    private static ListView list(MainActivity activity) {
        return activity.findViewById(R.id.listPrayerRequests);
    }

    private static String shown(MainActivity activity, int position) {
        ListView list = list(activity);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtvwPrayerRequest)).getText().toString();
    }

    @Test
    public void requestsAreKeptNewestFirstAndEmptyOnesRefused() {
        MainActivity activity = openRequests();
        assertEquals("Prayer Request", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvwPrayerRequestEmpty).getVisibility());
        add(activity, "For my family");
        add(activity, "For the sick");
        // A request of only spaces is refused with a toast and is not counted.
        add(activity, "  ");
        assertEquals("An empty prayer request is not saved.", ShadowToast.getTextOfLatestToast());

        // The new screen must show exactly two requests, in reverse order of adding.
        activity = openRequests();
        assertEquals(2, list(activity).getCount());
        assertEquals("For the sick", shown(activity, 0));
        assertEquals("For my family", shown(activity, 1));
    }

    @Test
    public void deletedRequestIsGone() {
        MainActivity activity = openRequests();
        add(activity, "For peace");
        ListView list = list(activity);
        // Position 0 is the only request in the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        pressPositive();
        assertEquals(0, list(activity).getCount());
        // A freshly opened screen shows the empty text again, which proves the delete reached
        // storage.
        assertTrue(openRequests().findViewById(R.id.txtvwPrayerRequestEmpty).getVisibility() == View.VISIBLE);
    }
}
