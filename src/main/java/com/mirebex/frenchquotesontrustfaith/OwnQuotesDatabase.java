/*
 * Stores quotes the user writes in a SQLite table with an integer key column and a text column, in
 * a database named "OwnQuotes". Each method asks the helper for a writable database for its own
 * work, and inserting, reading all and deleting all close it afterwards. Reading returns the quote
 * texts in cursor order, and single deletion matches by exact text.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class OwnQuotesDatabase extends SQLiteOpenHelper {

    SQLiteDatabase db;
    public static String ids = "_id";
    public static String name = "OwnQuotes";
    public static String quotes = "_quotes";

    public static String tablename = "ownquotestable";

    public OwnQuotesDatabase(Context context) {
        super(context, name, null, 1);
    }

    public void createDatabase() {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring _id as integer primary key lets SQLite fill it on insert, since
        // insertOwnQuotes only supplies the quote.
        String st = "Create table " + tablename
                + " (" + ids + " integer primary key, " + quotes + " text)";
        db.execSQL(st);
    }

    public void insertOwnQuotes(String text) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(quotes, text);

        float insertid = db.insert(tablename, null, cv);
        Log.e("JohnDoe", insertid+text);
        db.close();
    }

    public ArrayList<String> getAllOwnQuotes() {
        ArrayList<String> list = new ArrayList<String>();
        try {
            db = this.getWritableDatabase();

            String st = "SELECT * FROM " + tablename;
            Cursor resultset = db.rawQuery(st, null, null);

            while (resultset.moveToNext()) {
                // Index 1 is _quotes because SELECT * returns columns in table order: _id, then
                // _quotes.
                list.add(resultset.getString(1));
            }
        } catch (Exception e) {
            Log.d("DB", e.getMessage());
        }

        db.close();
        return list;

    }

    public void delete(String st) {

        SQLiteDatabase dbs = this.getWritableDatabase();
        String[] args = new String[]{st};
        // Every row whose text equals st is removed, so duplicate quotes go together.
        dbs.delete(tablename, "_quotes=?", args);
    }

    public void deleteAllOwnQuotes() {

        SQLiteDatabase dbs = this.getWritableDatabase();
        dbs.execSQL("delete from " + tablename);
        dbs.close();
    }


    @Override
    public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {
    }
}
