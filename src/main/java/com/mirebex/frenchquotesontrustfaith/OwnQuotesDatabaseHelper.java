/*
 * Manages a prebuilt SQLite file bundled in the assets as "OwnQuotes.db". createDatabase copies it
 * into the app's database folder when no readable file is there, and openDataBase opens that file
 * read-only into the shared db field. The favourite and quote methods then read or write the
 * "Favourite" and "quotes" tables. Several methods reassign db to a connection from
 * getReadableDatabase or getWritableDatabase, so rawQuery runs on whichever connection was set
 * last. Raising the helper's version makes onUpgrade copy the asset over the existing file,
 * replacing every table in it.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class OwnQuotesDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_FAVOURITE = "Favourite";
    public static final String FAVOURITE_COLUMN_ID = "id";
    public static final String FAVOURITE_COLUMN_FAV = "fav";
    public static final String TABLE_QUOTES = "quotes";
    /**
     * Used both as the asset's name and as the file name on the device.
     */
    public static String DB_NAME = "OwnQuotes.db";
    String DB_PATH = null;
    SQLiteDatabase db;
    private final Context mycontext;

    public OwnQuotesDatabaseHelper(Context context) {
        // Version 10: on the first getReadableDatabase or getWritableDatabase call, a file stored
        // with a lower version triggers onUpgrade.
        super(context, DB_NAME, null, 10);
        this.mycontext = context;

        // Ends with a slash so that DB_PATH + DB_NAME forms the full file path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        Log.e("Path1", DB_PATH);

    }

    public void createDatabase() throws IOException {

        boolean dbExist = checkDatabase();

        if (dbExist) {

        } else {
            // Create the empty database first and close it, then overwrite it with the bundled
            // asset, so no open connection keeps reading the empty file
            this.getReadableDatabase().close();
            try {
                copyDatabase();

            } catch (IOException e) {
                // The IOException is turned into an unchecked Error, so a failed copy stops the
                // caller instead of being returned as a checked exception.
                throw new Error("Error Copying Database");
            }
        }
    }

    /**
     * Tries to open the file read-only. A SQLiteException, for a missing or unreadable file,
     * leaves checkdb null. Any connection that did open is closed right away, and the result is
     * whether the open worked.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkdb = null;
        try {
            String MyPath = DB_PATH + DB_NAME;
            checkdb = SQLiteDatabase.openDatabase(MyPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkdb != null) {
            checkdb.close();
        }
        return checkdb != null ? true : false;
    }

    /**
     * Overwrites the file at DB_PATH + DB_NAME with the asset, copying up to 10 bytes per read
     * until read returns -1 at the end of the stream.
     */
    private void copyDatabase() throws IOException {
        InputStream myInput = mycontext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[10];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLiteException {
        String mypath = DB_PATH + DB_NAME;
        File dbFile = new File(mypath);
        // If no regular file exists, db is left as it was, possibly null, and no exception is
        // raised.
        if (dbFile.exists() && !dbFile.isDirectory()) {
            db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    @Override
    public synchronized void close() {
        // Closes the stored connection and the helper's own connection together. When db is null,
        // neither is closed.
        if (db != null) {
            db.close();
            super.close();
        }
    }

    /**
     * Left empty: the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the stored version is below 10. A failed copy is only printed, and the old
        // file stays in place.
        if (newVersion > oldVersion) {
            try {
                copyDatabase();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Requires db to have been set first by openDataBase or another method that assigns it.
     */
    public Cursor rawQuery(String query, String[] selectionArgs) {
        return db.rawQueryWithFactory(null, query, selectionArgs, null, null);
    }


    /**
     * Writes a row with only the fav column, then closes the connection held in db.
     */
    public void insertFavourite(String offer) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(FAVOURITE_COLUMN_FAV, offer);
        db.insert(TABLE_FAVOURITE, null, values);
        db.close();
    }

    public void delete(String fVal) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "fav=?";

        String[] whereArgs = new String[]{fVal};
        // Removes every row whose fav equals fVal, including duplicates.
        db.delete(TABLE_FAVOURITE, where, whereArgs);
    }


    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is an int, so joining it into the SQL gives a plain number. The caller must close
        // the returned cursor.
        Cursor res = db.rawQuery("select * from " + TABLE_FAVOURITE + " where " + FAVOURITE_COLUMN_ID + "=" + id, null);
        return res;
    }

    public Cursor getFavourite(String fav) {
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FAVOURITE + " where " + FAVOURITE_COLUMN_FAV + " = ? ", new String[]{fav});
        return cursor;
    }

    public void deleteAllFavourites() {
        SQLiteDatabase db = this.getWritableDatabase();
        String strSQL = "delete from Favourite";
        db.execSQL(strSQL);
        db.close();
    }

    /**
     * Opens its own read-write connection by path and collects column 0 of each row. Any exception
     * is logged, and the rows read so far are returned, which may be an empty list.
     */
    public ArrayList<String> getAllFavourite() {
        ArrayList<String> Favarr = new ArrayList<String>();
        try {
            SQLiteDatabase db;
            String path = DB_PATH + DB_NAME;
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FAVOURITE, null);
            while (cursor.moveToNext()) {
                Favarr.add(cursor.getString(0));

            }
        } catch (Exception e) {
            Log.d("DB", e.getMessage());
        }

        return Favarr;
    }

    /**
     * Same approach as getAllFavourite, collecting column 0 of every row in the "quotes" table.
     */
    public ArrayList<String> getAllJokes() {
        ArrayList<String> list_quotes = new ArrayList<String>();
        try {

            SQLiteDatabase db;
            String path = DB_PATH + DB_NAME;
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            String sql = "SELECT * FROM " + TABLE_QUOTES;
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list_quotes.add(cursor.getString(0));
            }
        } catch (Exception e) {
            Log.d("DB", e.getMessage());
        }
        return list_quotes;
    }


    }
