/*
 * Runs MainActivity under Robolectric against the local ApiServer, pointing WebRequestModel's
 * static URLs at it before the activity starts. The first test waits for both replies and both
 * image loads, then checks the stored words, the second row and the intent its tap fires; the
 * second starts against a stopped server and expects the connection error in a toast.
 */
package com.bellania.medicalword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.bellania.medicalword.db.DBAdapter;
import com.bellania.medicalword.db.WordResults;
import com.bellania.medicalword.utilities.WebRequestModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Must run before setupActivity, because onCreate builds its requests from these static URLs.
     */
    private static void pointAt(String url) {
        WebRequestModel.API_GET_ABRREVIATION_URL = url + "/php_json_api/index.php";
        WebRequestModel.API_GET_ABOUT_URL = url + "/api/controller.php";
        WebRequestModel.API_IMAGE_URL = url + "/api/image/";
    }

    /**
     * The tests wait for a width of 32, the server image, which the placeholder shown before the
     * load does not have (see AboutAdapterTest).
     */
    private static int imageWidth(ViewGroup row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgView)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void startSyncsWordsShowsTheAppsAndOpensATappedApp() throws Exception {
        ApiServer server = new ApiServer();
        try {
            pointAt(server.url());
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            ViewGroup rows = activity.findViewById(R.id.recyclerView);
            DBAdapter db = new DBAdapter(activity);

            // All conditions are waited on together: getLastDateTime is non-null only once the
            // word reply is stored, and each row needs its image, while the replies arrive on
            // their own schedule.
            assertTrue(Wait.until(() -> db.getLastDateTime() != null && rows.getChildCount() == 2
                    && imageWidth((ViewGroup) rows.getChildAt(0)) == 32 && imageWidth((ViewGroup) rows.getChildAt(1)) == 32));
            List<String> words = new ArrayList<String>();
            for (WordResults word : db.getAllData()) {
                words.add(word.getShortName());
            }
            // Sorted by short name rather than in server order, as getAllData returns them.
            assertEquals(List.of("BP", "CBC", "ECG"), words);
            assertEquals("Lab Values", ((TextView) rows.getChildAt(1).findViewById(R.id.tvAppName)).getText().toString());

            // Row 1 is Lab Values, so the tap must open that entry's URL with ACTION_VIEW.
            rows.getChildAt(1).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://apps.example/lab-values", opened.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void startWithTheServerDownShowsTheError() throws Exception {
        ApiServer server = new ApiServer();
        // Stopped before use, so the URL points at a closed port and each request fails to
        // connect.
        server.stop();
        pointAt(server.url());
        Robolectric.setupActivity(MainActivity.class);

        assertTrue(Wait.until(() -> ShadowToast.getLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
    }
}
