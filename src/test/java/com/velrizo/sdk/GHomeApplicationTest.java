/*
 * Checks what GHomeApplication does at start for the Xiaomi channel SDK. It puts the config's app
 * id, key and an orientation that follows the screen qualifier into MiCommplatform's app info, and
 * sets the channel G14 that ManifestUtil and GHome report. An empty app key in the config leaves
 * the channel SDK's app info untouched.
 */
package com.velrizo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.galmera.gameplus.utils.ManifestUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GHomeApplicationTest {

    @Test
    public void startInitialisesChannelFromConfigAndSetsMarketCode() {
        // Read with no setup in the test, so these values come from the application's own start.
        MiAppInfo appInfo = MiCommplatform.getInstance().getAppInfo();
        assertEquals("YOUR_APP_ID", appInfo.getAppId());
        assertEquals("YOUR_APP_KEY", appInfo.getAppKey());
        assertEquals(ScreenOrientation.vertical, appInfo.getOrientation());
        assertEquals("G14", ManifestUtil.getApplicationChannel());
        assertEquals("G14", GHome.getInstance().getApplicationChannel());
        assertEquals("G14", GHome.getInstance().getApplicationSuperChannel());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeStartInitialisesChannelHorizontal() {
        assertEquals(ScreenOrientation.horizontal, MiCommplatform.getInstance().getAppInfo().getOrientation());
    }

    @Test
    public void emptyAppKeySkipsChannelInit() {
        MiAppInfo started = MiCommplatform.getInstance().getAppInfo();
        // An anonymous subclass gets a base context before onCreate and serves a config whose
        // appKey is empty.
        new GHomeApplication() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
            }

            @Override
            public Map<String, String> getConfigMap(Context context) {
                return json2Map("{\"appId\":\"other\",\"appKey\":\"\",\"orientation\":\"2\"}");
            }
        }.onCreate();
        // The same app-info object as before shows onCreate did not set it again.
        assertSame(started, MiCommplatform.getInstance().getAppInfo());
    }
}
