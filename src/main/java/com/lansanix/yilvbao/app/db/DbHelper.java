/*
 * Creates the app's SQLite file with two tables on first open. DbManager queries them through the
 * column constants kept here, so renaming a constant changes both the schema and every query.
 */
package com.lansanix.yilvbao.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: the remembered user (one row) and the collections list.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "yilvbao.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade leaves
     * the tables as they are.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_USER = "user";
    public static final String USER_NAME = "userName";
    public static final String USER_USID = "usid";
    public static final String USER_PWD = "pwd";

    public static final String TABLE_COLLECTION = "collection";
    public static final String COLLECTION_TITLE = "title";
    public static final String COLLECTION_TYPE = "type";
    public static final String COLLECTION_ACID = "acid";
    public static final String COLLECTION_CONTENT = "content";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get an autoincrement _id. DbManager sorts by it in descending order, so the
        // newest row comes first.
        db.execSQL("CREATE TABLE " + TABLE_USER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + USER_NAME + " TEXT, " + USER_USID + " TEXT, " + USER_PWD + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_COLLECTION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLLECTION_TITLE + " TEXT, " + COLLECTION_TYPE + " TEXT, "
                + COLLECTION_ACID + " TEXT, " + COLLECTION_CONTENT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
