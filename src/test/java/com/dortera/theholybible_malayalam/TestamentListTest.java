/*
 * Checks the two testament book lists MainActivity shows, and that the BibleType preference picks
 * the database DatabaseHelperBibleNew reads. assertList compares a screen's action bar title, its
 * book count, and its first row's name and chapter count.
 */
package com.dortera.theholybible_malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Verse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestamentListTest {

    private static void assertList(MainActivity activity, String title, int books, String first, String chapters) {
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(books, list.getAdapter().getItemCount());
        View row = Launch.rows(list).get(0);
        assertEquals(first, Launch.text(row, R.id.txtvwBookName));
        assertEquals(chapters, Launch.text(row, R.id.txtvwChapterCount));
    }

    @Test
    public void launchShowsOldTestamentBooks() {
        // Launch opens the Old Testament: 39 books, with Genesis first showing "2" chapters.
        assertList(Launch.start(), "Old Testament", 39, "Genesis", "2");
    }

    @Test
    public void drawerItemTwoShowsNewTestamentBooks() {
        MainActivity activity = Launch.start();
        Launch.drawer(activity, R.id.drawer_item_2);
        // The New Testament list holds 27 books, with Matthew first.
        assertList(activity, "New Testament", 27, "Matthew", "2");
    }

    @Test
    public void bibleTypeChoosesTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("BibleType", "NIV").commit();
        // getDBName reads BibleType from MyPref, so the NIV choice stored above selects the
        // database.
        DatabaseHelperBibleNew bible = new DatabaseHelperBibleNew(context, DatabaseHelperBibleNew.getDBName(context));
        // Book 42 chapter 2 is John 2; verses come back in order, so index 2 is verse 3.
        List<Verse> verses = bible.getVerseDetailsFromDB(42, 2);
        // The count lookup takes the chapter before the book, the reverse of
        // getVerseDetailsFromDB.
        assertEquals(bible.getVerseCountFromChapterID(2, 42), verses.size());
        assertEquals(3, verses.get(2).number);
        assertTrue(verses.get(2).text, verses.get(2).text.startsWith("John 2:3 (NIV)"));
    }
}
