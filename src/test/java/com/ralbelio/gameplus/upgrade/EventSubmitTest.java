/*
 * Checks that an upgrade check through UpgradeUtility.InitUpgrade reports its steps as two JSON
 * posts to the event-submit path: one when it asks the update service and one when the answer
 * comes. The posts may arrive in either order, so they are sorted by sequence number. The first
 * carries the device id, package, channel, project key, app version and update host; the second
 * carries the HTTP status.
 */
package com.ralbelio.gameplus.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class EventSubmitTest {
    private static final String SUBMIT = "/launchersubmit/eventInfoSubmit";
    @Rule
    public final Servers servers = new Servers();

    @Test
    public void theUpgradeCheckPostsItsStepsWithTheDeviceAndPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage must read as mounted for the check to go ahead.
        ShadowEnvironment.setExternalStorageState("mounted");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UpgradeUtility.InitUpgrade(app, 6000);
        // The posts are sent off the test thread, so the test waits until both have arrived.
        Servers.until(() -> servers.to(SUBMIT).size() == 2);

        List<JSONObject> reports = new ArrayList<>();
        for (RecordedRequest request : servers.to(SUBMIT)) {
            assertEquals("POST http://eventsubmit.example:8080" + SUBMIT + " HTTP/1.1", request.getRequestLine());
            reports.add(new JSONObject(request.getBody().readUtf8()));
        }
        reports.sort((a, b) -> a.optInt("sequence") - b.optInt("sequence"));
        JSONObject asked = reports.get(0);
        JSONObject answered = reports.get(1);
        // Consecutive sequence numbers tie the answer to its question.
        assertEquals(asked.getInt("sequence") + 1, answered.getInt("sequence"));
        assertEquals("device-1", asked.getString("uuid"));
        assertEquals("com.nornetia.lovelive", asked.getString("packagename"));
        assertEquals("G14", asked.getString("channelid"));
        assertEquals("YOUR_APPLICATION_KEY", asked.getString("projectid"));
        assertEquals("7.1.3", asked.getString("apkcversion"));
        assertEquals("update-service.example", asked.getString("serverip"));
        assertEquals("200", answered.getString("httpresponse"));
    }
}
