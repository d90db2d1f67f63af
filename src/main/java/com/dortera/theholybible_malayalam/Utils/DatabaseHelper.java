/*
 * Wraps a SQLite database bundled as an asset: construction copies the file into the app's
 * databases directory if it is absent, then opens it through SQLiteOpenHelper. Generic wrappers
 * (insert, update, delete, query, rawQuery, countRows) pass straight to the writable database,
 * while the named methods read random verses and manage the favorite, note and prayer_request
 * tables. The table methods catch and print any Exception, returning false, zero or an empty list
 * instead. The random verse is read through a separate connection that openDataBase stores in
 * mDataBase and that close() also shuts.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import com.dortera.theholybible_malayalam.Note.Note;
import com.dortera.theholybible_malayalam.PrayerRequest.PrayerRequest;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.data.Favorite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Names both the bundled asset and the copy on the device; copyDBFile opens the asset by this
     * name.
     */
    private static String DB_NAME = "bible_verse2.sqlite";
    /**
     * Static and overwritten by every constructor call; within one app each call computes the same
     * path.
     */
    private static String DB_PATH = "";
    /**
     * Passed to SQLiteOpenHelper; onUpgrade runs only when the stored database's version is below
     * this.
     */
    private static final int DB_VERSION = 1;

    private SQLiteDatabase mDataBase;
    private final Context mContext;
    /**
     * Set by onUpgrade and consumed by updateDataBase, which re-copies the asset only while it is
     * true.
     */
    private boolean mNeedUpdate = false;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Before API 17 the data directory is built from the package name; later versions ask
        // ApplicationInfo for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        this.mContext = context;

        // Must run before the helper opens the database: otherwise SQLiteOpenHelper would leave an
        // empty file at this path, and copyDataBase, which copies only when no file exists, would
        // never copy the asset.
        copyDataBase();

        // Opening once here runs onCreate or onUpgrade straight away; close then releases the
        // connection.
        this.getReadableDatabase();
        close();
    }

    public void updateDataBase() throws IOException {
        // mNeedUpdate is only true after an open on this instance has run onUpgrade, so call this
        // after such an open; otherwise it does nothing. Deleting first lets the copy put the
        // asset in place.
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists())
                dbFile.delete();

            copyDataBase();

            mNeedUpdate = false;
        }
    }

    /**
     * Each wrapper below obtains the writable database and leaves it open; the caller owns any
     * returned Cursor and must close it.
     */
    public int update(String TableName,ContentValues cv,String WhereClause,String[] WhereArgs)

    {
        SQLiteDatabase db = getWritableDatabase();
        return  db.update(TableName,cv,WhereClause,WhereArgs);
    }

    /**
     * SQLCommand must yield a number in the first column of its first row, such as a COUNT, which
     * longForQuery returns.
     */
    public long countRows(String SQLCommand) {
        SQLiteDatabase db = getWritableDatabase();
        return DatabaseUtils.longForQuery(db, SQLCommand, null);
    }

    public long insert(String TableName,ContentValues cv)

    {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the new row id, or -1 when the insert fails.
        return db.insert(TableName,null,cv);
    }
    public long delete(String TableName,String WhereClause,String[] WhereArgument)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows removed.
        return db.delete(TableName,WhereClause,WhereArgument);

    }

    public Cursor rawQuery(String SQLCommand,String[] SelectionArgs)

    {
        SQLiteDatabase db = getWritableDatabase();

        return db.rawQuery(SQLCommand,SelectionArgs);
    }

    public Cursor query(String TableName, String[] Columns,String WhereClause,String[] WhereArgs,String GroupBy,String Having,String OrderBy)

    {
        SQLiteDatabase db = getWritableDatabase();

        return db.query(TableName,Columns,WhereClause,WhereArgs,GroupBy,Having,OrderBy);
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    // Copies the bundled database from the assets when it is not on the device yet
    private void copyDataBase() {
        // getReadableDatabase first creates an empty database file, which also creates the
        // databases directory so FileOutputStream can open the path; the copy then overwrites that
        // file with the asset.
        if (!checkDataBase()) {
            this.getReadableDatabase();
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // An Error is not caught by the catch (Exception) blocks in this class, so a
                // failed copy propagates out of the constructor.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the loop.
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException {
        // CREATE_IF_NECESSARY opens a new empty file if the copy is missing; the Verses1 query in
        // getTodayBibleVerse then fails and is caught.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // mDataBase is the connection from openDataBase, separate from the one SQLiteOpenHelper
        // manages; both are closed here.
        if (mDataBase != null)
            mDataBase.close();
        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    public String getTodayBibleVerse()
    {
        String DispText=null;
        try {

            openDataBase();
            // rowid is unique, so at most one row matches; the loop below keeps that row's first
            // column, trimmed.
            String SelectQuery = "SELECT * FROM Verses1 where rowid=" + GetRandomNo();
            Cursor cursor = this.mDataBase.rawQuery(SelectQuery, null);
            if (cursor.moveToFirst())
            {
                do {

                    DispText = cursor.getString(0).trim();
                }while (cursor.moveToNext());
            }
            cursor.close();
            this.mDataBase.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null when no row has the chosen id or when anything above throws, including a verse
        // count that is not a number.
        return DispText;
    }


    // Random row id between 1 and the number of verses
    public int GetRandomNo()
    {
        int max =Integer.parseInt(mContext.getString(R.string.bible_verse_count));
        int min=1;
        Random randomNum = new Random();
        // nextInt(max - min + 1) yields 0 to max-1, so adding 1 gives 1 to max; with max 5,
        // nextInt(5) returns 0 to 4 and the result is 1 to 5. A max below 1 makes nextInt throw
        // IllegalArgumentException, and a count string that is not a number makes parseInt throw.
        return min + randomNum.nextInt(max - min + 1);

    }


    // Check if added to Favorite
    public int checkIfAddedToFavorite(String book, int chapter, int verse){
        int cnt = 0;

        try {

            SQLiteDatabase db = getReadableDatabase();
            String selectQuery = "SELECT * FROM favorite where Book=? and Chapter=? and Verse=?";
            // Chapter and verse are bound as strings. The result is the number of matching rows,
            // so above 0 means the verse is already a favorite; 0 is also returned on error.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { book, String.valueOf(chapter), String.valueOf(verse) });
            cnt= cursor.getCount();
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  cnt;
    }
    //Get all favorite
    public ArrayList<Favorite> getAllFavorites(){
        ArrayList<Favorite> lsTmp = new ArrayList<Favorite>();


        try {
            SQLiteDatabase db = getReadableDatabase();
            // Columns are read by position below, so this select list fixes the order 0 to 4.
            String selectQuery = "SELECT book,Chapter,Verse,Text,Date FROM favorite";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst())
            {
                do {
                    Favorite objFavorite = new Favorite();
                    objFavorite.setBook(cursor.getString(0));
                    objFavorite.setChapter(cursor.getInt(1));
                    objFavorite.setVerse(cursor.getInt(2));
                    objFavorite.setText(cursor.getString(3));
                    objFavorite.setDate(cursor.getString(4));

                    lsTmp.add(objFavorite);

                }while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Empty when the table has no rows or the query throws.
        return lsTmp;



    }

    /// <summary>
    /// Save Bible Verse To Favorite
    /// </summary>
    public boolean insertIntoFavorite(String book, int chapter, int verse, String text){
        boolean booReturn = false;
        try {
            Calendar cal = Calendar.getInstance();
            // Formatted with the device's default locale, so month names and the AM/PM marker
            // follow the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm aa");
            String strDate = sdf.format(cal.getTime());

            SQLiteStatement stmt = getWritableDatabase().compileStatement("INSERT INTO favorite (Book,Chapter,Verse,Text,Date) values(?,?,?,?,?)");
            // bindString rejects null with IllegalArgumentException, so a null book or text is
            // caught below and the method returns false.
            stmt.bindString(1, book);
            stmt.bindLong(2, chapter);
            stmt.bindLong(3, verse);

            stmt.bindString(4, text);
            stmt.bindString(5,strDate);

            long entryID = stmt.executeInsert();

            // executeInsert returns the new row id, or -1 if the insert failed.
            if (entryID != -1) {	//Great success
                booReturn = true;
            }

        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return booReturn;
    }

    /// <summary>
    /// Get Bible Verses from Favorite
    /// </summary>
    public boolean getAllFromFavorite(String book, int chapter, int verse, String text){
        // Any exception below is caught and printed, so the result is false unless executeInsert
        // yields a row id other than -1.
        boolean booReturn = false;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = sdf.format(cal.getTime());

            SQLiteStatement stmt = getWritableDatabase().compileStatement("Select * favorite ");
            stmt.bindString(1, book);
            stmt.bindLong(2, chapter);
            stmt.bindLong(3, verse);

            stmt.bindString(4, text);
            stmt.bindString(5,strDate);

            long entryID = stmt.executeInsert();

            if (entryID != -1) {	//Great success
                booReturn = true;
            }

        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return booReturn;
    }

    /// <summary>
    /// Delete Favorite
    /// </summary>
    public void deleteFromFavorite(String book, int chapter, int verse){
        try {
            SQLiteDatabase db = getReadableDatabase();
            String strSql = "DELETE FROM favorite WHERE Book=? and Chapter=? and  Verse=?";
            // A verse with no matching row deletes nothing; errors are printed and ignored.
            db.execSQL(strSql, new Object[] { book, String.valueOf(chapter), String.valueOf(verse) });
            db.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    public ArrayList<Note> getNoteList()
    {
        ArrayList<Note> lsTmp = new ArrayList<Note>();
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            // CreatedDate is ordered as text, which sorts by time when it holds the yyyyMMddHHmmss
            // stamps written by UpdateNote and insertIntoNoteList.
            String selectQuery = "SELECT * FROM note order by CreatedDate DESC;";
            Cursor cursor = db.rawQuery(selectQuery, null);

            // Indexes are looked up by name once, before the loop, so the note table's column
            // order does not matter.
            final int columnNoteTitle = cursor.getColumnIndex("Title");
            final int columnNoteContent = cursor.getColumnIndex("Content");
            final int columnNoteId = cursor.getColumnIndex("Id");
            final int columnCreatedDate = cursor.getColumnIndex("CreatedDate");

            if (cursor.moveToFirst())
            {
                do {
                    Note objNote = new Note();
                    objNote.setTitle(cursor.getString(columnNoteTitle));
                    objNote.setContent(cursor.getString(columnNoteContent));
                    objNote.setId(cursor.getInt(columnNoteId));
                    objNote.setCreatedDate(cursor.getString(columnCreatedDate));

                    lsTmp.add(objNote);
                }while (cursor.moveToNext());
            }

            cursor.close();
            //Close DataBase
            this.close();

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return lsTmp;
    }

    //Update note DB
    public void UpdateNote(String title, String content, String subject, String date,String time, int id){
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            SimpleDateFormat sdfdate = new SimpleDateFormat("yyyyMMddHHmmss");
            // date must be a yyyyMMddHHmmss stamp; a ParseException is caught below and no row is
            // updated. For a well-formed stamp, strDate is its first eight digits, the calendar
            // day, stored as CalenderDate.
            Date dateTmp = sdfdate.parse(date);
            SimpleDateFormat sdfCalDate = new SimpleDateFormat("yyyyMMdd");
            String strDate = sdfCalDate.format(dateTmp);

            // updating row
            ContentValues values = new ContentValues();
            values.put("Title", title);
            values.put("Content", content);
            values.put("CreatedDate", date);
            values.put("CalenderDate", strDate);

            // Only the row whose Id equals id changes; an unknown id updates nothing.
            db.update("note", values, "Id = ?",
                    new String[] { String.valueOf(id) });
            this.close();

        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public boolean insertIntoNoteList(String title, String content, String subject, String date,String time, int id){
        {
            boolean booReturn = false;
            try {
                SimpleDateFormat sdfdate = new SimpleDateFormat("yyyyMMddHHmmss");
                Date dateTmp = sdfdate.parse(date);
                SimpleDateFormat sdfCalDate = new SimpleDateFormat("yyyyMMdd");
                String strDate = sdfCalDate.format(dateTmp);

                SQLiteDatabase db = getWritableDatabase();
                SQLiteStatement stmt=null;
                // A nonzero id updates the existing row with that Id, bound as the fifth
                // parameter; id 0 inserts a new row and lets the table assign its Id. Parameters 1
                // to 4 are bound the same way for both statements.
                if(id!=0){
                    stmt = db.compileStatement("UPDATE note SET Title=?, Content=?, CreatedDate=?, CalenderDate=? WHERE Id=?");
                    stmt.bindLong(5, id);
                }
                else{
                    stmt = db.compileStatement("INSERT INTO note(Title,Content,CreatedDate,CalenderDate) values(?,?,?,?)");
                }


                stmt.bindString(1, title);

                stmt.bindString(2, content);

                stmt.bindString(3,date);//Date
                stmt.bindString(4,strDate);
                long entryID = stmt.executeInsert();

                if (entryID != -1) {	//Great success
                    booReturn = true;
                }
                this.close();
            }
            catch (SQLException ex)
            {
                ex.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return booReturn;
        }
    }



    /// <summary>
    /// Delete Note
    /// </summary>
    public void deleteNote(String id){
        try {
            SQLiteDatabase db = getWritableDatabase();
            String strSql = "DELETE FROM note WHERE Id=?";
            // The id is bound exactly as the string passed in.
            db.execSQL(strSql, new Object[] { id });
            this.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Prayer requests come back newest first; CreatedDate is yyyyMMddHHmmss text, and the id
     * orders requests made within the same second.
     */
    public ArrayList<PrayerRequest> getPrayerRequestList()
    {
        ArrayList<PrayerRequest> lsTmp = new ArrayList<PrayerRequest>();
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT Id, Request, CreatedDate FROM prayer_request ORDER BY CreatedDate DESC, Id DESC", null);
            // moveToNext on a new cursor moves to the first row, so the loop reads every row and
            // skips its body when there are none.
            while (cursor.moveToNext())
            {
                PrayerRequest objRequest = new PrayerRequest();
                objRequest.setId(cursor.getInt(0));
                objRequest.setRequest(cursor.getString(1));
                objRequest.setCreatedDate(cursor.getString(2));
                lsTmp.add(objRequest);
            }
            cursor.close();
            this.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return lsTmp;
    }

    public boolean insertIntoPrayerRequest(String request, String date)
    {
        boolean booReturn = false;
        try {
            SQLiteStatement stmt = getWritableDatabase().compileStatement("INSERT INTO prayer_request (Request, CreatedDate) values(?,?)");
            stmt.bindString(1, request);
            stmt.bindString(2, date);
            // True only when the row was inserted; the ordering in getPrayerRequestList assumes
            // date is a yyyyMMddHHmmss stamp.
            booReturn = stmt.executeInsert() != -1;
            this.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return booReturn;
    }

    public void deletePrayerRequest(int id)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // An id with no row deletes nothing; errors are printed and ignored.
            db.execSQL("DELETE FROM prayer_request WHERE Id=?", new Object[] { id });
            this.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
