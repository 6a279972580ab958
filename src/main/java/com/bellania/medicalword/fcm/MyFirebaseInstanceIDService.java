/*
 * When Firebase reports a refreshed instance-ID token, the service saves it to shared preferences
 * and then posts it to the registration endpoint. Control runs from onTokenRefresh to
 * registerToken to connectToServer. connectToServer builds a form POST whose fields are filled in
 * only when Volley asks for them, and queues it on a static queue. The context field must be
 * assigned in onTokenRefresh before registerToken runs, because the preference calls read it.
 */
package com.bellania.medicalword.fcm;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bellania.medicalword.utilities.GLog;
import com.bellania.medicalword.utilities.MySharedPreference;
import com.bellania.medicalword.utilities.WebRequestModel;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";
    /**
     * Holds the service itself, assigned on each refresh. It is null until onTokenRefresh has run.
     */
    Context context;
    // One queue for all registrations, so each refresh reuses its worker threads.
    private static RequestQueue rQueue;

    @Override
    public void onTokenRefresh() {
        // Without this assignment, the preference calls in registerToken would dereference a null
        // Context.
        context = this;
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        registerToken(refreshedToken);
    }

    private void registerToken(String token) {

        MySharedPreference.setPushNotificationToken(context, MySharedPreference.PUSH_NOTIFICATION_TOKEN, token);

        Log.e("FCMID", "FCM: " + MySharedPreference.getPushNotificationToken(context, MySharedPreference.PUSH_NOTIFICATION_TOKEN));

        // Sends the value read back from preferences, so the server receives exactly what was just
        // committed.
        connectToServer(MySharedPreference.getPushNotificationToken(context, MySharedPreference.PUSH_NOTIFICATION_TOKEN));

    }

    public void connectToServer(final String token) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebRequestModel.API_REGISTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Prints only while GLog.showLog is true.
                        GLog.logMsg("response", response);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "get");
                params.put("token", token);
                params.put("app_id", "5");

                Log.e("params", params.toString());
                return params;
            }
        };
        if (rQueue == null) {
            // Built from the application context, so the long-lived static queue does not hold
            // this service instance.
            rQueue = Volley.newRequestQueue(getApplicationContext());
        }
        rQueue.add(stringRequest);
    }

}
