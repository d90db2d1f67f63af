/*
 * Checks what the back key and two drawer items do in MainActivity. When the drawer is open, back
 * closes it and shows no dialog. Otherwise back shows a rating dialog: a low rating reveals a
 * message, and a high rating opens the store page at once. After the rating dialog, back asks
 * whether to exit. Drawer items 6 and 7 open the store page and a share chooser.
 */
package com.dortera.theholybible_malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    /**
     * The store link that is expected as the data of the started activity's intent.
     */
    private static final String STORE = "market://details?id=com.dortera.theholybible_malayalam";

    /**
     * Presses back and runs the main looper's queued work. It returns the latest alert dialog, or
     * null if none has been shown in this test.
     */
    private static AlertDialog back(MainActivity activity) {
        activity.onBackPressed();
        Launch.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Launch.idle();
    }

    @Test
    public void backClosesTheOpenDrawer() {
        MainActivity activity = Launch.start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // null shows that no dialog was raised while the drawer was open.
        assertNull(back(activity));
        // The drawer closes through an animation. The 30 frames of 20 ms move the clock 600 ms,
        // and computeScroll advances the drawer each frame, because nothing draws it in the test.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void lowRatingThanksThenBackAsksToExit() {
        MainActivity activity = Launch.start();
        AlertDialog rating = back(activity);
        TextView message = rating.findViewById(R.id.txtvwMessage);
        // The message stays hidden until a rating is set. Two stars make it visible.
        assertEquals(View.GONE, message.getVisibility());
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(2);
        assertEquals(View.VISIBLE, message.getVisibility());
        press(rating, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rating.isShowing());

        // Once the rating dialog has been answered, back shows the exit question instead.
        AlertDialog exit = back(activity);
        assertEquals("Do you want to exit the app?", shadowOf(exit).getMessage().toString());
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highRatingOpensTheStoreAndExitFinishes() {
        MainActivity activity = Launch.start();
        AlertDialog rating = back(activity);
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(5);
        // Setting 5 stars on its own starts the store activity, before any button is pressed.
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        press(rating, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndShareFromTheDrawer() {
        MainActivity activity = Launch.start();
        Launch.drawer(activity, R.id.drawer_item_6);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        Launch.drawer(activity, R.id.drawer_item_7);
        // Sharing goes through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Install the The Holy Bible app. https://play.google.com/store/apps/details?id=com.dortera.theholybible_malayalam",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
