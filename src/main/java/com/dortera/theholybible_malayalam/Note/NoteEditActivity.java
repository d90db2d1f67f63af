/*
 * Editor screen for one note. onCreate fills the two fields from the intent extras and keeps the
 * note id, and the save button's onClick trims both fields, refuses a note with neither, then
 * inserts or updates through DatabaseHelper before finishing. The id read in onCreate decides
 * between insert and update.
 */
package com.dortera.theholybible_malayalam.Note;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a new note, or edits the one whose id, title and content come in the extras. Saving
 * stores it, dated now, sets RESULT_OK and closes.
 */
public class NoteEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys shared with NoteListFragment.openEditor, which sets all three only for an
     * existing note.
     */
    public static final String NOTE_ID = "Note.id";
    public static final String NOTE_TITLE = "Note.title";
    public static final String NOTE_CONTENT = "Note.content";

    private EditText edtTitle, edtContent;
    private int noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_edit_activity);
        edtTitle = findViewById(R.id.edtNoteTitle);
        edtContent = findViewById(R.id.edtNoteContent);
        // Id 0 means a new note, as DatabaseHelper.insertIntoNoteList expects.
        noteId = getIntent().getIntExtra(NOTE_ID, 0);
        // A missing extra gives null, which leaves the field empty for a new note.
        edtTitle.setText(getIntent().getStringExtra(NOTE_TITLE));
        edtContent.setText(getIntent().getStringExtra(NOTE_CONTENT));
        findViewById(R.id.btnSaveNote).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();
        // A note with only a title or only content is accepted; only both empty is refused, and
        // the activity then stays open.
        if (title.isEmpty() && content.isEmpty()) {
            Toast.makeText(this, R.string.note_empty_refused, Toast.LENGTH_SHORT).show();
            return;
        }
        // Same yyyyMMddHHmmss text that Note expects and Utils.formatDate turns into display form.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        if (noteId == 0) {
            dbHelper.insertIntoNoteList(title, content, "", date, "", 0);
        } else {
            // An edit also replaces the stored date with now, so an edited note is dated by its
            // last save.
            dbHelper.UpdateNote(title, content, "", date, "", noteId);
        }
        // NoteListFragment reloads its list on any result code, so RESULT_OK here is not what
        // triggers the refresh.
        setResult(RESULT_OK);
        finish();
    }
}
