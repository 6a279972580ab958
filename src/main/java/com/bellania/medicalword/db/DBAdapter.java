/*
 * Keeps a local SQLite copy of medical abbreviations and notification messages, and serves reads
 * and writes on it. Most public methods open the database through DBOpenHelper, run their queries
 * and close it again. The connection sits in a static field shared by all instances, so a close in
 * one call ends it for every caller. Sync responses arrive as JSON strings: insertMultipleWord
 * applies new, updated and deleted word arrays and stores the sync time in shared preferences,
 * while addMessage stores new messages. getLastDateTime and getLastMsgDateTime give the newest
 * stored timestamp of each table.
 */
package com.bellania.medicalword.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bellania.medicalword.model.Message;
import com.bellania.medicalword.utilities.GLog;
import com.bellania.medicalword.utilities.MySharedPreference;
import com.bellania.medicalword.utilities.WebRequestModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBAdapter {
    private Context context;
    DBOpenHelper dbHelper;
    /**
     * Static, so every DBAdapter shares one connection; open() replaces it and close() closes
     * whichever connection is current.
     */
    public static SQLiteDatabase database;
    private ArrayList<WordResults> allWords, favouriteWords;

    public DBAdapter(Context context) {
        this.context = context;
        dbHelper = new DBOpenHelper(context);
    }

    /**
     * On first use getWritableDatabase makes DBOpenHelper.onCreate build both tables.
     */
    public void open() {

        database = dbHelper.getWritableDatabase();
    }

    public synchronized void close() {
        database.close();
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    /**
     * Accepts null and already-closed cursors, so callers can close without checking first.
     */
    static void closeCursor(Cursor mCursor) {
        if (mCursor != null && !mCursor.isClosed())
            mCursor.close();
    }

    /**
     * max() always yields exactly one row; on an empty table its value is NULL, so the method then
     * returns null.
     */
    public String getLastDateTime() {
        String lDateTime = null;
        open();
        Cursor wordEntryCursor = database.rawQuery("SELECT max(datetime) FROM medical_abbword", null);
        GLog.logMsg("wordEntryCursor c", "" + wordEntryCursor.getCount());
        while (wordEntryCursor.moveToNext()) {
            lDateTime = wordEntryCursor.getString(0);
        }

        closeCursor(wordEntryCursor);
        this.close();
        return lDateTime;
    }

    /**
     * The JSON must hold the NEW_DATA, UPDATED_DATA and DELETED_DATA keys, and each value is
     * re-parsed as a JSON array. The arrays are applied in that order, each in its own
     * transaction. A missing key or field throws, which rolls back only the current stage, skips
     * the later stages and is merely printed. The sync time is still saved afterwards.
     */
    public void insertMultipleWord(Context context, String jsonStr) {
        open();
        try {

            JSONObject reader = new JSONObject(jsonStr);

            String newData = reader.getString(WebRequestModel.NEW_DATA);
            JSONArray newDataJsonArray = new JSONArray(newData);
            GLog.logMsg("new data array","new Length ->"+newDataJsonArray.length());
            // The transaction batches all inserts into one commit; each insert would otherwise
            // commit on its own.
            database.beginTransaction();
            try {

                for (int i = 0; i < newDataJsonArray.length(); i++) {

                    JSONObject cn = newDataJsonArray.getJSONObject(i);

                    String sid = cn.getString("id");
                    String shortName = cn.getString("short_name");
                    String fullName = cn.getString("full_name");
                    String created_at = cn.getString("created_at");

                    ContentValues values = new ContentValues();
                    values.put(DBConstants.KEY_SID, sid);
                    values.put(DBConstants.KEY_SHORT_NAME, shortName);
                    values.put(DBConstants.KEY_FULL_NAME, fullName);
                    // New words always start as not favourite; the text flags "0" and "1" are used
                    // for this column throughout.
                    values.put(DBConstants.KEY_FAVOURITE, "0");
                    values.put(DBConstants.KEY_DATETIME, created_at);


                    // Duplicates are found by full_name rather than sid, so an entry whose full
                    // name is already stored is skipped even when its id differs.
                    if (!isFulWordExist(fullName)) {
                        GLog.logMsg("insert", "shortname->" + shortName);
                        database.insert(DBConstants.TABLE_WORD, null, values);
                    }
                    values.clear();
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            String updatedData = reader.getString(WebRequestModel.UPDATED_DATA);

            JSONArray updatedJsonDataArray = new JSONArray(updatedData);
            GLog.logMsg("updated data array","updated Length ->"+updatedJsonDataArray.length());

            database.beginTransaction();
            try {
                for (int i = 0; i < updatedJsonDataArray.length(); i++) {

                    JSONObject cn = updatedJsonDataArray.getJSONObject(i);

                    String sid = cn.getString("id");
                    String shortName = cn.getString("short_name");
                    String fullName = cn.getString("full_name");
                    String updated_at = cn.getString("updated_at");

                    ContentValues values = new ContentValues();
                    values.put(DBConstants.KEY_SID, sid);
                    values.put(DBConstants.KEY_SHORT_NAME, shortName);
                    values.put(DBConstants.KEY_FULL_NAME, fullName);
                    values.put(DBConstants.KEY_DATETIME, updated_at);

                    GLog.logMsg("update", "shortname->" + shortName);

                    // Rows are matched by the server id kept in sid; an unknown id updates nothing
                    // and is not inserted. favourite is not in the values, so an updated word
                    // keeps its favourite flag.
                    database.update(DBConstants.TABLE_WORD, values, DBConstants.KEY_SID + "=?", new String[]{sid});
                    values.clear();
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }


            String deletedData = reader.getString(WebRequestModel.DELETED_DATA);
            JSONArray deletedJsonDataArray = new JSONArray(deletedData);

            GLog.logMsg("deleted data array","deleted Length ->"+deletedJsonDataArray.length());

            database.beginTransaction();
            try {
                for (int i = 0; i < deletedJsonDataArray.length(); i++) {

                    JSONObject cn = deletedJsonDataArray.getJSONObject(i);

                    String sid = cn.getString("id");
                    String shortName = cn.getString("short_name");


                    GLog.logMsg("deleted", "shortname->" + shortName);

                    // Removes every row with this sid; an id that is not stored removes nothing.
                    database.delete(DBConstants.TABLE_WORD, DBConstants.KEY_SID + "=?", new String[]{sid});

                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        // Reached even after a caught parse error, so the connection is closed and the sync time
        // written in both cases.
        close();
        Calendar c = Calendar.getInstance();
        // The sync time is the device's local clock in the "yyyy-MM-dd HH:mm:ss" pattern.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        MySharedPreference.setStringValue(context, MySharedPreference.LAST_SYNC_DATE_TIME, formattedDate);
    }

    /**
     * Requires the database to be open already and neither opens nor closes it, which lets
     * insertMultipleWord call it inside its running transaction.
     */
    public boolean isFulWordExist(String fullWord) {
        Cursor mCursor = database.rawQuery("SELECT * FROM " + DBConstants.TABLE_WORD + " WHERE " + DBConstants.KEY_FULL_NAME + " = ?", new String[]{fullWord});

        Log.e("Number Of Rows", "" + mCursor.getCount());
        int count_row = mCursor.getCount();
        closeCursor(mCursor);
        return count_row > 0;
    }

    /**
     * Opens and closes the shared connection itself, so it must not be called while another method
     * is still using that connection.
     */
    public boolean isAlreadyFavourite(String sid) {
        open();
        Cursor mCursor = database.rawQuery("SELECT * FROM " + DBConstants.TABLE_WORD + " WHERE " + DBConstants.KEY_SID + " = ? AND " + DBConstants.KEY_FAVOURITE + " = ? ", new String[]{sid, "1"});

        int count_row = mCursor.getCount();
        closeCursor(mCursor);
        close();
        return count_row > 0;
    }

    /**
     * Sets favourite to "1" on every row with the word's sid; when no row matches, the zero count
     * is only logged.
     */
    public void insertFavouriteWord(WordResults result) {

        ContentValues favValues = new ContentValues();
        favValues.put(DBConstants.KEY_FAVOURITE, "1");


        open();

        int rowsUpdated = database.update(DBConstants.TABLE_WORD, favValues, DBConstants.KEY_SID + "=?", new String[]{String.valueOf(result.getSid())});
        GLog.logMsg("updated val", "" + rowsUpdated);

        close();
    }

    public ArrayList<WordResults> getAllData() {
        allWords = new ArrayList<WordResults>();

        // buildQuery puts spaces between the words, giving all words ordered by short_name
        // ascending.
        String query = DBOpenHelper.buildQuery("SELECT", " * ", "FROM", DBConstants.TABLE_WORD, "ORDER BY", DBConstants.KEY_SHORT_NAME, " ASC");
        open();
        Cursor mCursor = database.rawQuery(query, null);


        while (mCursor.moveToNext()) {

            WordResults wordResults = new WordResults();
            // Column indexes follow the CREATE order in DBConstants: 0 id, 1 sid, 2 short_name, 3
            // full_name, 4 favourite, 5 datetime.
            String id = mCursor.getString(0);
            String sid = mCursor.getString(1);
            String shortName = mCursor.getString(2);
            String fullName = mCursor.getString(3);
            String favourite = mCursor.getString(4);
            String datetime = mCursor.getString(5);


            wordResults.setId(id);
            wordResults.setSid(sid);
            wordResults.setShortName(shortName);
            wordResults.setFullName(fullName);
            wordResults.setFavourite(favourite);
            wordResults.setDateTime(datetime);

            allWords.add(wordResults);
        }

        closeCursor(mCursor);
        this.close();
        return allWords;
    }

    public ArrayList<WordResults> getFavouritesWord() {
        favouriteWords = new ArrayList<WordResults>();
        open();
        // The flag is bound as the text "1", matching what insertFavouriteWord writes.
        Cursor mCursor = database.rawQuery("SELECT * FROM " + DBConstants.TABLE_WORD + " WHERE " + DBConstants.KEY_FAVOURITE + " = ? ORDER BY " + DBConstants.KEY_SHORT_NAME + " "
                + "ASC", new String[]{"1"});

        while (mCursor.moveToNext()) {
            WordResults wordResults = new WordResults();
            String id = mCursor.getString(0);
            String sid = mCursor.getString(1);
            String shortName = mCursor.getString(2);
            String fullName = mCursor.getString(3);
            String datetime = mCursor.getString(5);

            wordResults.setId(id);
            wordResults.setSid(sid);
            wordResults.setShortName(shortName);
            wordResults.setFullName(fullName);

            wordResults.setDateTime(datetime);

            favouriteWords.add(wordResults);
        }

        closeCursor(mCursor);
        this.close();
        return favouriteWords;
    }

    /**
     * Returns the number of rows in the whole message table.
     */
    public int checkExistSid(String Sid) {

        String selectQuery = "SELECT  * FROM " + DBConstants.TABLE_MESSAGE;
        open();
        Cursor cursor = database.rawQuery(selectQuery, null);
        int row = cursor.getCount();
        closeCursor(cursor);
        this.close();
        return row;
    }


    public ArrayList<Message> getAllMessages() {
        ArrayList<Message> messageList = new ArrayList<Message>();
        // Descending auto-increment id puts the most recently inserted message first.
        String selectQuery = "SELECT  * FROM " + DBConstants.TABLE_MESSAGE + "  ORDER BY " + DBConstants.KEY_MID
                + " DESC";
        open();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst guards the do-while, so an empty table gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                Message message = new Message();

                // Indexes follow CREATE_NOTIFICATION_TABLE_SQL: 0 id, 1 sid, 2 msg, 3 dtime.
                message.setId(cursor.getString(0));
                message.setSid(cursor.getString(1));
                message.setMsg(cursor.getString(2));
                message.setdTime(cursor.getString(3));
                messageList.add(message);
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);
        this.close();
        return messageList;
    }

    public String getLastMsgDateTime() {
        String msgDateTime = null;

        open();
        // Returns null when no message is stored, since max() over no rows is NULL.
        Cursor msgCursor = database.rawQuery("SELECT max(dtime) FROM mdkl_notify_tbl", null);
        GLog.logMsg("msgCursor c", "" + msgCursor.getCount());
        while (msgCursor.moveToNext()) {
            msgDateTime = msgCursor.getString(0);
        }

        closeCursor(msgCursor);
        this.close();
        return msgDateTime;

    }

    /**
     * The JSON must hold the DATA key, and every element needs id, message and datetime. A missing
     * field throws inside the transaction, which rolls back the whole batch; the error is only
     * printed.
     */
    public void addMessage(String jsonStr) {
        open();
        try {

            JSONObject reader = new JSONObject(jsonStr);

            String data = reader.getString(WebRequestModel.DATA);
            JSONArray jsonArray = new JSONArray(data);
            GLog.logMsg("vArray", "Length" + jsonArray.length());
            database.beginTransaction();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject cn = jsonArray.getJSONObject(i);

                    String sid = cn.getString("id");
                    String message = cn.getString("message");
                    String datetime = cn.getString("datetime");
                    // Option 2 converts "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy hh:mm aa" before
                    // storing.
                    String dateStr = getFormatedDate(2, datetime);

                    ContentValues values = new ContentValues();
                    values.put(DBConstants.KEY_MSID, sid);
                    values.put(DBConstants.KEY_MSG, message);
                    values.put(DBConstants.KEY_MDATETIME, dateStr);
                    // Duplicates are found by message text, so the same text under a new id is not
                    // stored twice.
                    if (!isMessageExist(message)) {
                        database.insert(DBConstants.TABLE_MESSAGE, null, values);
                    }

                    values.clear();
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        close();
    }

    /**
     * Like isFulWordExist, it needs an already open database and leaves it open for the caller's
     * transaction.
     */
    public boolean isMessageExist(String msg) {
        Cursor mc = database.rawQuery("SELECT * FROM " + DBConstants.TABLE_MESSAGE + " WHERE " + DBConstants.KEY_MSG + " = ?", new String[]{msg});
        int count_row = mc.getCount();
        closeCursor(mc);
        return count_row > 0;
    }

    /**
     * Deletes by the local auto-increment id, not the server sid; returns true only when a row was
     * removed.
     */
    public boolean isMsgRowDeleted(String mid) {
        open();
        boolean isRowDeleted = database.delete(DBConstants.TABLE_MESSAGE, DBConstants.KEY_MID + "=?", new String[]{String.valueOf(mid)}) > 0;
        close();
        return isRowDeleted;
    }

    /**
     * Unfavourites by resetting the flag to "0" on rows with fsid instead of deleting the word;
     * returns true when at least one row matched.
     */
    public boolean isDeletedFavWord(String fwid, String fsid) {
        open();
        ContentValues favValues = new ContentValues();
        favValues.put(DBConstants.KEY_FAVOURITE, "0");


        int isDeleted = database.update(DBConstants.TABLE_WORD, favValues, DBConstants.KEY_SID + "=?", new String[]{String.valueOf(fsid)});

        close();
        return isDeleted > 0;
    }

    // option 1: "dd/MM/yyyy hh:mm aa" -> "yyyy-MM-dd HH:mm:ss", otherwise the reverse
    public String getFormatedDate(int option, String inputDateStr) {

        // Option 1 parses with the 12-hour pattern and formats with the 24-hour one, and any other
        // option does the reverse, so hour 14 becomes 02 with the PM marker. Both formats use the
        // default locale.
        DateFormat formateOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat formateTwo = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

        Date date = null;
        String outputDateStr;
        if (option == 1) {

            try {
                date = formateTwo.parse(inputDateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            outputDateStr = formateOne.format(date);
        } else {

            try {
                date = formateOne.parse(inputDateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            outputDateStr = formateTwo.format(date);
        }

        return outputDateStr;
    }
}
