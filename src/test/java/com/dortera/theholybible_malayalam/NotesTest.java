/*
 * Drives the notes screen, opened from drawer item 9, through adding, editing, deleting and
 * refusing notes. Each result is checked in both the ListView and DatabaseHelper. To add a note,
 * the test clicks the add menu item and follows the recorded start-for-result intent into a real
 * NoteEditActivity. It fills in and saves the note, then hands the editor's result back to
 * MainActivity so the list can refresh.
 */
package com.dortera.theholybible_malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.Note.Note;
import com.dortera.theholybible_malayalam.Note.NoteEditActivity;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private static MainActivity openNotes() {
        MainActivity activity = Launch.start();
        Launch.drawer(activity, R.id.drawer_item_9);
        return activity;
    }

    /** Writes title and content in the editor that the app opened and saves; returns the editor. */
    private static NoteEditActivity edit(MainActivity activity, IntentForResult opened, String title, String content) throws Exception {
        // New notes and existing notes are opened with the same request code, so this helper
        // serves both adding and editing.
        assertEquals(MainActivity.NOTE_CREATE_REQUEST_CODE_FROM_LIST, opened.requestCode);
        NoteEditActivity editor = Launch.follow(opened.intent);
        ((EditText) editor.findViewById(R.id.edtNoteTitle)).setText(title);
        ((EditText) editor.findViewById(R.id.edtNoteContent)).setText(content);
        editor.findViewById(R.id.btnSaveNote).performClick();
        // Only a finished editor has a result to deliver. A refused note leaves the editor open,
        // and MainActivity receives nothing.
        if (editor.isFinishing()) {
            shadowOf(activity).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            Launch.idle();
        }
        return editor;
    }

    private static NoteEditActivity add(MainActivity activity, String title, String content) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        // The menu click only records the start-for-result call. It is picked up here and followed
        // by hand.
        return edit(activity, shadowOf(activity).getNextStartedActivityForResult(), title, content);
    }

    private static ListView list(MainActivity activity) {
        return activity.findViewById(R.id.listNotes);
    }

    private static String shown(MainActivity activity, int position, int textId) {
        ListView list = list(activity);
        // Builds a fresh row from the adapter instead of reading an on-screen child. No layout
        // pass is needed, and any position can be read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    @Test
    public void notesAreListedNewestFirstAndEdited() throws Exception {
        MainActivity activity = openNotes();
        assertEquals("Notes", activity.getSupportActionBar().getTitle().toString());
        add(activity, "First", "one");
        // The stored timestamp has 14 digits and resolves only to seconds. Waiting more than a
        // second gives the two notes different times, so the newest-first order is decided.
        Thread.sleep(1100);
        add(activity, "Second", "two");
        assertEquals(2, list(activity).getCount());
        assertEquals("Second", shown(activity, 0, R.id.txtvwNoteTitle));
        assertEquals("First", shown(activity, 1, R.id.txtvwNoteTitle));
        assertEquals("one", shown(activity, 1, R.id.txtvwNoteContent));
        // The date is shown in the formatDate form: two-digit day, three-letter month, four-digit
        // year and 12-hour time with AM or PM.
        assertTrue(shown(activity, 1, R.id.txtvwNoteDate).matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d (AM|PM)"));

        // Position 1 is the older note, First.
        list(activity).performItemClick(null, 1, 0);
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("First", opened.intent.getStringExtra(NoteEditActivity.NOTE_TITLE));
        edit(activity, opened, "First", "one, edited");
        // Editing must update the note in place, so the count stays 2.
        assertEquals(2, new DatabaseHelper(activity).getNoteList().size());
        // Editing can change the order, so First is found by its title instead of being assumed at
        // its old position.
        int first = shown(activity, 0, R.id.txtvwNoteTitle).equals("First") ? 0 : 1;
        assertEquals("one, edited", shown(activity, first, R.id.txtvwNoteContent));
        DatabaseHelper db = new DatabaseHelper(activity);
        Note note = db.getNoteList().get(0);
        // Passing an existing id to insertIntoNoteList must replace that note. The count stays 2,
        // and the first entry then carries the new content.
        assertTrue(db.insertIntoNoteList(note.getTitle(), "saved again", "", "20261217120000", "", note.getId()));
        assertEquals(2, db.getNoteList().size());
        assertEquals("saved again", db.getNoteList().get(0).getContent());
    }

    @Test
    public void deletedNoteIsGoneFromListAndDatabase() throws Exception {
        MainActivity activity = openNotes();
        add(activity, "Gone", "soon");
        ListView list = list(activity);
        // Calls the long-click listener directly for position 0, then confirms Delete in the
        // dialog it raises.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals(0, list(activity).getCount());
        // Checked with a fresh helper, so the note must be gone from storage and not only from the
        // adapter.
        assertEquals(0, new DatabaseHelper(RuntimeEnvironment.getApplication()).getNoteList().size());
    }

    @Test
    public void emptyNoteIsRefusedAndNoNotesShowsTheEmptyText() throws Exception {
        MainActivity activity = openNotes();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvwNoteEmpty).getVisibility());
        // A single space as the title with empty content counts as empty. The editor stays open,
        // shows a toast and saves nothing.
        NoteEditActivity editor = add(activity, " ", "");
        assertFalse(editor.isFinishing());
        assertEquals("An empty note is not saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DatabaseHelper(activity).getNoteList().size());
    }
}
