/*
 * Stores favourite entries in one SQLite table, favouriteQuote, in database quotesdb, mapping each
 * row to and from a Quotes object. SQLiteOpenHelper creates the table on first open, and on a
 * version change drops and recreates it, losing every stored row. Rows are inserted, found by
 * thumbnail or title, listed by their isImage flag, and updated or deleted by id. getAllMessages
 * returns rows with isImage 1 and getAllImages rows with isImage 0. addQuotes and deleteQuotes
 * close the helper's shared connection after writing; the other methods leave it open.
 */
package com.cyvaria.happy.valentine.day;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// SQLite helper for the favourite quotes table (CRUD)
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TABLE_FAVOURITE = "favouriteQuote";

    /**
     * id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC = "desc";
    private static final String KEY_THUMBNAIL = "thumbnail";
    /**
     * Stored as INTEGER; the list queries below select on it with the values 1 or 0.
     */
    private static final String KEY_IS_IMAGE = "isImage";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "quotesdb";

    /**
     * SQLiteOpenHelper opens the file lazily on the first getReadableDatabase or
     * getWritableDatabase call and runs onCreate or onUpgrade at that point.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no unique constraint, so identical rows can be inserted twice;
        // checkImageExist and checkMessageExist report how many matches already exist.
        String CREATE_FAVOURITE_TABLE = "CREATE TABLE " + TABLE_FAVOURITE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
                + KEY_DESC + " TEXT,"+KEY_THUMBNAIL + " TEXT,"+KEY_IS_IMAGE + " INTEGER"+")";
        db.execSQL(CREATE_FAVOURITE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        // Create tables again
        onCreate(db);
    }

    // ------------------------ "quotes" table methods ----------------//

    /*
     * Creating a quotes
     */
    void addQuotes(Quotes quotes) {
        // id is left out of values, so SQLite picks the next row id; insert's return value (new
        // row id, or -1 on failure) is discarded.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, quotes.getTitle());
        values.put(KEY_DESC, quotes.getDesc());
        values.put(KEY_THUMBNAIL, quotes.getThumbnail());
        values.put(KEY_IS_IMAGE, quotes.getIsImage());

        // Inserting Row
        db.insert(TABLE_FAVOURITE, null, values);
        // Closing the connection here means the next helper call reopens it through
        // getWritableDatabase or getReadableDatabase.
        db.close(); // Closing database connection
    }


    // Getting single quotes
    Quotes getQuotes(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Quotes favQuote = null;
        Cursor cursor = db.query(TABLE_FAVOURITE, new String[]{KEY_ID,
                        KEY_TITLE, KEY_DESC,KEY_THUMBNAIL,KEY_IS_IMAGE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        try{
            // With no row for this id, moveToFirst returns false and leaves the cursor off any
            // row, so the getters below throw and the catch leaves favQuote null.
            if (cursor != null)
                cursor.moveToFirst();

            if(cursor !=null){
                favQuote = new Quotes(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESC)),
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_THUMBNAIL)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_IMAGE)));
            }
        }catch(Exception e){
            // Errors are only printed; the caller just receives null.
            e.printStackTrace();
        }finally{
            // The cursor is closed on both the success and error paths; the database stays open.
            if(cursor !=null)
                cursor.close();
        }
        return favQuote;
    }

    /**
     * Returns how many rows have this exact thumbnail; 0 means none, and two saved rows with the
     * same thumbnail give 2.
     */
    int checkImageExist(String url) throws Exception {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(TABLE_FAVOURITE,
                new String[]{KEY_ID, KEY_TITLE, KEY_DESC, KEY_THUMBNAIL,KEY_IS_IMAGE},
                KEY_THUMBNAIL + "=?", new String[]{String.valueOf(url)},
                null, null, null, null);
        if (cursor !=null)
            cursor.moveToFirst();
        // getCount is the size of the whole result, whatever the cursor position.
        int count = cursor !=null ? cursor.getCount() : 0;
        if (cursor !=null)
            cursor.close();
        return count;
    }

    /**
     * Same as checkImageExist, but matches the title column against message.
     */
    int checkMessageExist(String message) throws Exception {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(TABLE_FAVOURITE,
                new String[]{KEY_ID, KEY_TITLE, KEY_DESC, KEY_THUMBNAIL,KEY_IS_IMAGE},
                KEY_TITLE + "=?", new String[]{String.valueOf(message)},
                null, null, null, null);
        if (cursor !=null)
            cursor.moveToFirst();
        int count = cursor !=null ? cursor.getCount() : 0;
        if (cursor !=null)
            cursor.close();
        return count;
    }

    // Getting All messages
    public List<Quotes> getAllMessages() {
        // Empty list when no row matches.
        List<Quotes> quoteList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is bound as the text "1"; the column's INTEGER affinity converts it, so
        // rows stored with isImage 1 match.
        Cursor cursor = db.query(TABLE_FAVOURITE,
                new String[]{KEY_ID, KEY_TITLE, KEY_DESC,KEY_THUMBNAIL,KEY_IS_IMAGE},
                KEY_IS_IMAGE + "=?", new String[]{String.valueOf(1)},
                null, null, null, null);
         // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Each row gets a fresh Quotes filled through its setters.
                Quotes quotes = new Quotes();
                quotes.setId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
                quotes.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)));
                quotes.setDesc(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESC)));
                quotes.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow(KEY_THUMBNAIL)));
                quotes.setIsImage(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_IMAGE)));
                quoteList.add(quotes);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database connection stays open.
        cursor.close();
        return quoteList;
    }

    // Getting All images
    public List<Quotes> getAllImages() {
        List<Quotes> quoteList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same query as getAllMessages with the flag value 0.
        Cursor cursor = db.query(TABLE_FAVOURITE,
                new String[]{KEY_ID, KEY_TITLE, KEY_DESC,KEY_THUMBNAIL,KEY_IS_IMAGE},
                KEY_IS_IMAGE + "=?", new String[]{String.valueOf(0)},
                null, null, null, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Quotes quotes = new Quotes();
                quotes.setId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
                quotes.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)));
                quotes.setDesc(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESC)));
                quotes.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow(KEY_THUMBNAIL)));
                quotes.setIsImage(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_IMAGE)));
                quoteList.add(quotes);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return quoteList;
    }

    // Getting All Favourite
    public List<Quotes> getAllQuotes() {
        List<Quotes> quoteList = new ArrayList<>();
        // No WHERE clause, so every row is returned whatever its isImage flag; with no ORDER BY,
        // the row order is whatever SQLite returns.
        String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Quotes quotes = new Quotes();
                quotes.setId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
                quotes.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)));
                quotes.setDesc(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESC)));
                quotes.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow(KEY_THUMBNAIL)));
                quotes.setIsImage(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_IMAGE)));
                quoteList.add(quotes);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return quoteList;
    }
    // Updating a quotes
    public int updateQuotes(Quotes quotes) {
        // Rewrites all four data columns of the row whose id matches quotes.getId(); returns the
        // number of rows changed, 0 when that id is absent.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, quotes.getTitle());
        values.put(KEY_DESC, quotes.getDesc());
        values.put(KEY_THUMBNAIL, quotes.getThumbnail());
        values.put(KEY_IS_IMAGE, quotes.getIsImage());
        // updating row
        return db.update(TABLE_FAVOURITE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(quotes.getId())});
    }

    // Deleting a quotes
    public void deleteQuotes(Quotes quotes) {
        // Only the id of the passed object is used to pick the row; other fields are ignored.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVOURITE, KEY_ID + " = ?",
                new String[]{String.valueOf(quotes.getId())});
        // Closes the shared connection, as addQuotes does.
        db.close();
    }

    // Getting quotes Count
    public int getQuotesCount() {
        // Counts by selecting every row; for example, a table of 3 rows gives 3.
        String countQuery = "SELECT  * FROM " + TABLE_FAVOURITE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
