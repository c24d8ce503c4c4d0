/*
 * Creates and opens one SQLite file holding a single table of IM contacts keyed by account id.
 * Callers share one helper from getInstance, and SQLiteOpenHelper runs onCreate to build the table
 * the first time the file is opened.
 */
package com.calverio.mall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of IM contacts (table IMUserDao.TABLE_NAME: account, nick, avatar, customer
 * id), one helper for the whole app.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "im_users.db";
    /**
     * onCreate runs only when the file doesn't exist yet. On an existing file, raising this number
     * makes SQLiteOpenHelper call onUpgrade instead, so editing USERS_TABLE_CREATE alone doesn't
     * change an installed table.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String USERS_TABLE_CREATE = "CREATE TABLE " + IMUserDao.TABLE_NAME + " ("
            + IMUserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
            + IMUserDao.COLUMN_NAME_NICK + " TEXT, "
            + IMUserDao.COLUMN_NAME_AVATAR + " TEXT, "
            + IMUserDao.COLUMN_NAME_USER_ID + " TEXT)";

    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the shared helper never holds on to the activity
            // that first asked for it.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(USERS_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
