/*
 * Opens the app database under the name and version from DBConstants and creates both tables on
 * first open. Also builds plain SQL strings from lists of words.
 */
package com.bellania.medicalword.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        super(context, DBConstants.DB_NAME, null, DBConstants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    private void createTables(SQLiteDatabase database){
        database.execSQL(DBConstants.CREATE_ABBREV_TABLE_SQL);
        database.execSQL(DBConstants.CREATE_NOTIFICATION_TABLE_SQL);
    }

    /**
     * Runs onCreate again, re-executing both CREATE statements on the existing database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        onCreate(database);
    }

    /**
     * Appends a space after each word, so ("SELECT", "*", "FROM", "t") gives "SELECT * FROM t ";
     * the extra spaces do no harm in SQL.
     */
    public static String buildQuery(String... pQueryWords) {
        StringBuilder sb = new StringBuilder();
        for (String queryWord : pQueryWords) {
            sb.append(queryWord).append(" ");
        }
        return sb.toString();
    }
}
