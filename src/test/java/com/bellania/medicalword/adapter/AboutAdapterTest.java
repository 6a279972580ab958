/*
 * Drives AboutAdapter by hand rather than through a RecyclerView: binds row 1 of a two-item list
 * and checks its texts, the server image that replaces the placeholder once loaded, and the item
 * and position a tap reports. A null listener must let a tap pass without throwing.
 */
package com.bellania.medicalword.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import apiserver.ApiServer;
import com.bellania.medicalword.Wait;
import com.bellania.medicalword.model.About;
import com.bellania.medicalword.utilities.WebRequestModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<About> apps = new ArrayList<About>();

    /**
     * Binding position 1 rather than 0 shows the holder takes the entry at that index; the list is
     * the test's own field, so the tapped item can be compared by identity.
     */
    private AboutAdapter.MyViewHolder bindSecondRow(AboutAdapter.OnItemClickListener listener) {
        for (String name : new String[]{"Drug Doses", "Lab Values"}) {
            About about = new About();
            about.setAppName(name);
            about.setAppUrl("https://apps.example/" + name);
            about.setAppDesc(name + " desc");
            about.setAppImgName(name.equals("Lab Values") ? "lab_values.png" : "drug_doses.png");
            apps.add(about);
        }
        AboutAdapter adapter = new AboutAdapter(context, apps, listener);
        AboutAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(context), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, adapter.getItemCount());
        return holder;
    }

    private static int imageWidth(AboutAdapter.MyViewHolder holder) {
        return ((BitmapDrawable) holder.imgView.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void rowIsBoundTheServerImageReplacesThePlaceholderAndATapIsReported() throws Exception {
        ApiServer server = new ApiServer();
        try {
            // Set before the row is bound, so the image load goes to the local server.
            WebRequestModel.API_IMAGE_URL = server.url() + "/api/image/";
            final List<Object> taps = new ArrayList<Object>();
            AboutAdapter.MyViewHolder holder = bindSecondRow((item, view, position) -> {
                taps.add(item);
                taps.add(position);
            });

            assertEquals("Lab Values", holder.tvAppName.getText().toString());
            // The holder's app_url view shows the URL as given, space included.
            assertEquals("https://apps.example/Lab Values", holder.app_url.getText().toString());
            assertEquals("Lab Values desc", holder.tvShortDesc.getText().toString());
            // Right after binding the image is not yet the 32-pixel server file; Wait then runs
            // the looper until it is.
            assertNotEquals(32, imageWidth(holder));
            assertTrue(Wait.until(() -> imageWidth(holder) == 32));

            holder.itemView.performClick();
            // The listener gets the list's own object and the position as an Integer, which equals
            // the boxed 1.
            assertSame(apps.get(1), taps.get(0));
            assertEquals(1, taps.get(1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void tapWithNoListenerIsIgnored() {
        // Passes only if the click does not throw; there is no assertion.
        bindSecondRow(null).itemView.performClick();
    }
}
