/*
 * On start, asks the server for word changes since the last stored datetime and lets DBAdapter
 * apply the reply, and fetches the maker's app list to show as rows. Both requests go on one
 * Volley queue made in onCreate, and their listeners run later on the main thread. appsList is
 * shared by reference with AboutAdapter: the GET listener appends to it and then calls
 * notifyDataSetChanged so the rows appear. A failure of either request shows a toast with the
 * error.
 */
package com.bellania.medicalword;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bellania.medicalword.adapter.AboutAdapter;
import com.bellania.medicalword.db.DBAdapter;
import com.bellania.medicalword.model.About;
import com.bellania.medicalword.utilities.ShowToastMessage;
import com.bellania.medicalword.utilities.WebRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Syncs the words into the database and shows the maker's apps; a tap opens the app's URL.
 */
public class MainActivity extends Activity {

    /**
     * Held by AboutAdapter as the same object, so entries added here become rows after
     * notifyDataSetChanged; nothing in this class removes entries, so each reply is appended to
     * what is already there.
     */
    private List<About> appsList = new ArrayList<About>();
    private AboutAdapter aboutAdapter;

    // A failed request shows its error.
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // toString gives the error's class name plus any message, e.g.
            // com.android.volley.NoConnectionError when nothing answers, which the test looks for.
            ShowToastMessage.showMsg(MainActivity.this, volleyError.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the requests are queued, because the about reply's
        // listener calls aboutAdapter.
        aboutAdapter = new AboutAdapter(this, appsList, new AboutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(About item, View view, int position) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppUrl())));
            }
        });
        recyclerView.setAdapter(aboutAdapter);

        // Volley runs queued requests on several network threads, so the word reply and the about
        // reply can arrive in either order.
        RequestQueue rQueue = Volley.newRequestQueue(MainActivity.this);
        rQueue.add(syncWords());
        rQueue.add(getAboutApps());
    }

    private StringRequest syncWords() {
        // Read once, when the request is built in onCreate, not when it is sent.
        String lastDateTime = new DBAdapter(this).getLastDateTime();
        // A null datetime, as on an empty table, is sent as "", so the posted form never carries a
        // null value.
        final String datetime = lastDateTime == null ? "" : lastDateTime;

        return new StringRequest(Request.Method.POST, WebRequestModel.API_GET_ABRREVIATION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The whole body is passed on; DBAdapter parses it and applies the new,
                        // updated and deleted blocks.
                        new DBAdapter(MainActivity.this).insertMultipleWord(MainActivity.this, response);
                    }
                }, errorListener) {
            // For a POST, Volley sends this map as a URL-encoded form body, e.g.
            // datetime=2020-02-01+09%3A00%3A00.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("datetime", datetime);
                return params;
            }
        };
    }

    private StringRequest getAboutApps() {
        return new StringRequest(Request.Method.GET, WebRequestModel.API_GET_ABOUT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The data field holds the array as a string, so it is parsed a second
                            // time.
                            JSONArray jsonArray = new JSONArray(new JSONObject(response).getString(WebRequestModel.DATA));
                            // A missing key makes getString throw; the catch then keeps the apps
                            // added before the bad entry and drops the rest.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject cn = jsonArray.getJSONObject(i);

                                About about = new About();
                                about.setAppName(cn.getString("app_name"));
                                about.setAppUrl(cn.getString("app_url"));
                                about.setAppDesc(cn.getString("app_desc"));
                                about.setAppImgName(cn.getString("app_img_name"));
                                appsList.add(about);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after a parse failure too, so the rows already added still show.
                        aboutAdapter.notifyDataSetChanged();
                    }
                }, errorListener);
    }
}
