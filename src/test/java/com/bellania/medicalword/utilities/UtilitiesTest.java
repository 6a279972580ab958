/*
 * Covers the small helpers: the defaults and round-trips of MySharedPreference's typed getters and
 * setters, the toast ShowToastMessage shows, and GLog writing only while its static showLog flag
 * is on.
 */
package com.bellania.medicalword.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesGiveDefaultsWhenUnsetAndReadBackEachType() {
        // Unset keys give false, "", null for the push token, 0 and 0L; the token getter gives
        // null where getStringValue gives "".
        assertFalse(MySharedPreference.getBooleanValue(context, "flag"));
        assertEquals("", MySharedPreference.getStringValue(context, "text"));
        assertNull(MySharedPreference.getPushNotificationToken(context, MySharedPreference.PUSH_NOTIFICATION_TOKEN));
        assertEquals(0, MySharedPreference.getIntValue(context, "int"));
        assertEquals(0L, MySharedPreference.getLongValue(context, "long"));

        MySharedPreference.setBooleanValue(context, "flag", true);
        MySharedPreference.setStringValue(context, "text", "abc");
        MySharedPreference.setPushNotificationToken(context, MySharedPreference.PUSH_NOTIFICATION_TOKEN, "tok");
        MySharedPreference.setIntValue(context, "int", 7);
        // 1L << 40 is beyond the int range, so reading it back checks the long is kept in full.
        MySharedPreference.setLongValue(context, "long", 1L << 40);

        assertTrue(MySharedPreference.getBooleanValue(context, "flag"));
        // Read straight from the medical_word_v2 file, which pins the file name the helpers write
        // to.
        assertEquals("abc", context.getSharedPreferences("medical_word_v2", Context.MODE_PRIVATE).getString("text", null));
        assertEquals("tok", MySharedPreference.getPushNotificationToken(context, MySharedPreference.PUSH_NOTIFICATION_TOKEN));
        assertEquals(7, MySharedPreference.getIntValue(context, "int"));
        assertEquals(1L << 40, MySharedPreference.getLongValue(context, "long"));
    }

    @Test
    public void toastIsLongAndCentred() {
        ShowToastMessage.showMsg(context, "Saved");

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.CENTER, toast.getGravity());
    }

    @Test
    public void debugLogWritesOnlyWhileShowLogIsOn() {
        // showLog starts off, so nothing is logged for this call.
        GLog.logMsg("tag", "hidden");
        assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
        GLog.showLog = true;
        // Reset in finally because showLog is static and would otherwise stay on for later tests
        // if the log call threw.
        try {
            GLog.logMsg("tag", "shown");
        } finally {
            GLog.showLog = false;
        }
        assertEquals("shown", ShadowLog.getLogsForTag("tag").get(0).msg);
    }
}
