/*
 * Checks that the manifest routes the INSTANCE_ID_EVENT intent to MyFirebaseInstanceIDService,
 * then starts the service and expects its token stored in preferences and posted to the register
 * endpoint of the local ApiServer.
 */
package com.bellania.medicalword.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import apiserver.ApiServer;
import com.bellania.medicalword.Wait;
import com.bellania.medicalword.utilities.MySharedPreference;
import com.bellania.medicalword.utilities.WebRequestModel;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void tokenEventStoresTheTokenAndRegistersItWithTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        // resolveService reads the manifest, so this fails when no intent filter for the event
        // names this service.
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                context.getPackageManager().resolveService(event, 0).serviceInfo.name);
        ApiServer server = new ApiServer();
        try {
            WebRequestModel.API_REGISTER_URL = server.url() + "/php_json_api/index_token.php";
            // startCommand runs the stub base's onStartCommand, which is what calls
            // onTokenRefresh.
            Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);

            // The stub's token is fixed for the process, so this is the value the service read.
            String token = FirebaseInstanceId.getInstance().getToken();
            assertEquals(token, MySharedPreference.getPushNotificationToken(context, MySharedPreference.PUSH_NOTIFICATION_TOKEN));
            // Registration is an HTTP post from another thread, so the test waits; the server
            // files the form under its app_id, which the app sends as 5.
            assertTrue(Wait.until(() -> server.registered.containsKey("5")));
            Map<String, String> form = server.registered.get("5");
            assertEquals("get", form.get("action"));
            assertEquals(token, form.get("token"));
        } finally {
            server.stop();
        }
    }
}
