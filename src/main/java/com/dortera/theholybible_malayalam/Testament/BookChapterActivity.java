/*
 * Reads the chapter's verses from the Bible database chosen by DatabaseHelperBibleNew.getDBName
 * and shows them in a RecyclerView scrolled to the requested verse. The full position goes to the
 * READING_MODE preferences as soon as the chapter opens, and onPause overwrites only the verse,
 * with the first one in view, so testament, book and chapter stay as written in onCreate. A tap
 * highlights the verse and opens a two-item dialog. Favorites are stored through DatabaseHelper,
 * keyed by book name, chapter and verse number, and the adapter is refreshed with the new favorite
 * list after each change.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Verse;

import java.util.List;

/**
 * Shows the verses of one chapter, opened at the verse given in the "ChapterActivity." extras. A
 * tapped verse can be added to or removed from the favorites and shared. The position read is
 * saved in the READING_MODE preferences for continue reading.
 */
public class BookChapterActivity extends AppCompatActivity implements ChapterRecycleViewAdapter.OnItemClickListener {

    /**
     * Item i is shown at adapter position i, so layout positions index this list directly.
     */
    private List<Verse> verses;
    private ChapterRecycleViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private DatabaseHelper dbHelper;
    /**
     * Used as the favorites key, with chapter and verse number, as well as in the title, the
     * dialog title and the shared text.
     */
    private String bookName;
    private int chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_chapter_activity);
        // Defaults when an extra is missing: testament 1, chapter 1, verse 1, and book 0, the
        // first Old Testament book in DatabaseHelperBibleNew's numbering.
        int testament = getIntent().getIntExtra("ChapterActivity.testament", 1);
        bookName = getIntent().getStringExtra("ChapterActivity.title");
        int bookId = getIntent().getIntExtra("ChapterActivity.book_id", 0);
        chapter = getIntent().getIntExtra("ChapterActivity.chapter", 1);
        int verse = getIntent().getIntExtra("ChapterActivity.verse", 1);
        setTitle(bookName + " " + chapter);

        // The Bible type is read from preferences each time the screen opens, so a changed setting
        // applies to the next chapter opened.
        DatabaseHelperBibleNew databaseHelperBible = new DatabaseHelperBibleNew(getApplicationContext(), DatabaseHelperBibleNew.getDBName(this));
        verses = databaseHelperBible.getVerseDetailsFromDB(bookId, chapter);
        dbHelper = new DatabaseHelper(getApplicationContext());
        adapter = new ChapterRecycleViewAdapter(verses, this, this, dbHelper.getAllFavorites(), bookName);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With verses numbered from 1 in order, verse 16 sits at position 15; the zero offset puts
        // it flush at the top.
        layoutManager.scrollToPositionWithOffset(verse - 1, 0);

        // commit writes before returning, unlike apply, so the position is stored even if the app
        // stops soon after.
        readingPosition().edit()
                .putString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "" + testament)
                .putString(TestamentListFragment.CONTINUE_READING_BOOK, "" + bookId)
                .putString(TestamentListFragment.CONTINUE_READING_CHAPTER, "" + chapter)
                .putString(TestamentListFragment.CONTINUE_READING_VERSE, "" + verse)
                .commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The first verse in view is where reading continues.
        int position = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION is returned when nothing is laid out, as for an empty chapter; the verse
        // saved in onCreate then stays.
        if (position != RecyclerView.NO_POSITION) {
            // Saves the verse's own number, not position plus one, so gaps in numbering do not
            // shift it.
            readingPosition().edit().putString(TestamentListFragment.CONTINUE_READING_VERSE, "" + verses.get(position).number).commit();
        }
    }

    /**
     * Continue reading reads the position, as strings, from the READING_MODE preferences.
     */
    private SharedPreferences readingPosition() {
        return getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
    }

    @Override
    public void onItemClick(int pos) {
        final Verse verse = verses.get(pos);
        // The highlight stays until the dialog is dismissed.
        adapter.toggleSelection(pos);
        // Checked once when the dialog opens and passed to toggleFavorite, so the first item's
        // label and its action agree.
        final boolean isFavorite = dbHelper.checkIfAddedToFavorite(bookName, chapter, verse.number) > 0;
        // Item 0 is the favorite action and item 1 is share, which the which check below relies
        // on.
        String[] actions = {getString(isFavorite ? R.string.remove_favorite : R.string.add_favorite), getString(R.string.share)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(bookName + " " + chapter + ":" + verse.number);
        builder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    toggleFavorite(verse, isFavorite);
                } else {
                    shareVerse(verse);
                }
            }
        });
        // Any dismissal, whether after an item or a cancel, clears the highlight set by
        // toggleSelection.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.clearSelections();
            }
        });
        builder.show();
    }

    private void toggleFavorite(Verse verse, boolean isFavorite) {
        // Removal and insertion use the same key of bookName, chapter and verse number; insertion
        // also stores the verse text.
        if (isFavorite) {
            dbHelper.deleteFromFavorite(bookName, chapter, verse.number);
            Toast.makeText(this, "Removed from Favorite list", Toast.LENGTH_SHORT).show();
        } else {
            dbHelper.insertIntoFavorite(bookName, chapter, verse.number, verse.text);
            Toast.makeText(this, "Added to Favorite list", Toast.LENGTH_SHORT).show();
        }
        // Refetches all favorites so the adapter can mark or unmark the changed verse.
        adapter.refreshList(dbHelper.getAllFavorites());
    }

    private void shareVerse(Verse verse) {
        // Same form as a shared favorite: "<verse text> (Book 3:16)".
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, verse.text + " (" + bookName + " " + chapter + ":" + verse.number + ")");
        // A chooser is shown each time rather than going to a remembered default app.
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }
}
