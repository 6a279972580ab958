/*
 * Names the database file, its schema version and the table and column names that DBAdapter and
 * DBOpenHelper share, plus the CREATE statements for the word and notification tables. The column
 * order in these statements fixes the positional cursor indexes that DBAdapter reads.
 */
package com.bellania.medicalword.db;

public class DBConstants {
    static final String DB_NAME = "medical_word_v2.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices that already hold the
     * database.
     */
    static final int DB_VERSION = 1;

    public static final String TABLE_WORD = "medical_abbword";
    public static final String KEY_ID = "id";
    public static final String KEY_SID = "sid";
    public static final String KEY_SHORT_NAME = "short_name";
    public static final String KEY_FULL_NAME = "full_name";
    public static final String KEY_FAVOURITE = "favourite";
    public static final String KEY_DATETIME = "datetime";

    public static final String TABLE_MESSAGE = "mdkl_notify_tbl";
    public static final String KEY_MID = "id";
    public static final String KEY_MSID = "sid";
    public static final String KEY_MSG = "msg";
    public static final String KEY_MDATETIME = "dtime";


    /**
     * sid holds the server id and favourite holds the text flag "0" or "1"; id is assigned
     * locally.
     */
    static final String CREATE_ABBREV_TABLE_SQL = "CREATE TABLE medical_abbword (id INTEGER PRIMARY KEY  AUTOINCREMENT  " +
            "NOT NULL , " +
            "sid TEXT , short_name TEXT , full_name TEXT , favourite TEXT , datetime " +
            "DATETIME);";

    /**
     * When an insert omits dtime, SQLite fills it with the current UTC timestamp.
     */
    static final String CREATE_NOTIFICATION_TABLE_SQL = "CREATE TABLE IF NOT EXISTS mdkl_notify_tbl ( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "sid TEXT, " +
            "msg TEXT, " +
            "dtime DATETIME DEFAULT CURRENT_TIMESTAMP)";


}
