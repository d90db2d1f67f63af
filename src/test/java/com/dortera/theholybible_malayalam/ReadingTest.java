/*
 * Drives the reading flow end to end under Robolectric: opening a chapter from the book list or
 * from the go-to dialog, adding, sharing and removing favorites, changing the font size, random
 * reading and resuming where reading stopped. Each test starts MainActivity through the Launch
 * helpers and follows the Intent a tap produces into BookChapterActivity. It then checks titles,
 * row text and adapter counts read through the shared recyclerView id. Shared preferences and the
 * favorites database are seeded or read directly where a test needs a known starting state or a
 * check beyond the screen.
 */
package com.dortera.theholybible_malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.Testament.BookChapterActivity;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Both MainActivity's lists and BookChapterActivity's verse list use the recyclerView id, so
     * one lookup serves either screen.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static String firstVisibleVerse(BookChapterActivity reading) {
        RecyclerView verses = list(reading);
        // The list Launch.rows returns is discarded; it is called only for its effect on the list
        // before the layout manager is asked which row comes first.
        Launch.rows(verses);
        int first = ((LinearLayoutManager) verses.getLayoutManager()).findFirstVisibleItemPosition();
        // In a verse row, txtvwBookName holds the verse number followed by the verse text, as in
        // "1 Exodus 1:1 (KJV)".
        return Launch.text(verses.findViewHolderForAdapterPosition(first).itemView, R.id.txtvwBookName);
    }

    /** Taps a verse and picks an action of the dialog it opens: 0 favorite, 1 share. */
    private static void verseAction(BookChapterActivity reading, int position, int action) {
        // Tapping a verse row opens an AlertDialog of actions, which is then read back as the
        // latest dialog shown.
        Launch.tapRow(reading, list(reading), position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The action index serves as both position and id, with no view, so the dialog's item
        // listener gets the same index a tap on that item would give.
        dialog.getListView().performItemClick(null, action, action);
        Launch.idle();
    }

    /**
     * The go-to dialog lays out each choice as a child of a row container, and the index is
     * zero-based. In the New Testament, book 3, chapter 1 and verse 2 select John, chapter 2,
     * verse 3, as the next test checks.
     */
    private static void click(Dialog dialog, int rowId, int index) {
        ((LinearLayout) dialog.findViewById(rowId)).getChildAt(index).findViewById(R.id.btn_book).performClick();
    }

    @Test
    public void bookTapOpensItsFirstChapter() throws Exception {
        MainActivity activity = Launch.start();
        // Row 1 of the Old Testament list, the launch screen, is Exodus. tapRow returns the Intent
        // the tap started, and follow brings up BookChapterActivity from it.
        BookChapterActivity reading = Launch.follow(Launch.tapRow(activity, list(activity), 1));
        assertEquals("Exodus 1", reading.getTitle().toString());
        // Exodus 1 is expected to list 12 verses.
        assertEquals(12, list(reading).getAdapter().getItemCount());
        assertEquals("1 Exodus 1:1 (KJV)", firstVisibleVerse(reading));
    }

    @Test
    public void goToDialogOpensChapterAtVerseAndCancelCloses() throws Exception {
        MainActivity activity = Launch.start();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_NewTestament).performClick();
        click(dialog, R.id.linlayBookRoot, 3);
        click(dialog, R.id.linlayChapterRoot, 1);
        click(dialog, R.id.linlayVerseRoot, 2);
        // After Done the dialog closes and its Intent is queued on the activity's shadow;
        // getNextStartedActivity takes it off that queue.
        dialog.findViewById(R.id.btn_Done).performClick();
        assertFalse(dialog.isShowing());
        BookChapterActivity reading = Launch.follow(shadowOf(activity).getNextStartedActivity());
        assertEquals("John 2", reading.getTitle().toString());
        // Verse index 2 opens the chapter with verse 3 as the first visible row.
        assertEquals("3 John 2:3 (KJV)", firstVisibleVerse(reading));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_Cancel).performClick();
        assertFalse(dialog.isShowing());
        // Null here shows Cancel started nothing, since the Intent from Done was already taken off
        // the queue above.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goToDialogTestamentSwitchKeepsBookAndListInStep() throws Exception {
        MainActivity activity = Launch.start();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Book index 2 is picked in the New Testament, then the switch to Old Testament is
        // expected to reset the choice to that testament's first book, so Done opens Genesis.
        dialog.findViewById(R.id.btn_NewTestament).performClick();
        click(dialog, R.id.linlayBookRoot, 2);
        dialog.findViewById(R.id.btn_OldTestament).performClick();
        dialog.findViewById(R.id.btn_Done).performClick();
        assertEquals("Genesis", shadowOf(activity).getNextStartedActivity().getStringExtra("ChapterActivity.title"));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        dialog = ShadowDialog.getLatestDialog();
        // The dialog is switched to New Testament and then cancelled. The main list must still
        // show Old Testament books, so row 1 is Exodus and the testament extra stays 1.
        dialog.findViewById(R.id.btn_NewTestament).performClick();
        dialog.findViewById(R.id.btn_Cancel).performClick();
        Intent opened = Launch.tapRow(activity, list(activity), 1);
        assertEquals("Exodus", opened.getStringExtra("ChapterActivity.title"));
        assertEquals(1, opened.getIntExtra("ChapterActivity.testament", 0));
    }

    @Test
    public void favoriteIsAddedShownAndRemoved() throws Exception {
        MainActivity activity = Launch.start();
        BookChapterActivity reading = Launch.follow(Launch.tapRow(activity, list(activity), 0));
        // Action 0 on verse row 1 marks Genesis 1:2 as a favorite. The same call below removes it
        // again, so action 0 toggles.
        verseAction(reading, 1, 0);
        Launch.drawer(activity, R.id.drawer_item_4);
        View row = Launch.rows(list(activity)).get(0);
        // Favorite rows show the book with chapter:verse in parentheses, the saved verse text and
        // a non-empty date.
        assertEquals("Genesis(1:2)", Launch.text(row, R.id.txtvwBookName));
        assertEquals("Genesis 1:2 (KJV)", Launch.text(row, R.id.txtvwVerse));
        assertFalse(Launch.text(row, R.id.txtvwDate).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.txtvwFavEmpty).getVisibility());

        verseAction(reading, 1, 0);
        Launch.drawer(activity, R.id.drawer_item_4);
        // Once the toggle removes the only favorite, the list is empty and the empty-state text
        // shows instead.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvwFavEmpty).getVisibility());
    }

    @Test
    public void verseIsShared() throws Exception {
        MainActivity activity = Launch.start();
        BookChapterActivity reading = Launch.follow(Launch.tapRow(activity, list(activity), 0));
        // Action 1 on row 2 shares Genesis 1:3; the activity starts a chooser whose EXTRA_INTENT
        // is the plain-text send.
        verseAction(reading, 2, 1);
        Intent chooser = shadowOf(reading).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Shared text is the verse text followed by its book chapter:verse reference in
        // parentheses.
        assertEquals("Genesis 1:3 (KJV) (Genesis 1:3)", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void longPressFirstRow(MainActivity activity) {
        RecyclerView favorites = list(activity);
        View row = Launch.rows(favorites).get(0);
        // Only ACTION_DOWN is dispatched, five pixels inside the first row's top-left corner, with
        // no matching ACTION_UP. Launch.idle then runs pending main-thread work before the caller
        // looks for the action buttons.
        long now = SystemClock.uptimeMillis();
        favorites.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        Launch.idle();
    }

    @Test
    public void favoriteActionModeSharesAndDeletes() {
        // The favorite is written straight into the favorites database before launch, so the list
        // holds exactly one row without going through the reading screen.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertIntoFavorite("Ruth", 1, 4, "Ruth 1:4 (KJV)");
        MainActivity activity = Launch.start();
        Launch.drawer(activity, R.id.drawer_item_4);

        longPressFirstRow(activity);
        // The share and delete buttons sit outside the activity's content view, so they are looked
        // up from the window's decor view.
        activity.getWindow().getDecorView().findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ruth 1:4 (KJV) (Ruth 1:4)", send.getStringExtra(Intent.EXTRA_TEXT));

        longPressFirstRow(activity);
        activity.getWindow().getDecorView().findViewById(R.id.iv_delete).performClick();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // Delete must clear both the adapter and the stored favorites.
        assertEquals(0, db.getAllFavorites().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvwFavEmpty).getVisibility());
    }

    @Test
    public void fontSizeIsSavedAndListRedrawn() {
        MainActivity activity = Launch.start();
        shadowOf(activity).clickMenuItem(R.id.action_font_size);
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBarFontSize);
        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked by hand.
        // Progress 12 is expected to be saved as "22" under FONT_SIZE in the READING_MODE
        // preferences file.
        seekBar.setProgress(12);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("22", activity.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE)
                .getString(TestamentListFragment.FONT_SIZE, null));
        TextView name = Launch.rows(list(activity)).get(0).findViewById(R.id.txtvwBookName);
        // The saved size is in sp while getTextSize reports pixels, so 22 times scaledDensity is
        // compared, within 0.01.
        assertEquals(22 * activity.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);
    }

    @Test
    public void randomReadingOpensAnExistingChapter() throws Exception {
        MainActivity activity = Launch.start();
        // drawer_item_8 opens a chapter picked at random, so the result is checked against the
        // database rather than a fixed title.
        Launch.drawer(activity, R.id.drawer_item_8);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BookChapterActivity reading = Launch.follow(intent);
        // The count lookup takes the chapter first and the book id second. A positive count shows
        // the chosen chapter exists, and the adapter must hold exactly that many verses.
        int verses = new DatabaseHelperBibleNew(activity, "bible_kjv.sqlite").getVerseCountFromChapterID(
                intent.getIntExtra("ChapterActivity.chapter", 0), intent.getIntExtra("ChapterActivity.book_id", -1));
        assertTrue(verses > 0);
        assertEquals(verses, list(reading).getAdapter().getItemCount());
    }

    @Test
    public void continueReadingOpensTheLastPositionRead() throws Exception {
        // With continue reading switched on before launch, the first start already starts another
        // activity, asserted non-null below.
        activityPrefs().edit().putBoolean(TestamentListFragment.CONTINUE_READING, true).commit();
        MainActivity activity = Launch.start();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        Launch.drawer(activity, R.id.drawer_item_2);
        // Row 1 of the New Testament list is Mark, book id 40.
        Intent mark = Launch.tapRow(activity, list(activity), 1);
        ActivityController<BookChapterActivity> reading = Robolectric.buildActivity(BookChapterActivity.class, mark).setup();
        RecyclerView verses = list(reading.get());
        ((LinearLayoutManager) verses.getLayoutManager()).scrollToPositionWithOffset(5, 0);
        // Position 5 is scrolled to the top before pause and stop, where the test expects the
        // reading position to be saved.
        Launch.rows(verses);
        reading.pause().stop();

        // A fresh launch should resume Mark 1 at verse 6, one more than the zero-based position 5.
        Intent next = shadowOf(Launch.start()).getNextStartedActivity();
        assertEquals("Mark", next.getStringExtra("ChapterActivity.title"));
        assertEquals(40, next.getIntExtra("ChapterActivity.book_id", -1));
        assertEquals(1, next.getIntExtra("ChapterActivity.chapter", -1));
        assertEquals(6, next.getIntExtra("ChapterActivity.verse", -1));
    }

    /**
     * READING_MODE names the preferences file that holds the CONTINUE_READING and FONT_SIZE keys.
     */
    private static SharedPreferences activityPrefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
    }
}
