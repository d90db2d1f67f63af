/*
 * Shows the stored notes in a ListView through a SimpleAdapter and keeps the loaded Note list in
 * the notes field, so a row position maps straight back to its Note. loadNotes is the one refresh
 * path: it runs when the view is created, after a confirmed delete and whenever a result arrives,
 * and each run replaces both the list and the adapter. Taps and the add action both go to
 * openEditor, which passes an existing note's fields as extras.
 */
package com.dortera.theholybible_malayalam.Note;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the notes, newest first. The add action and a tap open NoteEditActivity through the
 * activity's startActivityForResult, so the result comes back here by way of
 * MainActivity.onActivityResult. A long press offers to delete a note.
 */
public class NoteListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView;
    private DatabaseHelper dbHelper;
    /**
     * Same order as the adapter rows, so a click position indexes it directly; replaced on every
     * loadNotes.
     */
    private ArrayList<Note> notes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not called for the fragment and the add action
        // does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_list, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.notes);
        listView = view.findViewById(R.id.listNotes);
        // Shown in place of the list when the adapter has no rows.
        listView.setEmptyView(view.findViewById(R.id.txtvwNoteEmpty));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        dbHelper = new DatabaseHelper(getActivity().getApplicationContext());
        loadNotes();
        return view;
    }

    private void loadNotes() {
        notes = dbHelper.getNoteList();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Note note : notes) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", note.getTitle());
            String content = note.getContent();
            // Content over 60 characters is cut to its first 60 plus an ellipsis, so a
            // 75-character note shows 61 characters; shorter content is shown whole.
            row.put("content", content.length() > 60 ? content.substring(0, 60) + "…" : content);
            row.put("date", Utils.formatDate(note.getCreatedDate()));
            rows.add(row);
        }
        // Keys map to views in order: title, content and date go to the three text views of
        // note_list_item.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.note_list_item,
                new String[]{"title", "content", "date"},
                new int[]{R.id.txtvwNoteTitle, R.id.txtvwNoteContent, R.id.txtvwNoteDate}));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_add and its action_add id are shared with PrayerRequestListFragment.
        if (item.getItemId() == R.id.action_add) {
            openEditor(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes notes, which matches the rows built in loadNotes.
        openEditor(notes.get(position));
    }

    /**
     * A null note opens an empty editor for a new note.
     */
    private void openEditor(Note note) {
        Intent intent = new Intent(getActivity(), NoteEditActivity.class);
        if (note != null) {
            intent.putExtra(NoteEditActivity.NOTE_ID, note.getId());
            intent.putExtra(NoteEditActivity.NOTE_TITLE, note.getTitle());
            intent.putExtra(NoteEditActivity.NOTE_CONTENT, note.getContent());
        }
        // Started from the activity, not the fragment, so the activity receives the result with
        // this request code as it stands and has to pass it on for the list to refresh.
        getActivity().startActivityForResult(intent, MainActivity.NOTE_CREATE_REQUEST_CODE_FROM_LIST);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured final so the dialog callback deletes the note that was pressed.
        final Note note = notes.get(position);
        Utils.confirmDelete(getActivity(), note.getTitle(), R.string.note_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteNote takes the id as a string, hence the concatenation with "".
                dbHelper.deleteNote("" + note.getId());
                // Reloading removes the row and keeps notes aligned with the rows.
                loadNotes();
            }
        });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result, whatever the request or result code, so a cancelled edit also
        // refreshes.
        loadNotes();
    }
}
