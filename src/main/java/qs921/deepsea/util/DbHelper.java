package qs921.deepsea.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local account database: table {@code user} with the saved name, password, last login time,
 * the time the bind reminder was last shown, the reminder state and the real-name mark.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "deepsea_user.db";
    /**
     * Raising this runs onUpgrade, which changes nothing, so any schema change needs code there.
     */
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" leaves an existing table and its rows untouched.
        db.execSQL("create table if not exists user(name text, pwd text, time integer,"
                + " restime integer default 0, logincount integer default 0, realname text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs one statement. */
    public void excuteSql(String sql) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(sql);
        } finally {
            // The database is closed after every statement, so each call reopens it.
            db.close();
        }
    }

    /** The first column of the first row as a long, 0 when there is no row; args fill the {@code ?}s. */
    public long getLongData(String sql, String... args) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            // Returns 0 both for no row and for a row holding 0, so callers cannot tell the two
            // apart.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            // The cursor is closed before its database.
            cursor.close();
            db.close();
        }
    }
}
