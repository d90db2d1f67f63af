package com.dortera.theholybible_malayalam.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortera.theholybible_malayalam.data.Book;
import com.dortera.theholybible_malayalam.data.Verse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over one of the prebuilt Bible databases shipped in assets, one per Bible type. Book ids
 * run from 0 to 65 in canonical order: 0-38 the Old Testament (testament 1), 39-65 the New
 * (testament 2). The file is copied to the app's databases directory on first construction.
 */
public class DatabaseHelperBibleNew extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    private final Context mContext;
    private final String dbName;

    /**
     * The database file of the Bible type saved as "BibleType" in "MyPref". Any value other than
     * "NIV" or "ESV", including the default, gives KJV, as the settings screen shows it.
     */
    public static String getDBName(Context context) {
        String bibleType = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("BibleType", "KJV");
        if (bibleType.equals("NIV")) {
            return "bible_niv.sqlite";
        } else if (bibleType.equals("ESV")) {
            return "bible_esv.sqlite";
        }
        return "bible_kjv.sqlite";
    }

    public DatabaseHelperBibleNew(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
        this.mContext = context;
        this.dbName = dbName;
        copyDataBase();
    }

    // Copies the bundled database from the assets when it is not on the device yet
    private void copyDataBase() {
        File dbFile = mContext.getDatabasePath(dbName);
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
            try {
                InputStream mInput = mContext.getAssets().open(dbName);
                OutputStream mOutput = new FileOutputStream(dbFile);
                byte[] mBuffer = new byte[1024];
                int mLength;
                while ((mLength = mInput.read(mBuffer)) > 0)
                    mOutput.write(mBuffer, 0, mLength);
                mOutput.close();
                mInput.close();
            } catch (IOException mIOException) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The books of testament 1 or 2 in canonical order, each with its id, name and chapter count.
     */
    public List<Book> getBookNameAndIDFromDB(int testamentId) {
        List<Book> books = new ArrayList<Book>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, name, chapters FROM book WHERE testament=? ORDER BY id",
                new String[]{String.valueOf(testamentId)});
        while (cursor.moveToNext()) {
            books.add(new Book(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        return books;
    }

    public int getChapterCountFromBookID(int bookId) {
        return countFor("SELECT chapters FROM book WHERE id=?", String.valueOf(bookId));
    }

    public int getVerseCountFromChapterID(int chapter, int bookId) {
        return countFor("SELECT COUNT(*) FROM verse WHERE book_id=? AND chapter=?", String.valueOf(bookId), String.valueOf(chapter));
    }

    private int countFor(String sql, String... args) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return count;
    }

    /**
     * The verses of one chapter (numbered from 1) in order.
     */
    public List<Verse> getVerseDetailsFromDB(int bookId, int chapter) {
        List<Verse> verses = new ArrayList<Verse>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT verse, text, chapter FROM verse WHERE book_id=? AND chapter=? ORDER BY verse",
                new String[]{String.valueOf(bookId), String.valueOf(chapter)});
        while (cursor.moveToNext()) {
            verses.add(new Verse(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        return verses;
    }
}
