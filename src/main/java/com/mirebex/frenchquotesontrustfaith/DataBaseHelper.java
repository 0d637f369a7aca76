/*
 * Ships a prebuilt SQLite file in the app assets and copies it into the app's databases folder,
 * then reads the "quotes" and "Favourite" tables from it. createDatabase copies the file only when
 * it cannot be opened, and onUpgrade copies it again whenever the helper's version, 10, is higher
 * than the installed file's version. The read methods open the file directly by path on each call.
 * Favourites are inserted and deleted through the helper's writable connection on the same file.
 * rawQuery uses the db field, so openDataBase or insertFavourite must have set it first.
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

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Ends with a slash, so callers form the full file path by appending DB_NAME.
     */
    String DB_PATH;
    public static String DB_NAME = "FrenchQuotesOnTrustFaith.db";
    /**
     * Set by openDataBase in read-only mode and by insertFavourite. rawQuery and close use
     * whichever connection was stored last.
     */
    SQLiteDatabase db;
    private final Context mycontext;

    //Table Name
    public static final String TABLE_QUOTES = "quotes";
    public static final String TABLE_FAVOURITE = "Favourite";

    public DataBaseHelper(Context context) {
        // Passing version 10 makes SQLiteOpenHelper call onUpgrade when the installed file reports
        // a lower version, and that replaces the file with the asset copy.
        super(context, DB_NAME, null, 10);
        this.mycontext = context;
        // DB_PATH is the helper's own databases folder, so DB_PATH + DB_NAME is the same file
        // that getWritableDatabase opens.
        DB_PATH = mycontext.getDatabasePath(DB_NAME).getParent() + "/";
        Log.e("Path1", DB_PATH);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Copies only on a real upgrade. A failed copy is logged and the old file stays in place.
        if (newVersion > oldVersion) {
            try {
                copyDatabase();
            } catch (IOException e) {
                Log.e("DB", "ERROR" + e);
            }
        }
    }

    public void createDatabase() throws IOException {

        // The file counts as present only if SQLite can open it read-only. A missing or unreadable
        // file both lead to a copy.
        boolean dbExist = checkDatabase();

        if (!dbExist) {
            try {
                // Opening the helper first creates the databases directory, so the
                // FileOutputStream in copyDatabase has a folder to write into. It is closed again
                // so no open connection keeps reading the empty file.
                this.getReadableDatabase().close();
                copyDatabase();
            } catch (IOException e) {
                // A failed copy during first setup becomes an Error, which ends the app rather
                // than running without data.
                throw new Error("Error Copying Database");
            } catch (IndexOutOfBoundsException e) {
                Log.e("DB", "ERROR" + e);
            }

        }
    }

    private boolean checkDatabase() {
        SQLiteDatabase checkDBB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // An open failure is caught and logged, and it leaves checkDBB null, so the method
            // returns false.
            checkDBB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Log.e("DB", "ERROR" + e);
        }

        if (checkDBB != null) {
            checkDBB.close();
        }
        return checkDBB != null ? true : false;
    }

    private void copyDatabase() throws IOException {
        InputStream myinput = mycontext.getAssets().open(DB_NAME);

            OutputStream myoutput = new FileOutputStream(DB_PATH + DB_NAME);

            // Copies ten bytes per read. For a 25-byte asset the loop writes 10, 10 and 5 bytes,
            // then stops when read returns -1.
            int size = 10;
            byte[] buffer = new byte[size];
            int length = 0;

            while ((length = myinput.read(buffer)) > 0) {
                myoutput.write(buffer, 0, length);
            }

            myoutput.flush();

            myoutput.close();
            myinput.close();

    }

    public void openDataBase() throws SQLiteException {
        String myPath = DB_PATH + DB_NAME;
        File file = new File(myPath);

        // If the file is missing or is a directory, db keeps its previous value, which may be
        // null.
        if (file.exists() && !file.isDirectory())
            db = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {
        // super.close() runs only when a connection was stored in db. Without one, the helper's
        // own connection is left open.
        if (db != null) {
            db.close();
            super.close();
        }
    }

    public Cursor rawQuery(String rawSql, String[] arguments) {
        return db.rawQueryWithFactory(null, rawSql, arguments, null, null);
    }

    //for Favourite function
    public void insertFavourite(String jokes){

        // insertFavourite and delete go through the helper's own file, the DB_PATH + DB_NAME
        // file that getAllFavourite reads.
        db = this.getWritableDatabase();
        ContentValues contentValues  = new ContentValues();
        contentValues.put("fav", jokes);


        db.insert(TABLE_FAVOURITE,null,contentValues);

        db.close();

    }

    /**
     * The text is passed as a bound argument, so quote marks in it don't alter the SQL. Every row
     * whose fav column equals the text exactly is removed.
     */
    public void delete(String jokes){
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = "fav" + " = ?";
        String[] selectionArgs = {jokes};
        db.delete(TABLE_FAVOURITE,selection,selectionArgs);

    }

    /**
     * Opens the file by path for each call and collects column 0 of every Favourite row. Any
     * failure is logged and returns the rows collected so far, or an empty list.
     */
    public ArrayList<String> getAllFavourite() {

        String path = DB_PATH + DB_NAME;

        ArrayList<String> BeenThereList = new ArrayList<>();

        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            String sql = "SELECT * FROM Favourite";
            Cursor c = db.rawQuery(sql,null);
            while (c.moveToNext()) {
                String BeenThere = c.getString(0);
                BeenThereList.add(BeenThere);
            }

        } catch (Exception e) {
            Log.e("DB","ERROR");
        }
        return BeenThereList;

    }

    /**
     * Same pattern as getAllFavourite, but reads column 0 of every row in the quotes table.
     */
    public ArrayList<String> getAllJokes() {

        String path = DB_PATH + DB_NAME;


        ArrayList<String> BeenThereList = new ArrayList<>();

        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            String sql = "SELECT * FROM quotes";
            Cursor c = db.rawQuery(sql,null);
            while (c.moveToNext()) {
                String BeenThere = c.getString(0);
                BeenThereList.add(BeenThere);
            }

        } catch (Exception e) {
            Log.e("DB","ERROR");
        }
        return BeenThereList;

    }



}
