/*
 * Checks DBAdapter on Robolectric's SQLite: word sync payloads of new, updated and deleted blocks,
 * favourites keyed by server id, stored notification messages and the date conversion between
 * server and display form. The helpers build JSON shaped like the server's, each array nested as a
 * string value. The tests rely on the database being empty at their start, as the first assertNull
 * on getLastDateTime shows.
 */
package com.bellania.medicalword.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellania.medicalword.model.Message;
import com.bellania.medicalword.utilities.MySharedPreference;
import com.bellania.medicalword.utilities.WebRequestModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DBAdapter db = new DBAdapter(context);

    private static JSONObject word(String id, String shortName, String fullName, String time) throws Exception {
        return new JSONObject().put("id", id).put("short_name", shortName).put("full_name", fullName)
                .put("created_at", time).put("updated_at", time);
    }

    /**
     * Each block goes through toString, so a JSONArray and a plain string such as "not json" are
     * sent the same way, as a string value.
     */
    private static String sync(Object newData, Object updatedData, Object deletedData) throws Exception {
        return new JSONObject().put(WebRequestModel.NEW_DATA, newData.toString())
                .put(WebRequestModel.UPDATED_DATA, updatedData.toString())
                .put(WebRequestModel.DELETED_DATA, deletedData.toString()).toString();
    }

    private static String messages(JSONObject... items) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject item : items) {
            data.put(item);
        }
        // As with words, the message array is nested as a string under data.
        return new JSONObject().put(WebRequestModel.DATA, data.toString()).toString();
    }

    private static JSONObject message(String id, String text, String datetime) throws Exception {
        return new JSONObject().put("id", id).put("message", text).put("datetime", datetime);
    }

    private static List<String> shortNames(List<WordResults> words) {
        List<String> names = new ArrayList<String>();
        for (WordResults word : words) {
            names.add(word.getShortName());
        }
        return names;
    }

    /**
     * Inserted as ECG, BP, CBC, out of alphabetical order, so the tests can show that getAllData
     * sorts.
     */
    private void addWords() throws Exception {
        db.insertMultipleWord(context, sync(new JSONArray()
                .put(word("1", "ECG", "Electrocardiogram", "2020-01-01 10:00:00"))
                .put(word("2", "BP", "Blood pressure", "2020-01-02 10:00:00"))
                .put(word("3", "CBC", "Complete blood count", "2020-01-03 10:00:00")), "[]", "[]"));
    }

    @Test
    public void wordSyncAppliesNewUpdatedAndDeletedWords() throws Exception {
        assertNull(db.getLastDateTime());
        addWords();
        WordResults bp = new WordResults();
        // Only the sid is set, since favourites are keyed by server id.
        bp.setSid("2");
        db.insertFavouriteWord(bp);

        // One payload adds BPR, updates BP and deletes ECG; afterwards only BP and CBC remain, BP
        // keeps its favourite flag "1" through the update, and getLastDateTime gives 09:00 of BP's
        // update, not the 10:00 of the deleted ECG.
        db.insertMultipleWord(context, sync(
                new JSONArray().put(word("4", "BPR", "Blood pressure", "2020-02-01 08:00:00")),
                new JSONArray().put(word("2", "BP", "Blood pressure (arterial)", "2020-02-01 09:00:00")),
                new JSONArray().put(word("1", "ECG", "Electrocardiogram", "2020-02-01 10:00:00"))));

        List<WordResults> words = db.getAllData();
        assertEquals(List.of("BP", "CBC"), shortNames(words));
        assertEquals("Blood pressure (arterial)", words.get(0).getFullName());
        assertEquals("1", words.get(0).getFavourite());
        assertEquals("2020-02-01 09:00:00", db.getLastDateTime());
        // The sync also stores a time of its own in preferences, apart from the word datetimes.
        assertFalse(MySharedPreference.getStringValue(context, MySharedPreference.LAST_SYNC_DATE_TIME).isEmpty());
    }

    @Test
    public void brokenSyncBlockKeepsEarlierBlocksAndStoresSyncTime() throws Exception {
        // updated_data is not JSON: ECG from the new block stays and the deleted block after it is
        // not applied, so blocks run in order and a failure stops the rest without undoing earlier
        // ones.
        db.insertMultipleWord(context, sync(new JSONArray().put(word("1", "ECG", "Electrocardiogram", "2020-01-01 10:00:00")),
                "not json", new JSONArray().put(word("1", "ECG", "Electrocardiogram", "2020-01-01 10:00:00"))));

        assertEquals(List.of("ECG"), shortNames(db.getAllData()));
        assertFalse(MySharedPreference.getStringValue(context, MySharedPreference.LAST_SYNC_DATE_TIME).isEmpty());
    }

    @Test
    public void browseWordsGivesEveryColumnOrderedByShortName() throws Exception {
        addWords();

        List<WordResults> words = db.getAllData();
        assertEquals(List.of("BP", "CBC", "ECG"), shortNames(words));
        WordResults ecg = words.get(2);
        assertEquals("1", ecg.getId());
        assertEquals("1", ecg.getSid());
        assertEquals("Electrocardiogram", ecg.getFullName());
        // A synced word starts with favourite "0".
        assertEquals("0", ecg.getFavourite());
        assertEquals("2020-01-01 10:00:00", ecg.getDateTime());
    }

    @Test
    public void favouritesAreMarkedListedAndUnmarked() throws Exception {
        addWords();
        WordResults cbc = new WordResults();
        cbc.setSid("3");
        db.insertFavouriteWord(cbc);

        assertTrue(db.isAlreadyFavourite("3"));
        assertFalse(db.isAlreadyFavourite("1"));
        assertEquals(List.of("CBC"), shortNames(db.getFavouritesWord()));

        // Called with "ignored" as the first argument and matched by the sid; the unknown sid 9
        // gives false.
        assertTrue(db.isDeletedFavWord("ignored", "3"));
        assertFalse(db.isAlreadyFavourite("3"));
        assertTrue(db.getFavouritesWord().isEmpty());
        assertFalse(db.isDeletedFavWord("ignored", "9"));
    }

    @Test
    public void messagesAreStoredOnceListedNewestFirstAndDeleted() throws Exception {
        // Messages 7 and 9 share the text Welcome; only 7 is kept, as the list holds 8 (6 Jan) and
        // the 5 Jan Welcome but nothing from 7 Jan.
        db.addMessage(messages(message("7", "Welcome", "2020-01-05 12:30:00"),
                message("8", "Update ready", "2020-01-06 09:15:00"),
                message("9", "Welcome", "2020-01-07 08:00:00")));

        List<Message> list = db.getAllMessages();
        assertEquals(2, list.size());
        // For the sid "any" it gives 2, the number of stored rows.
        assertEquals(2, db.checkExistSid("any"));
        assertEquals("8", list.get(0).getSid());
        assertEquals("Update ready", list.get(0).getMsg());
        // Dates come back as dd/MM/yyyy hh:mm a: 2020-01-06 09:15:00 becomes 06/01/2020 09:15 AM,
        // and getLastMsgDateTime uses the same form.
        assertEquals("06/01/2020 09:15 AM", list.get(0).getdTime());
        assertEquals("05/01/2020 12:30 PM", list.get(1).getdTime());
        assertEquals("06/01/2020 09:15 AM", db.getLastMsgDateTime());

        assertTrue(db.isMsgRowDeleted(list.get(0).getId()));
        // The second delete of the same id finds no row and gives false.
        assertFalse(db.isMsgRowDeleted(list.get(0).getId()));
        assertEquals("Welcome", db.getAllMessages().get(0).getMsg());
    }

    @Test
    public void badMessageDateRollsBackTheWholePayload() throws Exception {
        // The bad date in message 2 also undoes message 1, so the payload is stored all or
        // nothing.
        db.addMessage(messages(message("1", "First", "2020-01-05 10:00:00"), message("2", "Second", "yesterday")));

        assertTrue(db.getAllMessages().isEmpty());
    }

    @Test
    public void dateConversionGoesBothWaysKeepingNoonAndAfternoon() {
        // Mode 2 turns server time into display time and mode 1 turns it back: 12:30 gives 12:30
        // PM, 00:30 gives 12:30 AM, and 02:30 PM gives 14:30.
        assertEquals("05/01/2020 12:30 PM", db.getFormatedDate(2, "2020-01-05 12:30:00"));
        assertEquals("05/01/2020 12:30 AM", db.getFormatedDate(2, "2020-01-05 00:30:00"));
        assertEquals("2020-01-05 14:30:00", db.getFormatedDate(1, "05/01/2020 02:30 PM"));
        assertEquals("2020-01-05 12:30:00", db.getFormatedDate(1, "05/01/2020 12:30 PM"));
    }
}
